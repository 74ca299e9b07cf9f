/*
 * Holds a settlement response whose Data carries the driver, the member, the bill count, the
 * consignment ids and two amounts.
 */
package com.ixlerex.carcarriage.bean

class SettelInFoData {

    var Data: DetailData? = null
    var Success: Boolean? = false
    var Code: Int? = 0

    class DetailData {
        var DriverID: String? = ""
        var OperatorDate: String? = ""
        var BillCount: Int?  = 0
        var ConsignmentIds: MutableList<String>? = mutableListOf()
        var DriverName: String? = ""
        var MemberName: String? = ""
        /**
         * Amounts are strings defaulting to "0.00", so arithmetic needs parsing first.
         */
        var Receivablefee: String? = "0.00"
        var RealPaymen: String? = "0.00"
        var MemberID: String? = ""
    }

}
