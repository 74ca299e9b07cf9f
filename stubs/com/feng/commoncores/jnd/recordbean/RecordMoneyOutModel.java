// Stands in for com.feng.commoncores.jnd.recordbean.RecordMoneyOutModel of the maker's library
// com.feng.commoncores (served by no registry): the withdrawals of
// /MemCapitalAccount/LoadWithDrawList, filled by fastjson.
package com.feng.commoncores.jnd.recordbean;

import java.util.List;

public class RecordMoneyOutModel {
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

    /** One withdrawal: AmountMoney, ServiceFee, CardNumber, Status_str, OrderNo, CreateTime. */
    public static class DataBean {
        private String amountMoney;
        private String serviceFee;
        private String cardNumber;
        private String status_str;
        private String orderNo;
        private String createTime;

        public String getAmountMoney() {
            return amountMoney;
        }

        public void setAmountMoney(String amountMoney) {
            this.amountMoney = amountMoney;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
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
