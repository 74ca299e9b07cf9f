package com.ixlerex.carcarriage.bean

class MessageCount {
    var Data: ArrayList<MessageCountItem>? = null
    var Message: String? = null
    var Code: Int? = 0
    var Success: Boolean? = false

    class MessageCountItem {
        var UnreadCount: Int? = 0
        var Type: String? = ""
    }
}
