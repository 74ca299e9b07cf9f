/*
 * Holds a three-level data structure: FindBean carries status and count fields plus one DataBean,
 * DataBean carries counters plus a list of ItemsBean, and each ItemsBean holds one record's many
 * fields. Every field is public and has a getter and setter that read or assign it directly, with
 * no checks, conversion or copying, so writing a field and calling its setter have the same
 * effect. Nothing is computed or kept in step between fields. Before assignment, numbers read as
 * zero, the flag as false, and strings, objects and the list as null. No call order is required.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

/**
 * Top level of the structure, which reaches its payload only through the Data reference; that
 * reference stays null until setData or a direct field write supplies a DataBean.
 */
public class FindBean {

    /**
     * Each accessor names its field directly, so renaming a field means renaming it inside its
     * getter and setter too. Because the fields are public, code elsewhere can also bypass the
     * accessors entirely.
     */
    public int Code;
    public String Message;
    public DataBean Data;
    /**
     * Independent of DataBean.TotalRecordCount; neither setter updates the other, so a caller that
     * needs both values to agree must set both.
     */
    public int recordsTotal;
    /**
     * Typed as Object, so any value or null can be stored. A reader must check the runtime type
     * before casting, since a wrong cast throws ClassCastException.
     */
    public Object consigmentId;
    /**
     * VersionName is an Object while VersionSize is a primitive int, so an unset name reads as
     * null. An unset size reads as 0, which cannot be told apart from a size set to zero on
     * purpose.
     */
    public Object VersionName;
    public int VersionSize;
    /**
     * Stored separately from Code and Message; nothing here derives one from another, so a true
     * flag can sit alongside any Code value.
     */
    public boolean Success;

    /**
     * Returns 0 when no code has been set, which looks the same as a code explicitly set to 0.
     */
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
     * Returns the stored DataBean itself, not a copy, so changes made through the returned object
     * change this FindBean's payload.
     */
    public DataBean getData() {
        return Data;
    }

    /**
     * Keeps the given reference as is; passing null removes the payload, and later reads of
     * getData then return null.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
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
     * Uses the is-prefix form that bean conventions give a primitive boolean getter; returns false
     * until setSuccess or a field write sets it.
     */
    public boolean isSuccess() {
        return Success;
    }

    /**
     * The assignment reaches the field without this only because the parameter name differs from
     * the field in case. If the parameter were renamed to Success, the line would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setSuccess(boolean success) {
        Success = success;
    }

    /**
     * Middle level, holding counters and the list of records. Being a static nested class, it can
     * be created without a FindBean instance and is linked to one only by being stored in
     * FindBean.Data.
     */
    public static class DataBean {

        public Object TotalInfo;
        /**
         * Plain counter with no bounds check; a negative value is stored and returned as given.
         */
        public int NonReadCount;
        /**
         * Not derived from Items.size(). A DataBean may, for example, hold a total of 120
         * alongside a list of 20 items, and nothing here checks or adjusts either value.
         */
        public int TotalRecordCount;
        public List<ItemsBean> Items;

        public Object getTotalInfo() {
            return TotalInfo;
        }

        public void setTotalInfo(Object TotalInfo) {
            this.TotalInfo = TotalInfo;
        }

        public int getNonReadCount() {
            return NonReadCount;
        }

        public void setNonReadCount(int NonReadCount) {
            this.NonReadCount = NonReadCount;
        }

        public int getTotalRecordCount() {
            return TotalRecordCount;
        }

        public void setTotalRecordCount(int TotalRecordCount) {
            this.TotalRecordCount = TotalRecordCount;
        }

        /**
         * Returns the stored list reference, not a copy, so adding or removing through the result
         * changes what this DataBean holds. Returns null if no list was ever set, so callers
         * iterating it must check for null first.
         */
        public List<ItemsBean> getItems() {
            return Items;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show up through getItems. Passing null clears it.
         */
        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;

        }

        /**
         * Innermost level: one record made of independent fields. Being static nested, instances
         * can be built on their own and are grouped only by being placed in DataBean.Items.
         */
        public static class ItemsBean {

            public int BzMethod;
            public String BzMethod_str;
            public String VehicleTypeName;
            /**
             * Several values exist twice, once as a number and once as a String with a _Str or
             * _str suffix, such as UnitPrice and UnitPrice_Str. The two are separate fields, and
             * no setter refreshes its partner, so a caller changing one must also change the other
             * to keep them in agreement.
             */
            public int UnitPrice;
            public String UnitPrice_Str;
            public String OrderId;
            public String OrderNumber;
            public int ExecutionStatus;
            public String ExecutionStatus_Str;
            public String OrderRemark;
            public String CommanderAsked;
            public String PaymentMethod;
            /**
             * Fields typed Object, like this one, accept any value. Their getters return Object,
             * so readers must check the type before casting.
             */
            public Object ProvideerCompanyId;
            public String ProvideerCompanyName;
            public String ProvideerName;
            public String ProvideerTel;
            public Object ProvideerId;
            public String ProvideerAdress;
            public String ProvideerAdressId;
            public Object ProvideerAdressHead;
            /**
             * Times are kept as plain Strings with no parsing or format check. Any text, including
             * an empty string, is accepted and returned unchanged, and the numeric-looking and
             * _Str forms are never compared.
             */
            public String ArrivalTime_Str;
            public String ArrivalTime;
            public String StartingAddress;
            public String DestinationAddress;
            /**
             * The only double among this record's numbers. The weight, price and count fields are
             * int and cannot hold fractions, so a value such as 12.5 must be rounded or scaled by
             * the caller before it is stored in one of them.
             */
            public double Mileage;
            public int CarCount;
            public String GoodsName;
            public int GoodsWeight;
            public Object CarrierId;
            public Object CarrierName;
            public Object CarrierTel;
            public Object CarrierCompanyName;
            public int AcceptanceStatus;
            public int CarrierStatus;
            public String CarrierStatus_Str;
            public Object CarrierRefusedRemark;
            public String ShipperTel;
            public String CreateTime;
            public String CreateTime_Str;
            public int LossRate;
            public String ShipperCompanyName;
            public int Cost;
            /**
             * Stored as given with no link to GoodsWeight, LossRate or any other weight field; any
             * relation among them has to be kept by the code that fills them.
             */
            public int ResidualWeight;
            public String Mileage_Str;
            public String TakeTerm;
            public String TakeTerm_Str;
            public String ReceivingName;
            public String ReceivingTel;
            public int DisplayStatus;
            public Object ReceivingCompanyId;
            public String ReceivingCompanyName;
            public Object ReceivingId;
            public String ReceivingAddress;
            public Object ReceivingAddressId;
            public String ReceivingAddressHead;
            public String TakeTermAnyTime;
            public String ArrivalTimeAnyTime;
            public int GoodsUnitPrice;
            /**
             * Like the other weights, held as an int that starts at 0 and accepts any value,
             * including negatives, without a range check.
             */
            public int XieWeight;
            public int ZhuangWeight;
            public String ShipperName;
            public String ShipperPhoto;
            /**
             * Held as an int rather than a boolean, so values other than 0 and 1 can be stored;
             * nothing here restricts it.
             */
            public int IsPublic;
            public int TonnageDWT;


            /**
             * This field and the int fields that follow have their accessors at the end of the
             * class. Like the rest, each starts at 0 and changes only through its setter or a
             * direct field write.
             */
            public int PublicWeight ;



            public int PublicPrice;



            public int   ShipperPublicPrice;


            /**
             * PublicWeightResidue, ResidualWeight and RealResidualWeight are three separate ints.
             * None is computed from another or from PublicWeight, so a caller that sets
             * PublicWeight to 30 still reads PublicWeightResidue as 0 unless it sets that too.
             */
            public int PublicWeightResidue;


            public int ConsignmentGoodsWeight ;


            public int  RealResidualWeight;


            public int   AxesCount;


            /**
             * Plain int with no constants or checks defined here, so the meaning of each value has
             * to come from the code that sets or reads it.
             */
            public int PriceType;

            /**
             * Every setter below takes a lowercase parameter and assigns the capitalized field
             * without this, which works only while the two names differ in case.
             */
            public int getAcceptanceStatus() {
                return AcceptanceStatus;
            }

            public void setAcceptanceStatus(int acceptanceStatus) {
                AcceptanceStatus = acceptanceStatus;
            }

            public String getArrivalTime() {
                return ArrivalTime;
            }

            /**
             * Replaces only ArrivalTime; ArrivalTime_Str and ArrivalTimeAnyTime keep whatever they
             * held before.
             */
            public void setArrivalTime(String arrivalTime) {
                ArrivalTime = arrivalTime;
            }

            public String getArrivalTimeAnyTime() {
                return ArrivalTimeAnyTime;
            }

            public void setArrivalTimeAnyTime(String arrivalTimeAnyTime) {
                ArrivalTimeAnyTime = arrivalTimeAnyTime;
            }

            public String getArrivalTime_Str() {
                return ArrivalTime_Str;
            }

            public void setArrivalTime_Str(String arrivalTime_Str) {
                ArrivalTime_Str = arrivalTime_Str;
            }

            public int getBzMethod() {
                return BzMethod;
            }

            public void setBzMethod(int bzMethod) {
                BzMethod = bzMethod;
            }

            public String getBzMethod_str() {
                return BzMethod_str;
            }

            public void setBzMethod_str(String bzMethod_str) {
                BzMethod_str = bzMethod_str;
            }

            public int getCarCount() {
                return CarCount;
            }

            public void setCarCount(int carCount) {
                CarCount = carCount;
            }

            public Object getCarrierCompanyName() {
                return CarrierCompanyName;
            }

            public void setCarrierCompanyName(Object carrierCompanyName) {
                CarrierCompanyName = carrierCompanyName;
            }

            public Object getCarrierId() {
                return CarrierId;
            }

            public void setCarrierId(Object carrierId) {
                CarrierId = carrierId;
            }

            public Object getCarrierName() {
                return CarrierName;
            }

            public void setCarrierName(Object carrierName) {
                CarrierName = carrierName;
            }

            public Object getCarrierRefusedRemark() {
                return CarrierRefusedRemark;
            }

            public void setCarrierRefusedRemark(Object carrierRefusedRemark) {
                CarrierRefusedRemark = carrierRefusedRemark;
            }

            /**
             * Returns the numeric status alone; CarrierStatus_Str is a separate field and is not
             * refreshed when this value changes.
             */
            public int getCarrierStatus() {
                return CarrierStatus;
            }

            public void setCarrierStatus(int carrierStatus) {
                CarrierStatus = carrierStatus;
            }

            public String getCarrierStatus_Str() {
                return CarrierStatus_Str;
            }

            public void setCarrierStatus_Str(String carrierStatus_Str) {
                CarrierStatus_Str = carrierStatus_Str;
            }

            public Object getCarrierTel() {
                return CarrierTel;
            }

            public void setCarrierTel(Object carrierTel) {
                CarrierTel = carrierTel;
            }

            public String getCommanderAsked() {
                return CommanderAsked;
            }

            public void setCommanderAsked(String commanderAsked) {
                CommanderAsked = commanderAsked;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }

            public String getCreateTime_Str() {
                return CreateTime_Str;
            }

            public void setCreateTime_Str(String createTime_Str) {
                CreateTime_Str = createTime_Str;
            }

            /**
             * Returns the stored int without reference to UnitPrice, GoodsUnitPrice or any weight,
             * so no cost is ever recomputed here.
             */
            public int getCost() {
                return Cost;
            }

            public void setCost(int cost) {
                Cost = cost;
            }

            public String getDestinationAddress() {
                return DestinationAddress;
            }

            public void setDestinationAddress(String destinationAddress) {
                DestinationAddress = destinationAddress;
            }

            public int getDisplayStatus() {
                return DisplayStatus;
            }

            public void setDisplayStatus(int displayStatus) {
                DisplayStatus = displayStatus;
            }

            public int getExecutionStatus() {
                return ExecutionStatus;
            }

            public void setExecutionStatus(int executionStatus) {
                ExecutionStatus = executionStatus;
            }

            public String getExecutionStatus_Str() {
                return ExecutionStatus_Str;
            }

            public void setExecutionStatus_Str(String executionStatus_Str) {
                ExecutionStatus_Str = executionStatus_Str;
            }

            public String getGoodsName() {
                return GoodsName;
            }

            public void setGoodsName(String goodsName) {
                GoodsName = goodsName;
            }

            public int getGoodsUnitPrice() {
                return GoodsUnitPrice;
            }

            public void setGoodsUnitPrice(int goodsUnitPrice) {
                GoodsUnitPrice = goodsUnitPrice;
            }

            public int getGoodsWeight() {
                return GoodsWeight;
            }

            public void setGoodsWeight(int goodsWeight) {
                GoodsWeight = goodsWeight;
            }

            public int getIsPublic() {
                return IsPublic;
            }

            public void setIsPublic(int isPublic) {
                IsPublic = isPublic;
            }

            public int getLossRate() {
                return LossRate;
            }

            public void setLossRate(int lossRate) {
                LossRate = lossRate;
            }

            /**
             * Returns the double as stored; Mileage_Str is not derived from it and can differ if
             * only one of the two was set.
             */
            public double getMileage() {
                return Mileage;
            }

            public void setMileage(double mileage) {
                Mileage = mileage;
            }

            public String getMileage_Str() {
                return Mileage_Str;
            }

            public void setMileage_Str(String mileage_Str) {
                Mileage_Str = mileage_Str;
            }

            public String getOrderId() {
                return OrderId;
            }

            public void setOrderId(String orderId) {
                OrderId = orderId;
            }

            public String getOrderNumber() {
                return OrderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                OrderNumber = orderNumber;
            }

            public String getOrderRemark() {
                return OrderRemark;
            }

            public void setOrderRemark(String orderRemark) {
                OrderRemark = orderRemark;
            }

            public String getPaymentMethod() {
                return PaymentMethod;
            }

            public void setPaymentMethod(String paymentMethod) {
                PaymentMethod = paymentMethod;
            }

            public String getProvideerAdress() {
                return ProvideerAdress;
            }

            public void setProvideerAdress(String provideerAdress) {
                ProvideerAdress = provideerAdress;
            }

            public String getProvideerAdressId() {
                return ProvideerAdressId;
            }

            public void setProvideerAdressId(String provideerAdressId) {
                ProvideerAdressId = provideerAdressId;
            }

            public Object getProvideerAdressHead() {
                return ProvideerAdressHead;
            }

            public void setProvideerAdressHead(Object provideerAdressHead) {
                ProvideerAdressHead = provideerAdressHead;
            }

            public Object getProvideerCompanyId() {
                return ProvideerCompanyId;
            }

            public void setProvideerCompanyId(Object provideerCompanyId) {
                ProvideerCompanyId = provideerCompanyId;
            }

            public String getProvideerCompanyName() {
                return ProvideerCompanyName;
            }

            public void setProvideerCompanyName(String provideerCompanyName) {
                ProvideerCompanyName = provideerCompanyName;
            }

            public Object getProvideerId() {
                return ProvideerId;
            }

            public void setProvideerId(Object provideerId) {
                ProvideerId = provideerId;
            }

            public String getProvideerName() {
                return ProvideerName;
            }

            public void setProvideerName(String provideerName) {
                ProvideerName = provideerName;
            }

            public String getProvideerTel() {
                return ProvideerTel;
            }

            public void setProvideerTel(String provideerTel) {
                ProvideerTel = provideerTel;
            }

            public String getReceivingAddress() {
                return ReceivingAddress;
            }

            public void setReceivingAddress(String receivingAddress) {
                ReceivingAddress = receivingAddress;
            }

            public Object getReceivingAddressId() {
                return ReceivingAddressId;
            }

            public void setReceivingAddressId(Object receivingAddressId) {
                ReceivingAddressId = receivingAddressId;
            }

            public String getReceivingAddressHead() {
                return ReceivingAddressHead;
            }

            public void setReceivingAddressHead(String receivingAddressHead) {
                ReceivingAddressHead = receivingAddressHead;
            }

            public Object getReceivingCompanyId() {
                return ReceivingCompanyId;
            }

            public void setReceivingCompanyId(Object receivingCompanyId) {
                ReceivingCompanyId = receivingCompanyId;
            }

            public String getReceivingCompanyName() {
                return ReceivingCompanyName;
            }

            public void setReceivingCompanyName(String receivingCompanyName) {
                ReceivingCompanyName = receivingCompanyName;
            }

            public Object getReceivingId() {
                return ReceivingId;
            }

            public void setReceivingId(Object receivingId) {
                ReceivingId = receivingId;
            }

            public String getReceivingName() {
                return ReceivingName;
            }

            public void setReceivingName(String receivingName) {
                ReceivingName = receivingName;
            }

            public String getReceivingTel() {
                return ReceivingTel;
            }

            public void setReceivingTel(String receivingTel) {
                ReceivingTel = receivingTel;
            }

            /**
             * Returns the stored residual exactly; it is not reduced as other weights change.
             */
            public int getResidualWeight() {
                return ResidualWeight;
            }

            public void setResidualWeight(int residualWeight) {
                ResidualWeight = residualWeight;
            }

            public String getShipperCompanyName() {
                return ShipperCompanyName;
            }

            public void setShipperCompanyName(String shipperCompanyName) {
                ShipperCompanyName = shipperCompanyName;
            }

            public String getShipperName() {
                return ShipperName;
            }

            public void setShipperName(String shipperName) {
                ShipperName = shipperName;
            }

            public String getShipperPhoto() {
                return ShipperPhoto;
            }

            public void setShipperPhoto(String shipperPhoto) {
                ShipperPhoto = shipperPhoto;
            }

            public String getShipperTel() {
                return ShipperTel;
            }

            public void setShipperTel(String shipperTel) {
                ShipperTel = shipperTel;
            }

            public String getStartingAddress() {
                return StartingAddress;
            }

            public void setStartingAddress(String startingAddress) {
                StartingAddress = startingAddress;
            }

            public String getTakeTerm() {
                return TakeTerm;
            }

            public void setTakeTerm(String takeTerm) {
                TakeTerm = takeTerm;
            }

            public String getTakeTermAnyTime() {
                return TakeTermAnyTime;
            }

            public void setTakeTermAnyTime(String takeTermAnyTime) {
                TakeTermAnyTime = takeTermAnyTime;
            }

            public String getTakeTerm_Str() {
                return TakeTerm_Str;
            }

            public void setTakeTerm_Str(String takeTerm_Str) {
                TakeTerm_Str = takeTerm_Str;
            }

            public int getTonnageDWT() {
                return TonnageDWT;
            }

            public void setTonnageDWT(int tonnageDWT) {
                TonnageDWT = tonnageDWT;
            }

            /**
             * Returns only the numeric price; UnitPrice_Str is read through its own getter and may
             * disagree if the two were set separately.
             */
            public int getUnitPrice() {
                return UnitPrice;
            }

            public void setUnitPrice(int unitPrice) {
                UnitPrice = unitPrice;
            }

            public String getUnitPrice_Str() {
                return UnitPrice_Str;
            }

            public void setUnitPrice_Str(String unitPrice_Str) {
                UnitPrice_Str = unitPrice_Str;
            }

            public String getVehicleTypeName() {
                return VehicleTypeName;
            }

            public void setVehicleTypeName(String vehicleTypeName) {
                VehicleTypeName = vehicleTypeName;
            }

            public int getXieWeight() {
                return XieWeight;
            }

            public void setXieWeight(int xieWeight) {
                XieWeight = xieWeight;
            }

            public int getZhuangWeight() {
                return ZhuangWeight;
            }

            public void setZhuangWeight(int zhuangWeight) {
                ZhuangWeight = zhuangWeight;
            }

            /**
             * The getters and setters from here to the end cover the fields declared after
             * TonnageDWT and behave like the rest, reading or assigning one field each.
             */
            public int getPublicWeight() {
                return PublicWeight;
            }

            public void setPublicWeight(int publicWeight) {
                PublicWeight = publicWeight;
            }

            public int getPublicPrice() {
                return PublicPrice;
            }

            public void setPublicPrice(int publicPrice) {
                PublicPrice = publicPrice;
            }

            public int getShipperPublicPrice() {
                return ShipperPublicPrice;
            }

            public void setShipperPublicPrice(int shipperPublicPrice) {
                ShipperPublicPrice = shipperPublicPrice;
            }

            /**
             * Returns the stored value, which is 0 until set, even when PublicWeight holds a
             * nonzero amount.
             */
            public int getPublicWeightResidue() {
                return PublicWeightResidue;
            }

            public void setPublicWeightResidue(int publicWeightResidue) {
                PublicWeightResidue = publicWeightResidue;
            }

            public int getConsignmentGoodsWeight() {
                return ConsignmentGoodsWeight;
            }

            public void setConsignmentGoodsWeight(int consignmentGoodsWeight) {
                ConsignmentGoodsWeight = consignmentGoodsWeight;
            }

            public int getRealResidualWeight() {
                return RealResidualWeight;
            }

            /**
             * Overwrites only RealResidualWeight; ResidualWeight and PublicWeightResidue keep
             * their previous values.
             */
            public void setRealResidualWeight(int realResidualWeight) {
                RealResidualWeight = realResidualWeight;
            }

            public int getAxesCount() {
                return AxesCount;
            }

            public void setAxesCount(int axesCount) {
                AxesCount = axesCount;
            }

            /**
             * Returns the stored code unchanged; nothing in this class reads it to choose between
             * UnitPrice, PublicPrice or ShipperPublicPrice.
             */
            public int getPriceType() {
                return PriceType;
            }

            public void setPriceType(int priceType) {
                PriceType = priceType;
            }
        }
    }
}
