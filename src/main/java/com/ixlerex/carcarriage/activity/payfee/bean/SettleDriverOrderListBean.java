/*
 * Holds one page of per-order rows in the same envelope shape as the driver list: Code, Message,
 * Success and counts outside, a DataBean with totals and an Items list, and one ItemsBean per
 * order carrying addresses, weights, fees, dates and status codes. Unlike the driver rows, amounts
 * and weights here are double, so they can be added without parsing, while several time and person
 * fields are Object. Every setter only assigns and every getter only returns its public field,
 * with no validation, conversion or copying, so no call order is needed. Rows are reached through
 * getData().getItems(), and each level can be null.
 */
package com.ixlerex.carcarriage.activity.payfee.bean;

import java.util.List;

public class SettleDriverOrderListBean {

    /**
     * Code, recordsTotal and VersionSize are int and Success is boolean, so when unset they read 0
     * and false rather than null.
     */
    public int Code;
    public String Message;
    public DataBean Data;
    public boolean Success;
    /**
     * consigmentId and VersionName are Object here rather than String, so a caller must check the
     * runtime type before treating either as text.
     */
    public Object consigmentId;
    /**
     * recordsTotal is stored apart from DataBean.TotalRecordCount, and nothing in this class keeps
     * them equal.
     */
    public int recordsTotal;
    public Object VersionName;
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
     * Returns null until setData has run, so a caller reading rows must guard this before calling
     * getItems.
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

    public Object getConsigmentId() {
        return consigmentId;
    }

    public void setConsigmentId(Object consigmentId) {
        this.consigmentId = consigmentId;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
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
     * The counts and the Items list are set independently, so the list size and TotalRecordCount
     * may differ.
     */
    public static class DataBean {

        public int TotalRecordCount;
        public int NonReadCount;
        /**
         * TotalInfo is typed Object, so any use needs a type check and cast at the call site.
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
         * The stored list itself is returned, not a copy, so adding or removing through it changes
         * this bean's rows.
         */
        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        /**
         * One row per order; each field is independent and no setter updates another, so paired
         * values such as a status code and its text field must both be set by the caller.
         */
        public static class ItemsBean {

            /**
             * Amounts are binary double, so sums may not be exact: 0.1 + 0.2 gives
             * 0.30000000000000004, which matters when showing totals or comparing them for
             * equality.
             */
            public double RealPaymen;
            public String ID;
            public String SysCode;
            public String ShipperCompanyName;
            public String ReceivingCompanyName;
            public String GoodsSummary;
            public double GoodsPrice;
            /**
             * LoadingTime and LoadingTime_Str are two separate Strings; setting one leaves the
             * other unchanged, and nothing here parses or formats either.
             */
            public String LoadingTime;
            public String LoadingTime_Str;
            public String StartingAddress;
            public String DestinationAddress;
            /**
             * Tare, net and gross are three stored values with none computed from the others:
             * setting Truck_GrossWeight to 40 and Truck_TareWeight to 15 leaves Truck_NetWeight at
             * whatever was last set, or 0.0 if it never was.
             */
            public double Truck_TareWeight;
            public double Truck_NetWeight;
            public double Truck_GrossWeight;
            /**
             * Receivablefee and ReceivablefeeAdjust are separate doubles, and no combined figure
             * is derived from them here.
             */
            public double Receivablefee;
            public double ReceivablefeeAdjust;
            public String PlateNumber;
            public double PlanWeight;
            /**
             * ChargingWays is an int and ChargingWaysTxt a String, with no mapping between them in
             * this class, so changing one does not change the other.
             */
            public int ChargingWays;
            public String ChargingWaysTxt;
            public double Damagefee;
            public String Remark;
            /**
             * SignDate and SignDate_Str are independent Strings in the same way as the
             * loading-time pair.
             */
            public String SignDate;
            public String SignDate_Str;
            /**
             * The Sign_ weights match the Truck_ trio in type and, like it, are stored as given
             * rather than derived.
             */
            public double Sign_TareWeight;
            public double Sign_NetWeight;
            public double Sign_GrossWeight;
            /**
             * DifferenceRatio is stored as given and is not computed from the Truck_ and Sign_
             * weights.
             */
            public double DifferenceRatio;
            public String ReceivingAddress;
            public double CarriageUnitExpenses;
            /**
             * These two are Strings although Receivablefee is double, so combining them with the
             * fees needs parsing first.
             */
            public String CarrierReceivablefeeReduce;
            public String CarrierReceivablefeeIncrease;
            public String ConsignmentId;
            /**
             * RowCount, PayStatus, SettlementStatus and ChargingWays are int and read 0 if never
             * set, so a zero cannot be told apart from an unset code.
             */
            public int RowCount;
            /**
             * PayStatus and SettlementStatus are int codes kept beside _str and _Str text fields;
             * each pair is independent, so updating a code without its text leaves the two
             * disagreeing.
             */
            public int PayStatus;
            public String PayStatus_str;
            public int SettlementStatus;
            public String SettlementStatus_Str;
            /**
             * The clearance, audit and settlement fields are Object, so their runtime type is
             * whatever the setter was given; each reads null until set, and a caller must check
             * its type before casting.
             */
            public Object ClearanceTime;
            public Object AuditTime_Str;
            public Object SettlementTime_Str;
            public Object SettlementPerson;
            public Object AuditTime;
            public Object AuditPerson;
            public Object SettlementTime;

            /**
             * Returns 0.0 when never set, which cannot be told apart from a real zero payment.
             */
            public double getRealPaymen() {
                return RealPaymen;
            }

            public void setRealPaymen(double RealPaymen) {
                this.RealPaymen = RealPaymen;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getSysCode() {
                return SysCode;
            }

            public void setSysCode(String SysCode) {
                this.SysCode = SysCode;
            }

            public String getShipperCompanyName() {
                return ShipperCompanyName;
            }

            public void setShipperCompanyName(String ShipperCompanyName) {
                this.ShipperCompanyName = ShipperCompanyName;
            }

            public String getReceivingCompanyName() {
                return ReceivingCompanyName;
            }

            public void setReceivingCompanyName(String ReceivingCompanyName) {
                this.ReceivingCompanyName = ReceivingCompanyName;
            }

            public String getGoodsSummary() {
                return GoodsSummary;
            }

            public void setGoodsSummary(String GoodsSummary) {
                this.GoodsSummary = GoodsSummary;
            }

            public double getGoodsPrice() {
                return GoodsPrice;
            }

            public void setGoodsPrice(double GoodsPrice) {
                this.GoodsPrice = GoodsPrice;
            }

            public String getLoadingTime() {
                return LoadingTime;
            }

            public void setLoadingTime(String LoadingTime) {
                this.LoadingTime = LoadingTime;
            }

            public String getLoadingTime_Str() {
                return LoadingTime_Str;
            }

            public void setLoadingTime_Str(String LoadingTime_Str) {
                this.LoadingTime_Str = LoadingTime_Str;
            }

            public String getStartingAddress() {
                return StartingAddress;
            }

            public void setStartingAddress(String StartingAddress) {
                this.StartingAddress = StartingAddress;
            }

            public String getDestinationAddress() {
                return DestinationAddress;
            }

            public void setDestinationAddress(String DestinationAddress) {
                this.DestinationAddress = DestinationAddress;
            }

            public double getTruck_TareWeight() {
                return Truck_TareWeight;
            }

            public void setTruck_TareWeight(double Truck_TareWeight) {
                this.Truck_TareWeight = Truck_TareWeight;
            }

            public double getTruck_NetWeight() {
                return Truck_NetWeight;
            }

            public void setTruck_NetWeight(double Truck_NetWeight) {
                this.Truck_NetWeight = Truck_NetWeight;
            }

            public double getTruck_GrossWeight() {
                return Truck_GrossWeight;
            }

            public void setTruck_GrossWeight(double Truck_GrossWeight) {
                this.Truck_GrossWeight = Truck_GrossWeight;
            }

            public double getReceivablefee() {
                return Receivablefee;
            }

            public void setReceivablefee(double Receivablefee) {
                this.Receivablefee = Receivablefee;
            }

            public double getReceivablefeeAdjust() {
                return ReceivablefeeAdjust;
            }

            public void setReceivablefeeAdjust(double ReceivablefeeAdjust) {
                this.ReceivablefeeAdjust = ReceivablefeeAdjust;
            }

            public String getPlateNumber() {
                return PlateNumber;
            }

            public void setPlateNumber(String PlateNumber) {
                this.PlateNumber = PlateNumber;
            }

            public double getPlanWeight() {
                return PlanWeight;
            }

            public void setPlanWeight(double PlanWeight) {
                this.PlanWeight = PlanWeight;
            }

            public int getChargingWays() {
                return ChargingWays;
            }

            public void setChargingWays(int ChargingWays) {
                this.ChargingWays = ChargingWays;
            }

            public String getChargingWaysTxt() {
                return ChargingWaysTxt;
            }

            public void setChargingWaysTxt(String ChargingWaysTxt) {
                this.ChargingWaysTxt = ChargingWaysTxt;
            }

            public double getDamagefee() {
                return Damagefee;
            }

            public void setDamagefee(double Damagefee) {
                this.Damagefee = Damagefee;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getSignDate() {
                return SignDate;
            }

            public void setSignDate(String SignDate) {
                this.SignDate = SignDate;
            }

            public String getSignDate_Str() {
                return SignDate_Str;
            }

            public void setSignDate_Str(String SignDate_Str) {
                this.SignDate_Str = SignDate_Str;
            }

            public double getSign_TareWeight() {
                return Sign_TareWeight;
            }

            public void setSign_TareWeight(double Sign_TareWeight) {
                this.Sign_TareWeight = Sign_TareWeight;
            }

            public double getSign_NetWeight() {
                return Sign_NetWeight;
            }

            public void setSign_NetWeight(double Sign_NetWeight) {
                this.Sign_NetWeight = Sign_NetWeight;
            }

            public double getSign_GrossWeight() {
                return Sign_GrossWeight;
            }

            public void setSign_GrossWeight(double Sign_GrossWeight) {
                this.Sign_GrossWeight = Sign_GrossWeight;
            }

            public double getDifferenceRatio() {
                return DifferenceRatio;
            }

            public void setDifferenceRatio(double DifferenceRatio) {
                this.DifferenceRatio = DifferenceRatio;
            }

            public String getReceivingAddress() {
                return ReceivingAddress;
            }

            public void setReceivingAddress(String ReceivingAddress) {
                this.ReceivingAddress = ReceivingAddress;
            }

            public double getCarriageUnitExpenses() {
                return CarriageUnitExpenses;
            }

            public void setCarriageUnitExpenses(double CarriageUnitExpenses) {
                this.CarriageUnitExpenses = CarriageUnitExpenses;
            }

            public String getCarrierReceivablefeeReduce() {
                return CarrierReceivablefeeReduce;
            }

            public void setCarrierReceivablefeeReduce(String CarrierReceivablefeeReduce) {
                this.CarrierReceivablefeeReduce = CarrierReceivablefeeReduce;
            }

            public String getCarrierReceivablefeeIncrease() {
                return CarrierReceivablefeeIncrease;
            }

            public void setCarrierReceivablefeeIncrease(String CarrierReceivablefeeIncrease) {
                this.CarrierReceivablefeeIncrease = CarrierReceivablefeeIncrease;
            }

            /**
             * Row-level ConsignmentId is a String, while the envelope's consigmentId is Object;
             * the two are separate fields with different names and nothing here links them.
             */
            public String getConsignmentId() {
                return ConsignmentId;
            }

            public void setConsignmentId(String ConsignmentId) {
                this.ConsignmentId = ConsignmentId;
            }

            public int getRowCount() {
                return RowCount;
            }

            public void setRowCount(int RowCount) {
                this.RowCount = RowCount;
            }

            public int getPayStatus() {
                return PayStatus;
            }

            public void setPayStatus(int PayStatus) {
                this.PayStatus = PayStatus;
            }

            public String getPayStatus_str() {
                return PayStatus_str;
            }

            public void setPayStatus_str(String PayStatus_str) {
                this.PayStatus_str = PayStatus_str;
            }

            public int getSettlementStatus() {
                return SettlementStatus;
            }

            public void setSettlementStatus(int SettlementStatus) {
                this.SettlementStatus = SettlementStatus;
            }

            public String getSettlementStatus_Str() {
                return SettlementStatus_Str;
            }

            public void setSettlementStatus_Str(String SettlementStatus_Str) {
                this.SettlementStatus_Str = SettlementStatus_Str;
            }

            public Object getClearanceTime() {
                return ClearanceTime;
            }

            public void setClearanceTime(Object ClearanceTime) {
                this.ClearanceTime = ClearanceTime;
            }

            public Object getAuditTime_Str() {
                return AuditTime_Str;
            }

            public void setAuditTime_Str(Object AuditTime_Str) {
                this.AuditTime_Str = AuditTime_Str;
            }

            public Object getSettlementTime_Str() {
                return SettlementTime_Str;
            }

            public void setSettlementTime_Str(Object SettlementTime_Str) {
                this.SettlementTime_Str = SettlementTime_Str;
            }

            public Object getSettlementPerson() {
                return SettlementPerson;
            }

            public void setSettlementPerson(Object SettlementPerson) {
                this.SettlementPerson = SettlementPerson;
            }

            public Object getAuditTime() {
                return AuditTime;
            }

            public void setAuditTime(Object AuditTime) {
                this.AuditTime = AuditTime;
            }

            public Object getAuditPerson() {
                return AuditPerson;
            }

            public void setAuditPerson(Object AuditPerson) {
                this.AuditPerson = AuditPerson;
            }

            public Object getSettlementTime() {
                return SettlementTime;
            }

            public void setSettlementTime(Object SettlementTime) {
                this.SettlementTime = SettlementTime;
            }
        }

    }
}
