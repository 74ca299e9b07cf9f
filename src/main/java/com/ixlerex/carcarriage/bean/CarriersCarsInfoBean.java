/*
 * Holds a paged list of carriage orders as a plain data tree. The outer result envelope holds a
 * DataBean with counts and an Items list, and each ItemsBean row holds one order's vehicle,
 * driver, goods, weight, pickup, receiver, shipper and carrier values. Every field is public and
 * also has a getter and setter that read or write it directly, so callers may use either path and
 * both see the same state. No method checks, converts or relates values; each class only stores
 * what it is given. Fields left unset keep Java defaults: 0 or 0.0 for numbers, false for Success,
 * and null for every String, Object and List field.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

/**
 * Outer envelope for the order list. It has the same Code, Message, Success and recordsTotal
 * fields as the other response beans in this package, and differs only in typing Data as DataBean.
 */
public class CarriersCarsInfoBean {

    /**
     * Numeric result code, stored as given. Nothing here ties it to Success, so reading one tells
     * a caller nothing about the other through this class.
     */
    public int Code;
    /**
     * Null until set, because this class never creates a DataBean. A chain such as
     * getData().getItems() therefore needs a null check at each level.
     */
    public DataBean Data;
    public String Message;
    /**
     * Read through isSuccess rather than getSuccess, in the boolean accessor form. It is false on
     * a new instance, so an unset flag and a stored false look alike.
     */
    public boolean Success;
    /**
     * Kept apart from DataBean.TotalRecordCount. Neither count is copied to or compared with the
     * other here.
     */
    public int recordsTotal;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * Stores the given reference without copying it, so later changes made to that DataBean show
     * through this bean.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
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

    /**
     * Payload of the list result: a few counters plus the page of ItemsBean rows.
     */
    public static class DataBean {

        /**
         * An independent int. No code here counts Items or any read flag to fill it.
         */
        public int NonReadCount;
        /**
         * Typed as Object, so whatever was stored comes back untyped and a caller must cast it
         * before use. No shape is declared for it here.
         */
        public Object TotalInfo;
        /**
         * Not tied to Items.size(). A page of 10 items can sit beside a TotalRecordCount of 250,
         * because nothing computes one value from the other.
         */
        public int TotalRecordCount;
        /**
         * Can be null, empty or filled. A missing list and an empty list are distinct states, and
         * this class does not merge them.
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

        /**
         * Returns the stored list itself, so adding or removing rows through the result changes
         * this bean's contents.
         */
        public List<ItemsBean> getItems() {
            return Items;
        }

        /**
         * Keeps the caller's list reference rather than a copy. Passing null clears the rows.
         */
        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        /**
         * One order row. Numeric codes and their text forms, such as TransportStatus and
         * TransportStatus_str, are separate fields stored independently, so setting one never
         * updates the other.
         */
        public static class ItemsBean {

            public int AxesCount;
            /**
             * Stored as a double with no rounding or currency handling in this class.
             */
            public double CarriageUnitExpenses;
            /**
             * An int code with no mapping to text anywhere in this class.
             */
            public int ChargingWays;
            public String CommanderAsked;
            public String ConsignmentId;
            /**
             * Kept as text and never parsed here, so its format is whatever the setter received.
             * The same holds for LastOperTime.
             */
            public String CreateTime;
            /**
             * An int code. The default 0 on a new instance cannot be told apart from a stored 0.
             */
            public int DriverAcceptanceStatus;
            public String DriverName;
            public String DriverTel;
            /**
             * EvaluateStatus, Evaluate_HandleStatus and Evaluate_Statement are stored separately.
             * No rule here requires a statement when a status is set.
             */
            public int EvaluateStatus;
            public int Evaluate_HandleStatus;
            public String Evaluate_Statement;
            public String GoodsName;
            /**
             * Goods_Weight, sign_NetWeight and truck_NetWeight are three independent doubles. None
             * is filled or checked from the others.
             */
            public double Goods_Weight;
            public String LastOperTime;
            /**
             * Stored as given. It is not derived from Goods_Weight, sign_NetWeight or
             * truck_NetWeight anywhere in this class.
             */
            public double LossRate;
            public double Mileage;
            public String PaymentMethod;
            public String PlateNumber;
            /**
             * Paired with ReceiptStatus_str below. The text form is never generated from this int,
             * so the two can disagree if only one is set.
             */
            public int ReceiptStatus;
            public String ReceiptStatus_str;
            public String Remark;
            public String SysCode;
            public double TonnageDWT;
            /**
             * Untyped like TotalInfo, so a caller must know the concrete type stored and cast to
             * it.
             */
            public Object Tracing;
            /**
             * Paired with TransportStatus_str. The same rule as ReceiptStatus applies: each must
             * be set on its own.
             */
            public int TransportStatus;
            public String TransportStatus_str;
            /**
             * A String, unlike the int status codes. VehicleType_str is a separate String that
             * this class never derives from it.
             */
            public String VehicleType;
            public String VehicleType_str;
            /**
             * The pickup_ fields describe the pickup side of the order. pickup_Distance is the
             * only numeric one among them.
             */
            public String pickup_Adress;
            public String pickup_CompanyName;
            public double pickup_Distance;
            public String pickup_LinkMan;
            public String pickup_LinkPhone;
            public String pickup_StartingAddress;
            public String pickup_TakeTerm;
            /**
             * The reveiver_ fields and their accessors follow this spelling as written. Callers
             * use getReveiver_Adress, setReveiver_LinkMan and so on.
             */
            public String reveiver_Adress;
            public String reveiver_CompanyName;
            public String reveiver_LinkMan;
            public String reveiver_LinkPhone;
            public String shipper_LinkMan;
            public String shipper_LinkPhone;
            /**
             * The two net weights are not subtracted or compared here. Any difference between them
             * must be worked out by the caller.
             */
            public double sign_NetWeight;
            public double truck_NetWeight;
            /**
             * The carrier_ fields close the row. Like the rest, they default only to null or 0.0.
             */
            public String carrier_CompanyName;
            public String carrier_ContactName;
            public String carrier_ContactTel;
            /**
             * A plain double with no unit attached. It is not multiplied by any weight or mileage
             * in this class.
             */
            public double carrier_UnitPrice;
            public String carrier_OrderNumber;

            public int getAxesCount() {
                return AxesCount;
            }

            public void setAxesCount(int AxesCount) {
                this.AxesCount = AxesCount;
            }

            public double getCarriageUnitExpenses() {
                return CarriageUnitExpenses;
            }

            public void setCarriageUnitExpenses(double CarriageUnitExpenses) {
                this.CarriageUnitExpenses = CarriageUnitExpenses;
            }

            public int getChargingWays() {
                return ChargingWays;
            }

            public void setChargingWays(int ChargingWays) {
                this.ChargingWays = ChargingWays;
            }

            public String getCommanderAsked() {
                return CommanderAsked;
            }

            public void setCommanderAsked(String CommanderAsked) {
                this.CommanderAsked = CommanderAsked;
            }

            public String getConsignmentId() {
                return ConsignmentId;
            }

            public void setConsignmentId(String ConsignmentId) {
                this.ConsignmentId = ConsignmentId;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getDriverAcceptanceStatus() {
                return DriverAcceptanceStatus;
            }

            public void setDriverAcceptanceStatus(int DriverAcceptanceStatus) {
                this.DriverAcceptanceStatus = DriverAcceptanceStatus;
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

            public int getEvaluateStatus() {
                return EvaluateStatus;
            }

            public void setEvaluateStatus(int EvaluateStatus) {
                this.EvaluateStatus = EvaluateStatus;
            }

            public int getEvaluate_HandleStatus() {
                return Evaluate_HandleStatus;
            }

            public void setEvaluate_HandleStatus(int Evaluate_HandleStatus) {
                this.Evaluate_HandleStatus = Evaluate_HandleStatus;
            }

            public String getEvaluate_Statement() {
                return Evaluate_Statement;
            }

            public void setEvaluate_Statement(String Evaluate_Statement) {
                this.Evaluate_Statement = Evaluate_Statement;
            }

            public String getGoodsName() {
                return GoodsName;
            }

            public void setGoodsName(String GoodsName) {
                this.GoodsName = GoodsName;
            }

            public double getGoods_Weight() {
                return Goods_Weight;
            }

            public void setGoods_Weight(double Goods_Weight) {
                this.Goods_Weight = Goods_Weight;
            }

            public String getLastOperTime() {
                return LastOperTime;
            }

            public void setLastOperTime(String LastOperTime) {
                this.LastOperTime = LastOperTime;
            }

            public double getLossRate() {
                return LossRate;
            }

            public void setLossRate(double LossRate) {
                this.LossRate = LossRate;
            }

            public double getMileage() {
                return Mileage;
            }

            public void setMileage(double Mileage) {
                this.Mileage = Mileage;
            }

            public String getPaymentMethod() {
                return PaymentMethod;
            }

            public void setPaymentMethod(String PaymentMethod) {
                this.PaymentMethod = PaymentMethod;
            }

            public String getPlateNumber() {
                return PlateNumber;
            }

            public void setPlateNumber(String PlateNumber) {
                this.PlateNumber = PlateNumber;
            }

            public int getReceiptStatus() {
                return ReceiptStatus;
            }

            public void setReceiptStatus(int ReceiptStatus) {
                this.ReceiptStatus = ReceiptStatus;
            }

            public String getReceiptStatus_str() {
                return ReceiptStatus_str;
            }

            public void setReceiptStatus_str(String ReceiptStatus_str) {
                this.ReceiptStatus_str = ReceiptStatus_str;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getSysCode() {
                return SysCode;
            }

            public void setSysCode(String SysCode) {
                this.SysCode = SysCode;
            }

            public double getTonnageDWT() {
                return TonnageDWT;
            }

            public void setTonnageDWT(double TonnageDWT) {
                this.TonnageDWT = TonnageDWT;
            }

            public Object getTracing() {
                return Tracing;
            }

            /**
             * Accepts any object, including null, with no type check. Whatever is passed is
             * exactly what getTracing returns.
             */
            public void setTracing(Object Tracing) {
                this.Tracing = Tracing;
            }

            public int getTransportStatus() {
                return TransportStatus;
            }

            public void setTransportStatus(int TransportStatus) {
                this.TransportStatus = TransportStatus;
            }

            public String getTransportStatus_str() {
                return TransportStatus_str;
            }

            public void setTransportStatus_str(String TransportStatus_str) {
                this.TransportStatus_str = TransportStatus_str;
            }

            public String getVehicleType() {
                return VehicleType;
            }

            public void setVehicleType(String VehicleType) {
                this.VehicleType = VehicleType;
            }

            public String getVehicleType_str() {
                return VehicleType_str;
            }

            public void setVehicleType_str(String VehicleType_str) {
                this.VehicleType_str = VehicleType_str;
            }

            public String getPickup_Adress() {
                return pickup_Adress;
            }

            public void setPickup_Adress(String pickup_Adress) {
                this.pickup_Adress = pickup_Adress;
            }

            public String getPickup_CompanyName() {
                return pickup_CompanyName;
            }

            public void setPickup_CompanyName(String pickup_CompanyName) {
                this.pickup_CompanyName = pickup_CompanyName;
            }

            public double getPickup_Distance() {
                return pickup_Distance;
            }

            public void setPickup_Distance(double pickup_Distance) {
                this.pickup_Distance = pickup_Distance;
            }

            public String getPickup_LinkMan() {
                return pickup_LinkMan;
            }

            public void setPickup_LinkMan(String pickup_LinkMan) {
                this.pickup_LinkMan = pickup_LinkMan;
            }

            public String getPickup_LinkPhone() {
                return pickup_LinkPhone;
            }

            public void setPickup_LinkPhone(String pickup_LinkPhone) {
                this.pickup_LinkPhone = pickup_LinkPhone;
            }

            public String getPickup_StartingAddress() {
                return pickup_StartingAddress;
            }

            public void setPickup_StartingAddress(String pickup_StartingAddress) {
                this.pickup_StartingAddress = pickup_StartingAddress;
            }

            public String getPickup_TakeTerm() {
                return pickup_TakeTerm;
            }

            public void setPickup_TakeTerm(String pickup_TakeTerm) {
                this.pickup_TakeTerm = pickup_TakeTerm;
            }

            public String getReveiver_Adress() {
                return reveiver_Adress;
            }

            public void setReveiver_Adress(String reveiver_Adress) {
                this.reveiver_Adress = reveiver_Adress;
            }

            public String getReveiver_CompanyName() {
                return reveiver_CompanyName;
            }

            public void setReveiver_CompanyName(String reveiver_CompanyName) {
                this.reveiver_CompanyName = reveiver_CompanyName;
            }

            public String getReveiver_LinkMan() {
                return reveiver_LinkMan;
            }

            public void setReveiver_LinkMan(String reveiver_LinkMan) {
                this.reveiver_LinkMan = reveiver_LinkMan;
            }

            public String getReveiver_LinkPhone() {
                return reveiver_LinkPhone;
            }

            public void setReveiver_LinkPhone(String reveiver_LinkPhone) {
                this.reveiver_LinkPhone = reveiver_LinkPhone;
            }

            public String getShipper_LinkMan() {
                return shipper_LinkMan;
            }

            public void setShipper_LinkMan(String shipper_LinkMan) {
                this.shipper_LinkMan = shipper_LinkMan;
            }

            public String getShipper_LinkPhone() {
                return shipper_LinkPhone;
            }

            public void setShipper_LinkPhone(String shipper_LinkPhone) {
                this.shipper_LinkPhone = shipper_LinkPhone;
            }

            public double getSign_NetWeight() {
                return sign_NetWeight;
            }

            public void setSign_NetWeight(double sign_NetWeight) {
                this.sign_NetWeight = sign_NetWeight;
            }

            public double getTruck_NetWeight() {
                return truck_NetWeight;
            }

            public void setTruck_NetWeight(double truck_NetWeight) {
                this.truck_NetWeight = truck_NetWeight;
            }

            public String getCarrier_CompanyName() {
                return carrier_CompanyName;
            }

            public void setCarrier_CompanyName(String carrier_CompanyName) {
                this.carrier_CompanyName = carrier_CompanyName;
            }

            public String getCarrier_ContactName() {
                return carrier_ContactName;
            }

            public void setCarrier_ContactName(String carrier_ContactName) {
                this.carrier_ContactName = carrier_ContactName;
            }

            public String getCarrier_ContactTel() {
                return carrier_ContactTel;
            }

            public void setCarrier_ContactTel(String carrier_ContactTel) {
                this.carrier_ContactTel = carrier_ContactTel;
            }

            public double getCarrier_UnitPrice() {
                return carrier_UnitPrice;
            }

            /**
             * Accepts any double, including negative or NaN values, because no range check is
             * made.
             */
            public void setCarrier_UnitPrice(double carrier_UnitPrice) {
                this.carrier_UnitPrice = carrier_UnitPrice;
            }

            public String getCarrier_OrderNumber() {
                return carrier_OrderNumber;
            }

            public void setCarrier_OrderNumber(String carrier_OrderNumber) {
                this.carrier_OrderNumber = carrier_OrderNumber;
            }
        }
    }
}
