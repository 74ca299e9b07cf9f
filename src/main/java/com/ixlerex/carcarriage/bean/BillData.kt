package com.ixlerex.carcarriage.bean

class BillData {
    var StartTime: String? = null
    var EndTime: String? = null
    /**
     * Null until assigned; check before iterating.
     */
    var ConsignmentList: List<ConsignmentData>? = null
    /**
     * Amounts start at 0.0 but are nullable, so null can still be assigned.
     */
    var Receivablefee: Double? = 0.0
    var Remark: String? = null
    var StartTime_str: String? = null
    var RealPaymen: Double? = 0.0
}
