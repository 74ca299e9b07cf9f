/*
 * Holds one page of lighter vehicle rows in the same three levels as CarListBean. The outer object
 * adds consigmentId, VersionName and VersionSize to the usual code, message, success and total
 * fields. Each ItemsBean carries only a plate, a driver, an id and three statuses, each status
 * paired with a text field. All accessors are plain reads and writes of public fields, and nothing
 * is derived or checked.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

public class CarManageBean {

    public int Code;
    public DataBean Data;
    public String Message;
    public int recordsTotal;
    public boolean Success;
    /**
     * consigmentId and VersionName are typed Object, so any value may be stored; they stay null
     * until set, and readers must check the type before casting.
     */
    public Object consigmentId;
    public Object VersionName;
    public int VersionSize;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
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

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public Object getConsigmentId() {
        return consigmentId;
    }

    public void setConsigmentId(Object consigmentId) {
        this.consigmentId = consigmentId;
    }

    public Object getVersionName() {
        return VersionName;
    }

    public void setVersionName(Object VersionName) {
        this.VersionName = VersionName;
    }

    public int getVersionSize() {
        return VersionSize;
    }

    public void setVersionSize(int VersionSize) {
        this.VersionSize = VersionSize;
    }

    /**
     * Same shape as CarListBean.DataBean but a distinct type, so rows from one list cannot be
     * assigned to the other even where field names match.
     */
    public static class DataBean {

        public int NonReadCount;
        public Object TotalInfo;
        public int TotalRecordCount;
        /**
         * The getter returns this list reference itself, not a copy; it may be null, and
         * TotalRecordCount is not tied to its size.
         */
        public List<ItemsBean> Items;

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

        public int getTotalRecordCount() {
            return TotalRecordCount;
        }

        public void setTotalRecordCount(int TotalRecordCount) {
            this.TotalRecordCount = TotalRecordCount;
        }

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        public static class ItemsBean {

            /**
             * Each int status here has its own text field (AppStatus_Text, IsCreator_Text,
             * TransportStatus_Text), and the setters change only one side, so a caller must update
             * both to keep them matching.
             */
            public int AppStatus;
            public String AppStatus_Text;
            public String DriverName;
            public String DriverTel;
            public String Id;
            public int IsCreator;
            public String IsCreator_Text;
            public String PlateNumber;
            public int TransportStatus;
            public String TransportStatus_Text;

            public int getAppStatus() {
                return AppStatus;
            }

            public void setAppStatus(int AppStatus) {
                this.AppStatus = AppStatus;
            }

            public String getAppStatus_Text() {
                return AppStatus_Text;
            }

            public void setAppStatus_Text(String AppStatus_Text) {
                this.AppStatus_Text = AppStatus_Text;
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

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public int getIsCreator() {
                return IsCreator;
            }

            public void setIsCreator(int IsCreator) {
                this.IsCreator = IsCreator;
            }

            public String getIsCreator_Text() {
                return IsCreator_Text;
            }

            public void setIsCreator_Text(String IsCreator_Text) {
                this.IsCreator_Text = IsCreator_Text;
            }

            public String getPlateNumber() {
                return PlateNumber;
            }

            public void setPlateNumber(String PlateNumber) {
                this.PlateNumber = PlateNumber;
            }

            public int getTransportStatus() {
                return TransportStatus;
            }

            public void setTransportStatus(int TransportStatus) {
                this.TransportStatus = TransportStatus;
            }

            public String getTransportStatus_Text() {
                return TransportStatus_Text;
            }

            public void setTransportStatus_Text(String TransportStatus_Text) {
                this.TransportStatus_Text = TransportStatus_Text;
            }
        }
    }
}
