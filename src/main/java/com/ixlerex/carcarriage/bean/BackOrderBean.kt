/*
 * Holds a paged order result as a tree of mutable objects: the outer object carries status fields
 * and a DataBean, which holds summary totals in TotalInfoBean and the rows as a list of ItemsBean.
 * Every property is a var with a default, so a new instance starts as zeros, false and nulls until
 * other code sets it. Readers must null-check data, totalInfo and items before walking down the
 * tree.
 */
package com.ixlerex.carcarriage.bean

class BackOrderBean {
    var code: Int = 0
    var data: DataBean? = null
    /**
     * Typed Any?, so a reader must check the runtime type before using the value; the same holds
     * for consigmentId.
     */
    var versionName: Any? = null
    var versionSize: Int = 0
    var message: String? = null
    var recordsTotal: Int = 0
    var isSuccess: Boolean = false
    var consigmentId: Any? = null

    class DataBean {
        /**
         * Stored on its own and not computed from items.size, so the two can differ.
         */
        var totalRecordCount: Int = 0
        var totalInfo: TotalInfoBean? = null
        var nonReadCount: Int = 0
        var items: List<ItemsBean>? = null

        class TotalInfoBean {
            var ordersCount: Int = 0
            var sumNetWeight: Int = 0
            var sumResidualWeight: Int = 0
            var consignTruckModelList_NetWeight: Int = 0
            var consignmentSignModel_NetWeight: Int = 0
            var sumWeight: Int = 0
        }

        class ItemsBean {
            var consignmentId: String? = null
            /**
             * Nullable despite the 0 default, so readers of this and the other Int? and Double?
             * fields must handle a null value.
             */
            var receiptStatus: Int? = 0
            var receiptStatus_Str: String? = null
            var deliveryAddress: String? = null
            var driverName: String? = null
            var loadingAddress: String? = null
            var chargingWays: Int? = 0
            var chargingWays_str: String? = null
            var carriageUnitExpenses: String? = null
            var weight: Double? = 0.0
            var plateNumber: String? = null
            var goodsName: String? = null
            var startingProvinceName: String? = null
            var startingCityName: String? = null
            var startingDistrictName: String? = null
            var destinationProvinceName: String? = null
            var destinationCityName: String? = null
            var destinationDistrictName: String? = null
            var createTime: String? = null
        }
    }
}
