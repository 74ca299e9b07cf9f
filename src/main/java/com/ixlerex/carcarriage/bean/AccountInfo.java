/*
 * Holds the result of an account request as plain data. At the top level it has a status code, a
 * message and a success flag. A DataBean below it carries the account's identity, role flags,
 * organization and audit details. Nested CarrierAuditApplyModelBean and SysOrganizationModelBeanX
 * group the values of a carrier audit application and of an organization record. Every getter
 * returns the stored field and every setter overwrites it, with no checks, conversion or copying.
 * All fields are also public, so code can read or change them directly.
 */
package com.ixlerex.carcarriage.bean;

/**
 * Success, Code and Message are separate fields. Nothing here makes Success agree with Code, so
 * each caller decides which one it checks.
 */
public class AccountInfo {

    /**
     * Code is a primitive int, so a value that was never set and an explicit 0 both read as 0.
     */
    public int Code;
    public String Message;
    public boolean Success;
    /**
     * Stays null until assigned, so callers of getData must check for null before reading any
     * nested value.
     */
    public DataBean Data;

    /**
     * Stored beside Data but independent of it. Nothing here computes it from the contents of Data
     * or keeps the two in step.
     */
    public int recordsTotal;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    /**
     * Returns the stored DataBean itself, so changes made through the returned object also change
     * this AccountInfo.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    /**
     * Account record. The many boolean role flags are independent, so any combination of them,
     * including all true or all false, can be stored.
     */
    public static class DataBean {

        public String AccountID;
        /**
         * AccountType and AccountType_Str are set separately, and changing one never updates the
         * other. Code that builds a DataBean by hand has to keep them matching itself.
         */
        public int AccountType;
        public String AccountType_Str;
        /**
         * Typed Object, so whatever value is assigned is kept as it is. Readers must check its
         * runtime type before casting.
         */
        public Object AuditModel;
        /**
         * Separate from the AuditStatus inside CarrierAuditApplyModel. The two ints can hold
         * different values, and nothing here reconciles them.
         */
        public int AuditStatus;
        /**
         * Typed with the nested CarrierAuditApplyModelBean. The similar ShipperAuditApplyModel
         * below is a bare Object, so it offers no typed access.
         */
        public CarrierAuditApplyModelBean CarrierAuditApplyModel;
        public boolean ChangePassword;
        /**
         * CreateDate and CreateDate_str are both plain strings. No parsing or formatting links
         * them, so one can change while the other stays stale.
         */
        public String CreateDate;
        public String CreateDate_str;
        public String EmpID;
        public String EmpName;
        public String IDNumber;
        /**
         * The lowercase is-prefixed booleans get getters named isIs plus the rest of the field
         * name, for example isIsCargoOwner. Under JavaBeans naming this makes the property name
         * isCargoOwner, the same as the field.
         */
        public boolean isCargoOwner;
        public boolean isCargoOwnerManager;
        public boolean isCarrier;
        public boolean isCarrierOfficer;
        public boolean isShipper;
        public boolean isShipperOfficer;
        public boolean isDriver;
        /**
         * An int rather than a boolean, so any int value is accepted. A field that was never set
         * reads as 0.
         */
        public int IsEnable;
        public boolean isOperator;
        public boolean isPlatform;
        /**
         * Starts with a capital, unlike the other is-fields, yet its getter follows the same
         * isIsSys pattern.
         */
        public boolean IsSys;
        public String LogoTextShow;
        /**
         * Independent of the MobileNo stored in CarrierAuditApplyModel. Updating one does not
         * touch the other.
         */
        public String MobileNo;
        public String Name;
        /**
         * NewPassword and Password are separate strings. Setting NewPassword leaves Password
         * unchanged.
         */
        public String NewPassword;
        /**
         * OrganizationCode and OrganizationName also exist in CarrierAuditApplyModelBean and
         * SysOrganizationModelBeanX. Each copy is stored on its own, and nothing compares them.
         */
        public String OrganizationCode;
        public String OrganizationName;
        public String Password;
        public String Photo;
        public String Remark;
        public String RoleId;
        /**
         * The field has the same name as its type, RoleModel, whose code is not shown here.
         */
        public RoleModel RoleModel;
        public String RoleName;
        public String Sex;
        public Object ShipperAuditApplyModel;
        /**
         * Status, AuditStatus and IsEnable are three independent ints. Setting one has no effect
         * on the others.
         */
        public int Status;
        /**
         * Typed with the class SysOrganizationModel. The nested SysOrganizationModelBeanX further
         * down is a different type, so a value of one cannot be assigned to the other.
         */
        public SysOrganizationModel SysOrganizationModel;
        public int TerminalType;
        public String openid;
        public String PhoneKey;//手机验证码

        public String getAccountID() {
            return AccountID;
        }

        public void setAccountID(String accountID) {
            AccountID = accountID;
        }

        public int getAccountType() {
            return AccountType;
        }

        public void setAccountType(int accountType) {
            AccountType = accountType;
        }

        public String getAccountType_Str() {
            return AccountType_Str;
        }

        public void setAccountType_Str(String accountType_Str) {
            AccountType_Str = accountType_Str;
        }

        public Object getAuditModel() {
            return AuditModel;
        }

        public void setAuditModel(Object auditModel) {
            AuditModel = auditModel;
        }

        public int getAuditStatus() {
            return AuditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            AuditStatus = auditStatus;
        }

        public CarrierAuditApplyModelBean getCarrierAuditApplyModel() {
            return CarrierAuditApplyModel;
        }

        public void setCarrierAuditApplyModel(CarrierAuditApplyModelBean carrierAuditApplyModel) {
            CarrierAuditApplyModel = carrierAuditApplyModel;
        }

        public boolean isChangePassword() {
            return ChangePassword;
        }

        public void setChangePassword(boolean changePassword) {
            ChangePassword = changePassword;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getCreateDate_str() {
            return CreateDate_str;
        }

        public void setCreateDate_str(String createDate_str) {
            CreateDate_str = createDate_str;
        }

        /**
         * Declared to return Object although the field is a String, so callers must cast to String
         * to use string methods. The setter takes a String, so the stored value is always a String
         * or null.
         */
        public Object getEmpID() {
            return EmpID;
        }

        public void setEmpID(String empID) {
            EmpID = empID;
        }

        /**
         * Returns Object over a String field, as getEmpID does. Cast the result to String before
         * using it as text.
         */
        public Object getEmpName() {
            return EmpName;
        }

        public void setEmpName(String empName) {
            EmpName = empName;
        }

        public String getIDNumber() {
            return IDNumber;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }

        /**
         * Returns the isCargoOwner field unchanged. A DataBean that was never filled reads false
         * here and in every other role-flag getter.
         */
        public boolean isIsCargoOwner() {
            return isCargoOwner;
        }

        public void setIsCargoOwner(boolean isCargoOwner) {
            this.isCargoOwner = isCargoOwner;
        }

        public boolean isIsCargoOwnerManager() {
            return isCargoOwnerManager;
        }

        public void setIsCargoOwnerManager(boolean isCargoOwnerManager) {
            this.isCargoOwnerManager = isCargoOwnerManager;
        }

        public boolean isIsCarrier() {
            return isCarrier;
        }

        public void setIsCarrier(boolean isCarrier) {
            this.isCarrier = isCarrier;
        }

        public boolean isIsCarrierOfficer() {
            return isCarrierOfficer;
        }

        public void setIsCarrierOfficer(boolean isCarrierOfficer) {
            this.isCarrierOfficer = isCarrierOfficer;
        }

        public boolean isIsShipper() {
            return isShipper;
        }

        public void setIsShipper(boolean isShipper) {
            this.isShipper = isShipper;
        }

        public boolean isIsShipperOfficer() {
            return isShipperOfficer;
        }

        public void setIsShipperOfficer(boolean isShipperOfficer) {
            this.isShipperOfficer = isShipperOfficer;
        }

        public boolean isIsDriver() {
            return isDriver;
        }

        public void setIsDriver(boolean isDriver) {
            this.isDriver = isDriver;
        }

        public int getIsEnable() {
            return IsEnable;
        }

        public void setIsEnable(int isEnable) {
            IsEnable = isEnable;
        }

        public boolean isIsOperator() {
            return isOperator;
        }

        public void setIsOperator(boolean isOperator) {
            this.isOperator = isOperator;
        }

        public boolean isIsPlatform() {
            return isPlatform;
        }

        public void setIsPlatform(boolean isPlatform) {
            this.isPlatform = isPlatform;
        }

        /**
         * Reads the capitalised IsSys field. The nested SysOrganizationModelBeanX has its own
         * IsSys, which this getter does not consult.
         */
        public boolean isIsSys() {
            return IsSys;
        }

        public void setIsSys(boolean isSys) {
            IsSys = isSys;
        }

        /**
         * Returns Object over a String field, so the result needs a cast to String before it can
         * be shown as text.
         */
        public Object getLogoTextShow() {
            return LogoTextShow;
        }

        public void setLogoTextShow(String logoTextShow) {
            LogoTextShow = logoTextShow;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public void setMobileNo(String mobileNo) {
            MobileNo = mobileNo;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getNewPassword() {
            return NewPassword;
        }

        public void setNewPassword(String newPassword) {
            NewPassword = newPassword;
        }

        public String getOrganizationCode() {
            return OrganizationCode;
        }

        public void setOrganizationCode(String organizationCode) {
            OrganizationCode = organizationCode;
        }

        public String getOrganizationName() {
            return OrganizationName;
        }

        public void setOrganizationName(String organizationName) {
            OrganizationName = organizationName;
        }

        public String getPassword() {
            return Password;
        }

        /**
         * Stores the string exactly as given, with no hashing or other change.
         */
        public void setPassword(String password) {
            Password = password;
        }

        public String getPhoneKey() {
            return PhoneKey;
        }

        public void setPhoneKey(String phoneKey) {
            PhoneKey = phoneKey;
        }

        public String getPhoto() {
            return Photo;
        }

        public void setPhoto(String photo) {
            Photo = photo;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getRoleId() {
            return RoleId;
        }

        public void setRoleId(String roleId) {
            RoleId = roleId;
        }

        public RoleModel getRoleModel() {
            return RoleModel;
        }

        /**
         * The parameter has the same name as the field, so the assignment must go through
         * this.RoleModel to reach the field. Without this, it would assign the parameter to
         * itself.
         */
        public void setRoleModel(RoleModel RoleModel) {
            this.RoleModel = RoleModel;
        }

        /**
         * Returns Object over a String field, like getEmpID and getLogoTextShow. Cast the result
         * to String to use it.
         */
        public Object getRoleName() {
            return RoleName;
        }

        public void setRoleName(String roleName) {
            RoleName = roleName;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public Object getShipperAuditApplyModel() {
            return ShipperAuditApplyModel;
        }

        public void setShipperAuditApplyModel(Object shipperAuditApplyModel) {
            ShipperAuditApplyModel = shipperAuditApplyModel;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public SysOrganizationModel getSysOrganizationModel() {
            return SysOrganizationModel;
        }

        /**
         * The parameter shadows the field of the same name, so this.SysOrganizationModel is needed
         * for the assignment to store anything.
         */
        public void setSysOrganizationModel(SysOrganizationModel SysOrganizationModel) {
            this.SysOrganizationModel = SysOrganizationModel;
        }

        public int getTerminalType() {
            return TerminalType;
        }

        public void setTerminalType(int terminalType) {
            TerminalType = terminalType;
        }

        public String getOpenid() {
            return openid;
        }

        /**
         * The parameter shadows the field, so this.openid is required for the assignment.
         */
        public void setOpenid(String openid) {
            this.openid = openid;
        }

        /**
         * Carrier audit application. Many of its fields are typed Object, and their setters accept
         * values of any type. Anything read from those fields needs a runtime type check before
         * use.
         */
        public static class CarrierAuditApplyModelBean {

            /**
             * AuditStatusTxt and the AuditStatus int further down are stored separately. Nothing
             * derives the text from the number.
             */
            public String AuditStatusTxt;
            public Object FailReason;
            public int RequestType;
            public Object Remark;
            public Object AccountInfoModel;
            public String AccountID;
            public String OrganizationId;
            public String OrganizationCode;
            public Object CompanyType;
            public Object AuditConclusions;
            public Object AuditAccountID;
            public String LegalPersonTel;
            public String FixedContact;
            public String FixedContactTel;
            public String Address;
            public String LegalCarNo;
            public Object AgentName;
            public Object AgentIdentityNo;
            public String SocialCreditCode;
            /**
             * A primitive double, so a value that was never set reads as 0.0 and cannot be told
             * apart from a stated capital of zero.
             */
            public double RegisteredCapital;
            public Object RegDate;
            public Object RegOrgan;
            /**
             * This RoleId is an Object, while DataBean.RoleId is a String. Copying from one to the
             * other needs a cast or a conversion.
             */
            public Object RoleId;
            public String MobileNo;
            public Object Email;
            /**
             * The business licence and road permit photos are Strings, while the corporate and
             * facade card photos are Objects. Code that handles all the photos alike must allow
             * for both types.
             */
            public String BusinesslicensePhoto;
            public Object CorporateCardPhoto;
            public Object FacadeCardPhoto;
            public String RoadTransportPermitPhoto;
            /**
             * SubmitAuditTime and AuditTime are kept as strings. No time parsing or ordering check
             * is done on them here.
             */
            public String SubmitAuditTime;
            public String AuditTime;
            public String OrganizationName;
            public Object ParentId;
            /**
             * The ID fields and the matching name fields are independent. Nothing checks that a
             * stored name belongs to the stored ID.
             */
            public String ProvinceID;
            public String CityID;
            public String DistrictID;
            public String ProvinceName;
            public String CityName;
            public String DistrictName;
            public String LegalRepresentative;
            /**
             * A primitive int, so a value that was never set reads as 0.
             */
            public int FromPlat;
            /**
             * The Agetnt-prefixed fields are spelled as they stand, and their getters and setters
             * repeat that spelling. Callers must use exactly these names.
             */
            public Object AgetntFacadeCardPhoto;
            public Object AgetntCorporateCardPhoto;
            public Object AgetntMobileNo;
            public Object AgentAuthorPhoto;
            public Object ApprovalDate;
            /**
             * Declared last, but its accessors come first in the class. Field order has no effect
             * on behaviour.
             */
            public int AuditStatus;

            public int getAuditStatus() {
                return AuditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                AuditStatus = auditStatus;
            }

            public String getAuditStatusTxt() {
                return AuditStatusTxt;
            }

            public void setAuditStatusTxt(String auditStatusTxt) {
                AuditStatusTxt = auditStatusTxt;
            }

            public Object getFailReason() {
                return FailReason;
            }

            public void setFailReason(Object failReason) {
                FailReason = failReason;
            }

            public int getRequestType() {
                return RequestType;
            }

            public void setRequestType(int requestType) {
                RequestType = requestType;
            }

            public Object getRemark() {
                return Remark;
            }

            public void setRemark(Object remark) {
                Remark = remark;
            }

            public Object getAccountInfoModel() {
                return AccountInfoModel;
            }

            public void setAccountInfoModel(Object accountInfoModel) {
                AccountInfoModel = accountInfoModel;
            }

            public String getAccountID() {
                return AccountID;
            }

            public void setAccountID(String accountID) {
                AccountID = accountID;
            }

            public String getOrganizationId() {
                return OrganizationId;
            }

            public void setOrganizationId(String organizationId) {
                OrganizationId = organizationId;
            }

            public String getOrganizationCode() {
                return OrganizationCode;
            }

            public void setOrganizationCode(String organizationCode) {
                OrganizationCode = organizationCode;
            }

            public Object getCompanyType() {
                return CompanyType;
            }

            public void setCompanyType(Object companyType) {
                CompanyType = companyType;
            }

            public Object getAuditConclusions() {
                return AuditConclusions;
            }

            public void setAuditConclusions(Object auditConclusions) {
                AuditConclusions = auditConclusions;
            }

            public Object getAuditAccountID() {
                return AuditAccountID;
            }

            public void setAuditAccountID(Object auditAccountID) {
                AuditAccountID = auditAccountID;
            }

            public String getLegalPersonTel() {
                return LegalPersonTel;
            }

            public void setLegalPersonTel(String legalPersonTel) {
                LegalPersonTel = legalPersonTel;
            }

            public String getFixedContact() {
                return FixedContact;
            }

            public void setFixedContact(String fixedContact) {
                FixedContact = fixedContact;
            }

            public String getFixedContactTel() {
                return FixedContactTel;
            }

            public void setFixedContactTel(String fixedContactTel) {
                FixedContactTel = fixedContactTel;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String address) {
                Address = address;
            }

            public String getLegalCarNo() {
                return LegalCarNo;
            }

            public void setLegalCarNo(String legalCarNo) {
                LegalCarNo = legalCarNo;
            }

            public Object getAgentName() {
                return AgentName;
            }

            public void setAgentName(Object agentName) {
                AgentName = agentName;
            }

            public Object getAgentIdentityNo() {
                return AgentIdentityNo;
            }

            public void setAgentIdentityNo(Object agentIdentityNo) {
                AgentIdentityNo = agentIdentityNo;
            }

            public String getSocialCreditCode() {
                return SocialCreditCode;
            }

            public void setSocialCreditCode(String socialCreditCode) {
                SocialCreditCode = socialCreditCode;
            }

            /**
             * Returns the raw double with no rounding. Any formatting for display is up to the
             * caller.
             */
            public double getRegisteredCapital() {
                return RegisteredCapital;
            }

            public void setRegisteredCapital(double registeredCapital) {
                RegisteredCapital = registeredCapital;
            }

            public Object getRegDate() {
                return RegDate;
            }

            public void setRegDate(Object regDate) {
                RegDate = regDate;
            }

            public Object getRegOrgan() {
                return RegOrgan;
            }

            public void setRegOrgan(Object regOrgan) {
                RegOrgan = regOrgan;
            }

            public Object getRoleId() {
                return RoleId;
            }

            public void setRoleId(Object roleId) {
                RoleId = roleId;
            }

            public String getMobileNo() {
                return MobileNo;
            }

            public void setMobileNo(String mobileNo) {
                MobileNo = mobileNo;
            }

            public Object getEmail() {
                return Email;
            }

            public void setEmail(Object email) {
                Email = email;
            }

            public String getBusinesslicensePhoto() {
                return BusinesslicensePhoto;
            }

            public void setBusinesslicensePhoto(String businesslicensePhoto) {
                BusinesslicensePhoto = businesslicensePhoto;
            }

            public Object getCorporateCardPhoto() {
                return CorporateCardPhoto;
            }

            public void setCorporateCardPhoto(Object corporateCardPhoto) {
                CorporateCardPhoto = corporateCardPhoto;
            }

            public Object getFacadeCardPhoto() {
                return FacadeCardPhoto;
            }

            public void setFacadeCardPhoto(Object facadeCardPhoto) {
                FacadeCardPhoto = facadeCardPhoto;
            }

            public String getRoadTransportPermitPhoto() {
                return RoadTransportPermitPhoto;
            }

            public void setRoadTransportPermitPhoto(String roadTransportPermitPhoto) {
                RoadTransportPermitPhoto = roadTransportPermitPhoto;
            }

            public String getSubmitAuditTime() {
                return SubmitAuditTime;
            }

            public void setSubmitAuditTime(String submitAuditTime) {
                SubmitAuditTime = submitAuditTime;
            }

            public String getAuditTime() {
                return AuditTime;
            }

            public void setAuditTime(String auditTime) {
                AuditTime = auditTime;
            }

            public String getOrganizationName() {
                return OrganizationName;
            }

            public void setOrganizationName(String organizationName) {
                OrganizationName = organizationName;
            }

            public Object getParentId() {
                return ParentId;
            }

            public void setParentId(Object parentId) {
                ParentId = parentId;
            }

            public String getProvinceID() {
                return ProvinceID;
            }

            public void setProvinceID(String provinceID) {
                ProvinceID = provinceID;
            }

            public String getCityID() {
                return CityID;
            }

            public void setCityID(String cityID) {
                CityID = cityID;
            }

            public String getDistrictID() {
                return DistrictID;
            }

            public void setDistrictID(String districtID) {
                DistrictID = districtID;
            }

            public String getProvinceName() {
                return ProvinceName;
            }

            public void setProvinceName(String provinceName) {
                ProvinceName = provinceName;
            }

            public String getCityName() {
                return CityName;
            }

            public void setCityName(String cityName) {
                CityName = cityName;
            }

            public String getDistrictName() {
                return DistrictName;
            }

            public void setDistrictName(String districtName) {
                DistrictName = districtName;
            }

            public String getLegalRepresentative() {
                return LegalRepresentative;
            }

            public void setLegalRepresentative(String legalRepresentative) {
                LegalRepresentative = legalRepresentative;
            }

            public int getFromPlat() {
                return FromPlat;
            }

            public void setFromPlat(int fromPlat) {
                FromPlat = fromPlat;
            }

            public Object getAgetntFacadeCardPhoto() {
                return AgetntFacadeCardPhoto;
            }

            public void setAgetntFacadeCardPhoto(Object agetntFacadeCardPhoto) {
                AgetntFacadeCardPhoto = agetntFacadeCardPhoto;
            }

            public Object getAgetntCorporateCardPhoto() {
                return AgetntCorporateCardPhoto;
            }

            public void setAgetntCorporateCardPhoto(Object agetntCorporateCardPhoto) {
                AgetntCorporateCardPhoto = agetntCorporateCardPhoto;
            }

            public Object getAgetntMobileNo() {
                return AgetntMobileNo;
            }

            public void setAgetntMobileNo(Object agetntMobileNo) {
                AgetntMobileNo = agetntMobileNo;
            }

            public Object getAgentAuthorPhoto() {
                return AgentAuthorPhoto;
            }

            public void setAgentAuthorPhoto(Object agentAuthorPhoto) {
                AgentAuthorPhoto = agentAuthorPhoto;
            }

            public Object getApprovalDate() {
                return ApprovalDate;
            }

            public void setApprovalDate(Object approvalDate) {
                ApprovalDate = approvalDate;
            }
        }

        /**
         * Organization record with location, contact, tax and type details. Unlike its counterpart
         * in CarrierAuditApplyModelBean, ParentId here is a String.
         */
        public static class SysOrganizationModelBeanX {

            public String OrganizationId;
            public String Name;
            public String OrganizationCode;
            /**
             * ParentId and ParentOrganizationCode are stored separately. Nothing checks that they
             * name the same parent.
             */
            public String ParentId;
            public String ParentOrganizationCode;
            public String ProvinceId;
            public String ProvinceName;
            public String CityId;
            public String CityName;
            public String DistrictId;
            public String DistrictName;
            public String Address;
            public String Contact;
            public String ContactTel;
            /**
             * Comment is the only free-form Object in this class. Every other value is a String,
             * int or boolean.
             */
            public Object Comment;
            public String LogoText;
            /**
             * An int that defaults to 0, so records that were never given an order all read as 0.
             */
            public int DisplayOrder;
            public boolean IsSys;
            /**
             * OrganizationType, OrganizationTypeName and OrganizationTypeColorName are
             * independent. Setting the type number does not update the name or the colour name.
             */
            public int OrganizationType;
            public String OrganizationTypeName;
            public String OrganizationTypeColorName;
            public String TaxpayerIdentityNumber;
            /**
             * A plain string. No date parsing happens here.
             */
            public String CreateTime;
            public String CreateUserId;
            /**
             * Typed Object, so whatever is assigned is kept as it is and must be type-checked when
             * read.
             */
            public Object MemberAccountModel;
            /**
             * An int, so only whole numbers can be stored. A fraction would have to be rounded by
             * whoever sets it.
             */
            public int CompensateProportion;

            public String getOrganizationId() {
                return OrganizationId;
            }

            public void setOrganizationId(String organizationId) {
                OrganizationId = organizationId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getOrganizationCode() {
                return OrganizationCode;
            }

            public void setOrganizationCode(String organizationCode) {
                OrganizationCode = organizationCode;
            }

            public String getParentId() {
                return ParentId;
            }

            public void setParentId(String parentId) {
                ParentId = parentId;
            }

            public String getParentOrganizationCode() {
                return ParentOrganizationCode;
            }

            public void setParentOrganizationCode(String parentOrganizationCode) {
                ParentOrganizationCode = parentOrganizationCode;
            }

            public String getProvinceId() {
                return ProvinceId;
            }

            public void setProvinceId(String provinceId) {
                ProvinceId = provinceId;
            }

            public String getProvinceName() {
                return ProvinceName;
            }

            public void setProvinceName(String provinceName) {
                ProvinceName = provinceName;
            }

            public String getCityId() {
                return CityId;
            }

            public void setCityId(String cityId) {
                CityId = cityId;
            }

            public String getCityName() {
                return CityName;
            }

            public void setCityName(String cityName) {
                CityName = cityName;
            }

            public String getDistrictId() {
                return DistrictId;
            }

            public void setDistrictId(String districtId) {
                DistrictId = districtId;
            }

            public String getDistrictName() {
                return DistrictName;
            }

            public void setDistrictName(String districtName) {
                DistrictName = districtName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String address) {
                Address = address;
            }

            public String getContact() {
                return Contact;
            }

            public void setContact(String contact) {
                Contact = contact;
            }

            public String getContactTel() {
                return ContactTel;
            }

            public void setContactTel(String contactTel) {
                ContactTel = contactTel;
            }

            public Object getComment() {
                return Comment;
            }

            public void setComment(Object comment) {
                Comment = comment;
            }

            public String getLogoText() {
                return LogoText;
            }

            public void setLogoText(String logoText) {
                LogoText = logoText;
            }

            public int getDisplayOrder() {
                return DisplayOrder;
            }

            public void setDisplayOrder(int displayOrder) {
                DisplayOrder = displayOrder;
            }

            /**
             * Reads this class's own IsSys, which is separate from DataBean.IsSys.
             */
            public boolean isIsSys() {
                return IsSys;
            }

            public void setIsSys(boolean isSys) {
                IsSys = isSys;
            }

            public int getOrganizationType() {
                return OrganizationType;
            }

            public void setOrganizationType(int organizationType) {
                OrganizationType = organizationType;
            }

            public String getOrganizationTypeName() {
                return OrganizationTypeName;
            }

            public void setOrganizationTypeName(String organizationTypeName) {
                OrganizationTypeName = organizationTypeName;
            }

            public String getOrganizationTypeColorName() {
                return OrganizationTypeColorName;
            }

            public void setOrganizationTypeColorName(String organizationTypeColorName) {
                OrganizationTypeColorName = organizationTypeColorName;
            }

            public String getTaxpayerIdentityNumber() {
                return TaxpayerIdentityNumber;
            }

            public void setTaxpayerIdentityNumber(String taxpayerIdentityNumber) {
                TaxpayerIdentityNumber = taxpayerIdentityNumber;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }

            public String getCreateUserId() {
                return CreateUserId;
            }

            public void setCreateUserId(String createUserId) {
                CreateUserId = createUserId;
            }

            public Object getMemberAccountModel() {
                return MemberAccountModel;
            }

            public void setMemberAccountModel(Object memberAccountModel) {
                MemberAccountModel = memberAccountModel;
            }

            public int getCompensateProportion() {
                return CompensateProportion;
            }

            /**
             * Stores the given value as is. Negative numbers and values above any expected range
             * are accepted unchanged.
             */
            public void setCompensateProportion(int compensateProportion) {
                CompensateProportion = compensateProportion;
            }
        }
    }

}
