/*
 * Shows the signed-in account's name, phone and avatar from the cached account info, and lets the
 * user replace the avatar. Tapping the photo row opens a picker, and onActivityResult takes the
 * first chosen image's path. uploadAvatar then sends the file and, on success, updatePhoto posts
 * the returned URL to the account endpoint. The photoUrl field carries that URL from the upload
 * callback into the update callback. There it is written back into the cached account so later
 * screens show the new picture.
 */
package com.ixlerex.carcarriage.activity

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lib.common.core.listener.BackClickListener
import lib.core.common.util.ImageLoader
import lib.common.core.utils.LoadingDialogUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import app.cache.AppCache as UserConfig
import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.luck.picture.lib.PictureSelector
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CommonData
import java.io.File

class UserInfoActivity : BaseActivity()  {
    override fun initView() {
        super.initView()
        titleBar = findViewById(R.id.common_activity_user_title_bar)
        photoLayout = findViewById(R.id.common_activity_user_ll_photo)
        val nameLayout = findViewById<LinearLayout>(R.id.common_activity_user_ll_name)
        val telLayout = findViewById<LinearLayout>(R.id.common_activity_user_ll_tel)
        avatarView = findViewById(R.id.common_activity_user_photo)
        nameView = findViewById(R.id.common_activity_user_name)
        telView = findViewById(R.id.common_activity_user_tel)
        // A null name shows the uncertified-company text instead; the phone has no fallback.
        // driver_default_head is passed to the loader together with the stored photo URL.
        if (nameView != null) nameView!!.text = UserConfig.getAccountInfo().data.name ?: "当前企业未认证";
        if (telView != null) telView!!.text = UserConfig.getAccountInfo().data.mobileNo
        ImageLoader.loadUrl(
            this@UserInfoActivity,
            R.drawable.driver_default_head,
            UserConfig.getAccountInfo().data.photo, avatarView
        )
    }

    override fun initListeners() {
        titleBar?.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        photoLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The picker result comes back through onActivityResult.
                openPicker(this@UserInfoActivity, true, 80, 1)

            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.common_layout_user_info
    }

    /**
     * Nothing to fetch here, because everything shown comes from the local account cache in
     * initView.
     */
    override fun loadData() {

    }

    private var avatarView: ImageView? = null
    private var nameView: TextView? = null
    private var telView: TextView? = null
    private var photoLayout: LinearLayout? = null
    private var titleBar: TitleBar? = null
    /**
     * Holds the URL returned by the last successful upload. updatePhoto's callback reads this
     * field rather than its parameter, so both must hold the same value.
     */
    private var photoUrl: String? = ""
    /**
     * Checks connectivity first; when offline it shows the network error toast and never calls the
     * server.
     */
    private fun uploadAvatar(file: File?) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.common_network_error)
            return
        }
        HttpClient.getInstance().uploadFile("https://api.carrier.example/common/UploadCarrierImage",
            this,
            file,
            object : HttpCallback<CommonData?>() {
                override fun onSuccess(data: CommonData?) {
                    // The server returns the stored image's URL in message. The avatar is shown
                    // right away, before the account update succeeds. A null message becomes an
                    // empty string, which updatePhoto ignores.
                    if (data?.isSuccess() == true) {
                        photoUrl = data.message
                        ImageLoader.loadUrl(
                            this@UserInfoActivity,
                            R.drawable.driver_default_head,
                            photoUrl, avatarView
                        )
                        updatePhoto(photoUrl ?: "")
                    } else {
                        ToastUtils.showToast("上传失败")
                    }
                    LoadingDialogUtils.hideLoading(this@UserInfoActivity)
                }

                override fun onStart() {
                    showLoading("上传中...")
                }

                override fun onFinish() {
                    dismissLoading()
                }

                override fun onFailure(error: String?) {
                    ToastUtils.showToast("上传失败")
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188: picture selector request code
        if (resultCode == RESULT_OK && requestCode == 188) {
            val localMedia = PictureSelector.obtainMultipleResult(data)
            // Only the first selected item is used. A compressed image uploads its compressed
            // file; otherwise Android Q and later use realPath and older versions use path. An
            // empty path leaves the avatar unchanged.
            if (localMedia.size > 0) {
                val localPath: String
                val media = localMedia[0]
                localPath = if (media!!.isCompressed) {
                    media.compressPath
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) media.realPath else media.path
                }
                if (!TextUtils.isEmpty(localPath)) {
                    val file = File(localPath)
                    uploadAvatar(file)
                }
            }
        }
    }
    private fun updatePhoto(mPhoto: String) {
        // An empty URL means the upload returned nothing to save, so no request is sent.
        if (mPhoto.length == 0) return
        // Both the map and its JSON string are passed to postJson.
        val params = HashMap<String, Any?>()
        params["imageUrl"] = mPhoto
        val jsonData = JSON.toJSONString(params)
        HttpClient.getInstance().postJson(
            "https://api.carrier.example/account/UpdateUserImage",
            this,
            params,
            jsonData,
            object : HttpCallback<CommonData?>() {
                override fun onSuccess(data: CommonData?) {
                    if (data != null && data.isSuccess) {
                        ToastUtils.showToast("个人信息更新成功")
                        // Writes photoUrl into the cached account and saves it back, so the cache
                        // matches the server after the update.
                        val info = UserConfig.getAccountInfo()
                        info.data.photo = photoUrl
                        UserConfig.saveAccountInfo(info)
                    } else {
                        ToastUtils.showToast("个人信息更新失败")
                    }
                }

                // This second request shows no loading indicator, and a failure only shows a
                // toast.
                override fun onStart() {}
                override fun onFinish() {}
                override fun onFailure(error: String?) {
                    ToastUtils.showToast("个人信息更新失败")
                }
            }
        )
    }
}
