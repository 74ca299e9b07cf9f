package com.ixlerex.carcarriage.bean

class InvoiceListBean {//对账单列表

    var code = 0
    var data: DataBean? = null

    //data
    class DataBean {
        var totalRecordCount = 0
        var items: List<ItemsBean>? = null

        //Items
        class ItemsBean {
            var consignment_Count: Int? = 0
            var payOrganizationName: String? = ""
            var createTime_str: String? = ""
            var sign_NetWeight: Double? = 0.0
            var endTime: String? = ""
            var ticketState_str: String? = ""
            var id: String? = ""
            var openTicketType: Int? = -1
            var agentPayStatus: Int? = -1
            var ticketState: Int? = -1
            var shipperOrganizationCode: String? = ""
            var showSettlementStatus: String? = ""
            var startTime: String? = ""
            var showPayStatus: String? = ""
            var settlementStatus: Int? = -1
            var truck_NetWeight: Double? = 0.0
            var settlementStatus_Str: String? = ""

            var statementNumber: String? = ""
            var statementtStatus: Int? = -1
            var receivablefee: Double? = 0.0
            var damagefee: String? = ""
            var createTime: String? = ""
            var reviewTime: String? = ""
            var reviewRemark: String? = ""
            var reviewUserName: String? = ""
            var accountDateRange: String? = ""
            var receiverOrganizationName: String? = ""
            var carrierCompanyName: String? = ""
            var carrierOrganizationCode: String? = ""
            var shipperCompanyName: String? = ""
            var shipperPayStatus: Int? = -1
            var agentSettlementStatus: Int? = -1
            var realPaymen: Double? = 0.0
        }

    }

    var message: String? = null
    var isSuccess = false
}
