/*
 * Holds a bill detail result: an envelope with message, code and a nullable success flag wraps an
 * InvoiceRecordBean whose nullable items list carries BillListItem rows. The row fields largely
 * mirror BillsCreateBean's ItemsBean, but almost all are nullable strings. Amounts and weights are
 * therefore text and must be parsed before any arithmetic.
 */
package com.ixlerex.carcarriage.bean

class BillsDetailBillList {

    var data: InvoiceRecordBean? = null
    /**
     * message is nullable yet defaults to an empty string, so it reads null only when explicitly
     * set to null.
     */
    var message: String? = ""
    var code = 0
    /**
     * isSuccess is Boolean? starting at false, so it can become null; a check needs == true rather
     * than a plain if.
     */
    var isSuccess: Boolean? = false

    class InvoiceRecordBean {

        var items: List<BillListItem>? = null

        class BillListItem {

            var consignmentId: String? = null
            var agentReceivablefee: String? = null
            var agentReceivablefeeIncrease: String? = null
            var agentReceivablefeeReduce: String? = null
            var agentRealPaymen: String? = null
            var agentDamagefee: String? = null
            var carrierUnitPrice: String? = null
            /**
             * priceType, transportStatus and weightType are the only Int fields, and an unset
             * value reads as 0.
             */
            var priceType: Int = 0
            var transportStatus: Int = 0
            var goodsPrice: String? = null
            var weightType: Int = 0
            /**
             * Weight and ratio are String?, so an absent value is null rather than zero.
             */
            var truck_NetWeight: String? = null
            var differenceRatio: String? = null
            var goodsName: String? = null
            var deliveryAddress: String? = null
            var loadingAddress: String? = null
            var destinationAddress: String? = null
            var shipper_OrganizationCode: String? = null
            var shipper_CompanyName: String? = null
            var reveiver_CompanyName: String? = null
            var carrier_OrganizationCode: String? = null
            var carrier_CompanyName: String? = null
            var pickup_CompanyName: String? = null
            var sysCode: String? = null
            var sign_pic: String? = null
            var sign_NetWeight: String? = null
            var startingAddress: String? = null
            var plateNumber: String? = null
            var driverName: String? = null
            var signNo: String? = null
            var signDate_str: String? = null
            var projectId: String? = null
            var remark: String? = null
            var signDate: String? = null
            var track_pic: String? = null
        }
    }
}
