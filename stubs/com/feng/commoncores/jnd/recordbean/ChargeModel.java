// Stands in for com.feng.commoncores.jnd.recordbean.ChargeModel of the maker's library
// com.feng.commoncores (served by no registry): the recharge records of
// /MemCapitalAccount/GetRechargeInfosList, filled by fastjson.
package com.feng.commoncores.jnd.recordbean;

import java.util.List;

public class ChargeModel {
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

    /** One recharge: PayType "1" Alipay / "2" WeChat, AmountMoney, PayStatus_str, OrderNo, CreateTime. */
    public static class DataBean {
        private String payType;
        private String amountMoney;
        private String payStatus_str;
        private String orderNo;
        private String createTime;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getAmountMoney() {
            return amountMoney;
        }

        public void setAmountMoney(String amountMoney) {
            this.amountMoney = amountMoney;
        }

        public String getPayStatus_str() {
            return payStatus_str;
        }

        public void setPayStatus_str(String payStatus_str) {
            this.payStatus_str = payStatus_str;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
