/*
 * Holds one page of vehicle records in three nested levels. The outer object carries a status
 * code, message, success flag and total. DataBean carries counts and the Items list, and each
 * ItemsBean holds one vehicle's plate, driver, audit, size and status fields. Every field is
 * public and every accessor reads or writes that same field with no validation, conversion or
 * copying, so direct field access and getter or setter calls are interchangeable. Nothing is
 * computed here: totals, counts and the text companions of status numbers are stored as given.
 * Until set, int and double fields read 0, booleans read false and references read null.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

public class CarListBean {

    /**
     * Code and Success are independent fields, so a reader that relies on both must check each
     * one; setting one never changes the other.
     */
    public int Code;
    /**
     * Null until setData is called or the field is assigned, so callers must check it before
     * reaching the Items list inside.
     */
    public DataBean Data;
    public String Message;
    /**
     * Kept separately from DataBean.TotalRecordCount; nothing in this class makes the two agree or
     * derives either from the row list.
     */
    public int recordsTotal;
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

    /**
     * Static nested, so it can be built without an outer CarListBean instance; it pairs the paging
     * counts with the row list.
     */
    public static class DataBean {

        public int NonReadCount;
        /**
         * Declared as Object, so any value can be stored; a reader must test its runtime type
         * before casting, and it stays null unless set.
         */
        public Object TotalInfo;
        public int TotalRecordCount;
        /**
         * getItems hands back this same list reference rather than a copy, so edits made through
         * it show up in this bean. It may be null or empty, and TotalRecordCount is never derived
         * from its size.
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

        /**
         * One row of the list; static nested, so rows stand alone without a DataBean, and rows in
         * Items share no state with each other.
         */
        public static class ItemsBean {

            /**
             * This field and several others (AuditRemark, AxesCount, CarPicture, EngineNumber,
             * PurchasedDate, Remark, TCIExpData, VCIExpData, VIN, VehicleInspectionDate) are typed
             * Object, so a reader must check the actual type before casting and must allow for
             * null.
             */
            public Object AddressPosition;
            /**
             * The number and AppStatusText are separate fields: calling setAppStatus(2) leaves
             * AppStatusText as it was, so code that changes one must also change the other to keep
             * them consistent.
             */
            public int AppStatus;
            public String AppStatusText;
            public Object AuditRemark;
            /**
             * AuditTime and AuditTimeStr are both plain strings; neither is parsed, format-checked
             * or derived from the other here.
             */
            public String AuditTime;
            public String AuditTimeStr;
            public String Auditor;
            public Object AxesCount;
            public Object CarPicture;
            public String CreateTime;
            public String DriverId;
            public String DriverName;
            public String DriverTel;
            public String DrivingLicensePicture;
            public Object EngineNumber;
            public String FailReason;
            public int FromPlat;
            public String Id;
            /**
             * Held as int rather than boolean, like IsCreator above, so any integer can be stored;
             * nothing here limits the value to particular numbers.
             */
            public int IsCreator;
            public int IsEnable;
            public boolean IsHeadstock;
            /**
             * Length, Weight, Width and TonnageDWT are doubles that default to 0.0, so a zero can
             * mean either "never set" or a real zero; no unit or range is enforced.
             */
            public double Length;
            /**
             * Code and text pairs such as this one with LicensePlateTypeCodeText, and PlateColor
             * with PlateColorText, are stored independently, just like AppStatus and its text.
             */
            public String LicensePlateTypeCode;
            public String LicensePlateTypeCodeText;
            public String OperatingLicensePicture;
            public String PlateBackNumber;
            public String PlateColor;
            public String PlateColorText;
            public String PlateNumber;
            public Object PurchasedDate;
            public Object Remark;
            public String RoadTransportCertificateNumber;
            public int SaveMineVehicle;
            public Object TCIExpData;
            public double TonnageDWT;
            /**
             * The int status and TransportStatus_Str are separate; updating the number does not
             * refresh the string, and the same holds for VehicleType and VehicleType_Str.
             */
            public int TransportStatus;
            public String TransportStatus_Str;
            public Object VCIExpData;
            public Object VIN;
            public Object VehicleInspectionDate;
            public String VehicleType;
            public String VehicleType_Str;
            public double Weight;
            public double Width;
            /**
             * Defaults to false for every new row. Its accessors are isDeleteSelected and
             * setDeleteSelected, so code that looks accessors up by name sees the property as
             * deleteSelected.
             */
            public boolean isDeleteSelected;
            public String mineId;
            /**
             * Stored as an int alongside its own bStopText string; the accessors spell it getBStop
             * and setBStop.
             */
            public int bStop;
            public String bStopText;

            public int getBStop() {
                return bStop;
            }

            public void setBStop(int bStop) {
                this.bStop = bStop;
            }

            public String getBStopText() {
                return bStopText;
            }

            public void setBStopText(String bStopText) {
                this.bStopText = bStopText;
            }

            public String getMineId() {
                return mineId;
            }

            public void setMineId(String mineId) {
                this.mineId = mineId;
            }

            public boolean isDeleteSelected() {
                return isDeleteSelected;
            }

            public void setDeleteSelected(boolean deleteSelected) {
                isDeleteSelected = deleteSelected;
            }

            public Object getAddressPosition() {
                return AddressPosition;
            }

            public void setAddressPosition(Object AddressPosition) {
                this.AddressPosition = AddressPosition;
            }

            public int getAppStatus() {
                return AppStatus;
            }

            public void setAppStatus(int AppStatus) {
                this.AppStatus = AppStatus;
            }

            public String getAppStatusText() {
                return AppStatusText;
            }

            public void setAppStatusText(String AppStatusText) {
                this.AppStatusText = AppStatusText;
            }

            public Object getAuditRemark() {
                return AuditRemark;
            }

            public void setAuditRemark(Object AuditRemark) {
                this.AuditRemark = AuditRemark;
            }

            public String getAuditTime() {
                return AuditTime;
            }

            public void setAuditTime(String AuditTime) {
                this.AuditTime = AuditTime;
            }

            public String getAuditTimeStr() {
                return AuditTimeStr;
            }

            public void setAuditTimeStr(String AuditTimeStr) {
                this.AuditTimeStr = AuditTimeStr;
            }

            public String getAuditor() {
                return Auditor;
            }

            public void setAuditor(String Auditor) {
                this.Auditor = Auditor;
            }

            public Object getAxesCount() {
                return AxesCount;
            }

            public void setAxesCount(Object AxesCount) {
                this.AxesCount = AxesCount;
            }

            public Object getCarPicture() {
                return CarPicture;
            }

            public void setCarPicture(Object CarPicture) {
                this.CarPicture = CarPicture;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            /**
             * The field is a String and setDriverId takes a String, but this getter's return type
             * is Object, so callers need a cast to use the result as text.
             */
            public Object getDriverId() {
                return DriverId;
            }

            public void setDriverId(String DriverId) {
                this.DriverId = DriverId;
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

            public String getDrivingLicensePicture() {
                return DrivingLicensePicture;
            }

            public void setDrivingLicensePicture(String DrivingLicensePicture) {
                this.DrivingLicensePicture = DrivingLicensePicture;
            }

            public Object getEngineNumber() {
                return EngineNumber;
            }

            public void setEngineNumber(Object EngineNumber) {
                this.EngineNumber = EngineNumber;
            }

            public String getFailReason() {
                return FailReason;
            }

            public void setFailReason(String FailReason) {
                this.FailReason = FailReason;
            }

            public int getFromPlat() {
                return FromPlat;
            }

            public void setFromPlat(int FromPlat) {
                this.FromPlat = FromPlat;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public int getIsCreator() {
                return IsCreator;
            }

            public void setIsCreator(int IsCreator) {
                this.IsCreator = IsCreator;
            }

            public int getIsEnable() {
                return IsEnable;
            }

            public void setIsEnable(int IsEnable) {
                this.IsEnable = IsEnable;
            }

            /**
             * The getter keeps the field's own prefix, giving isIsHeadstock; code that finds
             * accessors by name must use that exact form.
             */
            public boolean isIsHeadstock() {
                return IsHeadstock;
            }

            public void setIsHeadstock(boolean IsHeadstock) {
                this.IsHeadstock = IsHeadstock;
            }

            public double getLength() {
                return Length;
            }

            public void setLength(double Length) {
                this.Length = Length;
            }

            public String getLicensePlateTypeCode() {
                return LicensePlateTypeCode;
            }

            public void setLicensePlateTypeCode(String LicensePlateTypeCode) {
                this.LicensePlateTypeCode = LicensePlateTypeCode;
            }

            public String getLicensePlateTypeCodeText() {
                return LicensePlateTypeCodeText;
            }

            public void setLicensePlateTypeCodeText(String LicensePlateTypeCodeText) {
                this.LicensePlateTypeCodeText = LicensePlateTypeCodeText;
            }

            public String getOperatingLicensePicture() {
                return OperatingLicensePicture;
            }

            public void setOperatingLicensePicture(String OperatingLicensePicture) {
                this.OperatingLicensePicture = OperatingLicensePicture;
            }

            public String getPlateBackNumber() {
                return PlateBackNumber;
            }

            public void setPlateBackNumber(String PlateBackNumber) {
                this.PlateBackNumber = PlateBackNumber;
            }

            public String getPlateColor() {
                return PlateColor;
            }

            public void setPlateColor(String PlateColor) {
                this.PlateColor = PlateColor;
            }

            public String getPlateColorText() {
                return PlateColorText;
            }

            public void setPlateColorText(String PlateColorText) {
                this.PlateColorText = PlateColorText;
            }

            public String getPlateNumber() {
                return PlateNumber;
            }

            public void setPlateNumber(String PlateNumber) {
                this.PlateNumber = PlateNumber;
            }

            public Object getPurchasedDate() {
                return PurchasedDate;
            }

            public void setPurchasedDate(Object PurchasedDate) {
                this.PurchasedDate = PurchasedDate;
            }

            public Object getRemark() {
                return Remark;
            }

            public void setRemark(Object Remark) {
                this.Remark = Remark;
            }

            public String getRoadTransportCertificateNumber() {
                return RoadTransportCertificateNumber;
            }

            public void setRoadTransportCertificateNumber(String RoadTransportCertificateNumber) {
                this.RoadTransportCertificateNumber = RoadTransportCertificateNumber;
            }

            public int getSaveMineVehicle() {
                return SaveMineVehicle;
            }

            public void setSaveMineVehicle(int SaveMineVehicle) {
                this.SaveMineVehicle = SaveMineVehicle;
            }

            public Object getTCIExpData() {
                return TCIExpData;
            }

            public void setTCIExpData(Object TCIExpData) {
                this.TCIExpData = TCIExpData;
            }

            public double getTonnageDWT() {
                return TonnageDWT;
            }

            public void setTonnageDWT(double TonnageDWT) {
                this.TonnageDWT = TonnageDWT;
            }

            public int getTransportStatus() {
                return TransportStatus;
            }

            public void setTransportStatus(int TransportStatus) {
                this.TransportStatus = TransportStatus;
            }

            public String getTransportStatus_Str() {
                return TransportStatus_Str;
            }

            public void setTransportStatus_Str(String TransportStatus_Str) {
                this.TransportStatus_Str = TransportStatus_Str;
            }

            public Object getVCIExpData() {
                return VCIExpData;
            }

            public void setVCIExpData(Object VCIExpData) {
                this.VCIExpData = VCIExpData;
            }

            public Object getVIN() {
                return VIN;
            }

            public void setVIN(Object VIN) {
                this.VIN = VIN;
            }

            public Object getVehicleInspectionDate() {
                return VehicleInspectionDate;
            }

            public void setVehicleInspectionDate(Object VehicleInspectionDate) {
                this.VehicleInspectionDate = VehicleInspectionDate;
            }

            public String getVehicleType() {
                return VehicleType;
            }

            public void setVehicleType(String VehicleType) {
                this.VehicleType = VehicleType;
            }

            public String getVehicleType_Str() {
                return VehicleType_Str;
            }

            public void setVehicleType_Str(String VehicleType_Str) {
                this.VehicleType_Str = VehicleType_Str;
            }

            public double getWeight() {
                return Weight;
            }

            public void setWeight(double Weight) {
                this.Weight = Weight;
            }

            public double getWidth() {
                return Width;
            }

            public void setWidth(double Width) {
                this.Width = Width;
            }
        }
    }
}
