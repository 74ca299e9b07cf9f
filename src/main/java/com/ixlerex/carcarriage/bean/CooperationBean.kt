/*
 * Holds a list of cooperating organizations and their contacts, plus a total record count, status
 * code, message and success flag that default to 0, null and false.
 */
package com.ixlerex.carcarriage.bean

class CooperationBean {
   var Code :Int = 0
   var Data :CooperationData?=null
    class CooperationData{
        var TotalRecordCount = 0
        var Items : List<CooperationItem>? = null
        class CooperationItem{
            var CityName: String? = null
            var DistrictName: String? = null
            var MobileNo: String? = null
            var OrganizationName: String? = null
            var Photo: String? = null
            var ProvinceName: String? = null
            var UserName: String? = null
        }
    }
    var Message: String? = null
    var Success: Boolean = false



}
