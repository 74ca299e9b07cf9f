/*
 * Holds a summary result shaped like the sample in the class comment. An envelope of Code,
 * Message, recordsTotal and Success wraps a DataBean that groups five lists: four of HomeItemBean
 * entries and one of SumTotal entries. Every class here only stores values: getters return fields
 * and setters assign arguments without checks or copies, and all fields are public too. Data and
 * each list are null until set.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

public class HomeData {

    /**
     * Code : 0
     * Message : string
     * Data : {"Header":[{"Count":0,"StatusText":"string","Status":0}],"Consignment":[{"Count":0,"StatusText":"string","Status":0}],"CarrierOrder":[{"Count":0,"StatusText":"string","Status":0}],"Receipt":[{"Count":0,"StatusText":"string","Status":0}],"SumTotal":[{"Total":0,"StatusText":"string","Unit":"string"}]}
     * recordsTotal : 0
     * Success : true
     */

    public int Code;
    public String Message;
    /**
     * Callers reaching into the lists must check both Data and the list itself for null.
     */
    public DataBean Data;
    public int recordsTotal;
    public boolean Success;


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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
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

    /**
     * Header, Consignment, CarrierOrder and Receipt share one element type, so one piece of code
     * can handle entries from any of them; only SumTotal uses a different type.
     */
    public static class DataBean {
        /**
         * Header : [{"Count":0,"StatusText":"string","Status":0}]
         * Consignment : [{"Count":0,"StatusText":"string","Status":0}]
         * CarrierOrder : [{"Count":0,"StatusText":"string","Status":0}]
         * Receipt : [{"Count":0,"StatusText":"string","Status":0}]
         * SumTotal : [{"Total":0,"StatusText":"string","Unit":"string"}]
         */

        public List<HomeItemBean> Header;
        public List<HomeItemBean> Consignment;
        public List<HomeItemBean> CarrierOrder;
        public List<HomeItemBean> Receipt;
        /**
         * The field and its element type share the name SumTotal; in a type position Java resolves
         * the name to the nested class, so this declares a list of that class.
         */
        public List<SumTotal> SumTotal;


        public List<HomeItemBean> getHeader() {
            return Header;
        }

        public void setHeader(List<HomeItemBean> Header) {
            this.Header = Header;
        }

        public List<HomeItemBean> getConsignment() {
            return Consignment;
        }

        public void setConsignment(List<HomeItemBean> Consignment) {
            this.Consignment = Consignment;
        }

        public List<HomeItemBean> getCarrierOrder() {
            return CarrierOrder;
        }

        public void setCarrierOrder(List<HomeItemBean> CarrierOrder) {
            this.CarrierOrder = CarrierOrder;
        }

        public List<HomeItemBean> getReceipt() {
            return Receipt;
        }

        public void setReceipt(List<HomeItemBean> Receipt) {
            this.Receipt = Receipt;
        }

        /**
         * The fully qualified name refers to the nested SumTotal class directly.
         */
        public List<com.ixlerex.carcarriage.bean.HomeData.DataBean.SumTotal> getSumTotal() {
            return SumTotal;
        }

        /**
         * The parameter is lower-case, so the unqualified SumTotal on the left is the field, not
         * the class.
         */
        public void setSumTotal(List<com.ixlerex.carcarriage.bean.HomeData.DataBean.SumTotal> sumTotal) {
            SumTotal = sumTotal;
        }

        public static class HomeItemBean {
            /**
             * Count : 0
             * StatusText : string
             * Status : 0
             */

            public int Count;
            public String StatusText;
            /**
             * Status is a numeric code and StatusText is text; they are separate fields, and
             * setting one leaves the other unchanged.
             */
            public int Status;

            public int getStatus() {
                return Status;
            }

            public void setStatus(int status) {
                Status = status;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }

            public String getStatusText() {
                return StatusText;
            }

            public void setStatusText(String StatusText) {
                this.StatusText = StatusText;
            }
        }

        public static class SumTotal {
            /**
             * Total : 0
             * StatusText : string
             * Unit : string
             */

            public double Total;
            public String StatusText;
            public String Unit;

            public double getTotal() {
                return Total;
            }

            public void setTotal(double Total) {
                this.Total = Total;
            }

            public String getStatusText() {
                return StatusText;
            }

            public void setStatusText(String StatusText) {
                this.StatusText = StatusText;
            }

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
            }
        }
    }
}
