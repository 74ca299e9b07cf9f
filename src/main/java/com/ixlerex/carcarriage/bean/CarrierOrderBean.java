/*
 * Holds one page of carrier order rows in the same three levels as the vehicle list beans: an
 * outer status object, a DataBean with counts and an Items list, and an ItemsBean per order. Each
 * row stores pricing, goods, vehicle and driver details plus pickup and receiver address strings.
 * Every accessor reads or writes its public field directly, so nothing is computed, validated or
 * formatted. Unset numbers read 0 or 0.0, and unset strings read null.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

public class CarrierOrderBean {

    public int Code;
    public DataBean Data;
    public String Message;
    public int recordsTotal;
    /**
     * Kept separate from Code and Message; a false value does not by itself clear Data, so readers
     * decide which field to trust.
     */
    public boolean Success;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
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

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public static class DataBean {

        public int NonReadCount;
        public Object TotalInfo;
        public int TotalRecordCount;
        /**
         * getItems returns this same list reference, not a copy, so changes through it affect the
         * bean; null until set, and its size is not linked to TotalRecordCount.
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

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        public static class ItemsBean {

            /**
             * This and carrier_UnitPrice are separate doubles defaulting to 0.0; neither is
             * derived from the other or from Goods_Weight, and no total is computed here.
             */
            public double CarriageUnitExpenses;
            /**
             * Stored as a bare int like Evaluate_HandleStatus; no text companion exists in this
             * row, and nothing restricts its values.
             */
            public int ChargingWays;
            public String ConsignmentId;
            /**
             * A plain string; no date parsing or format check happens in this class.
             */
            public String CreateTime;
            public String DriverName;
            public int Evaluate_HandleStatus;
            public String GoodsName;
            public double Goods_Weight;
            public String PlateNumber;
            /**
             * These status and type strings have no numeric counterpart in this row type, unlike
             * the vehicle list beans.
             */
            public String TransportStatus_str;
            public String VehicleType_str;
            public double carrier_UnitPrice;
            /**
             * Each address side has two separate strings (pickup_Adress and
             * pickup_StartingAddress, reveiver_Adress and reveiver_DestinationAddress), stored
             * independently with no merging.
             */
            public String pickup_Adress;
            public String pickup_StartingAddress;
            public String reveiver_Adress;
            public String reveiver_DestinationAddress;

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

            public String getDriverName() {
                return DriverName;
            }

            public void setDriverName(String DriverName) {
                this.DriverName = DriverName;
            }

            public int getEvaluate_HandleStatus() {
                return Evaluate_HandleStatus;
            }

            public void setEvaluate_HandleStatus(int Evaluate_HandleStatus) {
                this.Evaluate_HandleStatus = Evaluate_HandleStatus;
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

            public String getPlateNumber() {
                return PlateNumber;
            }

            public void setPlateNumber(String PlateNumber) {
                this.PlateNumber = PlateNumber;
            }

            public String getTransportStatus_str() {
                return TransportStatus_str;
            }

            public void setTransportStatus_str(String TransportStatus_str) {
                this.TransportStatus_str = TransportStatus_str;
            }

            public String getVehicleType_str() {
                return VehicleType_str;
            }

            public void setVehicleType_str(String VehicleType_str) {
                this.VehicleType_str = VehicleType_str;
            }

            public double getCarrier_UnitPrice() {
                return carrier_UnitPrice;
            }

            public void setCarrier_UnitPrice(double carrier_UnitPrice) {
                this.carrier_UnitPrice = carrier_UnitPrice;
            }

            public String getPickup_Adress() {
                return pickup_Adress;
            }

            public void setPickup_Adress(String pickup_Adress) {
                this.pickup_Adress = pickup_Adress;
            }

            public String getPickup_StartingAddress() {
                return pickup_StartingAddress;
            }

            public void setPickup_StartingAddress(String pickup_StartingAddress) {
                this.pickup_StartingAddress = pickup_StartingAddress;
            }

            /**
             * Accessor names keep the field spelling exactly, as in getReveiver_Adress and
             * getPickup_Adress, so callers and name-based lookups must use these spellings.
             */
            public String getReveiver_Adress() {
                return reveiver_Adress;
            }

            public void setReveiver_Adress(String reveiver_Adress) {
                this.reveiver_Adress = reveiver_Adress;
            }

            public String getReveiver_DestinationAddress() {
                return reveiver_DestinationAddress;
            }

            public void setReveiver_DestinationAddress(String reveiver_DestinationAddress) {
                this.reveiver_DestinationAddress = reveiver_DestinationAddress;
            }
        }
    }
}
