package com.ixlerex.carcarriage.bean

class DiscussModelListBean {
    /**
     * code : 200
     * recordsTotal : 2
     * message : 操作成功
     * isSuccess : true
     * data : []
     */

    var code: Int = 0
    var recordsTotal: Int = 0
    var message: String? = null
    var isSuccess: Boolean = false
    /**
     * Null and an empty list are distinct cases. recordsTotal is kept separately and is not tied
     * to this list's size.
     */
    var data: List<DiscussModel>? = null
}
