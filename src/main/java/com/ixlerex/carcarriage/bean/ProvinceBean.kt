/*
 * Nests three levels of BaseCity: provinces hold cities, cities hold areas, and areas have no
 * children.
 */
package com.ixlerex.carcarriage.bean

class ProvinceBean : BaseCity() {
     var children: List<CityBean>? = null

    class CityBean : BaseCity() {

        var children: List<AreaBean>? = null
    }

    class AreaBean : BaseCity()
}
