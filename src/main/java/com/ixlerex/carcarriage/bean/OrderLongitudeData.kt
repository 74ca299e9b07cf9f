/*
 * Wraps a success flag, a message and a LongitudeData payload, which stays null until set.
 */
package com.ixlerex.carcarriage.bean

class OrderLongitudeData {
    var Success: Boolean = false
    var Message: String? = ""
    var data: LongitudeData? = null
}
