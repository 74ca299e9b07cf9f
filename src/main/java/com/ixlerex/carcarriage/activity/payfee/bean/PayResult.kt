/*
 * Holds the response to a payment request: status fields, a version name and consigmentId, plus a
 * DataBean page of ItemsBean transfer records. Each record pairs the paying side (out) and
 * receiving side (in), each with an account name, account number and organization code, together
 * with the amount, trade numbers, pay status and bank result.
 */
package com.ixlerex.carcarriage.activity.payfee.bean

class PayResult {

    var code = 0
    var message: String? = null
    var isSuccess = false
    var versionName: String? = null
    var consigmentId: String? = null
    var recordsTotal = 0

    var data: DataBean? = null

    class DataBean {
        var nonReadCount = 0
        var totalRecordCount = 0
        var totalInfo: Any? = null
        var items: List<ItemsBean>? = null

        class ItemsBean {

            var tradeNo: String? = null
            var outAcctName: String? = null
            var outAcctNo: String? = null
            var outOrganizationCode: String? = null
            var inAcctName: String? = null
            var inAcctNo: String? = null
            var inOrganizationCode: String? = null
            /**
             * tranAmount_str is typed Any, so it takes whatever JSON value arrives, while
             * tranAmount holds the numeric amount.
             */
            var tranAmount_str: Any? = null
            var tranAmount = 0.0
            var remark: String? = null
            var bankTradeNo: String? = null
            var driverID: String? = null
            var payStatus = 0
            /**
             * bankResult is kept as the raw text the response returns for the bank transfer,
             * separate from the numeric payStatus.
             */
            var bankResult: String? = null
            var createTime: String? = null
            var createTime_str: String? = null
            var payStatus_str: String? = null
        }
    }
}
