/*
 * Models a response made of Code, Success and Data, where Data wraps an Items list of estimate
 * entries. The classes are nested rather than inner, so each level can be created without an
 * instance of the class that encloses it. Every field is mutable and defaults to zero, false or
 * null.
 */
package com.ixlerex.carcarriage.bean

class EstimateInfoModel {

    var Code: Int = 0
    var Data: EstimateData? = null
    var Success: Boolean = false


    class EstimateData {

        /**
         * Items stays null until it is assigned, so callers must check it before iterating, and an
         * empty list is distinct from null.
         */
        var Items: ArrayList<EstimateItem>? = null


        class EstimateItem {

            var organizationCode: String? = null
            var address: String? = null
            var createTime: String? = null
            var cityName: String? = null
            /**
             *  0 不是竞标订单
             *  1 是竞标订单
             */
            var isbj: String? = null
            var orgcontactID: String? = null
            var orderID: String? = null
            var mobile: String? = null
            var orderPredictNumType: Int = 0
            var mark: String? = null
            var districtName: String? = null
            /**
             * 报价信息
             */
            var estimatePrice: Double = 0.toDouble()
            /**
             * 预计车辆数
             */
            var estimateNum: Double = 0.toDouble()
            var provinceName: String? = null
            var contactName: String? = null
            /**
             * 预期报价
             */
            var estimateAllPrice: Double = 0.toDouble()
            var ID: String? = null
            var carrierID: String? = null
            /**
             *承运商名字
             */
            var organizationName: String? = null
            /**
             * biddingCarrierNum is a Double here, whereas DiscussModel holds the same name as an
             * Int.
             */
            var biddingCarrierNum: Double = 0.toDouble()
            var estimateState: Int = 0
        }

    }
}
