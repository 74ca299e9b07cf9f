/*
 * Manages a contact list through a server API and the dialogs that drive it. loadEmployees fetches
 * every contact and hands the list to the callback passed with that call, while saving and
 * deleting are private and run only from dialog buttons, reporting to the ContactCallback given at
 * construction. showActionDialog offers edit or delete: edit opens the edit dialog, which
 * validates input and calls saveEmployee, and delete opens a confirm dialog that calls
 * deleteContact. Each dialog is stored in a field so its click listeners can dismiss it, and each
 * request is skipped when activity.canRequest() is false.
 */
package app.ui.refresh.switchmap.nested

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.discuss.model.EmployeeListModel
import com.ixlerex.carcarriage.activity.discuss.model.EmployeeModel
import com.ixlerex.carcarriage.bean.CommonData

/**
 * 联系人（职员）管理表示层
 */
class ContactPresenter(
    private val activity: BaseActivity,
    private val callback: ContactCallback?
) {

    /**
     * 回调
     */
    interface ContactCallback {
        /**
         * Receives a ready-to-show success text that depends on which action finished: add, edit
         * or delete.
         */
        fun onSuccess(msg: String)
        /**
         * Receives the HTTP error message, the server's message, or a fallback text when neither
         * is present.
         */
        fun onError(msg: String)
    }

    /*
     * api
     */

    /**
     * 1.保存联系人
     */
    private fun saveEmployee(employee: EmployeeModel?) {

        // When requests are not allowed the method returns silently, so neither callback method
        // fires.
        if(!activity.canRequest()){
            return
        }

        val params = HashMap<String,Any?>()

        // A null employee or empty contactId means a new contact. The ContactId key is then left
        // out of the body, and the same value later picks the add or edit success text.
        val contactId=employee?.contactId ?:""
        if(!TextUtils.isEmpty(contactId)){
            params["ContactId"] = contactId
        }
        // Null fields are sent as empty strings, so these three keys are always present in the
        // body.
        params["ContactName"] = employee?.contactName?: ""
        params["Mobile"] = employee?.mobile?: ""
        params["DepartmentName"] = employee?.departmentName?: ""

        // The request body is the JSON text of params, for example
        // {"ContactName":"A","Mobile":"...","DepartmentName":"B"} for a new contact.
        HttpClient.getInstance().postJson(
            "https://api.freight.example/carrier/contract/SaveContacts",
            this,
            params,
            JSON.toJSONString(params),
            object : HttpCallback<CommonData>() {
                override fun onStart() {
                    activity.showLoading("处理中...")
                }

                override fun onFinish() {
                    activity.hideLoading()
                }

                override fun onError(message: String?) {
                    callback?.onError(message ?: "操作失败")
                }

                override fun onSuccess(result: CommonData?) {
                    // A null result or isSuccess other than true counts as failure. With contactId
                    // "" the success text is 添加成功, and with any non-empty id it is 修改成功.
                    if (result?.isSuccess == true) {
                        if (contactId.isEmpty()) {
                            callback?.onSuccess("添加成功")
                        } else {
                            callback?.onSuccess("修改成功")
                        }
                    } else {
                        callback?.onError(result?.message ?: "操作失败")
                    }
                }
            })
    }

    /**
     * 2.删除联系人
     */
    private fun deleteContact(contactId: String) {
        if(!activity.canRequest()){
            return
        }

        // Only the id is sent, and it is never checked for emptiness here.
        val params=HashMap<String,Any?>()
        params["ContactId"]=contactId

        HttpClient.getInstance().postJson(
            "https://api.freight.example/carrier/contract/DeleteContact",
            this,
            params,
            JSON.toJSONString(params),
            object : HttpCallback<CommonData>() {
                override fun onStart() {
                    activity.showLoading("处理中...")
                }

                override fun onFinish() {
                    activity.hideLoading()
                }

                override fun onError(message: String?) {
                    callback?.onError(message ?: "操作失败")
                }

                override fun onSuccess(result: CommonData?) {
                    if (result?.isSuccess == true) {
                        callback?.onSuccess("删除成功")
                    } else {
                        callback?.onError(result?.message ?: "操作失败")
                    }
                }
            })
    }

    /**
     * 3.加载联系人列表
     */
    fun loadEmployees(showProgress: Boolean, callback: EmployeeListCallback) {

        // As with the other requests, a refused request returns without calling onEmployeesLoaded
        // at all.
        if(!activity.canRequest()){
            return
        }

        HttpClient.getInstance().get(
            "https://api.freight.example/carrier/contract/LoadAllContacts",
            this,
            null,
            object : HttpCallback<EmployeeListModel>() {
                override fun onStart() {
                    // showProgress gates both showing and hiding, so a quiet refresh never touches
                    // the loading overlay.
                    if (showProgress) {
                        activity.showLoading("加载中...")
                    }
                }

                override fun onFinish() {
                    if (showProgress) {
                        activity.hideLoading()
                    }
                }

                override fun onError(message: String?) {
                    // The error message is dropped, so the caller sees a network error and a
                    // server failure the same way, as null.
                    callback.onEmployeesLoaded(null)
                }

                override fun onSuccess(result: EmployeeListModel?) {
                    if (result?.isSuccess == true) {
                        // A list is delivered only when isSuccess is true; every other outcome
                        // delivers null.
                        callback.onEmployeesLoaded(result.data as ArrayList<EmployeeModel>)
                    } else {
                        callback.onEmployeesLoaded(null)
                    }
                }

            }
        )
    }

    /*
     *  2.UI
     */

    /**
     * 1.添加与编辑的弹窗
     */
    private var addDialog:CommonDialog? = null

    /**
     * isEdit only sets the labels and whether the fields are prefilled. Whether the save adds or
     * edits depends on employee's contactId, which is carried into the saved model.
     */
    fun showEmployeeEditDialog(isEdit: Boolean,employee: EmployeeModel?) {

        // Each call replaces addDialog, so the button listeners dismiss whichever edit dialog was
        // created last.
        addDialog=CommonDialog(false,object :CommonDialogCallback{
            override fun getLayoutId(): Int {
                return R.layout.dialog_employee_add
            }

            override fun bindView(rootView: View?) {
                val tvTitle=rootView?.findViewById<TextView>(R.id.common_dialog_recycle_title)
                val edtName=rootView?.findViewById<EditText>(R.id.employee_edt_name)
                val edtPhone=rootView?.findViewById<EditText>(R.id.employee_edt_phone)
                val edtPartment=rootView?.findViewById<EditText>(R.id.employee_edt_department)
                val btnLeft=rootView?.findViewById<TextView>(R.id.common_dialog_recycle_left)
                val btnRight=rootView?.findViewById<TextView>(R.id.common_dialog_recycle_right)

                if(isEdit){
                    tvTitle?.text="修改信息"
                    btnLeft?.text="取消"
                    btnRight?.text="修改"
                    edtName?.setText(employee?.contactName)
                    edtPhone?.setText(employee?.mobile)
                    edtPartment?.setText(employee?.departmentName)

                }else{
                    tvTitle?.text="添加职员"
                    btnLeft?.text="取消"
                    btnRight?.text="添加"
                }

                btnLeft?.setOnClickListener {
                    addDialog?.dismiss()
                }

                btnRight?.setOnClickListener {
                    // Input is trimmed before validation, so a name of only spaces counts as
                    // empty.
                    val name=edtName?.text?.toString()?.trim()
                    val phone=edtPhone?.text?.toString()?.trim()
                    val department=edtPartment?.text?.toString()?.trim()

                    if(name.isNullOrEmpty()){
                        ToastUtils.show("请填写姓名")
                        return@setOnClickListener
                    }
                    if(phone.isNullOrEmpty()){
                        ToastUtils.show("请填写手机号")
                        return@setOnClickListener
                    }
                    // Only the length is checked, after trimming. "13800138000" passes, while
                    // "1380013800" (10 characters) or a value with an inner space, such as 12
                    // characters, is rejected.
                    if(phone.length!=11){
                        ToastUtils.show("请填写11位手机号")
                        return@setOnClickListener
                    }
                    if(department.isNullOrEmpty()){
                        ToastUtils.show("请填写部门名称")
                        return@setOnClickListener
                    }

                    // Any failed check above shows a toast and keeps the dialog open; only valid
                    // input dismisses it and saves.
                    addDialog?.dismiss()
                    val savedEmployee=EmployeeModel()
                    // For a new contact this is an empty string, which makes saveEmployee omit
                    // ContactId and report 添加成功.
                    savedEmployee.contactId=employee?.contactId ?:""
                    savedEmployee.contactName=name
                    savedEmployee.mobile=phone
                    savedEmployee.departmentName=department
                    this@ContactPresenter.saveEmployee(savedEmployee)
                }
            }

            override fun getGravity(): Int {
                return Gravity.CENTER
            }

            override fun dismiss() {
            }
        })

        addDialog?.show(activity.supportFragmentManager, "add_employee")
    }

    /**
     * 2.删除弹框
     */
    private var editDialog:CommonDialog? = null

    /**
     * Builds the delete-confirm dialog for one id. Its listeners dismiss through the presenter's
     * editDialog field, so that field must hold this dialog before it is shown, as
     * showDeleteConfirmDialog ensures.
     */
    inner class DeleteConfirmDialog(private val contactId: String) : CommonDialogCallback {
        override fun getLayoutId(): Int {
            return R.layout.common_layout_dialog
        }

        override fun bindView(rootView: View?) {
            val tvTitle=rootView?.findViewById<TextView>(R.id.account_hint_title)
            val tvContent=rootView?.findViewById<TextView>(R.id.account_hint_content)
            val btnLeft=rootView?.findViewById<TextView>(R.id.account_hint_left)
            val btnRight=rootView?.findViewById<TextView>(R.id.account_hint_right)

            tvTitle?.text="删除提示"
            btnLeft?.text="取消"
            btnRight?.text="删除"
            tvContent?.text="删除联系人后无法恢复,请谨慎操作"

            btnLeft?.setOnClickListener(DeleteCancelListener())
            btnRight?.setOnClickListener(DeleteConfirmListener())
        }

        inner class DeleteCancelListener : View.OnClickListener {
            override fun onClick(v: View) {
                editDialog?.dismiss()
            }
        }

        inner class DeleteConfirmListener : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog is closed before the request starts, so the loading overlay shows
                // over the underlying screen.
                editDialog?.dismiss()
                deleteContact(contactId)
            }
        }

        override fun getGravity(): Int {
            return Gravity.CENTER
        }

        override fun dismiss() {
        }
    }

    fun showDeleteConfirmDialog(contactId: String?) {
        // A null id means no dialog is shown and nothing is reported.
        contactId ?: return
        editDialog= CommonDialog(true, DeleteConfirmDialog(contactId))
        // This tag is also used by the action dialog.
        editDialog?.show(activity.supportFragmentManager, "modify_employee")
    }

    /**
     * 3.编辑或删除选择弹框
     */
    private var actionDialog:CommonDialog? = null

    /**
     * Builds the choice dialog for one contact: the left button deletes and the right button
     * edits, opposite to the cancel-left layout of the confirm dialog.
     */
    inner class ContactActionDialog(private val contact: EmployeeModel) : CommonDialogCallback {
        override fun getLayoutId(): Int {
            return R.layout.common_layout_dialog
        }

        override fun bindView(rootView: View?) {
            val tvTitle=rootView?.findViewById<TextView>(R.id.account_hint_title)
            val tvContent=rootView?.findViewById<TextView>(R.id.account_hint_content)
            val btnLeft=rootView?.findViewById<TextView>(R.id.account_hint_left)
            val btnRight=rootView?.findViewById<TextView>(R.id.account_hint_right)

            tvTitle?.text="修改/删除"
            btnLeft?.text="删除"
            btnRight?.text="修改"
            tvContent?.text="请选择你想要操作的类型:"
            btnLeft?.setOnClickListener(DeleteContactListener())
            btnRight?.setOnClickListener(EditContactListener())
        }

        inner class EditContactListener : View.OnClickListener {
            override fun onClick(v: View) {
                actionDialog?.dismiss()
                // Reopens the edit form prefilled from this contact, keeping its contactId, so
                // saving it updates the contact.
                showEmployeeEditDialog(true, contact)
            }
        }

        inner class DeleteContactListener : View.OnClickListener {
            override fun onClick(v: View) {
                actionDialog?.dismiss()
                // contactId may be null here, in which case showDeleteConfirmDialog shows nothing.
                showDeleteConfirmDialog(contact.contactId)
            }
        }

        override fun getGravity(): Int {
            return Gravity.CENTER
        }

        override fun dismiss() {
        }
    }

    /**
     * Entry point for acting on one listed contact. Everything that follows (edit form, delete
     * confirm, requests) starts from this dialog.
     */
    fun showActionDialog(contact: EmployeeModel) {

        actionDialog= CommonDialog(true, ContactActionDialog(contact))
        actionDialog?.show(activity.supportFragmentManager, "modify_employee")
    }

    /*
     * 接口
     */

    interface EmployeeListCallback {
        /**
         * Receives null when the request failed or the server reported failure, and is not called
         * when the request was refused.
         */
        fun onEmployeesLoaded(employees: ArrayList<EmployeeModel>?)
    }
}
