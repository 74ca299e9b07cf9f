/*
 * Carries an account lookup response: status in Code, Message, Success and recordsTotals, a
 * MoneyData payload describing one account, and extra consignmentId, VersionName and VersionSize
 * strings. MoneyData holds the balance, account id and type, bound phone, creation time in two
 * forms, organization code, payment password, update flag, status and version. Every field is
 * public, and the accessors only pass values through without checks or conversion.
 */
package com.ixlerex.carcarriage.pay.model;

public class AccountMoney {

    /**
     * Code : 200
     * Message : 获取成功！
     * Success : true
     * recordsTotal : 0
     */

    public MoneyData Data;

    public String getConsignmentId() {
        return consignmentId;
    }

    public void setConsignmentId(String consignmentId) {
        this.consignmentId = consignmentId;
    }

    /**
     * consignmentId, VersionName and VersionSize sit at the top level beside the status fields,
     * not inside MoneyData.
     */
    public String consignmentId;
    /**
     * Code is a String here, while WebViewData and TaskProgressBean keep Code as an int, so a
     * check like Code == 200 doesn't compile for this class; a string comparison with equals is
     * needed.
     */
    public String Code;
    public String Message;
    public boolean Success;
    /**
     * Spelled recordsTotals with a trailing s, unlike recordsTotal in the other responses; its
     * accessors follow that spelling.
     */
    public int recordsTotals;
    public String VersionName;
    public String VersionSize;

    public MoneyData getData() {
        return Data;
    }

    public void setData(MoneyData Data) {
        this.Data = Data;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public int getRecordsTotals() {
        return recordsTotals;
    }

    public void setRecordsTotals(int recordsTotals) {
        this.recordsTotals = recordsTotals;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String VersionName) {
        this.VersionName = VersionName;
    }

    public String getVersionSize() {
        return VersionSize;
    }

    public void setVersionSize(String VersionSize) {
        this.VersionSize = VersionSize;
    }

    public static class MoneyData {
        /**
         * AccountBalance : 0.0
         * AccountType : EA
         * Id : null
         * IsUpdatePwd : false
         * Status : 1
         * Version :
         */

        public String AccountBalance;
        public String AccountID;
        public String AccountType;
        public String BoundPhoneNumber;
        public String CreateTime;
        public String CreateTime_str;
        public String Id;
        /**
         * Primitive boolean, so it defaults to false and can't be null.
         */
        public boolean IsUpdatePwd;
        public String OrganizationCode;
        public String PaymentPassword;
        public int Status;
        public String Version;

        public String getAccountBalance() {
            return AccountBalance;
        }

        public void setAccountBalance(String AccountBalance) {
            this.AccountBalance = AccountBalance;
        }

        public String getAccountID() {
            return AccountID;
        }

        public void setAccountID(String AccountID) {
            this.AccountID = AccountID;
        }

        public String getAccountType() {
            return AccountType;
        }

        public void setAccountType(String AccountType) {
            this.AccountType = AccountType;
        }

        public String getBoundPhoneNumber() {
            return BoundPhoneNumber;
        }

        public void setBoundPhoneNumber(String BoundPhoneNumber) {
            this.BoundPhoneNumber = BoundPhoneNumber;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreateTime_str() {
            return CreateTime_str;
        }

        public void setCreateTime_str(String CreateTime_str) {
            this.CreateTime_str = CreateTime_str;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        /**
         * Uses the get prefix for a boolean, giving getIsUpdatePwd rather than isIsUpdatePwd;
         * JavaBeans introspection accepts get for booleans, so the bean-style property name is
         * isUpdatePwd.
         */
        public boolean getIsUpdatePwd() {
            return IsUpdatePwd;
        }

        public void setIsUpdatePwd(boolean IsUpdatePwd) {
            this.IsUpdatePwd = IsUpdatePwd;
        }

        public String getOrganizationCode() {
            return OrganizationCode;
        }

        public void setOrganizationCode(String OrganizationCode) {
            this.OrganizationCode = OrganizationCode;
        }

        public String getPaymentPassword() {
            return PaymentPassword;
        }

        public void setPaymentPassword(String PaymentPassword) {
            this.PaymentPassword = PaymentPassword;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getVersion() {
            return Version;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }
    }
}
