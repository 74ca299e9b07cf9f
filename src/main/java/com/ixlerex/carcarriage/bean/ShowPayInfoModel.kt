/*
 * Holds a payment-info response: a code, a success flag, a message, and ShowPayData with the
 * amount, balance and list of ids.
 */
package com.ixlerex.carcarriage.bean

import java.util.ArrayList

class ShowPayInfoModel {


    var Code: Int = 0
    var Data: ShowPayData? = null
    var Success: Boolean = false
    var Message: String = ""


    class ShowPayData {

        var Remark: String? = null
        var JsId: String = ""
        /**
         * Amounts are held as Double, so decimal fractions may not be stored exactly.
         */
        var TranAmount: Double = 0.toDouble()
        var JsType: Int = 0
        var AccountBalance: Double = 0.toDouble()
        var PayVailPwd: String? = null
        var ListID: ArrayList<String>? = null
    }

}
