/*
 * Holds one contact record as mutable properties. Every property is nullable except the type code
 * and the two flags. EmployeeAdapter reads only contactName, mobile and departmentName.
 */
package com.ixlerex.carcarriage.activity.discuss.model

class EmployeeModel {

    var contactId: String? = null
    var contactName: String? = null
    var mobile: String? = null
    var contactType: Int = 0
    var contactTypeDescp: String? = null
    var organizationId: String? = null
    var organizationCode: String? = null
    var organizationName: String? = null
    /**
     * A null value here makes the employee list show a placeholder department label.
     */
    var departmentName: String? = null
    var contactNameWithDept: String? = null
    var fullAddress: String? = null
    var fullAddressExt: String? = null
    var comment: String? = null
    var createTime: String? = null
    var isExpired: Boolean = false
    var isDefault: Boolean = false
    var provinceId: String? = null
    var provinceName: String? = null
    var cityId: String? = null
    var cityName: String? = null
    var districtId: String? = null
    var districtName: String? = null
    var shorthandCode: String? = null
    var contactOrgParentId: String? = null

}
