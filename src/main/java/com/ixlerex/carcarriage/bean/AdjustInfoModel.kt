/*
 * Holds one response record as a tree of mutable properties. The top level carries a status code,
 * a success flag, a message, counters and an optional DataBean, and that DataBean holds one
 * ConsignmentModelBean and one ConsignfeeModelBean. No class here has methods or constructor
 * parameters, so every instance starts with defaults and is filled by assignment from outside.
 * Reading a field means walking from data to one of its two children, with a null check at each
 * step, because both links start as null.
 */
package com.ixlerex.carcarriage.bean

/**
 * Every property starts at a default of 0, false or null, so a new object reports isSuccess as
 * false and code as 0 until something sets them.
 */
class AdjustInfoModel {
    var code: Int = 0
    /**
     * Stays null until assigned, so callers must check it before reaching consignmentModel or
     * consignfeeModel.
     */
    var data: DataBean? = null
    var isSuccess: Boolean = false
    var message: String? = null
    var versionSize: Int = 0
    var recordsTotal: Int = 0
    /**
     * Typed Any?, so whatever is stored here comes back with no static type and must be checked or
     * cast before use; the same holds for every Any? property below.
     */
    var versionName: Any? = null
    var consigmentId: Any? = null

    /**
     * Declared without inner, so a DataBean and its nested classes can be created on their own,
     * with no reference to an enclosing instance.
     */
    class DataBean {
        var consignmentModel: ConsignmentModelBean? = null
        /**
         * This typed ConsignfeeModelBean is separate from the Any? consignfeeModel inside
         * ConsignmentModelBean, and setting one never sets the other.
         */
        var consignfeeModel: ConsignfeeModelBean? = null

        class ConsignmentModelBean {
            var abnormalConsignmentId: String? = null
            var abnormalId: String? = null
            var accountsStatus: Int = 0
            var agentImproveFee: Double = 0.toDouble()
            var arrivalTime: String? = null
            /**
             * Times come in pairs such as arrivalTime and arrivalTime_str, kept as two independent
             * strings that nothing here derives from each other, so a writer must set both if both
             * are read.
             */
            var arrivalTime_str: String? = null
            var arrivedLoadingAddressTime: String? = null
            var assignStatus: Int = 0
            var carrierAgreementID: String? = null
            var carrierCreateTicketState: Int = 0
            var carrierModel: Any? = null
            var carrierRefuseRemark: Any?=null
            var commanderAsked: String? = null
            var consignAbnormalModelList: Any?=null
            var consignReceiptModel: Any?=null
            var consignReceiptReturnModel: Any?=null
            var consignTruckModelList: Any? = null
            var consignTruckModelList_DriverName: Any? = null
            var consignTruckModelList_DriverTel: Any? = null
            var consignTruckModelList_LoadingTime: Any? = null
            var consignTruckModelList_NetWeight: String? = null
            var consignTruckModelList_PlateNumber: Any? = null
            var consignfeeModel: Any? = null
            var consignmentArrivalModel: Any?=null
            var consignmentArrivalModel_ArrivalTime: Any? = null
            var consignmentId: String? = null
            var consignmentSignModel: Any?=null
            var createTime: String? = null
            var createTime_str: String? = null
            var customerNumber: Any?=null
            var destinationAddress: String? = null
            var destinationCityId: String? = null
            var destinationCityName: String? = null
            var destinationDistrictId: String? = null
            var destinationDistrictName: String? = null
            var destinationProvinceId: String? = null
            var destinationProvinceName: String? = null
            var differenceRatio: String? = null
            var driverRemark: Any?=null
            /**
             * Boolean flags default to false, so an unset flag reads the same as an explicit
             * false.
             */
            var isIsAbnormal: Boolean = false
            var isTruckISDump: Boolean = false
            var lastOperId: String? = null
            var lastOperName: String? = null
            var lastOperTime: String? = null
            /**
             * latitude and longitude default to 0.0, which is itself a valid coordinate pair, so
             * 0.0 cannot signal that no position was set.
             */
            var latitude: Double = 0.0
            var longitude: Double = 0.0
            var mileage: Double = 0.0
            var orderFrom: Int = 0
            var orderId: String? = null
            var orderSysCode: String? = null
            var packageDate: Any?=null
            var packageRemark: Any?=null
            var parentOrderId: String? = null
            var parentOrderSysCode: String? = null
            var paymentMethod: String? = null
            var plan_Journey: Int = 0
            var provideerModel: Any?=null
            var receiptStatus: Int = 0
            var receiptStatus_Str: String? = null
            var receivingModel: Any?=null
            var receivingModel_CompanyName: Any? = null
            var receivingModel_ReceivingAddress: Any? = null
            var receivingModel_ReceivingName: Any? = null
            var receivingModel_ReceivingTel: Any? = null
            var releaseWay: Any?=null
            var remark: String? = null
            var reviewRemark: Any? = null
            var shipperModel: Any?=null
            var shipperModel_CompanyName: Any? = null
            var shipperModel_ShipperName: Any? = null
            var shipperModel_ShipperTel: Any? = null
            var statementCommonModel: Any?=null
            var sysCode: String? = null
            var takeTerm: String? = null
            var takeWay: Any?=null
            var tonnageDWT: Double = 0.0
            var topTracing: Any? = null
            /**
             * A status of 0 looks the same whether it was assigned or never set, and
             * transportStatus_Name is a separate string that is not kept in step with it.
             */
            var transportStatus: Int = 0
            var transportStatus_Name: String? = null
            var vehicleType: Any?=null
            var vehicleType_Name: Any?=null
            var zhongjiaoTrack_PictUrl: Any? = null
            var consignmentSignModel_SignDate: Any? = null
            var consignmentSignModel_NetWeight: String? = null
            var takeTerm_str: String? = null
            var projectsModel: Any? = null
            var entity_Name: String? = null
            var businessLogModelList: Any? = null
            var baiduTrack_PictUrl: Any? = null
            var dischargeCargoModel: Any? = null
            var goodsModelList: Any? = null
            var goodsModelList_GoodsName: Any? = null
            var acceptanceStatus: Int = 0
            var acceptanceTime: String? = null
            var order: Any? = null
            var acceptanceTime_str: String? = null
            var startingProvinceName: String? = null
            var startingDistrictId: String? = null
            var startingDistrictName: String? = null

            var driverAcceptanceStatus: Int = 0

            var driverAcceptanceStatus_Name: String? = null
            var startingCityId: String? = null
            var driverAcceptanceTime: String? = null
            var driverAcceptanceTime_str: String? = null
            var startingAddress: String? = null
            var startingCityName: String? = null

            /**
             * Defaults to 0, so a reader cannot tell a missing axle count from an assigned zero.
             */
            var axesCount: Int = 0
            var startingProvinceId: String? = null
        }

        /**
         * Fee amounts are Double, so a sum of several fees can carry binary rounding error, as 0.1
         * + 0.2 gives 0.30000000000000004; round any computed total before showing or comparing
         * it.
         */
        class ConsignfeeModelBean {
            var carrierAdjustmentfee: Double = 0.toDouble()
            var carrierCreatreTicketState: Int = 0
            var carrierDamagefee: Double = 0.toDouble()
            var carrierReceivablefee: Double = 0.toDouble()
            var carrierReceivablefeeIncrease: Double = 0.toDouble()
            /**
             * The Increase and Reduce amounts sit beside the base receivable fee but are never
             * combined here. A net figure such as 100.0 + 20.0 - 5.0 = 115.0 has to be worked out
             * by the reader, and the shipper and agent groups follow the same pattern.
             */
            var carrierReceivablefeeReduce: Double = 0.toDouble()
            var carrierRefuseRemark: String? = null
            var carrierRemark: String? = null
            var carrierSettlementStatus: Int = 0
            var carrierStatementId: String? = null
            var consignmentId: String? = null
            var createTime: String? = null
            var deliverfee: Double = 0.0
            var dischargefee: Double = 0.0
            var driverPayStatus: Int = 0
            var driverSettlementStatus: Int = 0
            var financialNotesModel: Any?=null
            var hoistingfee: Double = 0.toDouble()
            var isIsCarrierStatement: Boolean = false
            var isIsShipperStatement: Boolean = false
            var isIsverification: Boolean = false
            var operator: String? = null
            var operatorId: String? = null
            var placingfee: Double = 0.toDouble()
            var shipperCreatreTicketState: Int = 0
            var shipperDamagefee: Double = 0.toDouble()
            var shipperReceivablefee: Double = 0.toDouble()
            var shipperReceivablefeeIncrease: Double = 0.toDouble()
            var shipperReceivablefeeReduce: Double = 0.toDouble()
            var shipperRemark: String? = null
            var shipperSettlementStatus: Int = 0
            var shipperStatementId: String? = null
            var agentReceivablefee: Double = 0.toDouble()
            var agentReceivablefeeIncrease: Double = 0.toDouble()
            var agentReceivablefeeReduce: Double = 0.toDouble()
            /**
             * agentRealPaymen, carrierRealPaymen and shipperRealPaymen are plain stored values,
             * and nothing here checks them against the receivable fields.
             */
            var agentRealPaymen: Double = 0.toDouble()
            var agentDamagefee: Double = 0.toDouble()
            var agentTicketRequestStatus: Int = 0
            var carrierRealPaymen: Double = 0.toDouble()
            var shipperRealPaymen: Double = 0.toDouble()
            var agentRemark: String? = null
        }
    }
}
