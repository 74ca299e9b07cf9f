/*
 * Holds a paged list of payment orders as a JSON response: status fields at the top level, a
 * DataBean with counts and the items, and one ItemsBean per order carrying the driver, pay status
 * and settlement amount.
 */
package com.ixlerex.carcarriage.activity.payfee.bean

class PayOrderListBean {

    var data: DataBean? = null
    var code = 0
    var message: String? = null
    var isSuccess = false
    var recordsTotal = 0

    class DataBean {

        var nonReadCount = 0
        var totalRecordCount = 0
        var totalInfo: Any? = null
        var items: List<ItemsBean>? = null

        class ItemsBean {

            var createTime: String? = null
            var createTime_str: String? = null
            var driverId: String? = null
            var driverName: String? = null
            var driverTel: String? = null
            var ID: String? = null
            /**
             * payStatus holds the numeric status, and payStatus_str its text form from the
             * response.
             */
            var payStatus = 0
            var payStatus_str: String? = null
            var remark: Any? = null
            var settleAccountNo: String? = null
            var jsType = 0
            var settleMoney = 0.0
        }
    }
}
