/*
 * A stateless singleton click listener, shared by reference, that the invoice display page
 * attaches to its email button.
 */
package com.ixlerex.carcarriage.activity.manage

import android.view.View

/**
 * @包名:   com.ixlerex.carcarriage.activity.manage
 * @类说明:   发送邮件的点击监听事件
 */
object EmailClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
