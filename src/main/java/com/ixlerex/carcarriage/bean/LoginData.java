/*
 * Holds a two-level data structure: an outer object with Code, Data, Message, recordsTotal and
 * Success, and a ContenData holding nine String values. All members are public fields with
 * accessors that only read or write them. Nothing is validated, copied or derived, and unset
 * fields read as 0, false or null.
 */
package com.ixlerex.carcarriage.bean;

/**
 * Carries the same outer fields as HomeOrderAcceptBean but shares no supertype with it, so code
 * handling both needs a separate path for each.
 */
public class LoginData {

    public int Code;
    public ContenData Data;
    public String Message;
    public int recordsTotal;
    public boolean Success;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public ContenData getData() {
        return Data;
    }

    public void setData(ContenData data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    /**
     * A static nested class holding only Strings, each null until set. Text built from them must
     * handle null, since "x" + null gives "xnull".
     */
    public static class ContenData {

        public String CarAuthenticateTel;
        public String ImgServer;
        public String LogoUrl;
        public String OrderShareUrl;
        public String PhoneValidationQ;
        public String QRCodeUrl;
        public String SystemAddress;
        public String SystemName;
        public String SystemTel;

        public String getCarAuthenticateTel() {
            return CarAuthenticateTel;
        }

        public void setCarAuthenticateTel(String carAuthenticateTel) {
            CarAuthenticateTel = carAuthenticateTel;
        }

        public String getImgServer() {
            return ImgServer;
        }

        public void setImgServer(String imgServer) {
            ImgServer = imgServer;
        }

        public String getLogoUrl() {
            return LogoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            LogoUrl = logoUrl;
        }

        public String getOrderShareUrl() {
            return OrderShareUrl;
        }

        public void setOrderShareUrl(String orderShareUrl) {
            OrderShareUrl = orderShareUrl;
        }

        public String getPhoneValidationQ() {
            return PhoneValidationQ;
        }

        public void setPhoneValidationQ(String phoneValidationQ) {
            PhoneValidationQ = phoneValidationQ;
        }

        /**
         * JavaBeans naming keeps QRCodeUrl as the property name because its first two letters are
         * capitals, whereas getSystemName yields systemName.
         */
        public String getQRCodeUrl() {
            return QRCodeUrl;
        }

        /**
         * Only this setter in ContenData names its parameter like the field, so only this one
         * needs this to reach the field.
         */
        public void setQRCodeUrl(String QRCodeUrl) {
            this.QRCodeUrl = QRCodeUrl;
        }

        public String getSystemAddress() {
            return SystemAddress;
        }

        public void setSystemAddress(String systemAddress) {
            SystemAddress = systemAddress;
        }

        public String getSystemName() {
            return SystemName;
        }

        public void setSystemName(String systemName) {
            SystemName = systemName;
        }

        public String getSystemTel() {
            return SystemTel;
        }

        public void setSystemTel(String systemTel) {
            SystemTel = systemTel;
        }
    }
}
