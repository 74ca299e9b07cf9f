/*
 * Holds a response envelope (an integer code, a success flag, a message and a record count) around
 * one DataBean of flat values: strings, doubles, integer codes with matching _str text fields,
 * time strings and one nested bean reference. Every field is public and has a getter and setter
 * that touch only that field, so direct field access and the accessors read and write the same
 * value. Nothing here computes, checks or links one field to another, and each pair of
 * related-looking fields is stored as two independent values.
 */
package com.ixlerex.carcarriage.bean;

/**
 * The envelope fields repeat those of OrderConfirmData, but neither class extends anything. Code
 * that handles the envelope of both must treat them as unrelated types.
 */
public class OrderDetailBean {

    /**
     * Code : 1
     * Success : true
     * Message : null
     * recordsTotal : 0
     */

    public DataBean Data;
    /**
     * As in the other envelope, Code and Success are separate values that nothing here keeps in
     * agreement. A new instance reads Code as 0 and Success as false.
     */
    public int Code;
    public boolean Success;
    public String Message;
    public int recordsTotal;

    public DataBean getData() {
        return Data;
    }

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
     * A static nested class with only field storage and accessors, so it can be built without an
     * outer instance. Every reference field starts as null and every number starts at zero.
     */
    public static class DataBean {

        public String SysCode;
        /**
         * Each integer code that has a _str partner (ReceiptStatus, PayMethod, JsMethod, BzMethod,
         * TransportStatus) is held apart from its text. Setting the code does not change the text,
         * so a caller that changes one must set both to keep them in step.
         */
        public String ReceiptStatus_str;
        public int ReceiptStatus;
        public String PlateNumber;
        public String DriverTel;
        public String DriverName;
        /**
         * Weights, prices, distances and rates are primitive doubles, so a missing value reads as
         * 0.0 and cannot be told apart from a real zero.
         */
        public double Goods_Weight;
        public String GoodsName;
        public double CarriageUnitExpenses;
        public double Mileage;
        /**
         * Fields that start with a lower-case letter, such as reveiver_LinkPhone, get accessors
         * with an upper-case letter after get or set, while the field keeps its own spelling.
         * Renaming the field changes what any code reading it directly or by reflection sees.
         */
        public String reveiver_LinkPhone;
        public String PayMethod_str;
        public int PayMethod;
        public String JsMethod_str;
        public int JsMethod;
        /**
         * ConsignmentId is a plain string with no format or null check here.
         */
        public String ConsignmentId;
        /**
         * TakeTermAnyTime, ArrivalTimeAnyTime, CreateTime, LastOperTime and pickup_TakeTerm are
         * kept as strings. No parsing or format check happens here, so comparing them as times
         * needs parsing elsewhere.
         */
        public String TakeTermAnyTime;
        public String ArrivalTimeAnyTime;
        public String reveiver_LinkMan;
        public String reveiver_Adress;
        public String shipper_LinkPhone;
        public String shipper_LinkMan;
        public String Remark;
        public int BzMethod;
        public String BzMethod_str;
        /**
         * DriverAcceptanceStatus, AxesCount, EvaluateStatus, Evaluate_HandleStatus and
         * ChargingWays are plain ints with no _str partner and no range check, so any value,
         * negative included, is stored as given.
         */
        public int DriverAcceptanceStatus;
        public int AxesCount;
        public String TransportStatus_str;
        public int TransportStatus;
        public double carrier_UnitPrice;
        public String carrier_CompanyName;
        public String carrier_OrderNumber;
        public String carrier_ContactTel;
        public String carrier_ContactName;
        public int Evaluate_HandleStatus;
        public int EvaluateStatus;
        public String CreateTime;
        public int ChargingWays;
        public String LastOperTime;
        /**
         * Tracing stays null until set. The getter hands back the same object, so changes made
         * through it affect this instance too.
         */
        public TracingBean Tracing;
        /**
         * PaymentMethod is a String held apart from PayMethod and PayMethod_str. Nothing here
         * links the three, so they can disagree.
         */
        public String PaymentMethod;
        public String pickup_LinkPhone;
        public String pickup_LinkMan;
        public String pickup_Adress;
        public String reveiver_CompanyName;
        public String pickup_StartingAddress;
        public double TonnageDWT;
        public String Evaluate_Statement;
        /**
         * Unlike the other numeric fields, CommanderAsked is a boxed Double and may be null.
         * Assigning its value to a primitive double unboxes it, which throws NullPointerException
         * when it is null.
         */
        public Double CommanderAsked;
        /**
         * Here both the code and its _str partner are Strings, unlike the other code and text
         * pairs, where the code is an int. Read VehicleType as text, not as a number.
         */
        public String VehicleType_str;
        public String VehicleType;
        public double pickup_Distance;
        /**
         * truck_NetWeight and sign_NetWeight are independent values. Nothing here compares them or
         * bounds either one.
         */
        public double truck_NetWeight;
        public double sign_NetWeight;
        /**
         * LossRate is stored as given. This class does not compute it from any other field, so
         * changing either weight leaves it unchanged.
         */
        public double LossRate;
        public String pickup_TakeTerm;
        public String pickup_CompanyName;

        /**
         * Getters return the field unchanged, and setters assign the argument with no validation,
         * null check or trimming. Each setter uses this. because its parameter has the field's
         * name; dropping it would assign the parameter to itself.
         */
        public String getSysCode() {
            return SysCode;
        }

        public void setSysCode(String SysCode) {
            this.SysCode = SysCode;
        }

        public String getReceiptStatus_str() {
            return ReceiptStatus_str;
        }

        public void setReceiptStatus_str(String ReceiptStatus_str) {
            this.ReceiptStatus_str = ReceiptStatus_str;
        }

        public int getReceiptStatus() {
            return ReceiptStatus;
        }

        public void setReceiptStatus(int ReceiptStatus) {
            this.ReceiptStatus = ReceiptStatus;
        }

        public String getPlateNumber() {
            return PlateNumber;
        }

        public void setPlateNumber(String PlateNumber) {
            this.PlateNumber = PlateNumber;
        }

        public String getDriverTel() {
            return DriverTel;
        }

        public void setDriverTel(String DriverTel) {
            this.DriverTel = DriverTel;
        }

        public String getDriverName() {
            return DriverName;
        }

        public void setDriverName(String DriverName) {
            this.DriverName = DriverName;
        }

        public double getGoods_Weight() {
            return Goods_Weight;
        }

        public void setGoods_Weight(double Goods_Weight) {
            this.Goods_Weight = Goods_Weight;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String GoodsName) {
            this.GoodsName = GoodsName;
        }

        public double getCarriageUnitExpenses() {
            return CarriageUnitExpenses;
        }

        public void setCarriageUnitExpenses(double CarriageUnitExpenses) {
            this.CarriageUnitExpenses = CarriageUnitExpenses;
        }

        public double getMileage() {
            return Mileage;
        }

        public void setMileage(double Mileage) {
            this.Mileage = Mileage;
        }

        public String getReveiver_LinkPhone() {
            return reveiver_LinkPhone;
        }

        public void setReveiver_LinkPhone(String reveiver_LinkPhone) {
            this.reveiver_LinkPhone = reveiver_LinkPhone;
        }

        public String getPayMethod_str() {
            return PayMethod_str;
        }

        public void setPayMethod_str(String PayMethod_str) {
            this.PayMethod_str = PayMethod_str;
        }

        public int getPayMethod() {
            return PayMethod;
        }

        public void setPayMethod(int PayMethod) {
            this.PayMethod = PayMethod;
        }

        public String getJsMethod_str() {
            return JsMethod_str;
        }

        public void setJsMethod_str(String JsMethod_str) {
            this.JsMethod_str = JsMethod_str;
        }

        public int getJsMethod() {
            return JsMethod;
        }

        public void setJsMethod(int JsMethod) {
            this.JsMethod = JsMethod;
        }

        public String getConsignmentId() {
            return ConsignmentId;
        }

        public void setConsignmentId(String ConsignmentId) {
            this.ConsignmentId = ConsignmentId;
        }

        public String getTakeTermAnyTime() {
            return TakeTermAnyTime;
        }

        public void setTakeTermAnyTime(String TakeTermAnyTime) {
            this.TakeTermAnyTime = TakeTermAnyTime;
        }

        public String getArrivalTimeAnyTime() {
            return ArrivalTimeAnyTime;
        }

        public void setArrivalTimeAnyTime(String ArrivalTimeAnyTime) {
            this.ArrivalTimeAnyTime = ArrivalTimeAnyTime;
        }

        public String getReveiver_LinkMan() {
            return reveiver_LinkMan;
        }

        public void setReveiver_LinkMan(String reveiver_LinkMan) {
            this.reveiver_LinkMan = reveiver_LinkMan;
        }

        public String getReveiver_Adress() {
            return reveiver_Adress;
        }

        public void setReveiver_Adress(String reveiver_Adress) {
            this.reveiver_Adress = reveiver_Adress;
        }

        public String getShipper_LinkPhone() {
            return shipper_LinkPhone;
        }

        public void setShipper_LinkPhone(String shipper_LinkPhone) {
            this.shipper_LinkPhone = shipper_LinkPhone;
        }

        public String getShipper_LinkMan() {
            return shipper_LinkMan;
        }

        public void setShipper_LinkMan(String shipper_LinkMan) {
            this.shipper_LinkMan = shipper_LinkMan;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getBzMethod() {
            return BzMethod;
        }

        public void setBzMethod(int BzMethod) {
            this.BzMethod = BzMethod;
        }

        public String getBzMethod_str() {
            return BzMethod_str;
        }

        public void setBzMethod_str(String BzMethod_str) {
            this.BzMethod_str = BzMethod_str;
        }

        public int getDriverAcceptanceStatus() {
            return DriverAcceptanceStatus;
        }

        public void setDriverAcceptanceStatus(int DriverAcceptanceStatus) {
            this.DriverAcceptanceStatus = DriverAcceptanceStatus;
        }

        public int getAxesCount() {
            return AxesCount;
        }

        public void setAxesCount(int AxesCount) {
            this.AxesCount = AxesCount;
        }

        public String getTransportStatus_str() {
            return TransportStatus_str;
        }

        public void setTransportStatus_str(String TransportStatus_str) {
            this.TransportStatus_str = TransportStatus_str;
        }

        public int getTransportStatus() {
            return TransportStatus;
        }

        public void setTransportStatus(int TransportStatus) {
            this.TransportStatus = TransportStatus;
        }

        public double getCarrier_UnitPrice() {
            return carrier_UnitPrice;
        }

        public void setCarrier_UnitPrice(double carrier_UnitPrice) {
            this.carrier_UnitPrice = carrier_UnitPrice;
        }

        public String getCarrier_CompanyName() {
            return carrier_CompanyName;
        }

        public void setCarrier_CompanyName(String carrier_CompanyName) {
            this.carrier_CompanyName = carrier_CompanyName;
        }

        public String getCarrier_OrderNumber() {
            return carrier_OrderNumber;
        }

        public void setCarrier_OrderNumber(String carrier_OrderNumber) {
            this.carrier_OrderNumber = carrier_OrderNumber;
        }

        public String getCarrier_ContactTel() {
            return carrier_ContactTel;
        }

        public void setCarrier_ContactTel(String carrier_ContactTel) {
            this.carrier_ContactTel = carrier_ContactTel;
        }

        public String getCarrier_ContactName() {
            return carrier_ContactName;
        }

        public void setCarrier_ContactName(String carrier_ContactName) {
            this.carrier_ContactName = carrier_ContactName;
        }

        public int getEvaluate_HandleStatus() {
            return Evaluate_HandleStatus;
        }

        public void setEvaluate_HandleStatus(int Evaluate_HandleStatus) {
            this.Evaluate_HandleStatus = Evaluate_HandleStatus;
        }

        public int getEvaluateStatus() {
            return EvaluateStatus;
        }

        public void setEvaluateStatus(int EvaluateStatus) {
            this.EvaluateStatus = EvaluateStatus;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getChargingWays() {
            return ChargingWays;
        }

        public void setChargingWays(int ChargingWays) {
            this.ChargingWays = ChargingWays;
        }

        public String getLastOperTime() {
            return LastOperTime;
        }

        public void setLastOperTime(String LastOperTime) {
            this.LastOperTime = LastOperTime;
        }

        public TracingBean getTracing() {
            return Tracing;
        }

        public void setTracing(TracingBean Tracing) {
            this.Tracing = Tracing;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String PaymentMethod) {
            this.PaymentMethod = PaymentMethod;
        }

        public String getPickup_LinkPhone() {
            return pickup_LinkPhone;
        }

        public void setPickup_LinkPhone(String pickup_LinkPhone) {
            this.pickup_LinkPhone = pickup_LinkPhone;
        }

        public String getPickup_LinkMan() {
            return pickup_LinkMan;
        }

        public void setPickup_LinkMan(String pickup_LinkMan) {
            this.pickup_LinkMan = pickup_LinkMan;
        }

        public String getPickup_Adress() {
            return pickup_Adress;
        }

        public void setPickup_Adress(String pickup_Adress) {
            this.pickup_Adress = pickup_Adress;
        }

        public String getReveiver_CompanyName() {
            return reveiver_CompanyName;
        }

        public void setReveiver_CompanyName(String reveiver_CompanyName) {
            this.reveiver_CompanyName = reveiver_CompanyName;
        }

        public String getPickup_StartingAddress() {
            return pickup_StartingAddress;
        }

        public void setPickup_StartingAddress(String pickup_StartingAddress) {
            this.pickup_StartingAddress = pickup_StartingAddress;
        }

        public double getTonnageDWT() {
            return TonnageDWT;
        }

        public void setTonnageDWT(double TonnageDWT) {
            this.TonnageDWT = TonnageDWT;
        }

        public String getEvaluate_Statement() {
            return Evaluate_Statement;
        }

        public void setEvaluate_Statement(String Evaluate_Statement) {
            this.Evaluate_Statement = Evaluate_Statement;
        }

        /**
         * Returns null when no value was set, so callers doing arithmetic must check it first.
         */
        public Double getCommanderAsked() {
            return CommanderAsked;
        }

        /**
         * Accepts null, which clears the value. A primitive double argument is boxed
         * automatically.
         */
        public void setCommanderAsked(Double CommanderAsked) {
            this.CommanderAsked = CommanderAsked;
        }

        public String getVehicleType_str() {
            return VehicleType_str;
        }

        public void setVehicleType_str(String VehicleType_str) {
            this.VehicleType_str = VehicleType_str;
        }

        public String getVehicleType() {
            return VehicleType;
        }

        public void setVehicleType(String VehicleType) {
            this.VehicleType = VehicleType;
        }

        public double getPickup_Distance() {
            return pickup_Distance;
        }

        public void setPickup_Distance(double pickup_Distance) {
            this.pickup_Distance = pickup_Distance;
        }

        public double getTruck_NetWeight() {
            return truck_NetWeight;
        }

        public void setTruck_NetWeight(double truck_NetWeight) {
            this.truck_NetWeight = truck_NetWeight;
        }

        public double getSign_NetWeight() {
            return sign_NetWeight;
        }

        public void setSign_NetWeight(double sign_NetWeight) {
            this.sign_NetWeight = sign_NetWeight;
        }

        public double getLossRate() {
            return LossRate;
        }

        public void setLossRate(double LossRate) {
            this.LossRate = LossRate;
        }

        public String getPickup_TakeTerm() {
            return pickup_TakeTerm;
        }

        public void setPickup_TakeTerm(String pickup_TakeTerm) {
            this.pickup_TakeTerm = pickup_TakeTerm;
        }

        public String getPickup_CompanyName() {
            return pickup_CompanyName;
        }

        public void setPickup_CompanyName(String pickup_CompanyName) {
            this.pickup_CompanyName = pickup_CompanyName;
        }

    }

}
