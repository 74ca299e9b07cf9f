package com.ixlerex.carcarriage.bean

class LinesListBean {//线路列表
    class LinesListData {
        class LinesItem {
            var onwTypeDescp: String? = null
            var organizationCode: String? = null
            var departureProvinceName: String? = null
            var departureDistrictName: String? = null
            var organizationId: String? = null
            var destinationCityName: String? = null
            var departureAddress: String? = null
            var destinationAddress: String? = null
            var ownTargetTel: String? = null
            var departureFullAddress: String? = null
            var ownOrganizationCode: String? = null
            var destinationProvinceName: String? = null
            var routeId: String? = null
            var createTime: String? = null
            var ownType: String? = ""
            var ownTargetName: String? = null
            var destinationDistrictName: String? = null
            var departureCityName: String? = null
            var ownOrganizationId: String? = null

            var departureCityId: String? = null
            var organizationName: String? = null
            var ownToTargetId: String? = null
            var destinationFullAddress: String? = null
            var ownTargetNameFull: String? = null
            var ownOrganizationName: String? = null

            var departureLongitude: String? = ""
            var departureLatitude: String? = ""
            var departureDistrictId: String? = null
            var destinationProvinceId: String? = ""
            var destinationCityId: String? = ""
            var destinationDistrictId: String? = ""
            var destinationLongitude: String? = ""
            var destinationLatitude: String? = ""
            var departureProvinceId: String? = null
            var estimatedTimeLength: String? = ""
        }

        //Data
        var items: List<LinesItem>? = null
        var totalRecordCount: String? = ""
    }

    var code: String? = ""
    var data: LinesListData? = null
    var message: String? = null
    var isSuccess = false
}
