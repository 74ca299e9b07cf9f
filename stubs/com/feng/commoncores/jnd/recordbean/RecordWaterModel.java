// Stands in for com.feng.commoncores.jnd.recordbean.RecordWaterModel of the maker's library
// com.feng.commoncores (served by no registry): the account flow of /MemCapitalAccount/LoadPayList
// (Data.Items[]), filled by fastjson.
package com.feng.commoncores.jnd.recordbean;

import java.util.List;

public class RecordWaterModel {
    private boolean success;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One trade, shaped like the PayDetailInfo items: TranAmount, Remark, TradeNo,
         * CreateTime_str, PayStatus_str and the organization codes of both sides, which tell
         * income from expense.
         */
        public static class ItemsBean {
            private String tranAmount;
            private String remark;
            private String tradeNo;
            private String createTime_str;
            private String payStatus_str;
            private String inOrganizationCode;
            private String outOrganizationCode;

            public String getTranAmount() {
                return tranAmount;
            }

            public void setTranAmount(String tranAmount) {
                this.tranAmount = tranAmount;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getTradeNo() {
                return tradeNo;
            }

            public void setTradeNo(String tradeNo) {
                this.tradeNo = tradeNo;
            }

            public String getCreateTime_str() {
                return createTime_str;
            }

            public void setCreateTime_str(String createTime_str) {
                this.createTime_str = createTime_str;
            }

            public String getPayStatus_str() {
                return payStatus_str;
            }

            public void setPayStatus_str(String payStatus_str) {
                this.payStatus_str = payStatus_str;
            }

            public String getInOrganizationCode() {
                return inOrganizationCode;
            }

            public void setInOrganizationCode(String inOrganizationCode) {
                this.inOrganizationCode = inOrganizationCode;
            }

            public String getOutOrganizationCode() {
                return outOrganizationCode;
            }

            public void setOutOrganizationCode(String outOrganizationCode) {
                this.outOrganizationCode = outOrganizationCode;
            }
        }
    }
}
