// Stands in for com.feng.commoncores.jnd.recordbean.AccountTypeModel of the maker's library
// com.feng.commoncores (served by no registry): the payout accounts of
// /MemCapitalAccount/LoadBankInfoList, filled by fastjson.
package com.feng.commoncores.jnd.recordbean;

import java.util.List;

public class AccountTypeModel {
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

    /**
     * One account. CardModel: 1 bank card, 2 Alipay, 3 WeChat. CardType: 1 set, 2 an unset
     * placeholder. CardNumber holds the card number, Alipay or WeChat account.
     */
    public static class DataBean {
        private String id;
        private int cardType;
        private int cardModel;
        private String cardNumber;
        private String userName;
        private String phone;
        private String bankAddress;
        private String idCard;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public int getCardModel() {
            return cardModel;
        }

        public void setCardModel(int cardModel) {
            this.cardModel = cardModel;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBankAddress() {
            return bankAddress;
        }

        public void setBankAddress(String bankAddress) {
            this.bankAddress = bankAddress;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
    }
}
