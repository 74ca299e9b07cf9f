// Stands in for com.feng.commoncores.jnd.recordbean.CommonCityInfo of the maker's library
// com.feng.commoncores (served by no registry): the /common/areas answer, filled by fastjson.
package com.feng.commoncores.jnd.recordbean;

import java.util.List;

public class CommonCityInfo {
    private boolean success;
    private String message;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One area node; Code is the id the app stores, ParentId the code of the level above. */
    public static class DataBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
