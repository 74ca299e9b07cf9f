/*
 * Groups one consignment's parties, weights and money figures as mutable fields. Prices, fees,
 * ratios and amounts are nullable strings, while the two net weights and the two type codes are
 * numeric with zero defaults.
 */
package com.ixlerex.carcarriage.bean

class ConsignmentData {
    var consignmentId: String? = null
    var agentPrice: String? = null
    var agentOrganizationCode: String? = null
    var carrierOrganizationCode: String? = null
    var shipperOrganizationCode: String? = null
    var projectId: String? = null
    var carrierCompanyName: String? = null
    var shipperCompanyName: String? = null
    var agentOrganizationName: String? = null
    /**
     * Both weights start at 0.0 but are nullable, so null is possible after assignment.
     */
    var truck_NetWeight: Double? = 0.0
    var sign_NetWeight: Double? = 0.0
    var differenceRatio: String? = null
    var allowDamage: String? = null
    var damagefee: String? = null
    var receivablefee: String? = null
    var goodsPrice: String? = null
    var reduceMoney: String? = null
    var increaseMoney: String? = null
    var realPaymen: String? = null
    var remark: String? = null
    var priceType: Int? = 0
    var feeType: Int? = 0
}
