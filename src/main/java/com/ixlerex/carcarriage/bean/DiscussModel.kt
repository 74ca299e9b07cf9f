/*
 * Holds one record of order, shipper, provider, receiver, pricing and estimate fields as plain
 * mutable properties, and serves as the element type of DiscussModelListBean.data. The class has
 * no behaviour of its own. Numeric properties start at zero and text properties at null, so an
 * unset number cannot be told apart from a real zero. Several values come as a pair: a raw code or
 * time sits next to a string form with a _str or _Str suffix, and nothing in the class keeps the
 * two in step.
 */
package com.ixlerex.carcarriage.bean

class DiscussModel {
    /**
     * The explicit empty constructor lets an instance be created with no arguments, which leaves
     * every property at its default.
     */
    constructor()

    var orderPredictNum: Int = 0
    var orderPredictNumType: Int = 0
    var estimatePrice: Int = 0
    var biddingEstimatePrice: Int = 0
    var paymentMethod: String? = null

    var orderId: String? = null
    var orderNumber: String? = null
    var carrierOrderId: String? = null
    var receivingName: String? = null
    var receivingTel: String? = null
    var shipperPhoto: String? = null
    var receivingAddressHead: String? = null
    var startingAddress: String? = null
    var receivingAddress: String? = null
    var goodsName: String? = null
    var goodsWeight: Int = 0
    var xieWeight: Int = 0
    var unitPrice: Int = 0
    var cost: Int = 0
    var acceptanceStatus: Int = 0
    var carCount: Int = 0
    var shipperName: String? = null
    var shipperTel: String? = null
    /**
     * IsEstimateSuccess and IsEstimateSuccess_str are set independently of each other, so a caller
     * that changes the number must also update the string if both are read.
     */
    var IsEstimateSuccess: Int = 0
    var IsEstimateSuccess_str: String? = null
    var shipperCompanyName: String? = null
    var arrivalTime: String? = null
    var arrivalTime_Str: String? = null
    var provideerAdressHead: String? = null
    var goodsUnitPrice: Int = 0
    var provideerId: String? = null
    var provideerName: String? = null
    var provideerTel: String? = null
    var provideerAdress: String? = null
    var unitPrice_Str: String? = null
    var tonnageDWT: Int = 0
    var vehicleTypeName: String? = null
    var lossRate: Int = 0
    var receivingCompanyId: String? = null
    var receivingCompanyName: String? = null
    var receivingAddressId: String? = null
    var receivingId: String? = null
    var provideerCompanyId: String? = null
    var provideerCompanyName: String? = null
    var provideerAdressId: String? = null
    var mileage: Int = 0
    var mileage_Str: String? = null
    var zhuangWeight: Int = 0
    var dischargeTime: Int = 0
    var bzMethod: Int = 0
    var bzMethod_str: String? = null
    var isPublic: Int = 0
    /**
     * Unlike goodsWeight, zhuangWeight and xieWeight, which are Int, this weight is a Double, so
     * it is the only one of them that keeps fractional values.
     */
    var publicWeight: Double = 0.toDouble()
    var shipperPublicPrice: Int = 0
    var payMethod: Int = 0
    var payMethod_str: String? = null
    var takeTerm: String? = null
    var takeTerm_Str: String? = null
    var createTime: String? = null
    var createTime_Str: String? = null
    var jsMethod: Int = 0
    var jsMethod_str: String? = null
    var releaseMehtod: Int = 0
    var releaseMehtod_str: String? = null
    var releaseObject: Int = 0
    var releaseObject_str: String? = null
    var dischargeStartTime: String? = null
    var dischargeStartTime_Str: String? = null
    var dischargeEndTime: String? = null
    var dischargeEndTime_Str: String? = null
    var estimateAllPrice: Int = 0
    var estimateState: Int = 0
    var orderRemark: String? = null

    var belongToOperator: String? = null
    var priceType: Int = 0
    var belongToOperatorName: String? = null
    var executionStatus: Int = 0
    var belongToRevOperatorName: String? = null
    var destinationAddress: String? = null
    var publicWeightResidue: Int = 0
    var biddingCarrierNum: Int = 0
    var carrierNum: Int = 0
    /**
     * arrivalTimeAnyTime and takeTermAnyTime are separate strings, kept apart from arrivalTime,
     * takeTerm and their _Str forms.
     */
    var arrivalTimeAnyTime: String? = null
    var takeTermAnyTime: String? = null
    var consignmentUnitPrice: Int = 0
    var axesCount: Int = 0
    /**
     * This is the only nullable number in the class. It starts at 0.0 but may be set to null, so
     * readers must handle both.
     */
    var commanderAsked: Double? = 0.0
}
