/*
 * Holds a bill list result as mutable properties with defaults: an outer object with message,
 * code, success flag, counts and version fields wraps a DataBean, which carries totals and a
 * nullable list of ItemsBean rows. Each row holds addresses, parties, goods, fees, weights and
 * status codes. No method reads or checks these fields, so an instance built with no arguments is
 * empty but usable, with zero numbers and null or empty text.
 */
package com.ixlerex.carcarriage.bean

class BillsCreateBean {

    var data: DataBean? = null
    var message: String? = null
    var code = 0
    var isSuccess = false
    var recordsTotal = 0
    /**
     * consigmentId and versionName are typed Any?, so they accept a value of any kind and a caller
     * must cast before use.
     */
    var consigmentId: Any? = null
    var versionName: Any? = null
    var versionSize = 0

    class DataBean {
        var totalInfo: Any? = null
        var totalRecordCount: Int = 0
        var nonReadCount: Int = 0

        /**
         * items stays null until set, and null differs from an empty list, so readers must handle
         * both.
         */
        var items: List<ItemsBean>? = null

        class ItemsBean {
            /**
             * These two addresses default to an empty string rather than null, unlike the other
             * address fields, so they can be read without a null check.
             */
            var DeliveryAddress: String = ""
            var LoadingAddress: String = ""
            /**
             * 0.toInt() makes the inferred type Int, so this price holds whole numbers only.
             */
            var carrierUnitPrice = 0.toInt()
            var carrier_CompanyName: String? = null//承运人
            var carrier_OrganizationCode: String? = null
            var agentDamagefee = 0
            var agentRealPaymen = 0
            var agentReceivablefee = 0
            var agentReceivablefeeIncrease = 0
            var agentReceivablefeeReduce = 0
            var consignmentId: String? = null
            var destinationAddress: String? = null//目的地
            var differenceRatio: String? = null
            var driverName: String? = null//司机姓名
            var goodsName: String? = null//货物名称
            var goodsPrice: Int = 0
            var pickup_CompanyName: String? = null//提货人
            var plateNumber: String? = null//车牌号
            var priceType = 0
            var projectId: Any? = null
            var remark: String? = null//备注
            var reveiver_CompanyName: String? = null //收货人
            var shipper_CompanyName: String? = null //货主
            var shipper_OrganizationCode: String? = null
            var signDate: String? = null
            var signDate_str: String? = null //签收日期（字符型）
            var signNo: String? = null
            var sign_NetWeight: Double = 0.toDouble()
            var sign_pic: String? = null
            var startingAddress: String? = null //起运地
            var sysCode: String? = null
            var track_pic: Any? = null
            var transportStatus: Int = 0
            var truck_NetWeight: Double = 0.toDouble() //装货数量
            var weightType: Int = 0
        }
    }
}
