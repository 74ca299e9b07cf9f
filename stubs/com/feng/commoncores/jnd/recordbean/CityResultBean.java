// Stands in for com.feng.commoncores.jnd.recordbean.CityResultBean of the maker's library
// com.feng.commoncores (served by no registry): the area that BaseCityActivity returns as "data".
package com.feng.commoncores.jnd.recordbean;

import java.io.Serializable;

public class CityResultBean implements Serializable {
    private final String provinceID;
    private final String provinceName;
    private final String cityID;
    private final String cityName;
    private final String districtID;
    private final String districtName;

    public CityResultBean(String provinceID, String provinceName, String cityID, String cityName,
                          String districtID, String districtName) {
        this.provinceID = provinceID;
        this.provinceName = provinceName;
        this.cityID = cityID;
        this.cityName = cityName;
        this.districtID = districtID;
        this.districtName = districtName;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictID() {
        return districtID;
    }

    public String getDistrictName() {
        return districtName;
    }
}
