/*
 * Holds a three-level data structure: an outer object with Code, Message, Success and
 * recordsTotal, a DataBean with counts, a TotalInfo and a list of ItemsBean, and the ItemsBean
 * entries themselves. Every member is a public field paired with a getter and a setter that only
 * read or write that field, so state can be reached either way and both give the same value.
 * Nothing is computed, validated or copied. Unset ints and doubles read as 0, Success reads as
 * false, and every reference, including Items, reads as null. The nested classes are static, so
 * each level can be built and filled on its own without an enclosing instance.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

/**
 * No constructor is declared, so only the default no-argument one exists, and a caller fills the
 * instance through setters or direct field writes. equals is not overridden, so two instances
 * holding the same values are still unequal.
 */
public class HomeOrderAcceptBean {

    /**
     * Code and Success are separate fields that no method keeps consistent, so a caller judging
     * the outcome must choose which to read. Because an unset int is 0, a Code of 0 looks the same
     * whether it was stored or never set.
     */
    public int Code;
    public DataBean Data;
    public String Message;
    /**
     * Starts lower-case, unlike its neighbours. It is stored independently of
     * DataBean.TotalRecordCount and of the size of Items, and nothing here checks that these
     * agree.
     */
    public int recordsTotal;
    public boolean Success;

    /**
     * Under JavaBeans naming this getter defines the property code while the field is Code, so
     * access by property name and access by field name use different spellings for the same value.
     */
    public int getCode() {
        return Code;
    }

    /**
     * Here the parameter is lower-case code, so the bare name Code reaches the field. The DataBean
     * and ItemsBean setters reuse the field name for the parameter and therefore need this.
     */
    public void setCode(int code) {
        Code = code;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    /**
     * Returns false both when false was stored and when nothing was ever stored, because a boolean
     * field starts false; the two cases can't be told apart here.
     */
    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    /**
     * Being a static nested class, an instance needs no outer HomeOrderAcceptBean. The outer
     * object only refers to it through Data, which stays null until set.
     */
    public static class DataBean {

        /**
         * A plain int that starts at 0; no code here relates it to the entries of Items.
         */
        public int NonReadCount;
        /**
         * The field shares its name with its type TotalInfo. In the setter, the parameter of the
         * same name hides the field, which is why the assignment goes through this.
         */
        public TotalInfo TotalInfo;
        /**
         * A count stored beside Items, not derived from it. With TotalRecordCount set to 50 and
         * Items holding 10 entries, both values are kept exactly as given.
         */
        public int TotalRecordCount;
        public List<ItemsBean> Items;

        public int getNonReadCount() {
            return NonReadCount;
        }

        public void setNonReadCount(int NonReadCount) {
            this.NonReadCount = NonReadCount;
        }

        public TotalInfo getTotalInfo() {
            return TotalInfo;
        }

        public void setTotalInfo(TotalInfo TotalInfo) {
            this.TotalInfo = TotalInfo;
        }

        public int getTotalRecordCount() {
            return TotalRecordCount;
        }

        public void setTotalRecordCount(int TotalRecordCount) {
            this.TotalRecordCount = TotalRecordCount;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the result
         * changes this object. It is null when setItems was never called.
         */
        public List<ItemsBean> getItems() {
            return Items;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here.
         */
        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        /**
         * All fields are public and independent, and each setter touches only its own field.
         * Companion fields such as ExecutionStatus and ExecutionStatus_Str can therefore disagree
         * when only one of them is set.
         */
        public static class ItemsBean {

            /**
             * BzMethod and BzMethod_str are stored separately. The int starts at 0 and the String
             * at null, so an item with only the int set reads as that number with a null
             * companion.
             */
            public int BzMethod;
            /**
             * The suffix is _str here and for JsMethod_str and PayMethod_str, but _Str for the
             * other companions. Case is part of the name, so any lookup by name must match it
             * exactly.
             */
            public String BzMethod_str;
            public String CarrierTel;
            /**
             * Times are held as String, so compareTo orders them by characters, not by time: "10"
             * sorts before "9" because '1' is less than '9'. Such ordering matches time order only
             * when all strings share one fixed-width layout.
             */
            public String CreateTime;
            public String CreateTime_Str;
            public String CarrierRefusedRemark;
            public int ExecutionStatus;
            public String ExecutionStatus_Str;
            /**
             * Rates, prices, weights and distances in this class are double, so arithmetic on them
             * follows binary floating point: 0.1 + 0.2 yields 0.30000000000000004. Results that
             * are shown or compared usually need rounding first.
             */
            public double LossRate;
            public String OrderId;
            public String OrderNumber;
            /**
             * Mileage and Mileage_Str are two fields for one name, as are UnitPrice and
             * UnitPrice_Str. Setting Mileage to 12.5 leaves Mileage_Str untouched, so a reader of
             * one never sees a change made to the other.
             */
            public double Mileage;
            public String Mileage_Str;
            public String StartingAddress;
            public String DestinationAddress;
            public double UnitPrice;
            public String UnitPrice_Str;
            /**
             * Cost is stored, not computed from UnitPrice, GoodsWeight or Mileage. No method here
             * multiplies or checks them, so any relation between them holds only if the setter's
             * caller keeps it.
             */
            public double Cost;
            public String GoodsName;
            public String ArrivalTime;
            public String ArrivalTime_Str;
            public int JsMethod;
            public String JsMethod_str;
            /**
             * GoodsWeight, XieWeight, ResidualWeight, RealResidualWeight, ZhuangWeight and
             * ConsignmentGoodsWeight are separate doubles with no formula linking them here.
             */
            public double GoodsWeight;
            public double TonnageDWT;
            public String VehicleTypeName;
            /**
             * AxesCount is a double while CarCount is an int, so AxesCount can hold a fraction.
             * Comparing it with == against a whole number is true only when the stored value is
             * exactly that number.
             */
            public double AxesCount;
            public int CarCount;
            /**
             * PayMethod (int), PayMethod_str and PaymentMethod (both String) are three unrelated
             * fields; none is derived from another in this class.
             */
            public int PayMethod;
            public String PayMethod_str;
            public String PaymentMethod;
            /**
             * The Provideer fields and the Receiving fields mirror each other (address id, id,
             * name, tel, company id, company name). They are spelled Adress on one side and
             * Address on the other, and each spelling must be used as written.
             */
            public String ProvideerAdressId;
            public String ProvideerId;
            public String ProvideerName;
            public String ProvideerTel;
            public String ProvideerCompanyId;
            public String ProvideerCompanyName;
            public String ReceivingAddressId;
            public String ReceivingId;
            public String ReceivingName;
            public String ReceivingTel;
            public String ReceivingCompanyId;
            public String ReceivingCompanyName;
            /**
             * DisplayStatus, ExecutionStatus and CarrierStatus are independent ints that default
             * to 0. No method here maps one to another or to a _Str companion.
             */
            public int DisplayStatus;
            public String CarrierId;
            public String CarrierName;
            public String CarrierCompanyName;
            public int CarrierStatus;
            public String CarrierStatus_Str;
            /**
             * Each side has an address and a separate head string, both held apart from
             * StartingAddress and DestinationAddress; nothing here builds one from another.
             */
            public String ProvideerAdress;
            public String ProvideerAdressHead;
            public String ReceivingAddress;
            public String ReceivingAddressHead;
            public String ShipperName;
            public String ShipperTel;
            /**
             * Stored as a String; this class neither loads nor checks what it contains.
             */
            public String ShipperPhoto;
            public String ShipperCompanyName;
            public String TakeTerm;
            public String TakeTerm_Str;
            /**
             * TakeTermAnyTime and ArrivalTimeAnyTime are String, not boolean, so a check on them
             * has to compare text and must handle null when they were never set.
             */
            public String TakeTermAnyTime;
            public String ArrivalTimeAnyTime;
            public String CommanderAsked;
            public double GoodsUnitPrice;
            /**
             * PriceType and IsPublic are plain ints, so any int value is accepted, and both read 0
             * until set.
             */
            public int PriceType;
            public double XieWeight;
            public int IsPublic;
            /**
             * PublicPrice and GoodsUnitPrice sit beside UnitPrice as separate doubles; no method
             * here picks one of them based on PriceType or IsPublic.
             */
            public double PublicPrice;
            public String OrderRemark;
            public double ResidualWeight;
            public double RealResidualWeight;
            public double ZhuangWeight;
            public double ConsignmentGoodsWeight;

            /**
             * Like every accessor in this class, it only returns the field, so reading the public
             * field directly gives the same value.
             */
            public int getBzMethod() {
                return BzMethod;
            }

            /**
             * The parameter shares the field's name, so the assignment must go through this.
             * Without it, the parameter would be assigned to itself and the field would keep its
             * old value.
             */
            public void setBzMethod(int BzMethod) {
                this.BzMethod = BzMethod;
            }

            public String getBzMethod_str() {
                return BzMethod_str;
            }

            public void setBzMethod_str(String BzMethod_str) {
                this.BzMethod_str = BzMethod_str;
            }

            public String getCarrierTel() {
                return CarrierTel;
            }

            public void setCarrierTel(String CarrierTel) {
                this.CarrierTel = CarrierTel;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getCreateTime_Str() {
                return CreateTime_Str;
            }

            public void setCreateTime_Str(String CreateTime_Str) {
                this.CreateTime_Str = CreateTime_Str;
            }

            public String getCarrierRefusedRemark() {
                return CarrierRefusedRemark;
            }

            public void setCarrierRefusedRemark(String CarrierRefusedRemark) {
                this.CarrierRefusedRemark = CarrierRefusedRemark;
            }

            public int getExecutionStatus() {
                return ExecutionStatus;
            }

            public void setExecutionStatus(int ExecutionStatus) {
                this.ExecutionStatus = ExecutionStatus;
            }

            /**
             * JavaBeans naming turns getExecutionStatus_Str into the property executionStatus_Str,
             * keeping the underscore and the capital S.
             */
            public String getExecutionStatus_Str() {
                return ExecutionStatus_Str;
            }

            public void setExecutionStatus_Str(String ExecutionStatus_Str) {
                this.ExecutionStatus_Str = ExecutionStatus_Str;
            }

            public double getLossRate() {
                return LossRate;
            }

            public void setLossRate(double LossRate) {
                this.LossRate = LossRate;
            }

            public String getOrderId() {
                return OrderId;
            }

            public void setOrderId(String OrderId) {
                this.OrderId = OrderId;
            }

            public String getOrderNumber() {
                return OrderNumber;
            }

            public void setOrderNumber(String OrderNumber) {
                this.OrderNumber = OrderNumber;
            }

            public double getMileage() {
                return Mileage;
            }

            public void setMileage(double Mileage) {
                this.Mileage = Mileage;
            }

            public String getMileage_Str() {
                return Mileage_Str;
            }

            public void setMileage_Str(String Mileage_Str) {
                this.Mileage_Str = Mileage_Str;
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

            public double getUnitPrice() {
                return UnitPrice;
            }

            public void setUnitPrice(double UnitPrice) {
                this.UnitPrice = UnitPrice;
            }

            public String getUnitPrice_Str() {
                return UnitPrice_Str;
            }

            public void setUnitPrice_Str(String UnitPrice_Str) {
                this.UnitPrice_Str = UnitPrice_Str;
            }

            public double getCost() {
                return Cost;
            }

            public void setCost(double Cost) {
                this.Cost = Cost;
            }

            public String getGoodsName() {
                return GoodsName;
            }

            public void setGoodsName(String GoodsName) {
                this.GoodsName = GoodsName;
            }

            public String getArrivalTime() {
                return ArrivalTime;
            }

            public void setArrivalTime(String ArrivalTime) {
                this.ArrivalTime = ArrivalTime;
            }

            public String getArrivalTime_Str() {
                return ArrivalTime_Str;
            }

            public void setArrivalTime_Str(String ArrivalTime_Str) {
                this.ArrivalTime_Str = ArrivalTime_Str;
            }

            public int getJsMethod() {
                return JsMethod;
            }

            public void setJsMethod(int JsMethod) {
                this.JsMethod = JsMethod;
            }

            public String getJsMethod_str() {
                return JsMethod_str;
            }

            public void setJsMethod_str(String JsMethod_str) {
                this.JsMethod_str = JsMethod_str;
            }

            public double getGoodsWeight() {
                return GoodsWeight;
            }

            public void setGoodsWeight(double GoodsWeight) {
                this.GoodsWeight = GoodsWeight;
            }

            public double getTonnageDWT() {
                return TonnageDWT;
            }

            public void setTonnageDWT(double TonnageDWT) {
                this.TonnageDWT = TonnageDWT;
            }

            public String getVehicleTypeName() {
                return VehicleTypeName;
            }

            public void setVehicleTypeName(String VehicleTypeName) {
                this.VehicleTypeName = VehicleTypeName;
            }

            public double getAxesCount() {
                return AxesCount;
            }

            public void setAxesCount(double AxesCount) {
                this.AxesCount = AxesCount;
            }

            public int getCarCount() {
                return CarCount;
            }

            public void setCarCount(int CarCount) {
                this.CarCount = CarCount;
            }

            public int getPayMethod() {
                return PayMethod;
            }

            public void setPayMethod(int PayMethod) {
                this.PayMethod = PayMethod;
            }

            public String getPayMethod_str() {
                return PayMethod_str;
            }

            public void setPayMethod_str(String PayMethod_str) {
                this.PayMethod_str = PayMethod_str;
            }

            public String getPaymentMethod() {
                return PaymentMethod;
            }

            public void setPaymentMethod(String PaymentMethod) {
                this.PaymentMethod = PaymentMethod;
            }

            public String getProvideerAdressId() {
                return ProvideerAdressId;
            }

            public void setProvideerAdressId(String ProvideerAdressId) {
                this.ProvideerAdressId = ProvideerAdressId;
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

            public String getProvideerCompanyId() {
                return ProvideerCompanyId;
            }

            public void setProvideerCompanyId(String ProvideerCompanyId) {
                this.ProvideerCompanyId = ProvideerCompanyId;
            }

            public String getProvideerCompanyName() {
                return ProvideerCompanyName;
            }

            public void setProvideerCompanyName(String ProvideerCompanyName) {
                this.ProvideerCompanyName = ProvideerCompanyName;
            }

            public String getReceivingAddressId() {
                return ReceivingAddressId;
            }

            public void setReceivingAddressId(String ReceivingAddressId) {
                this.ReceivingAddressId = ReceivingAddressId;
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

            public String getReceivingCompanyId() {
                return ReceivingCompanyId;
            }

            public void setReceivingCompanyId(String ReceivingCompanyId) {
                this.ReceivingCompanyId = ReceivingCompanyId;
            }

            public String getReceivingCompanyName() {
                return ReceivingCompanyName;
            }

            public void setReceivingCompanyName(String ReceivingCompanyName) {
                this.ReceivingCompanyName = ReceivingCompanyName;
            }

            public int getDisplayStatus() {
                return DisplayStatus;
            }

            public void setDisplayStatus(int DisplayStatus) {
                this.DisplayStatus = DisplayStatus;
            }

            public String getCarrierId() {
                return CarrierId;
            }

            public void setCarrierId(String CarrierId) {
                this.CarrierId = CarrierId;
            }

            public String getCarrierName() {
                return CarrierName;
            }

            public void setCarrierName(String CarrierName) {
                this.CarrierName = CarrierName;
            }

            public String getCarrierCompanyName() {
                return CarrierCompanyName;
            }

            public void setCarrierCompanyName(String CarrierCompanyName) {
                this.CarrierCompanyName = CarrierCompanyName;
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

            public String getProvideerAdress() {
                return ProvideerAdress;
            }

            public void setProvideerAdress(String ProvideerAdress) {
                this.ProvideerAdress = ProvideerAdress;
            }

            public String getProvideerAdressHead() {
                return ProvideerAdressHead;
            }

            public void setProvideerAdressHead(String ProvideerAdressHead) {
                this.ProvideerAdressHead = ProvideerAdressHead;
            }

            public String getReceivingAddress() {
                return ReceivingAddress;
            }

            public void setReceivingAddress(String ReceivingAddress) {
                this.ReceivingAddress = ReceivingAddress;
            }

            public String getReceivingAddressHead() {
                return ReceivingAddressHead;
            }

            public void setReceivingAddressHead(String ReceivingAddressHead) {
                this.ReceivingAddressHead = ReceivingAddressHead;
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

            public String getShipperPhoto() {
                return ShipperPhoto;
            }

            public void setShipperPhoto(String ShipperPhoto) {
                this.ShipperPhoto = ShipperPhoto;
            }

            public String getShipperCompanyName() {
                return ShipperCompanyName;
            }

            public void setShipperCompanyName(String ShipperCompanyName) {
                this.ShipperCompanyName = ShipperCompanyName;
            }

            public String getTakeTerm() {
                return TakeTerm;
            }

            public void setTakeTerm(String TakeTerm) {
                this.TakeTerm = TakeTerm;
            }

            public String getTakeTerm_Str() {
                return TakeTerm_Str;
            }

            public void setTakeTerm_Str(String TakeTerm_Str) {
                this.TakeTerm_Str = TakeTerm_Str;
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

            public String getCommanderAsked() {
                return CommanderAsked;
            }

            public void setCommanderAsked(String CommanderAsked) {
                this.CommanderAsked = CommanderAsked;
            }

            public double getGoodsUnitPrice() {
                return GoodsUnitPrice;
            }

            public void setGoodsUnitPrice(double GoodsUnitPrice) {
                this.GoodsUnitPrice = GoodsUnitPrice;
            }

            public int getPriceType() {
                return PriceType;
            }

            public void setPriceType(int PriceType) {
                this.PriceType = PriceType;
            }

            public double getXieWeight() {
                return XieWeight;
            }

            public void setXieWeight(double XieWeight) {
                this.XieWeight = XieWeight;
            }

            /**
             * Because the field is an int, the getter is getIsPublic and JavaBeans naming derives
             * the property isPublic from it.
             */
            public int getIsPublic() {
                return IsPublic;
            }

            public void setIsPublic(int IsPublic) {
                this.IsPublic = IsPublic;
            }

            public double getPublicPrice() {
                return PublicPrice;
            }

            public void setPublicPrice(double PublicPrice) {
                this.PublicPrice = PublicPrice;
            }

            public String getOrderRemark() {
                return OrderRemark;
            }

            public void setOrderRemark(String OrderRemark) {
                this.OrderRemark = OrderRemark;
            }

            public double getResidualWeight() {
                return ResidualWeight;
            }

            /**
             * ResidualWeight and RealResidualWeight are set one at a time. Setting one leaves the
             * other as it was, so both must be updated when both are meant to change.
             */
            public void setResidualWeight(double ResidualWeight) {
                this.ResidualWeight = ResidualWeight;
            }

            public double getRealResidualWeight() {
                return RealResidualWeight;
            }

            public void setRealResidualWeight(double RealResidualWeight) {
                this.RealResidualWeight = RealResidualWeight;
            }

            public double getZhuangWeight() {
                return ZhuangWeight;
            }

            public void setZhuangWeight(double ZhuangWeight) {
                this.ZhuangWeight = ZhuangWeight;
            }

            public double getConsignmentGoodsWeight() {
                return ConsignmentGoodsWeight;
            }

            /**
             * Accepts any double, including negative values and NaN; no range check is made.
             */
            public void setConsignmentGoodsWeight(double ConsignmentGoodsWeight) {
                this.ConsignmentGoodsWeight = ConsignmentGoodsWeight;
            }
        }
    }
}
