/*
 * Holds one tracing step: its time in raw and text forms, a description, pictures, and a numeric
 * status with its text; fields are public and accessors only pass values through.
 */
package com.ixlerex.carcarriage.bean;

public class TracingBean {

    /**
     * BussinessDesction : 委托单【40】添加车辆【京A】运输
     * Pictures : []
     * TransportStatus : 3
     * TransportStatus_str : 在途中
     */

    public String BusinessTime;
    public String BusinessTime_str;
    public String BussinessDesction;
    /**
     * Pictures is a single String although the sample above shows an empty array; holding several
     * entries would need a list type, as ContetData in TaskProgressBean uses.
     */
    public String Pictures;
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

    public String getPictures() {
        return Pictures;
    }

    public void setPictures(String Pictures) {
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
