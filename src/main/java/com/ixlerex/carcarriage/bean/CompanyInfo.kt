/*
 * Holds one company's details inside a wrapper that pairs them with a status code, message and
 * success flag. Every field is a mutable var with a default, so an instance starts empty and is
 * filled field by field.
 */
package com.ixlerex.carcarriage.bean

class CompanyInfo{
    var code = 0
    var message : String? = ""
    var data : CompanyData?= null
    /**
     * Nullable even though it defaults to false, so callers must handle null separately from
     * false.
     */
    var isSuccess : Boolean? = false

    class CompanyData{
        var address: String? = null
        var cityId: String? = null
        var cityName: String? = null
        var companyCulture: String? = null
        var companyIntro: String? = null
        var companyLogon: String? = null
        var companyMail: String? = null
        var companyNetWork: String? = null
        var companyTel: String? = null
        var countyId: String? = null
        var countyName: String? = null
        var createTime: String? = null
        var id: String? = null
        /**
         * Stays null until assigned, and each entry holds only an image path string.
         */
        var imgList: List<CompanyImg>? = null
        var organizationId: String? = null
        var organizationName: String? = null
        var provinceId: String? = null
        var provinceName: String? = null

        class CompanyImg{
            var imagePath: String? = null
        }
    }
}
