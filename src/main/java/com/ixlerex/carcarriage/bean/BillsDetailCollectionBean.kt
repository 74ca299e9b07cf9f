/*
 * Holds a bill collection detail result: the envelope wraps an InvoiceRecordBean with statement,
 * ticket and party fields and a nullable list of InvoiceRecordItem rows holding amounts, tax and
 * operator text.
 */
package com.ixlerex.carcarriage.bean

class BillsDetailCollectionBean {

    var data: InvoiceRecordBean? = null
    var message: String? = ""
    var code = 0
    var isSuccess: Boolean? = false

    class InvoiceRecordBean {

        var carrierCompanyName: String? = null
        var statementId: String? = null
        var statementNumber: String? = null
        var projectName: String? = null
        /**
         * ticketState is a numeric code, and ticketState_str holds its text form.
         */
        var ticketState: Int = 0
        var ticketState_str: String? = null
        var ticketNo: String? = null
        var operType: String? = null
        var shipperCompanyName: String? = null

        var items: List<InvoiceRecordItem>? = null

        class InvoiceRecordItem {

            var taxMoney: String? = null
            var agentRealPaymen: String? = null
            var createTime_str: String? = null
            var createTime: String? = null
            var payOrganizationName: String? = null
            var receiverOrganizationName: String? = null
            var taxRate: String? = null
            /**
             * These three default to "无" instead of null, so unset rows show that text.
             */
            var operName: String? = "无"
            var operTypeName: String? = "无"
            var remark: String? = "无"

        }
    }
}
