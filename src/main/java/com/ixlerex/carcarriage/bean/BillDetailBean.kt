/*
 * Wraps a BillData payload with a success flag, message, code and record count; data stays null
 * until set.
 */
package com.ixlerex.carcarriage.bean

class BillDetailBean {
    var success: Boolean = false
    var message: String? = ""
    var code: Int = 0
    var recordsTotal: Int = 0
    var data: BillData? = null

}
