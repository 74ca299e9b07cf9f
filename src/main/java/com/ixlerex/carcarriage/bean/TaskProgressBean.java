/*
 * Carries one tracing response: the Code, Success, Message and recordsTotal status values, plus a
 * ProgressData payload that names the operation and reason and holds a list of ContetData entries.
 * Each entry is one step with its time, description, status code and picture list. Values leave
 * only through plain fields and accessors; nothing here builds, sorts or validates the list.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

public class TaskProgressBean {


    /**
     * Code : 200
     * Success : true
     */

    public int Code;
    /**
     * Data is null until set, so reading getData().getApp_ConsignmentTracingList() needs both
     * levels checked for null.
     */
    public ProgressData Data;
    public boolean Success;

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    /**
     * Declared between accessors, yet an ordinary instance field defaulting to 0; its position has
     * no effect on behaviour.
     */
    public int recordsTotal;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public ProgressData getData() {
        return Data;
    }

    public void setData(ProgressData Data) {
        this.Data = Data;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public static class ProgressData {
        /**
         * OperationName : 发货方
         * ReasonText : 意见书
         */

        public List<ContetData> App_ConsignmentTracingList;
        public String OperationName;
        public String ReTurnTime;
        public String ReasonText;

        public List<ContetData> getApp_ConsignmentTracingList() {
            return App_ConsignmentTracingList;
        }

        public void setApp_ConsignmentTracingList(List<ContetData> App_ConsignmentTracingList) {
            this.App_ConsignmentTracingList = App_ConsignmentTracingList;
        }

        public String getOperationName() {
            return OperationName;
        }

        public void setOperationName(String OperationName) {
            this.OperationName = OperationName;
        }

        public String getReTurnTime() {
            return ReTurnTime;
        }

        public void setReTurnTime(String ReTurnTime) {
            this.ReTurnTime = ReTurnTime;
        }

        public String getReasonText() {
            return ReasonText;
        }

        public void setReasonText(String ReasonText) {
            this.ReasonText = ReasonText;
        }

    }

    public  static class ContetData {
        /**
         * TransportStatus : 6
         * TransportStatus_str : 司机签收
         */

        public String BusinessTime;
        public String BusinessTime_str;
        public String BussinessDesction;
        /**
         * Pictures here is a List<String>, whereas TracingBean keeps a same-named field as a
         * single String, so values can't be copied between the two step types without converting
         * that field.
         */
        public List<String> Pictures;
        /**
         * TransportStatus is the numeric code and TransportStatus_str its text; each has its own
         * setter, so nothing keeps them in agreement.
         */
        public int TransportStatus;
        public String TransportStatus_str;

        public String getBusinessTime() {
            return BusinessTime;
        }

        public void setBusinessTime(String BusinessTime) {
            this.BusinessTime = BusinessTime;
        }

        public String getBusinessTime_str() {
            return BusinessTime_str;
        }

        public void setBusinessTime_str(String BusinessTime_str) {
            this.BusinessTime_str = BusinessTime_str;
        }

        public String getBussinessDesction() {
            return BussinessDesction;
        }

        public void setBussinessDesction(String BussinessDesction) {
            this.BussinessDesction = BussinessDesction;
        }

        public List<String> getPictures() {
            return Pictures;
        }

        public void setPictures(List<String> Pictures) {
            this.Pictures = Pictures;
        }

        public int getTransportStatus() {
            return TransportStatus;
        }

        public void setTransportStatus(int TransportStatus) {
            this.TransportStatus = TransportStatus;
        }

        public String getTransportStatus_str() {
            return TransportStatus_str;
        }

        public void setTransportStatus_str(String TransportStatus_str) {
            this.TransportStatus_str = TransportStatus_str;
        }

    }
}
