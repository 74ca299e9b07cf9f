/*
 * Holds one response listing orders: status fields at the top, a DataBean with counts, and a list
 * of ItemsBean rows, one per order. Every property is mutable with a default, so an instance can
 * start empty and be filled field by field. Nullable references start null and numbers start at
 * zero, so a zero can mean either a real zero or a value never set.
 */
package com.ixlerex.carcarriage.bean

class OrderAllBean {
    var data: DataBean? = null
    /**
     * Typed Any?, so callers must check the runtime type before using it as a string or number.
     */
    var consigmentId: Any? = null
    /**
     * In Kotlin this property gets the getter isSuccess() and the setter setSuccess(), not
     * setIsSuccess().
     */
    var isSuccess: Boolean = false
    var code: Int = 0
    var message: String? = null
    /**
     * Kept separately from DataBean.totalRecordCount, and nothing here keeps the two equal.
     */
    var recordsTotal: Int = 0
    var versionName: Any? = null
    var versionSize: Int = 0


    class DataBean {

        var totalInfo: Any? = null
        var totalRecordCount: Int = 0
        /**
         * Null and empty mean different things here: callers must handle null before iterating.
         */
        var items: List<ItemsBean>? = null
        var nonReadCount: Int = 0

        /**
         * Many fields come in pairs, such as mileage and mileage_Str, or createTime and
         * createTime_Str. Each _Str field is stored on its own, and nothing here keeps it in step
         * with its partner.
         */
        class ItemsBean {
            /**
             * Weights and prices in this class are Int, so they cannot hold fractional values such
             * as 12.5.
             */
            var zhuangWeight: Int = 0
            var xieWeight: Int = 0
            var unitPrice: Int = 0
            var cost: Int = 0
            var carCount: Int = 0
            var paymentMethod: String? = null
            var mileage_Str: String? = null
            var carrierStatus: Int = 0
            var receivingAddress: String? = null
            var carrierId: String? = null
            var vehicleTypeName: String? = null
            var unitPrice_Str: String? = null
            var mileage: Int = 0
            var carrierTel: String? = null
            var createTime_Str: String? = null
            var takeTerm_Str: String? = null
            var acceptanceStatus: Int = 0
            var realResidualWeight: Int = 0
            var provideerName: String? = null
            var arrivalTime: String? = null
            var provideerId: Any? = null
            var shipperPublicPrice: Int = 0
            var shipperTel: String? = null
            var arrivalTime_Str: String? = null
            var receivingName: String? = null
            var orderId: String? = null
            var publicWeight: Int = 0
            var executionStatus_Str: String? = null
            var goodsWeight: Int = 0
            var goodsName: String? = null
            /**
             * Held as Int rather than Boolean, so its meaning depends on the integer code stored.
             */
            var isPublic: Int = 0
            var carrierStatus_Str: String? = null
            var provideerCompanyName: String? = null
            var orderNumber: String? = null
            var receivingAddressId: Any? = null
            var provideerAdressHead: Any? = null
            var carrierName: String? = null
            var priceType: Int = 0
            var destinationAddress: String? = null
            var displayStatus: Int = 0
            var executionStatus: Int = 0
            var provideerAdressId: String? = null
            var receivingTel: String? = null
            var startingAddress: String? = null
            var residualWeight: Int = 0
            var shipperPhoto: Any? = null
            var shipperCompanyName: String? = null
            var shipperName: String? = null
            var carrierRefusedRemark: Any? = null
            var commanderAsked: String? = null
            var receivingId: Any? = null
            var receivingCompanyName: String? = null
            var provideerAdress: String? = null
            var axesCount: Int = 0
            var goodsUnitPrice: Int = 0
            var receivingAddressHead: String? = null
            var consignmentGoodsWeight: Int = 0
            var orderRemark: String? = null
            var carrierCompanyName: String? = null
            var createTime: String? = null
            var provideerCompanyId: Any? = null
            var tonnageDWT: Int = 0
            var takeTerm: String? = null
            var lossRate: Int = 0
            var publicWeightResidue: Int = 0
            var receivingCompanyId: Any? = null
            var provideerTel: String? = null
            var publicPrice: Int = 0
        }
    }

}
