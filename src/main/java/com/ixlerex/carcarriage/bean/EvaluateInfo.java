/*
 * Holds a response envelope around one DataBean describing a single evaluation. That DataBean
 * holds identifiers, names and photo fields, an average, several status integers, text timestamps
 * and a list of ItemsBean entries, each with a name, a summary and an integer score. The outer
 * class, DataBean and ItemsBean are plain mutable holders whose getters and setters read and write
 * public fields directly, so a change made either way is seen by both. No constructor is declared,
 * so numbers start at 0, Success at false, and every reference, including Data and Items, at null.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

public class EvaluateInfo  {

    public int Code;
    public boolean Success;
    /**
     * recordsTotal is kept apart from Data and is not derived from the Items list, so a response
     * holding one DataBean can still carry any total.
     */
    public int recordsTotal;
    public String Message;
    public DataBean Data;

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

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        public String EvaluateId;
        public String DriverPhoto;
        public String DriverName;
        /**
         * Average is a double while each item's Score is an int, so a value such as 4.5 fits here
         * but in no Score. Nothing in this class computes Average from Items, so the two stay
         * exactly as stored.
         */
        public double Average;
        /**
         * SignDate, CreateTime and ExamineTime are plain Strings with no parsing or format check,
         * so any text is accepted, and comparing them as times is left to the caller.
         */
        public String SignDate;
        public String OtherOpinions;
        public String CreateTime;
        public int EvaluateDirection;
        public String ConsignmentId;
        public String ConsignmentOrganizationId;
        public String CargoOwnerOrganizationId;
        /**
         * EvaluateStatus, HandleResult, HandleStatus and IsDisplay are ints without range checks;
         * each starts at 0 and keeps any integer given, including negatives.
         */
        public int EvaluateStatus;
        public int HandleResult;
        public int HandleStatus;
        public int IsDisplay;
        public String ExamineTime;
        /**
         * Statement and ExamineReason are typed Object, so they keep whatever value was assigned,
         * and a caller must test the runtime type before casting.
         */
        public Object Statement;
        public String CarrierPhoto;
        public Object ExamineReason;
        /**
         * Null until set; getItems returns this same list, so changes made through the returned
         * list alter the bean.
         */
        public List<ItemsBean> Items;

        public String getEvaluateId() {
            return EvaluateId;
        }

        public void setEvaluateId(String EvaluateId) {
            this.EvaluateId = EvaluateId;
        }

        public String getDriverPhoto() {
            return DriverPhoto;
        }

        public void setDriverPhoto(String DriverPhoto) {
            this.DriverPhoto = DriverPhoto;
        }

        public String getDriverName() {
            return DriverName;
        }

        public void setDriverName(String DriverName) {
            this.DriverName = DriverName;
        }

        public double getAverage() {
            return Average;
        }

        public void setAverage(double Average) {
            this.Average = Average;
        }

        public String getSignDate() {
            return SignDate;
        }

        public void setSignDate(String SignDate) {
            this.SignDate = SignDate;
        }

        public String getOtherOpinions() {
            return OtherOpinions;
        }

        public void setOtherOpinions(String OtherOpinions) {
            this.OtherOpinions = OtherOpinions;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getEvaluateDirection() {
            return EvaluateDirection;
        }

        public void setEvaluateDirection(int EvaluateDirection) {
            this.EvaluateDirection = EvaluateDirection;
        }

        public String getConsignmentId() {
            return ConsignmentId;
        }

        public void setConsignmentId(String ConsignmentId) {
            this.ConsignmentId = ConsignmentId;
        }

        public String getConsignmentOrganizationId() {
            return ConsignmentOrganizationId;
        }

        public void setConsignmentOrganizationId(String ConsignmentOrganizationId) {
            this.ConsignmentOrganizationId = ConsignmentOrganizationId;
        }

        public String getCargoOwnerOrganizationId() {
            return CargoOwnerOrganizationId;
        }

        public void setCargoOwnerOrganizationId(String CargoOwnerOrganizationId) {
            this.CargoOwnerOrganizationId = CargoOwnerOrganizationId;
        }

        public int getEvaluateStatus() {
            return EvaluateStatus;
        }

        public void setEvaluateStatus(int EvaluateStatus) {
            this.EvaluateStatus = EvaluateStatus;
        }

        public int getHandleResult() {
            return HandleResult;
        }

        public void setHandleResult(int HandleResult) {
            this.HandleResult = HandleResult;
        }

        public int getHandleStatus() {
            return HandleStatus;
        }

        public void setHandleStatus(int HandleStatus) {
            this.HandleStatus = HandleStatus;
        }

        public int getIsDisplay() {
            return IsDisplay;
        }

        public void setIsDisplay(int IsDisplay) {
            this.IsDisplay = IsDisplay;
        }

        public String getExamineTime() {
            return ExamineTime;
        }

        public void setExamineTime(String ExamineTime) {
            this.ExamineTime = ExamineTime;
        }

        public Object getStatement() {
            return Statement;
        }

        public void setStatement(Object Statement) {
            this.Statement = Statement;
        }

        public String getCarrierPhoto() {
            return CarrierPhoto;
        }

        public void setCarrierPhoto(String CarrierPhoto) {
            this.CarrierPhoto = CarrierPhoto;
        }

        public Object getExamineReason() {
            return ExamineReason;
        }

        public void setExamineReason(Object ExamineReason) {
            this.ExamineReason = ExamineReason;
        }

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        /**
         * One scored item. Score is an int that defaults to 0, so an unset score cannot be told
         * apart from a score of 0.
         */
        public static class ItemsBean {

            public String Name;
            public String Summary;
            public int Score;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSummary() {
                return Summary;
            }

            public void setSummary(String Summary) {
                this.Summary = Summary;
            }

            public int getScore() {
                return Score;
            }

            public void setScore(int Score) {
                this.Score = Score;
            }
        }
    }
}
