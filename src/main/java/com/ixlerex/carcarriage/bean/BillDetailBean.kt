package com.ixlerex.carcarriage.bean

class BillDetailBean {
    var Success: Boolean = false
    /**
     * Starts as an empty string rather than null, unlike Message in the other beans.
     */
    var Message: String? = ""
    var Code: Int = 0
    var recordsTotal: Int = 0
    var Data: BillData? = null

}
