/*
 * Holds a bill's time range, its consignment list and fee amounts, all as mutable properties that
 * default to null or 0.0.
 */
package com.ixlerex.carcarriage.bean

class BillData {
    var startTime: String? = null
    var endTime: String? = null
    var consignmentList: List<ConsignmentData>? = null
    var receivablefee: Double? = 0.0
    var remark: String? = null
    var startTime_str: String? = null
    var realPaymen: Double? = 0.0
}
