/*
 * Holds one detail result as plain data. The outer object carries a status code, a message, a
 * success flag, a record count, a version name and size, and a separate id string. Its payload
 * sits in a nested DataBean, which in turn holds a list of ListDischargeCargoModelBean entries. No
 * method computes anything: each getter returns its field, and each setter stores its argument as
 * given, with no validation, copying or defaulting. Every field is also public, so code can read
 * or write it directly without the accessors. Until set, int fields read 0, the boolean reads
 * false, and String, DataBean and List fields read null.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

/**
 * Success and Code are stored independently and nothing here makes them agree, so a caller that
 * checks only one sees only what was set for that one.
 */
public class FindDetailBean {

    public int Code;
    public String Message;
    /**
     * Data is null until setData is called or the field is assigned, so calling anything on
     * getData() of an unfilled instance throws NullPointerException.
     */
    public DataBean Data;
    /**
     * This is a stored number, not computed from Data or from the size of any list, so it can
     * disagree with the list actually held.
     */
    public int recordsTotal; //数据条数
    public String VersionName; // 版本名称
    /**
     * As an int it cannot hold values above 2147483647, and it reads 0 when never set.
     */
    public int VersionSize; //安装包 大小
    /**
     * The top-level consigmentId is a different field from DataBean.ConsignmentId, and nothing
     * copies one into the other, so code needing the id must read whichever one was actually
     * filled.
     */
    public String consigmentId; //分享货源id

    public String getVersionName() {
        return VersionName;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the
     * unqualified VersionName on the next line already refers to the field.
     */
    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public int getVersionSize() {
        return VersionSize;
    }

    public void setVersionSize(int versionSize) {
        VersionSize = versionSize;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    /**
     * Declaring this field after several methods has no effect on access in Java; as a primitive
     * boolean it reads false until set and can never be null.
     */
    public boolean Success; //返回结果是否成功

    /**
     * The boolean getter uses the is prefix rather than get.
     */
    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public int getCode() {
        return Code;
    }

    /**
     * The parameter has the same name as the field, so this.Code is required; a bare Code = Code
     * would assign the parameter to itself and leave the field at 0.
     */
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
     * Returns the stored DataBean reference itself, so changes made through it are seen by every
     * holder of this object.
     */
    public DataBean getData() {
        return Data;
    }

    /**
     * Stores the reference as given; null is accepted and replaces any earlier payload.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getConsigmentId() {
        return consigmentId;
    }

    public void setConsigmentId(String consigmentId) {
        this.consigmentId = consigmentId;
    }

    /**
     * Many values come in pairs: a number such as CarrierStatus, ExecutionStatus, Mileage,
     * BzMethod, JsMethod, PayMethod or UnitPrice sits beside a text field ending in _Str or _str.
     * The two halves are separate fields, and no setter updates its partner, so code that changes
     * one must set the other too. Times such as CreateTime, ArrivalTime and TakeTerm are kept as
     * Strings and are never parsed here.
     */
    public static class DataBean {

        /**
         * ConsignmentId, OrderId and CarrierId are stored as opaque strings, with no format,
         * length or non-null check.
         */
        public String ConsignmentId;
        public String OrderId;
        public String CarrierId;
        public String OrderNumber;
        public String CreateTime;
        public String CommanderAsked;
        /**
         * CarCount defaults to 0, so a count of zero and a count that was never set look the same.
         */
        public int CarCount;
        public String CarrierCompanyName;
        public String CarrierName;
        public String CarrierTel;
        /**
         * DisplayStatus, like the other status fields below, is a bare int with no enum or range
         * check; 0 is both the default and a storable code.
         */
        public int DisplayStatus;
        public String ShipperName;
        public String ShipperTel;
        public String ShipperCompanyName;
        public String ProvideerId;
        public String ProvideerName;
        public String ProvideerTel;
        /**
         * ProvideerAdressId and ProvideerAdress are kept apart: setting the id does not fill the
         * address text, and setting the text does not fill the id.
         */
        public String ProvideerAdressId;
        public String ProvideerAdress;
        public String ReceivingId;
        public String ReceivingName;
        public String ReceivingTel;
        /**
         * ReceivingAddressId and ReceivingAddress are independent in the same way; neither setter
         * touches the other field.
         */
        public String ReceivingAddressId;
        public String ReceivingAddress;
        /**
         * The price and cost fields here (UnitPrice, ShipperPublicPrice, Cost, PublicPrice,
         * GoodsUnitPrice) are ints, so a value with a fraction cannot be held. UnitPrice_Str is a
         * separate text value and is not derived from UnitPrice.
         */
        public int UnitPrice;
        /**
         * PaymentMethod is text and independent of PayMethod and PayMethod_str further down; none
         * of the three is filled from another.
         */
        public String PaymentMethod;
        public String ReceivingCompanyName;
        public String GoodsName;
        /**
         * The weight fields are whole numbers with no unit or range check, so negative values are
         * stored as given.
         */
        public int GoodsWeight;
        public int ConsignmentGoodsWeight;
        public int ShipperPublicPrice;
        public String ArrivalTime;
        /**
         * CreateTime_Str and ArrivalTime_Str sit beside CreateTime and ArrivalTime, but no
         * conversion links them; each holds only what was set on it.
         */
        public String CreateTime_Str;
        public String ArrivalTime_Str;
        /**
         * ArrivalTimeAnyTime, like TakeTermAnyTime below, is a String rather than a boolean flag,
         * so its content is whatever text was set.
         */
        public String ArrivalTimeAnyTime;
        public String TakeTerm;
        public String TakeTermAnyTime;
        public String TakeTerm_Str;
        /**
         * Cost is stored on its own and is not a product of other fields: with UnitPrice 50 and
         * GoodsWeight 20, Cost keeps its set value rather than becoming 1000.
         */
        public int Cost;
        public String OrderRemark;
        public int CarrierStatus;
        public String CarrierStatus_Str;
        /**
         * AcceptanceStatus is a plain int with no link to CarrierStatus; the two can be set to any
         * combination.
         */
        public int AcceptanceStatus;
        /**
         * Stored regardless of AcceptanceStatus or CarrierStatus; nothing ties the remark to a
         * particular status value.
         */
        public String CarrierRefusedRemark;
        public int ExecutionStatus ;
        public String ExecutionStatus_Str;
        public int SentVehicleTotalWeight;
        /**
         * RealResidualWeight and ResidualWeight are stored, not derived: with GoodsWeight 30 and
         * SentVehicleTotalWeight 10, they still hold whatever was set, not 20.
         */
        public int RealResidualWeight;
        public int Mileage;
        public String Mileage_Str;
        public String ShipperPhoto;
        public String ProvideerAdressHead;
        public String ProvideerCompanyName;
        public String ProvideerCompanyId;
        public String ReceivingAddressHead;
        public String ReceivingCompanyId;
        public int PublicPrice;
        /**
         * IsPublic is an int rather than a boolean, so any int can be stored, and its getter keeps
         * the get prefix.
         */
        public int IsPublic;
        public int PriceType;
        public int PublicWeight;
        /**
         * PublicWeightResidue is not recomputed when PublicWeight changes; each keeps its own set
         * value.
         */
        public int PublicWeightResidue;
        public String BzMethod_str;
        /**
         * BzMethod, JsMethod and PayMethod are numeric codes, each paired with a _str text field
         * that must be set separately.
         */
        public int BzMethod;
        public String JsMethod_str;
        public int JsMethod;
        public String PayMethod_str;
        public int PayMethod;
        public String VehicleTypeName;
        public int GoodsUnitPrice;
        public int AxesCount;
        public String UnitPrice_Str;
        public String DestinationAddress;
        public String StartingAddress;
        /**
         * IsImport, like IsPublic, is an int, so values other than 0 and 1 are stored unchanged.
         */
        public int IsImport;
        public int ResidualWeight;
        public int TonnageDWT;
        public String TruckNumber;
        public String SysCode;
        public int XieWeight;
        public int ZhuangWeight;
        /**
         * LossRate is not computed from ZhuangWeight and XieWeight: with ZhuangWeight 100 and
         * XieWeight 98, it stays at whatever was set rather than showing a loss of 2.
         */
        public int LossRate;

        public int getLossRate() {
            return LossRate;
        }

        public void setLossRate(int lossRate) {
            LossRate = lossRate;
        }

        public String getConsignmentId() {
            return ConsignmentId;
        }

        public void setConsignmentId(String ConsignmentId) {
            this.ConsignmentId = ConsignmentId;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public String getCarrierId() {
            return CarrierId;
        }

        public void setCarrierId(String CarrierId) {
            this.CarrierId = CarrierId;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        public void setOrderNumber(String OrderNumber) {
            this.OrderNumber = OrderNumber;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCommanderAsked() {
            return CommanderAsked;
        }

        public void setCommanderAsked(String CommanderAsked) {
            this.CommanderAsked = CommanderAsked;
        }

        public int getCarCount() {
            return CarCount;
        }

        public void setCarCount(int CarCount) {
            this.CarCount = CarCount;
        }

        public String getCarrierCompanyName() {
            return CarrierCompanyName;
        }

        public void setCarrierCompanyName(String CarrierCompanyName) {
            this.CarrierCompanyName = CarrierCompanyName;
        }

        public String getCarrierName() {
            return CarrierName;
        }

        public void setCarrierName(String CarrierName) {
            this.CarrierName = CarrierName;
        }

        public String getCarrierTel() {
            return CarrierTel;
        }

        public void setCarrierTel(String CarrierTel) {
            this.CarrierTel = CarrierTel;
        }

        public int getDisplayStatus() {
            return DisplayStatus;
        }

        public void setDisplayStatus(int DisplayStatus) {
            this.DisplayStatus = DisplayStatus;
        }

        public String getShipperName() {
            return ShipperName;
        }

        public void setShipperName(String ShipperName) {
            this.ShipperName = ShipperName;
        }

        public String getShipperTel() {
            return ShipperTel;
        }

        public void setShipperTel(String ShipperTel) {
            this.ShipperTel = ShipperTel;
        }

        public String getShipperCompanyName() {
            return ShipperCompanyName;
        }

        public void setShipperCompanyName(String ShipperCompanyName) {
            this.ShipperCompanyName = ShipperCompanyName;
        }

        public String getProvideerId() {
            return ProvideerId;
        }

        public void setProvideerId(String ProvideerId) {
            this.ProvideerId = ProvideerId;
        }

        public String getProvideerName() {
            return ProvideerName;
        }

        public void setProvideerName(String ProvideerName) {
            this.ProvideerName = ProvideerName;
        }

        public String getProvideerTel() {
            return ProvideerTel;
        }

        public void setProvideerTel(String ProvideerTel) {
            this.ProvideerTel = ProvideerTel;
        }

        public String getProvideerAdressId() {
            return ProvideerAdressId;
        }

        public void setProvideerAdressId(String ProvideerAdressId) {
            this.ProvideerAdressId = ProvideerAdressId;
        }

        public String getProvideerAdress() {
            return ProvideerAdress;
        }

        public void setProvideerAdress(String ProvideerAdress) {
            this.ProvideerAdress = ProvideerAdress;
        }

        public String getReceivingId() {
            return ReceivingId;
        }

        public void setReceivingId(String ReceivingId) {
            this.ReceivingId = ReceivingId;
        }

        public String getReceivingName() {
            return ReceivingName;
        }

        public void setReceivingName(String ReceivingName) {
            this.ReceivingName = ReceivingName;
        }

        public String getReceivingTel() {
            return ReceivingTel;
        }

        public void setReceivingTel(String ReceivingTel) {
            this.ReceivingTel = ReceivingTel;
        }

        public String getReceivingAddressId() {
            return ReceivingAddressId;
        }

        public void setReceivingAddressId(String ReceivingAddressId) {
            this.ReceivingAddressId = ReceivingAddressId;
        }

        public String getReceivingAddress() {
            return ReceivingAddress;
        }

        public void setReceivingAddress(String ReceivingAddress) {
            this.ReceivingAddress = ReceivingAddress;
        }

        public int getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(int UnitPrice) {
            this.UnitPrice = UnitPrice;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String PaymentMethod) {
            this.PaymentMethod = PaymentMethod;
        }

        public String getReceivingCompanyName() {
            return ReceivingCompanyName;
        }

        public void setReceivingCompanyName(String ReceivingCompanyName) {
            this.ReceivingCompanyName = ReceivingCompanyName;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String GoodsName) {
            this.GoodsName = GoodsName;
        }

        public int getGoodsWeight() {
            return GoodsWeight;
        }

        public void setGoodsWeight(int GoodsWeight) {
            this.GoodsWeight = GoodsWeight;
        }

        public int getConsignmentGoodsWeight() {
            return ConsignmentGoodsWeight;
        }

        public void setConsignmentGoodsWeight(int ConsignmentGoodsWeight) {
            this.ConsignmentGoodsWeight = ConsignmentGoodsWeight;
        }

        /**
         * ShipperPublicPrice and PublicPrice are separate fields; setting one leaves the other
         * unchanged.
         */
        public int getShipperPublicPrice() {
            return ShipperPublicPrice;
        }

        public void setShipperPublicPrice(int ShipperPublicPrice) {
            this.ShipperPublicPrice = ShipperPublicPrice;
        }

        public String getArrivalTime() {
            return ArrivalTime;
        }

        public void setArrivalTime(String ArrivalTime) {
            this.ArrivalTime = ArrivalTime;
        }

        public String getCreateTime_Str() {
            return CreateTime_Str;
        }

        public void setCreateTime_Str(String CreateTime_Str) {
            this.CreateTime_Str = CreateTime_Str;
        }

        public String getArrivalTime_Str() {
            return ArrivalTime_Str;
        }

        public void setArrivalTime_Str(String ArrivalTime_Str) {
            this.ArrivalTime_Str = ArrivalTime_Str;
        }

        public String getArrivalTimeAnyTime() {
            return ArrivalTimeAnyTime;
        }

        public void setArrivalTimeAnyTime(String ArrivalTimeAnyTime) {
            this.ArrivalTimeAnyTime = ArrivalTimeAnyTime;
        }

        public String getTakeTerm() {
            return TakeTerm;
        }

        public void setTakeTerm(String TakeTerm) {
            this.TakeTerm = TakeTerm;
        }

        /**
         * Returns only the stored value; no arithmetic on price or weight happens here.
         */
        public int getCost() {
            return Cost;
        }

        public void setCost(int Cost) {
            this.Cost = Cost;
        }

        public String getOrderRemark() {
            return OrderRemark;
        }

        public void setOrderRemark(String OrderRemark) {
            this.OrderRemark = OrderRemark;
        }

        public int getCarrierStatus() {
            return CarrierStatus;
        }

        public void setCarrierStatus(int CarrierStatus) {
            this.CarrierStatus = CarrierStatus;
        }

        public String getCarrierStatus_Str() {
            return CarrierStatus_Str;
        }

        public void setCarrierStatus_Str(String CarrierStatus_Str) {
            this.CarrierStatus_Str = CarrierStatus_Str;
        }

        public int getAcceptanceStatus() {
            return AcceptanceStatus;
        }

        public void setAcceptanceStatus(int AcceptanceStatus) {
            this.AcceptanceStatus = AcceptanceStatus;
        }

        public String getCarrierRefusedRemark() {
            return CarrierRefusedRemark;
        }

        public void setCarrierRefusedRemark(String CarrierRefusedRemark) {
            this.CarrierRefusedRemark = CarrierRefusedRemark;
        }

        /**
         * ExecutionStatus and ExecutionStatus_Str form one of the number-and-text pairs, and this
         * getter returns only the number.
         */
        public int getExecutionStatus() {
            return ExecutionStatus;
        }

        public void setExecutionStatus(int ExecutionStatus) {
            this.ExecutionStatus = ExecutionStatus;
        }

        public String getExecutionStatus_Str() {
            return ExecutionStatus_Str;
        }

        public void setExecutionStatus_Str(String ExecutionStatus_Str) {
            this.ExecutionStatus_Str = ExecutionStatus_Str;
        }

        public int getSentVehicleTotalWeight() {
            return SentVehicleTotalWeight;
        }

        public void setSentVehicleTotalWeight(int SentVehicleTotalWeight) {
            this.SentVehicleTotalWeight = SentVehicleTotalWeight;
        }

        public int getRealResidualWeight() {
            return RealResidualWeight;
        }

        public void setRealResidualWeight(int RealResidualWeight) {
            this.RealResidualWeight = RealResidualWeight;
        }

        public int getMileage() {
            return Mileage;
        }

        public void setMileage(int Mileage) {
            this.Mileage = Mileage;
        }

        public String getMileage_Str() {
            return Mileage_Str;
        }

        public void setMileage_Str(String Mileage_Str) {
            this.Mileage_Str = Mileage_Str;
        }

        public String getShipperPhoto() {
            return ShipperPhoto;
        }

        public void setShipperPhoto(String ShipperPhoto) {
            this.ShipperPhoto = ShipperPhoto;
        }

        public String getProvideerAdressHead() {
            return ProvideerAdressHead;
        }

        public void setProvideerAdressHead(String ProvideerAdressHead) {
            this.ProvideerAdressHead = ProvideerAdressHead;
        }

        public String getProvideerCompanyName() {
            return ProvideerCompanyName;
        }

        public void setProvideerCompanyName(String ProvideerCompanyName) {
            this.ProvideerCompanyName = ProvideerCompanyName;
        }

        public String getProvideerCompanyId() {
            return ProvideerCompanyId;
        }

        public void setProvideerCompanyId(String ProvideerCompanyId) {
            this.ProvideerCompanyId = ProvideerCompanyId;
        }

        public String getReceivingAddressHead() {
            return ReceivingAddressHead;
        }

        public void setReceivingAddressHead(String ReceivingAddressHead) {
            this.ReceivingAddressHead = ReceivingAddressHead;
        }

        public String getReceivingCompanyId() {
            return ReceivingCompanyId;
        }

        public void setReceivingCompanyId(String ReceivingCompanyId) {
            this.ReceivingCompanyId = ReceivingCompanyId;
        }

        public int getPublicPrice() {
            return PublicPrice;
        }

        public void setPublicPrice(int PublicPrice) {
            this.PublicPrice = PublicPrice;
        }

        /**
         * The getter keeps the get prefix because the field is an int, not a boolean.
         */
        public int  getIsPublic() {
            return IsPublic;
        }

        public void setIsPublic(int IsPublic) {
            this.IsPublic = IsPublic;
        }

        public int getPriceType() {
            return PriceType;
        }

        public void setPriceType(int PriceType) {
            this.PriceType = PriceType;
        }

        public int getPublicWeight() {
            return PublicWeight;
        }

        public void setPublicWeight(int PublicWeight) {
            this.PublicWeight = PublicWeight;
        }

        public int getPublicWeightResidue() {
            return PublicWeightResidue;
        }

        public void setPublicWeightResidue(int PublicWeightResidue) {
            this.PublicWeightResidue = PublicWeightResidue;
        }

        public String getBzMethod_str() {
            return BzMethod_str;
        }

        public void setBzMethod_str(String BzMethod_str) {
            this.BzMethod_str = BzMethod_str;
        }

        public int getBzMethod() {
            return BzMethod;
        }

        public void setBzMethod(int BzMethod) {
            this.BzMethod = BzMethod;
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


        public String getVehicleTypeName() {
            return VehicleTypeName;
        }

        public void setVehicleTypeName(String VehicleTypeName) {
            this.VehicleTypeName = VehicleTypeName;
        }

        public int getGoodsUnitPrice() {
            return GoodsUnitPrice;
        }

        public void setGoodsUnitPrice(int GoodsUnitPrice) {
            this.GoodsUnitPrice = GoodsUnitPrice;
        }

        public int getAxesCount() {
            return AxesCount;
        }

        public void setAxesCount(int AxesCount) {
            this.AxesCount = AxesCount;
        }

        public String getUnitPrice_Str() {
            return UnitPrice_Str;
        }

        public void setUnitPrice_Str(String UnitPrice_Str) {
            this.UnitPrice_Str = UnitPrice_Str;
        }

        public String getDestinationAddress() {
            return DestinationAddress;
        }

        public void setDestinationAddress(String DestinationAddress) {
            this.DestinationAddress = DestinationAddress;
        }

        public String getStartingAddress() {
            return StartingAddress;
        }

        public void setStartingAddress(String StartingAddress) {
            this.StartingAddress = StartingAddress;
        }

        public int getIsImport() {
            return IsImport;
        }

        /**
         * The parameter differs from the field only by case, so the bare IsImport here refers to
         * the field.
         */
        public void setIsImport(int isImport) {
            IsImport = isImport;
        }

        public int getResidualWeight() {
            return ResidualWeight;
        }

        public void setResidualWeight(int ResidualWeight) {
            this.ResidualWeight = ResidualWeight;
        }

        public int getTonnageDWT() {
            return TonnageDWT;
        }

        public void setTonnageDWT(int TonnageDWT) {
            this.TonnageDWT = TonnageDWT;
        }


        public String getTakeTermAnyTime() {
            return TakeTermAnyTime;
        }

        public void setTakeTermAnyTime(String TakeTermAnyTime) {
            this.TakeTermAnyTime = TakeTermAnyTime;
        }


        public String getTakeTerm_Str() {
            return TakeTerm_Str;
        }

        public void setTakeTerm_Str(String TakeTerm_Str) {
            this.TakeTerm_Str = TakeTerm_Str;
        }

        public String getTruckNumber() {
            return TruckNumber;
        }

        public void setTruckNumber(String TruckNumber) {
            this.TruckNumber = TruckNumber;
        }

        public String getSysCode() {
            return SysCode;
        }

        public void setSysCode(String SysCode) {
            this.SysCode = SysCode;
        }

        public int getXieWeight() {
            return XieWeight;
        }

        public void setXieWeight(int XieWeight) {
            this.XieWeight = XieWeight;
        }

        public int getZhuangWeight() {
            return ZhuangWeight;
        }

        public void setZhuangWeight(int ZhuangWeight) {
            this.ZhuangWeight = ZhuangWeight;
        }


        /**
         * Returns the stored list itself, not a copy. It is null until set, so callers that
         * iterate it must check for null, and edits to the returned list change this DataBean.
         */
        public List<ListDischargeCargoModelBean> getListDischargeCargoModel() {
            return ListDischargeCargoModel;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here too; null is accepted.
         */
        public void setListDischargeCargoModel(List<ListDischargeCargoModelBean> ListDischargeCargoModel) {
            this.ListDischargeCargoModel = ListDischargeCargoModel;
        }

        // 收货地址集
        public List<ListDischargeCargoModelBean> ListDischargeCargoModel;

        /**
         * One entry in the parent DataBean's list. OrderId, ConsignmentId and Weight are stored
         * per entry and never checked against the parent: two entries with Weight 10 and 15 need
         * not add up to the parent's GoodsWeight or ConsignmentGoodsWeight.
         */
        public static class ListDischargeCargoModelBean {

            public String Id;
            public String OrderId;
            public String ConsignmentId;
            public String MemberId;
            public String MemberName;
            public String MemberTel;
            public String AddressId;
            public String AddressName;
            /**
             * Weight is an int, so fractional amounts cannot be held, and it reads 0 when never
             * set.
             */
            public int Weight;
            public String CreateTime;

            public String getId() {
                return Id;
            }

            /**
             * Each setter in this class takes a parameter whose name is the lower-case form of the
             * field, so the unqualified assignment targets the field without this.
             */
            public void setId(String id) {
                Id = id;
            }

            public String getOrderId() {
                return OrderId;
            }

            public void setOrderId(String orderId) {
                OrderId = orderId;
            }

            public String getConsignmentId() {
                return ConsignmentId;
            }

            public void setConsignmentId(String consignmentId) {
                ConsignmentId = consignmentId;
            }

            public String getMemberId() {
                return MemberId;
            }

            public void setMemberId(String memberId) {
                MemberId = memberId;
            }

            public String getMemberName() {
                return MemberName;
            }

            public void setMemberName(String memberName) {
                MemberName = memberName;
            }

            public String getMemberTel() {
                return MemberTel;
            }

            public void setMemberTel(String memberTel) {
                MemberTel = memberTel;
            }

            public String getAddressId() {
                return AddressId;
            }

            public void setAddressId(String addressId) {
                AddressId = addressId;
            }

            public String getAddressName() {
                return AddressName;
            }

            public void setAddressName(String addressName) {
                AddressName = addressName;
            }

            public int getWeight() {
                return Weight;
            }

            public void setWeight(int weight) {
                Weight = weight;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }
        }
    }
}
