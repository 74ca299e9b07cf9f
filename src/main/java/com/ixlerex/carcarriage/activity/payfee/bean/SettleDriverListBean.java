/*
 * Holds one page of per-driver rows: an outer envelope with Code, Message, Success and counts, a
 * DataBean with totals and an Items list, and one ItemsBean per driver whose fee and weight
 * figures are all kept as text. Each setter only assigns the public field it names, and each
 * getter only returns it, so the public fields and the accessors are two routes to the same state.
 * Nothing here validates, converts or copies a value, and no call order is required. Rows are
 * reached through getData().getItems().get(i), and each level can be null when it was never set.
 */
package com.ixlerex.carcarriage.activity.payfee.bean;

import java.util.List;

public class SettleDriverListBean {

    /**
     * Code is an int and Success a boolean, so an envelope where they were never set reads as code
     * 0 and unsuccessful; only the reference fields start as null.
     */
    public int Code;
    public String Message;
    public DataBean Data;
    public boolean Success;
    /**
     * Held as a String here, while the order-list bean types a field of the same name as Object,
     * so values do not move between the two without a conversion.
     */
    public String consigmentId;
    /**
     * recordsTotal is stored apart from DataBean.TotalRecordCount, and nothing here keeps the two
     * equal, so each must be set explicitly.
     */
    public int recordsTotal;
    public String VersionName;
    public int VersionSize;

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

    /**
     * Returns null until setData has run, so a caller must check the result before reaching Items.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getConsigmentId() {
        return consigmentId;
    }

    public void setConsigmentId(String consigmentId) {
        this.consigmentId = consigmentId;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String VersionName) {
        this.VersionName = VersionName;
    }

    public int getVersionSize() {
        return VersionSize;
    }

    public void setVersionSize(int VersionSize) {
        this.VersionSize = VersionSize;
    }

    /**
     * The count fields and the row list are set independently, so Items.size() and
     * TotalRecordCount can differ.
     */
    public static class DataBean {

        public int TotalRecordCount;
        public int NonReadCount;
        /**
         * TotalInfo is typed Object, so a reader must test its runtime type before casting.
         */
        public Object TotalInfo;
        public List<ItemsBean> Items;

        public int getTotalRecordCount() {
            return TotalRecordCount;
        }

        public void setTotalRecordCount(int TotalRecordCount) {
            this.TotalRecordCount = TotalRecordCount;
        }

        public int getNonReadCount() {
            return NonReadCount;
        }

        public void setNonReadCount(int NonReadCount) {
            this.NonReadCount = NonReadCount;
        }

        public Object getTotalInfo() {
            return TotalInfo;
        }

        public void setTotalInfo(Object TotalInfo) {
            this.TotalInfo = TotalInfo;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the returned
         * list changes this bean's rows.
         */
        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        /**
         * One row per driver; no setter touches any field but its own, so related figures such as
         * fees and weights must each be set by the caller.
         */
        public static class ItemsBean {

            public String DriverId;
            public String DriverName;
            public String DriverTel;
            /**
             * Fees and weights are Strings, so a sum such as Damagefee "12.5" plus Receivablefee
             * "100" needs both parsed to numbers first; this class parses nothing, and a null or
             * non-numeric text is kept as given.
             */
            public String Damagefee;
            public String Receivablefee;
            public String ReceivablefeeAdjust;
            public String Truck_NetWeight;
            public String Sign_NetWeight;
            public String RealPaymen;
            /**
             * Consignment_Count and RowCount default to 0 when unset, so a zero cannot be told
             * apart from a missing value.
             */
            public int Consignment_Count;
            public String Statementfee;
            public String NotStatementfee;
            public int RowCount;

            public String getDriverId() {
                return DriverId;
            }

            public void setDriverId(String DriverId) {
                this.DriverId = DriverId;
            }

            public String getDriverName() {
                return DriverName;
            }

            public void setDriverName(String DriverName) {
                this.DriverName = DriverName;
            }

            public String getDriverTel() {
                return DriverTel;
            }

            public void setDriverTel(String DriverTel) {
                this.DriverTel = DriverTel;
            }

            public String getDamagefee() {
                return Damagefee;
            }

            public void setDamagefee(String Damagefee) {
                this.Damagefee = Damagefee;
            }

            public String getReceivablefee() {
                return Receivablefee;
            }

            public void setReceivablefee(String Receivablefee) {
                this.Receivablefee = Receivablefee;
            }

            public String getReceivablefeeAdjust() {
                return ReceivablefeeAdjust;
            }

            public void setReceivablefeeAdjust(String ReceivablefeeAdjust) {
                this.ReceivablefeeAdjust = ReceivablefeeAdjust;
            }

            public String getTruck_NetWeight() {
                return Truck_NetWeight;
            }

            public void setTruck_NetWeight(String Truck_NetWeight) {
                this.Truck_NetWeight = Truck_NetWeight;
            }

            public String getSign_NetWeight() {
                return Sign_NetWeight;
            }

            public void setSign_NetWeight(String Sign_NetWeight) {
                this.Sign_NetWeight = Sign_NetWeight;
            }

            public String getRealPaymen() {
                return RealPaymen;
            }

            public void setRealPaymen(String RealPaymen) {
                this.RealPaymen = RealPaymen;
            }

            public int getConsignment_Count() {
                return Consignment_Count;
            }

            public void setConsignment_Count(int Consignment_Count) {
                this.Consignment_Count = Consignment_Count;
            }

            public String getStatementfee() {
                return Statementfee;
            }

            public void setStatementfee(String Statementfee) {
                this.Statementfee = Statementfee;
            }

            public String getNotStatementfee() {
                return NotStatementfee;
            }

            public void setNotStatementfee(String NotStatementfee) {
                this.NotStatementfee = NotStatementfee;
            }

            public int getRowCount() {
                return RowCount;
            }

            public void setRowCount(int RowCount) {
                this.RowCount = RowCount;
            }
        }
    }
}
