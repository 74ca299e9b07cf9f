/*
 * Models one order detail response: an envelope with status code, message, success flag and record
 * total, and the order itself in a nested DataBean. Every property is a mutable var with a
 * default, so both classes have no-argument constructors and are filled field by field after
 * creation.
 */
package com.ixlerex.carcarriage.bean

/**
 * 首页点击列表
 */
class HomeListDetailBean {

    /**
     * Null until assigned, so callers must null-check it before reading any order field.
     */
    var data: DataBean? = null
    var code: Int = 0
    var recordsTotal: Int = 0
    var message: String? = null
    var isSuccess: Boolean = false

    /**
     * Nested rather than inner, so it can be created without a HomeListDetailBean instance.
     */
    class DataBean {

        var arrivalTime_Str: String? = null
        var consignmentGoodsWeight: Double = 0.toDouble()
        var consignmentId: String? = null
        /**
         * Numeric codes and their _Str or _str text siblings, such as executionStatus and
         * executionStatus_Str, are separate fields, and nothing in this class keeps them in step.
         */
        var executionStatus_Str: String? = null
        var goodsName: String? = null
        var goodsWeight: Double = 0.toDouble()
        var goodsUnitPrice: Double = 0.toDouble()
        var orderId: String? = null
        var orderNumber: String? = null
        var provideerCompanyId: String? = null
        var receivingCompanyId: String? = null
        var tonnageDWT: Double = 0.toDouble()
        var truckNumber: String? = null
        var createTime: String? = null
        var startingAddress: String? = null
        var priceType: Int = 0
        var zhuangWeight: Double = 0.toDouble()
        var receivingTel: String? = null
        /**
         * Defaults to an empty string instead of null, like orderRemark, paymentMethod,
         * unitPrice_Str, shipperPhoto and vehicleTypeName, so an unset value reads as "" unless
         * null is assigned.
         */
        var arrivalTime: String? = ""
        var receivingAddressHead: String? = null
        var unitPrice: Double = 0.toDouble()
        var payMethod: Int = 0
        var takeTermAnyTime: String? = null
        var orderRemark: String? = ""
        var bzMethod: Int = 0
        var jsMethod: Int = 0
        var carrierCompanyName: String? = null
        var shipperTel: String? = null
        var axesCount: Double = 0.0
        var bzMethod_str: String? = null
        var arrivalTimeAnyTime: String? = null
        var xieWeight: Double = 0.toDouble()
        var shipperName: String? = null
        var executionStatus: Int = 0
        var provideerCompanyName: String? = null
        var mileage: Double = 0.toDouble()
        var provideerAdressId: String? = null
        var realResidualWeight: Double = 0.toDouble()
        var carrierRefusedRemark: String? = null
        var destinationAddress: String? = null
        var paymentMethod: String? = ""
        var receivingName: String? = null
        var receivingAddressId: String? = null
        var displayStatus: Int = 0
        var receivingCompanyName: String? = null
        var carrierTel: String? = null
        var jsMethod_str: String? = null
        var unitPrice_Str: String? = ""
        var takeTerm_Str: String? = null
        /**
         * Nullable Double with a 0.0 default: an unset value reads as 0.0, yet null can still be
         * stored here, unlike non-null fields such as mileage.
         */
        var lossRate: Double? = 0.0
        var publicPrice: Double = 0.toDouble()
        var mileage_Str: String? = null
        var takeTerm: String? = null
        var sentVehicleTotalWeight: Double = 0.toDouble()
        var residualWeight: Double = 0.toDouble()
        var provideerName: String? = null
        var provideerAdress: String? = null
        var carrierId: String? = null
        var provideerId: String? = null
        var carrierName: String? = null
        var cost: Double = 0.toDouble()
        var createTime_Str: String? = null
        var shipperPhoto: String? = ""
        /**
         * Typed Any?, so any value shape can be stored and callers must cast before use;
         * listDischargeCargoModel works the same way.
         */
        var provideerAdressHead: Any? = null
        var receivingAddress: String? = null
        var provideerTel: String? = null
        var sysCode: String? = null
        var payMethod_str: String? = null
        var shipperCompanyName: String? = null
        var carrierStatus: Int = 0
        var carrierStatus_Str: String? = null
        var carCount: Int = 0
        var receivingId: String? = null
        var listDischargeCargoModel: Any? = null
        var vehicleTypeName:String?="" //车型
        var commanderAsked:Double?=0.0 //装卸要求
    }
}
