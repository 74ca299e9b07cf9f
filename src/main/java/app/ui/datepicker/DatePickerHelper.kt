/*
 * Shows a centered date-picking dialog from the publish-time layout and writes the chosen date as
 * year-month-day with two-digit month and day into a TextView. Each show call builds a new
 * CommonDialog whose callback inflates the layout, seeds the DatePicker with today's date and
 * keeps the user's picks in local variables that the change listener rewrites. Pressing the
 * confirm button formats those variables, dismisses the dialog held in pickerDialog, sets the text
 * and hands the same StringBuilder to the listener. The two public methods differ only in that the
 * titled one also fills the title view.
 */
package app.ui.datepicker

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.ToastUtils
import com.feng.commoncores.utils.CommonDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.ixlerex.carcarriage.R
import java.util.Calendar

/**
 * 日期选择器助手类 - 统一处理日期选择弹窗逻辑
 */
class DatePickerHelper(
    private val activity: AppCompatActivity,
    host: DatePickerHost
) {
    
    interface DatePickerHost
    
    /**
     * Callback for one picker session: onDateSelected receives the formatted date after the dialog
     * is dismissed, and onDismiss, empty by default, is run from the dialog callback's dismiss
     * hook.
     */
    interface DateSelectListener {
        fun onDateSelected(dateText: StringBuilder)
        fun onDismiss() {}
    }
    
    /**
     * Holds the most recently shown dialog; each show call overwrites it, and the confirm handlers
     * dismiss whatever it holds at click time.
     */
    private var pickerDialog: CommonDialog? = null
    
    /**
     * 显示日期选择弹窗
     * @param tvTime 显示选中日期的TextView
     * @param listener 日期选择回调
     */
    fun showDatePicker(tvTime: TextView, listener: DateSelectListener) {
        pickerDialog = CommonDialog(false, object : CommonDialogCallback {
            override fun getLayoutId(): Int {
                return R.layout.dialog_order_publish_time
            }

            override fun bindView(view: View?) {
                val datePicker = view?.findViewById<DatePicker>(R.id.item_date_picker)
                val btn = view?.findViewById<QMUIRoundButton>(R.id.picker_btn)
                
                val finalTime = StringBuilder()
                // Starts from today so that confirming without touching the picker yields the
                // current day; these are var because the change listener below rewrites them.
                var selYear = Calendar.getInstance().get(Calendar.YEAR)
                var selMonth = Calendar.getInstance().get(Calendar.MONTH)
                var selDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                
                // init sets the displayed date and registers the listener in one call; monthOfYear
                // arrives zero-based, the same as Calendar.MONTH.
                datePicker?.init(selYear, selMonth, selDay, object : DatePicker.OnDateChangedListener {
                    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        selYear = year
                        selMonth = monthOfYear
                        selDay = dayOfMonth
                    }
                })
                
                btn?.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Pads month and day to two digits. selMonth is zero-based, so selMonth <
                        // 9 means a displayed month below 10: selMonth 8 gives 09, selMonth 9
                        // gives 10. Day 5 gives 05, day 12 stays 12.
                        finalTime.append(selYear).append("-")
                        if (selMonth < 9) {
                            finalTime.append("0").append(selMonth + 1).append("-")
                        } else {
                            finalTime.append(selMonth + 1).append("-")
                        }
                        if (selDay < 10) {
                            finalTime.append("0").append(selDay)
                        } else {
                            finalTime.append(selDay)
                        }
                        if (TextUtils.isEmpty(finalTime.toString())) {
                            ToastUtils.show("请选择日期")
                            return
                        }
                        // Dismisses before updating the view and notifying, and the listener gets
                        // the StringBuilder itself rather than the String copy given to the
                        // TextView.
                        pickerDialog?.dismiss()
                        tvTime.setText(finalTime.toString())
                        listener.onDateSelected(finalTime)
                    }
                })
            }

            override fun getGravity(): Int {
                return Gravity.CENTER
            }

            // Forwards the dialog's dismiss hook to the listener's onDismiss.
            override fun dismiss() {
                listener.onDismiss()
            }
        })
        // Both methods show under the same tag, picker_date, through the activity's fragment
        // manager.
        pickerDialog?.show(activity.supportFragmentManager, "picker_date")
    }
    
    /**
     * 显示日期选择弹窗（带标题）
     * @param title 弹窗标题
     * @param tvTime 显示选中日期的TextView
     * @param listener 日期选择回调
     */
    fun showDatePickerWithTitle(title: String, tvTime: TextView, listener: DateSelectListener) {
        pickerDialog = CommonDialog(false, object : CommonDialogCallback {
            override fun getLayoutId(): Int {
                return R.layout.dialog_order_publish_time
            }

            override fun bindView(view: View?) {
                // The only step not in showDatePicker: the layout's title view gets the caller's
                // text; seeding, formatting and the confirm order are the same.
                val tvTitle = view?.findViewById<TextView>(R.id.picker_title)
                tvTitle?.setText(title)
                
                val datePicker = view?.findViewById<DatePicker>(R.id.item_date_picker)
                val btn = view?.findViewById<QMUIRoundButton>(R.id.picker_btn)
                
                val finalTime = StringBuilder()
                var selYear = Calendar.getInstance().get(Calendar.YEAR)
                var selMonth = Calendar.getInstance().get(Calendar.MONTH)
                var selDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                
                datePicker?.init(selYear, selMonth, selDay, object : DatePicker.OnDateChangedListener {
                    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        selYear = year
                        selMonth = monthOfYear
                        selDay = dayOfMonth
                    }
                })
                
                btn?.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        finalTime.append(selYear).append("-")
                        if (selMonth < 9) {
                            finalTime.append("0").append(selMonth + 1).append("-")
                        } else {
                            finalTime.append(selMonth + 1).append("-")
                        }
                        if (selDay < 10) {
                            finalTime.append("0").append(selDay)
                        } else {
                            finalTime.append(selDay)
                        }
                        if (TextUtils.isEmpty(finalTime.toString())) {
                            ToastUtils.show("请选择日期")
                            return
                        }
                        pickerDialog?.dismiss()
                        tvTime.setText(finalTime.toString())
                        listener.onDateSelected(finalTime)
                    }
                })
            }

            override fun getGravity(): Int {
                return Gravity.CENTER
            }

            override fun dismiss() {
                listener.onDismiss()
            }
        })
        pickerDialog?.show(activity.supportFragmentManager, "picker_date")
    }
}
