package com.ixlerex.carcarriage.bean

/**
 * One node of the area tree (jnd_city.json: id, code, name, children). Open with a no-arg
 * constructor and mutable properties so fastjson can build the subclasses in ProvinceBean.
 */
open class BaseCity {
    var id: String? = null
    var code: String? = null
    var name: String? = null
}
