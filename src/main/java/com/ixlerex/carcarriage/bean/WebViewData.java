/*
 * Wraps one response whose status lives in Code, Message, Success and recordsTotal and whose
 * payload is a single WebViewContent: a typed text record with its Content, account type, type id
 * and name, enabled flag, remark and creation time. Accessors only read and write the public
 * fields; nothing is parsed or checked.
 */
package com.ixlerex.carcarriage.bean;

public class WebViewData {
    /**
     * Code : 200
     * Message : 操作成功
     * Success : true
     * recordsTotal : 0
     */

    public int Code;
    /**
     * Null until set; the status fields default to 0, null or false, so an unset Success reads as
     * false.
     */
    public WebViewContent Data;
    public String Message;
    public boolean Success;
    public int recordsTotal;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public WebViewContent getData() {
        return Data;
    }

    public void setData(WebViewContent data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    /**
     * Static nested class, so it can be created without an outer WebViewData instance.
     */
    public static class WebViewContent {
        /**
         * AccountType : 0
         * AccountTypeName : 发货方
         * IsEnabled : true
         * Remark : 隐私政策
         * TypeId : 4
         * TypeName : 隐私政策
         */

        public int AccountType;
        public String AccountTypeName;
        /**
         * Content is stored as one String with no processing; whatever text or markup it holds is
         * handed out unchanged.
         */
        public String Content;
        public String CreateTime;
        /**
         * CreateTime and CreateTimeString have separate setters; setting one doesn't update the
         * other.
         */
        public String CreateTimeString;
        public String Id;
        public boolean IsEnabled;
        public String Remark;
        /**
         * TypeId and AccountType are int codes paired with TypeName and AccountTypeName, each pair
         * member set on its own.
         */
        public int TypeId;
        public String TypeName;

        public int getAccountType() {
            return AccountType;
        }

        public void setAccountType(int accountType) {
            AccountType = accountType;
        }

        public String getAccountTypeName() {
            return AccountTypeName;
        }

        public void setAccountTypeName(String accountTypeName) {
            AccountTypeName = accountTypeName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getCreateTimeString() {
            return CreateTimeString;
        }

        public void setCreateTimeString(String createTimeString) {
            CreateTimeString = createTimeString;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        /**
         * With the field named IsEnabled the getter becomes isIsEnabled, so the bean-style
         * property name is isEnabled rather than enabled.
         */
        public boolean isIsEnabled() {
            return IsEnabled;
        }

        public void setIsEnabled(boolean isEnabled) {
            IsEnabled = isEnabled;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int typeId) {
            TypeId = typeId;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }
    }
}
