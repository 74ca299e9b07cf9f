package com.ixlerex.carcarriage.bean

class LongitudeData {
    var startLongitude: String? = ""
    var startLatitude: String? = ""
    var endLongitude:String? = ""
    var endLatitude:String? = ""
    var plateNumber: String? = ""
}
