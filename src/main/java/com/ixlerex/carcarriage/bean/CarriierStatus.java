/*
 * Holds an account's audit-status result as a plain data tree. The common result envelope holds a
 * DataBean with a name and an ID number, and inside that an AuditInfoBean with an organisation's
 * registration and audit details. Each class only stores values: every field is public and its
 * getter and setter read or write it directly, with no checks or conversion. Nested objects are
 * never created here, so getData() and getAuditInfo() stay null until set. A chain such as
 * getData().getAuditInfo().getAuditStatus() therefore needs a null check at each step.
 */
package com.ixlerex.carcarriage.bean;

/**
 * Envelope with the same four common fields as CarriersCarsInfoBean and CommonData. Here Data is
 * typed as DataBean.
 */
public class CarriierStatus {

    /**
     * Defaults to 0 on a new instance, so an unset code and a stored 0 look the same.
     */
    public int Code;
    public DataBean Data;
    public String Message;
    /**
     * False until set. It is not derived from Code or Message.
     */
    public boolean Success;
    /**
     * Stored independently. Nothing in this bean counts anything to fill it.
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
     * Stores the given reference without copying it.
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
     * Identity fields beside the nested audit details. Name and IDNumber here are separate from
     * AgentName and AgentIdentityNo in AuditInfoBean, and the two sets are never synced.
     */
    public static class DataBean {

        /**
         * Null unless set, because this class never builds an AuditInfoBean.
         */
        public AuditInfoBean AuditInfo;
        public String IDNumber;
        public String Name;

        public AuditInfoBean getAuditInfo() {
            return AuditInfo;
        }

        /**
         * Keeps the caller's object, so edits made to it afterwards are visible through
         * getAuditInfo().
         */
        public void setAuditInfo(AuditInfoBean AuditInfo) {
            this.AuditInfo = AuditInfo;
        }

        public String getIDNumber() {
            return IDNumber;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * Organisation registration and audit record. Every value is a String except AuditStatus,
         * FromPlat and RequestType, which are ints, and RegisteredCapital, which is a double.
         * Dates, IDs and photo fields therefore arrive and leave as unparsed text.
         */
        public static class AuditInfoBean {

            /**
             * AccountID and AuditAccountID are two unrelated Strings. Setting one leaves the other
             * untouched.
             */
            public String AccountID;
            public String Address;
            /**
             * Agent-side fields. The Agetnt-prefixed ones keep that spelling in both field and
             * accessor names, for example getAgetntMobileNo, so callers must use those exact
             * names.
             */
            public String AgentAuthorPhoto;
            public String AgentIdentityNo;
            public String AgentName;
            public String AgetntCorporateCardPhoto;
            public String AgetntFacadeCardPhoto;
            public String AgetntMobileNo;
            /**
             * Stored as text. Nothing here parses it or orders it against RegDate or AuditTime.
             */
            public String ApprovalDate;
            public String AuditAccountID;
            public String AuditConclusions;
            /**
             * Stored separately from AuditStatusTxt. Setting the code does not update the text,
             * and the text does not update the code.
             */
            public int AuditStatus;
            public String AuditStatusTxt;
            public String AuditTime;
            public String BusinesslicensePhoto;
            /**
             * The ID and name fields for city, district and province are stored as separate
             * Strings. They are never looked up against each other, so a mismatched pair is kept
             * as given.
             */
            public String CityID;
            public String CityName;
            public String CompanyType;
            public String CorporateCardPhoto;
            public String DistrictID;
            public String DistrictName;
            public String Email;
            public String FacadeCardPhoto;
            /**
             * Not tied to AuditStatus here. It may hold text whatever the status code is.
             */
            public String FailReason;
            public String FixedContact;
            public String FixedContactTel;
            /**
             * An int code with no mapping in this class. It defaults to 0.
             */
            public int FromPlat;
            public String LegalCarNo;
            public String LegalPersonTel;
            public String LegalRepresentative;
            public String MobileNo;
            public String OrganizationCode;
            public String OrganizationId;
            public String OrganizationName;
            public String ParentId;
            public String ProvinceID;
            public String ProvinceName;
            public String RegDate;
            public String RegOrgan;
            /**
             * Held as a double with no unit or rounding applied here.
             */
            public double RegisteredCapital;
            public String Remark;
            /**
             * An int code. The default 0 and a stored 0 are indistinguishable.
             */
            public int RequestType;
            public String RoadTransportPermitPhoto;
            /**
             * Stored as a String, but read back through getRoleId(), whose declared return type is
             * Object.
             */
            public String RoleId;
            public String SocialCreditCode;
            public String SubmitAuditTime;

            public String getAccountID() {
                return AccountID;
            }

            public void setAccountID(String AccountID) {
                this.AccountID = AccountID;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getAgentAuthorPhoto() {
                return AgentAuthorPhoto;
            }

            public void setAgentAuthorPhoto(String AgentAuthorPhoto) {
                this.AgentAuthorPhoto = AgentAuthorPhoto;
            }

            public String getAgentIdentityNo() {
                return AgentIdentityNo;
            }

            public void setAgentIdentityNo(String AgentIdentityNo) {
                this.AgentIdentityNo = AgentIdentityNo;
            }

            public String getAgentName() {
                return AgentName;
            }

            public void setAgentName(String AgentName) {
                this.AgentName = AgentName;
            }

            public String getAgetntCorporateCardPhoto() {
                return AgetntCorporateCardPhoto;
            }

            public void setAgetntCorporateCardPhoto(String AgetntCorporateCardPhoto) {
                this.AgetntCorporateCardPhoto = AgetntCorporateCardPhoto;
            }

            public String getAgetntFacadeCardPhoto() {
                return AgetntFacadeCardPhoto;
            }

            public void setAgetntFacadeCardPhoto(String AgetntFacadeCardPhoto) {
                this.AgetntFacadeCardPhoto = AgetntFacadeCardPhoto;
            }

            public String getAgetntMobileNo() {
                return AgetntMobileNo;
            }

            public void setAgetntMobileNo(String AgetntMobileNo) {
                this.AgetntMobileNo = AgetntMobileNo;
            }

            public String getApprovalDate() {
                return ApprovalDate;
            }

            public void setApprovalDate(String ApprovalDate) {
                this.ApprovalDate = ApprovalDate;
            }

            public String getAuditAccountID() {
                return AuditAccountID;
            }

            public void setAuditAccountID(String AuditAccountID) {
                this.AuditAccountID = AuditAccountID;
            }

            public String getAuditConclusions() {
                return AuditConclusions;
            }

            public void setAuditConclusions(String AuditConclusions) {
                this.AuditConclusions = AuditConclusions;
            }

            public int getAuditStatus() {
                return AuditStatus;
            }

            /**
             * Any int is accepted, because no range of valid codes is enforced.
             */
            public void setAuditStatus(int AuditStatus) {
                this.AuditStatus = AuditStatus;
            }

            public String getAuditStatusTxt() {
                return AuditStatusTxt;
            }

            public void setAuditStatusTxt(String AuditStatusTxt) {
                this.AuditStatusTxt = AuditStatusTxt;
            }

            public String getAuditTime() {
                return AuditTime;
            }

            public void setAuditTime(String AuditTime) {
                this.AuditTime = AuditTime;
            }

            public String getBusinesslicensePhoto() {
                return BusinesslicensePhoto;
            }

            public void setBusinesslicensePhoto(String BusinesslicensePhoto) {
                this.BusinesslicensePhoto = BusinesslicensePhoto;
            }

            public String getCityID() {
                return CityID;
            }

            public void setCityID(String CityID) {
                this.CityID = CityID;
            }

            public String getCityName() {
                return CityName;
            }

            public void setCityName(String CityName) {
                this.CityName = CityName;
            }

            public String getCompanyType() {
                return CompanyType;
            }

            public void setCompanyType(String CompanyType) {
                this.CompanyType = CompanyType;
            }

            public String getCorporateCardPhoto() {
                return CorporateCardPhoto;
            }

            public void setCorporateCardPhoto(String CorporateCardPhoto) {
                this.CorporateCardPhoto = CorporateCardPhoto;
            }

            public String getDistrictID() {
                return DistrictID;
            }

            public void setDistrictID(String DistrictID) {
                this.DistrictID = DistrictID;
            }

            public String getDistrictName() {
                return DistrictName;
            }

            public void setDistrictName(String DistrictName) {
                this.DistrictName = DistrictName;
            }

            public String getEmail() {
                return Email;
            }

            public void setEmail(String Email) {
                this.Email = Email;
            }

            public String getFacadeCardPhoto() {
                return FacadeCardPhoto;
            }

            public void setFacadeCardPhoto(String FacadeCardPhoto) {
                this.FacadeCardPhoto = FacadeCardPhoto;
            }

            public String getFailReason() {
                return FailReason;
            }

            public void setFailReason(String FailReason) {
                this.FailReason = FailReason;
            }

            public String getFixedContact() {
                return FixedContact;
            }

            public void setFixedContact(String FixedContact) {
                this.FixedContact = FixedContact;
            }

            public String getFixedContactTel() {
                return FixedContactTel;
            }

            public void setFixedContactTel(String FixedContactTel) {
                this.FixedContactTel = FixedContactTel;
            }

            public int getFromPlat() {
                return FromPlat;
            }

            public void setFromPlat(int FromPlat) {
                this.FromPlat = FromPlat;
            }

            public String getLegalCarNo() {
                return LegalCarNo;
            }

            public void setLegalCarNo(String LegalCarNo) {
                this.LegalCarNo = LegalCarNo;
            }

            public String getLegalPersonTel() {
                return LegalPersonTel;
            }

            public void setLegalPersonTel(String LegalPersonTel) {
                this.LegalPersonTel = LegalPersonTel;
            }

            public String getLegalRepresentative() {
                return LegalRepresentative;
            }

            public void setLegalRepresentative(String LegalRepresentative) {
                this.LegalRepresentative = LegalRepresentative;
            }

            public String getMobileNo() {
                return MobileNo;
            }

            public void setMobileNo(String MobileNo) {
                this.MobileNo = MobileNo;
            }

            public String getOrganizationCode() {
                return OrganizationCode;
            }

            public void setOrganizationCode(String OrganizationCode) {
                this.OrganizationCode = OrganizationCode;
            }

            public String getOrganizationId() {
                return OrganizationId;
            }

            public void setOrganizationId(String OrganizationId) {
                this.OrganizationId = OrganizationId;
            }

            public String getOrganizationName() {
                return OrganizationName;
            }

            public void setOrganizationName(String OrganizationName) {
                this.OrganizationName = OrganizationName;
            }

            public String getParentId() {
                return ParentId;
            }

            public void setParentId(String ParentId) {
                this.ParentId = ParentId;
            }

            public String getProvinceID() {
                return ProvinceID;
            }

            public void setProvinceID(String ProvinceID) {
                this.ProvinceID = ProvinceID;
            }

            public String getProvinceName() {
                return ProvinceName;
            }

            public void setProvinceName(String ProvinceName) {
                this.ProvinceName = ProvinceName;
            }

            public String getRegDate() {
                return RegDate;
            }

            public void setRegDate(String RegDate) {
                this.RegDate = RegDate;
            }

            public String getRegOrgan() {
                return RegOrgan;
            }

            public void setRegOrgan(String RegOrgan) {
                this.RegOrgan = RegOrgan;
            }

            public double getRegisteredCapital() {
                return RegisteredCapital;
            }

            /**
             * Accepts any double, including negative values, without checks.
             */
            public void setRegisteredCapital(double RegisteredCapital) {
                this.RegisteredCapital = RegisteredCapital;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public int getRequestType() {
                return RequestType;
            }

            public void setRequestType(int RequestType) {
                this.RequestType = RequestType;
            }

            public String getRoadTransportPermitPhoto() {
                return RoadTransportPermitPhoto;
            }

            public void setRoadTransportPermitPhoto(String RoadTransportPermitPhoto) {
                this.RoadTransportPermitPhoto = RoadTransportPermitPhoto;
            }

            /**
             * Callers receive an Object reference here and must cast it to String to use string
             * methods on the stored value.
             */
            public Object getRoleId() {
                return RoleId;
            }

            public void setRoleId(String RoleId) {
                this.RoleId = RoleId;
            }

            public String getSocialCreditCode() {
                return SocialCreditCode;
            }

            public void setSocialCreditCode(String SocialCreditCode) {
                this.SocialCreditCode = SocialCreditCode;
            }

            public String getSubmitAuditTime() {
                return SubmitAuditTime;
            }

            /**
             * Stores the text as given. No time ordering against AuditTime or ApprovalDate is
             * checked.
             */
            public void setSubmitAuditTime(String SubmitAuditTime) {
                this.SubmitAuditTime = SubmitAuditTime;
            }
        }
    }
}
