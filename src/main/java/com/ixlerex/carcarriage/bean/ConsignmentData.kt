package com.ixlerex.carcarriage.bean

class ConsignmentData {
    var ConsignmentId: String? = null
    var AgentPrice: String? = null
    var AgentOrganizationCode: String? = null
    var CarrierOrganizationCode: String? = null
    var ShipperOrganizationCode: String? = null
    var ProjectId: String? = null
    var CarrierCompanyName: String? = null
    var ShipperCompanyName: String? = null
    var AgentOrganizationName: String? = null
    /**
     * Weights start at 0.0, so an unset weight reads as zero, not null.
     */
    var Truck_NetWeight: Double? = 0.0
    var Sign_NetWeight: Double? = 0.0
    /**
     * Ratios and amounts are held as text, so parse them before arithmetic.
     */
    var DifferenceRatio: String? = null
    var AllowDamage: String? = null
    var Damagefee: String? = null
    var Receivablefee: String? = null
    var GoodsPrice: String? = null
    var ReduceMoney: String? = null
    var IncreaseMoney: String? = null
    var RealPaymen: String? = null
    var Remark: String? = null
    var PriceType: Int? = 0
    var FeeType: Int? = 0
}
