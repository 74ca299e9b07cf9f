/*
 * Carries the shared result envelope with an untyped Data field, for replies that have no
 * dedicated payload class. A caller must cast Data to the type it expects, and every field
 * defaults to 0, null or false until set.
 */
package com.ixlerex.carcarriage.bean;

public class CommonData {

    public int Code;
    public Object Data;
    public String Message;
    public boolean Success;
    public int recordsTotal;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object Data) {
        this.Data = Data;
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

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

}
