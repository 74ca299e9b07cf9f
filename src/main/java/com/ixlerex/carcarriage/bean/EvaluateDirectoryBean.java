/*
 * Holds a response envelope with a code, success flag, total and message, whose payload is a list
 * of DataBean entries. Each entry carries a name, an ordering number and a direction, plus a list
 * of StandardsBean scoring entries. Fields are public with plain getters and setters that store
 * and return values unchanged, and with no constructor every field starts at 0, false or null.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

public class EvaluateDirectoryBean {

    public int Code;
    public boolean Success;
    public int recordsTotal;
    public String Message;
    /**
     * Unlike DriversListBean and EvaluateInfo, Data here is a List rather than a single object. It
     * is null until set, and the getter hands back that same list, not a copy.
     */
    public List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        public String Name;
        public String Createtime;
        public String EvaluateConfigId;
        /**
         * sort is only stored; nothing in this class orders the Data list by it, so list order and
         * sort values can differ unless the caller sorts.
         */
        public int sort;
        public int EvaluateDirection;
        public List<StandardsBean> Standards;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public void setCreatetime(String Createtime) {
            this.Createtime = Createtime;
        }

        public String getEvaluateConfigId() {
            return EvaluateConfigId;
        }

        public void setEvaluateConfigId(String EvaluateConfigId) {
            this.EvaluateConfigId = EvaluateConfigId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getEvaluateDirection() {
            return EvaluateDirection;
        }

        public void setEvaluateDirection(int EvaluateDirection) {
            this.EvaluateDirection = EvaluateDirection;
        }

        public List<StandardsBean> getStandards() {
            return Standards;
        }

        public void setStandards(List<StandardsBean> Standards) {
            this.Standards = Standards;
        }

        public static class StandardsBean {

            public String Summary;
            public String StandardId;
            public int Score;
            /**
             * EvaluateConfigId appears both on each standard and on its parent DataBean; the two
             * are set separately, and nothing here checks that they match.
             */
            public String EvaluateConfigId;

            public String getSummary() {
                return Summary;
            }

            public void setSummary(String Summary) {
                this.Summary = Summary;
            }

            public String getStandardId() {
                return StandardId;
            }

            public void setStandardId(String StandardId) {
                this.StandardId = StandardId;
            }

            public int getScore() {
                return Score;
            }

            public void setScore(int Score) {
                this.Score = Score;
            }

            public String getEvaluateConfigId() {
                return EvaluateConfigId;
            }

            public void setEvaluateConfigId(String EvaluateConfigId) {
                this.EvaluateConfigId = EvaluateConfigId;
            }
        }
    }
}
