/*
 * Holds one response envelope (an integer code, a success flag, a message and a record count)
 * around a single DataBean, which carries goods and weight values and two lists of picture beans.
 * Every field is public and also has a getter and setter that read or write that same field
 * directly, so both ways of access see one value. No method validates, copies or derives anything.
 * Code that fills or reads an instance must handle nulls and default values itself.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

/**
 * A new instance reads Data and Message as null, Code and recordsTotal as 0 and Success as false
 * until something sets them.
 */
public class OrderConfirmData {

    /**
     * Code : 1
     * Success : true
     * Message : null
     * recordsTotal : 10
     */

    public DataBean Data;
    /**
     * Code and Success are independent fields. Nothing here keeps them in agreement, so a reader
     * checking one should not assume the value of the other.
     */
    public int Code;
    public boolean Success;
    public String Message;
    /**
     * recordsTotal is stored as given. Nothing here compares it with the size of either picture
     * list inside Data.
     */
    public int recordsTotal;

    /**
     * Returns the stored reference itself, so changes made through it are seen by every holder of
     * this instance. It is null until Data is set.
     */
    public DataBean getData() {
        return Data;
    }

    /**
     * The this. qualifier is required because the parameter has the same name as the field.
     * Without it the assignment would write the parameter to itself and leave the field unchanged;
     * the same holds for every setter of this shape below.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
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

    /**
     * A static nested class, so it can be created without an enclosing OrderConfirmData instance.
     */
    public static class DataBean {
        /**
         * GoodName : 腌矿物质
         * LoadWehiht : 10.0
         * SignTiem : 2017-05-11 20:31:09
         * SignNumber : 123
         * SignWegiht : 12.0
         * LoadCar :
         * ReturnMsg : null
         */

        public String GoodName;
        /**
         * The weight values are primitive doubles, so an unset value reads as 0.0 rather than null
         * and cannot be told apart from a real zero.
         */
        public double LoadWehiht;
        public String SignTiem;
        public String SignNumber;
        public double SignWegiht;
        public String LoadCar;
        /**
         * Typed as Object, so a caller must check its runtime type before casting. It stays null
         * until set.
         */
        public Object ReturnMsg;
        /**
         * Both lists start as null, not empty, so code that loops over them must test for null
         * first. The getters return, and the setters keep, the very list passed in, so later
         * changes to that list show through here.
         */
        public List<SignPictrueBean> SignPictrue;
        public List<LoadPictrueBean> LoadPictrue;

        public String getGoodName() {
            return GoodName;
        }

        public void setGoodName(String GoodName) {
            this.GoodName = GoodName;
        }

        public double getLoadWehiht() {
            return LoadWehiht;
        }

        public void setLoadWehiht(double LoadWehiht) {
            this.LoadWehiht = LoadWehiht;
        }

        public String getSignTiem() {
            return SignTiem;
        }

        public void setSignTiem(String SignTiem) {
            this.SignTiem = SignTiem;
        }

        public String getSignNumber() {
            return SignNumber;
        }

        public void setSignNumber(String SignNumber) {
            this.SignNumber = SignNumber;
        }

        public double getSignWegiht() {
            return SignWegiht;
        }

        public void setSignWegiht(double SignWegiht) {
            this.SignWegiht = SignWegiht;
        }

        public String getLoadCar() {
            return LoadCar;
        }

        public void setLoadCar(String LoadCar) {
            this.LoadCar = LoadCar;
        }

        public Object getReturnMsg() {
            return ReturnMsg;
        }

        public void setReturnMsg(Object ReturnMsg) {
            this.ReturnMsg = ReturnMsg;
        }

        public List<SignPictrueBean> getSignPictrue() {
            return SignPictrue;
        }

        public void setSignPictrue(List<SignPictrueBean> SignPictrue) {
            this.SignPictrue = SignPictrue;
        }

        public List<LoadPictrueBean> getLoadPictrue() {
            return LoadPictrue;
        }

        public void setLoadPictrue(List<LoadPictrueBean> LoadPictrue) {
            this.LoadPictrue = LoadPictrue;
        }

        /**
         * SignPictrueBean and LoadPictrueBean declare the same field names but differ in the type
         * of Remark (String here, Object there). One cannot be assigned to the other, so code
         * handling both needs separate paths.
         */
        public static class SignPictrueBean {
            /**
             * DisplayOrder : 1
             * CreateTime : 2017-05-11 20:31:21
             * Remark :
             * PictureMode : 2
             * CreateTime_str : 2017-05-11
             */

            public String ConsignmentId;
            /**
             * DisplayOrder is only held here. Nothing in this class sorts the enclosing list by
             * it, so list order is whatever order the list was built in.
             */
            public int DisplayOrder;
            public String PictureId;
            public String ConsignAbnormalId;
            public String PicturePath;
            /**
             * CreateTime and CreateTime_str are separate strings with no conversion between them
             * in this class, so setting one does not update the other.
             */
            public String CreateTime;
            public String Remark;
            public int PictureMode;
            public String CreateTime_str;

            public String getConsignmentId() {
                return ConsignmentId;
            }

            public void setConsignmentId(String ConsignmentId) {
                this.ConsignmentId = ConsignmentId;
            }

            public int getDisplayOrder() {
                return DisplayOrder;
            }

            public void setDisplayOrder(int DisplayOrder) {
                this.DisplayOrder = DisplayOrder;
            }

            public String getPictureId() {
                return PictureId;
            }

            public void setPictureId(String PictureId) {
                this.PictureId = PictureId;
            }

            public String getConsignAbnormalId() {
                return ConsignAbnormalId;
            }

            public void setConsignAbnormalId(String ConsignAbnormalId) {
                this.ConsignAbnormalId = ConsignAbnormalId;
            }

            public String getPicturePath() {
                return PicturePath;
            }

            public void setPicturePath(String PicturePath) {
                this.PicturePath = PicturePath;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public int getPictureMode() {
                return PictureMode;
            }

            public void setPictureMode(int PictureMode) {
                this.PictureMode = PictureMode;
            }

            public String getCreateTime_str() {
                return CreateTime_str;
            }

            public void setCreateTime_str(String CreateTime_str) {
                this.CreateTime_str = CreateTime_str;
            }
        }

        public static class LoadPictrueBean {
            /**
             * DisplayOrder : 1
             * CreateTime : 2017-05-11 20:31:21
             * Remark : null
             * PictureMode : 1
             * CreateTime_str : 2017-05-11
             */

            public String ConsignmentId;
            public int DisplayOrder;
            public String PictureId;
            public String ConsignAbnormalId;
            public String PicturePath;
            public String CreateTime;
            /**
             * Remark here is Object, not String. Calling String methods on it needs a cast, which
             * fails at run time if a non-String value was stored.
             */
            public Object Remark;
            public int PictureMode;
            public String CreateTime_str;

            public String getConsignmentId() {
                return ConsignmentId;
            }

            public void setConsignmentId(String ConsignmentId) {
                this.ConsignmentId = ConsignmentId;
            }

            public int getDisplayOrder() {
                return DisplayOrder;
            }

            public void setDisplayOrder(int DisplayOrder) {
                this.DisplayOrder = DisplayOrder;
            }

            public String getPictureId() {
                return PictureId;
            }

            public void setPictureId(String PictureId) {
                this.PictureId = PictureId;
            }

            public String getConsignAbnormalId() {
                return ConsignAbnormalId;
            }

            public void setConsignAbnormalId(String ConsignAbnormalId) {
                this.ConsignAbnormalId = ConsignAbnormalId;
            }

            public String getPicturePath() {
                return PicturePath;
            }

            public void setPicturePath(String PicturePath) {
                this.PicturePath = PicturePath;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public Object getRemark() {
                return Remark;
            }

            public void setRemark(Object Remark) {
                this.Remark = Remark;
            }

            public int getPictureMode() {
                return PictureMode;
            }

            public void setPictureMode(int PictureMode) {
                this.PictureMode = PictureMode;
            }

            public String getCreateTime_str() {
                return CreateTime_str;
            }

            public void setCreateTime_str(String CreateTime_str) {
                this.CreateTime_str = CreateTime_str;
            }
        }
    }

}
