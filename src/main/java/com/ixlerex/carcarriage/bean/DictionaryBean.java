/*
 * Wraps a list of DictionaryData entries in the shared result envelope. The list is stored and
 * returned by reference, so it is null until set and changes made through getData() alter this
 * bean.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

//获取数据字典 键值对  的实体

public class DictionaryBean {

    public int Code;
    public String Message;
    public boolean Success;
    public int recordsTotal;
    public List<DictionaryData> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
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

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public List<DictionaryData> getData() {
        return Data;
    }

    public void setData(List<DictionaryData> Data) {
        this.Data = Data;
    }


}
