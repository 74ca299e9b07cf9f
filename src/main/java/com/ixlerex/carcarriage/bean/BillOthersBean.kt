/*
 * Holds a paged list of bill records using capitalized property names: BillOthersBean carries
 * status fields and a BillOthersData, which holds a total count and a list of BillOthersItem rows.
 * All properties are mutable with defaults, so unset numbers read as 0 or 0.0 and unset strings
 * and lists as null. Several numeric status fields are paired with a string property of the same
 * name plus _str, and nothing here keeps each pair in step.
 */
package com.ixlerex.carcarriage.bean

class BillOthersBean {
    var Success: Boolean = false
    var Message: String? = null
    var Code: Int = 0
    var Data: BillOthersData? = null

    class BillOthersData {
        var TotalRecordCount: Int = 0
        /**
         * Callers must treat a null Items as no rows; TotalRecordCount is a separate field and is
         * not computed from the list size.
         */
        var Items: List<BillOthersItem>? = null

        class BillOthersItem {
            var Id: String? = null
            var StartTime: String? = null
            var EndTime: String? = null
            var CreateTime: String? = null
            var CreateTime_str: String? = null
            var Damagefee: Double = 0.toDouble()
            var Receivablefee: Double = 0.toDouble()
            var RealPaymen: Double = 0.toDouble()
            var OpenTicketType: Int = 0
            var Consignment_Count: Int = 0
            var SettlementStatus: Int = 0
            var SettlementStatus_str: String? = null
            var TicketState: Int = 0
            var TicketState_str: String? = null
            var AgentPayStatus: Int = 0
            var ShipperPayStatus: Int = 0
            var ShowSettlementStatus: String? = null
            var ShowPayStatus: String? = null
            var ShipperCompanyName: String? = null
            var ShipperOrganizationCode: String? = null
            var CarrierCompanyName: String? = null
            var CarrierOrganizationCode: String? = null
            var AgentSettlementStatus: Int = 0
            var StatementtStatus: Int = 0
            var Sign_NetWeight: Double = 0.toDouble()
            var Truck_NetWeight: Double = 0.toDouble()
            var AccountDateRange: String? = null
            var PayOrganizationCode: String? = null
            var PayOrganizationName: String? = null
            var ReceiverOrganizationCode: String? = null
            var ReceiverOrganizationName: String? = null
            var ReviewUserName: String? = null
            var ReviewTime: String? = null
            var ReviewRemark: String? = null
            var StatementAuditFlag: String? = null
            var StatementtStatus_str: String? = null
            var StatementNumber: String? = null
        }
    }
}
