/*
 * Holds a two-level data structure: an outer object with Code, Message and Success around a
 * MessageData that keeps five lists of MessageItemBean. The accessors only read or write the
 * fields, pass lists by reference and never create an empty list, so every list is null until set.
 * Unlike LoginData and HomeOrderAcceptBean, it has no recordsTotal.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

public class MessageBean {

    public int Code;
    public MessageData Data;
    public String Message;
    public boolean Success;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public MessageData getData() {
        return Data;
    }

    public void setData(MessageData data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Returns false when nothing was stored, the same as a stored false.
     */
    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    /**
     * The five lists share one element type and are filled independently. Nothing here merges them
     * into Items or checks that an item appears in only one list.
     */
    public static class MessageData {

        public List<MessageItemBean> Items;
        public List<MessageItemBean> agentNotificationModels;
        public List<MessageItemBean> carrierNotificationModels;
        public List<MessageItemBean> driverNotificationModels;
        public List<MessageItemBean> systemNotificationModels;

        /**
         * Returns the stored list itself, so changing it changes this object; it is null when
         * never set.
         */
        public List<MessageItemBean> getItems() {
            return Items;
        }

        public void setItems(List<MessageItemBean> Items) {
            this.Items = Items;
        }

        public List<MessageItemBean> getAgentNotificationModels() {
            return agentNotificationModels;
        }

        public void setAgentNotificationModels(List<MessageItemBean> agentNotificationModels) {
            this.agentNotificationModels = agentNotificationModels;
        }

        public List<MessageItemBean> getCarrierNotificationModels() {
            return carrierNotificationModels;
        }

        public void setCarrierNotificationModels(List<MessageItemBean> carrierNotificationModels) {
            this.carrierNotificationModels = carrierNotificationModels;
        }

        public List<MessageItemBean> getDriverNotificationModels() {
            return driverNotificationModels;
        }

        public void setDriverNotificationModels(List<MessageItemBean> driverNotificationModels) {
            this.driverNotificationModels = driverNotificationModels;
        }

        public List<MessageItemBean> getSystemNotificationModels() {
            return systemNotificationModels;
        }

        /**
         * Stores the caller's list reference without copying, as all five setters do.
         */
        public void setSystemNotificationModels(List<MessageItemBean> systemNotificationModels) {
            this.systemNotificationModels = systemNotificationModels;
        }
    }
}
