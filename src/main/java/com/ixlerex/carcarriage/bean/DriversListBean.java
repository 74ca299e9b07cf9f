/*
 * Holds one paged driver-list result as plain mutable data. An outer envelope carries a status
 * code, a success flag, a total, a message and a single DataBean. That DataBean carries counts and
 * a list of ItemsBean records, and each record may carry its own list of TransportVehicleModel
 * records. Every field is public and also has a getter and setter that read or write it directly
 * with no checks, copies or conversion, so both routes see and change the same state. No
 * constructor is declared, so a new instance starts with zeros, false and nulls, and the nested
 * classes are static, so they can be created without an outer instance.
 */
package com.ixlerex.carcarriage.bean;

import java.util.List;

public class DriversListBean {

    /**
     * Code and Success are independent fields and nothing here derives one from the other, so code
     * that checks only Code can reach a different verdict from code that checks only Success.
     */
    public int Code;
    public boolean Success;
    /**
     * recordsTotal sits on the envelope while DataBean has its own TotalRecordCount; the two are
     * stored separately and nothing in this class keeps them equal.
     */
    public int recordsTotal;
    public String Message;
    /**
     * Null until set, and the getter returns it unchanged, so a caller reaching Data.Items must
     * check both Data and Items for null.
     */
    public DataBean Data;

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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Payload of the envelope. Its counters are plain ints that default to 0 and are not computed
     * from Items, so a null or empty Items list can still arrive with nonzero counts.
     */
    public static class DataBean {

        public int NonReadCount;
        public int TotalRecordCount;
        /**
         * TotalInfo is typed Object, so whatever value is stored is kept as is, and a caller must
         * check its runtime type before casting.
         */
        public Object TotalInfo;
        public List<ItemsBean> Items;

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

        public Object getTotalInfo() {
            return TotalInfo;
        }

        public void setTotalInfo(Object TotalInfo) {
            this.TotalInfo = TotalInfo;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the returned
         * list changes this bean's Items.
         */
        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        /**
         * One driver record. Text values such as CreateTime stay raw Strings with no parsing here,
         * and the fields typed Object (DriverPhoto, Remark, PhoneKey and others) accept any value,
         * so their actual type depends on whatever populated them.
         */
        public static class ItemsBean {

            public String DriverId;
            public String IDNumber;
            public String DriverLicensePicture;
            public String IDPictureBack;
            public String IDPicture;
            /**
             * DriverPhoto is Object here, while EvaluateInfo.DataBean declares a String field of
             * the same name, so a value read from here needs a cast or conversion before it can go
             * into that String field.
             */
            public Object DriverPhoto;
            public String MobileNo;
            public String Password;
            public String Sex;
            public String Name;
            /**
             * AuditStatus, DriverStatus, IsCreator and SaveMineDriver are ints with no range
             * check; each defaults to 0, and any integer passed to its setter, negative included,
             * is kept.
             */
            public int AuditStatus;
            public String FailReason;
            public int DriverStatus;
            public int IsCreator;
            public Object RelateTransportVehicleId;
            public String DriverLicenseType;
            public String APPDriverPhoto;
            public Object Remark;
            public String CreateTime;
            public Object PhoneKey;
            public Object RelatePlateNumber;
            public String InductionCertificate;
            public Object HandIDPhoto;
            public Object SysOrganizationModel;
            public Object openid;
            public int SaveMineDriver;
            /**
             * Null until set, so a caller must check for null before iterating. RelatePlateNumber
             * and RelateTransportVehicleId are stored apart from this list, and nothing here ties
             * them to its contents.
             */
            public List<TransportVehicleModel> transportVehicleModelsList;
            /**
             * deleteSelected starts false on every new item and changes only through direct
             * assignment or setDeleteSelected; being a boolean, its getter uses the is prefix
             * rather than get.
             */
            public boolean deleteSelected ;
            public boolean isDeleteSelected() {
                return deleteSelected;
            }

            public void setDeleteSelected(boolean deleteSelected) {
                this.deleteSelected = deleteSelected;
            }

            public String getDriverId() {
                return DriverId;
            }

            public void setDriverId(String DriverId) {
                this.DriverId = DriverId;
            }

            public String getIDNumber() {
                return IDNumber;
            }

            public void setIDNumber(String IDNumber) {
                this.IDNumber = IDNumber;
            }

            public String getDriverLicensePicture() {
                return DriverLicensePicture;
            }

            public void setDriverLicensePicture(String DriverLicensePicture) {
                this.DriverLicensePicture = DriverLicensePicture;
            }

            public String getIDPictureBack() {
                return IDPictureBack;
            }

            public void setIDPictureBack(String IDPictureBack) {
                this.IDPictureBack = IDPictureBack;
            }

            public String getIDPicture() {
                return IDPicture;
            }

            public void setIDPicture(String IDPicture) {
                this.IDPicture = IDPicture;
            }

            public Object getDriverPhoto() {
                return DriverPhoto;
            }

            public void setDriverPhoto(Object DriverPhoto) {
                this.DriverPhoto = DriverPhoto;
            }

            public String getMobileNo() {
                return MobileNo;
            }

            public void setMobileNo(String MobileNo) {
                this.MobileNo = MobileNo;
            }

            public String getPassword() {
                return Password;
            }

            public void setPassword(String Password) {
                this.Password = Password;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String Sex) {
                this.Sex = Sex;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getAuditStatus() {
                return AuditStatus;
            }

            public void setAuditStatus(int AuditStatus) {
                this.AuditStatus = AuditStatus;
            }

            public String getFailReason() {
                return FailReason;
            }

            public void setFailReason(String FailReason) {
                this.FailReason = FailReason;
            }

            public int getDriverStatus() {
                return DriverStatus;
            }

            public void setDriverStatus(int DriverStatus) {
                this.DriverStatus = DriverStatus;
            }

            public int getIsCreator() {
                return IsCreator;
            }

            public void setIsCreator(int IsCreator) {
                this.IsCreator = IsCreator;
            }

            public Object getRelateTransportVehicleId() {
                return RelateTransportVehicleId;
            }

            public void setRelateTransportVehicleId(Object RelateTransportVehicleId) {
                this.RelateTransportVehicleId = RelateTransportVehicleId;
            }

            public String getDriverLicenseType() {
                return DriverLicenseType;
            }

            public void setDriverLicenseType(String DriverLicenseType) {
                this.DriverLicenseType = DriverLicenseType;
            }

            public String getAPPDriverPhoto() {
                return APPDriverPhoto;
            }

            public void setAPPDriverPhoto(String APPDriverPhoto) {
                this.APPDriverPhoto = APPDriverPhoto;
            }

            public Object getRemark() {
                return Remark;
            }

            public void setRemark(Object Remark) {
                this.Remark = Remark;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public Object getPhoneKey() {
                return PhoneKey;
            }

            public void setPhoneKey(Object PhoneKey) {
                this.PhoneKey = PhoneKey;
            }

            public Object getRelatePlateNumber() {
                return RelatePlateNumber;
            }

            public void setRelatePlateNumber(Object RelatePlateNumber) {
                this.RelatePlateNumber = RelatePlateNumber;
            }

            public String getInductionCertificate() {
                return InductionCertificate;
            }

            public void setInductionCertificate(String InductionCertificate) {
                this.InductionCertificate = InductionCertificate;
            }

            public Object getHandIDPhoto() {
                return HandIDPhoto;
            }

            public void setHandIDPhoto(Object HandIDPhoto) {
                this.HandIDPhoto = HandIDPhoto;
            }

            public Object getSysOrganizationModel() {
                return SysOrganizationModel;
            }

            public void setSysOrganizationModel(Object SysOrganizationModel) {
                this.SysOrganizationModel = SysOrganizationModel;
            }

            public Object getOpenid() {
                return openid;
            }

            public void setOpenid(Object openid) {
                this.openid = openid;
            }

            public int getSaveMineDriver() {
                return SaveMineDriver;
            }

            public void setSaveMineDriver(int SaveMineDriver) {
                this.SaveMineDriver = SaveMineDriver;
            }

            public List<TransportVehicleModel> getTransportVehicleModelsList() {
                return transportVehicleModelsList;
            }

            public void setTransportVehicleModelsList(List<TransportVehicleModel> transportVehicleModelsList) {
                this.transportVehicleModelsList = transportVehicleModelsList;
            }

            /**
             * One vehicle entry inside a driver record; its five String fields default to null and
             * are stored exactly as given.
             */
            public static class TransportVehicleModel {
                public String PlateNumber;//车牌
                public String PlateColor;//车牌颜色
                /**
                 * PlateColorText is a separate field from PlateColor, so setting one leaves the
                 * other untouched.
                 */
                public String PlateColorText;//车牌颜色
                public String PlateBackNumber;//后车牌
                public String Id;//车子id

                public String getId() {
                    return Id;
                }

                /**
                 * Assigns without this. because the parameter is named id while the field is Id;
                 * Java names are case-sensitive, so setId("7") stores "7" in the field Id rather
                 * than back into the parameter.
                 */
                public void setId(String id) {
                    Id = id;
                }

                public String getPlateNumber() {
                    return PlateNumber;
                }

                public void setPlateNumber(String PlateNumber) {
                    this.PlateNumber = PlateNumber;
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

                public String getPlateBackNumber() {
                    return PlateBackNumber;
                }

                public void setPlateBackNumber(String PlateBackNumber) {
                    this.PlateBackNumber = PlateBackNumber;
                }
            }
        }
    }
}
