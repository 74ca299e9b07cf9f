/*
 * Holds one organization's record as public fields: identity and codes, parent link, region by
 * province, city and district, contact details, type and display data, and one nested
 * MemberAccountModel. Callers can read and write the fields directly or through the accessors,
 * which only return or assign with no checks or conversion. No constructor is declared, so a new
 * instance starts with null strings and a null account, 0 for DisplayOrder and OrganizationType,
 * and false for IsSys.
 */
package com.ixlerex.carcarriage.bean;

public class SysOrganizationModel {

    /**
     * Address : string
     * CityId : string
     * CityName : string
     * CompensateProportion : string
     * Contact : string
     * ContactTel : string
     * CreateUserId : string
     * DisplayOrder : 0
     * DistrictId : string
     * DistrictName : string
     * IsSys : true
     * Name : string
     * OrganizationCode : string
     * OrganizationId : string
     * OrganizationType : 0
     * OrganizationTypeName : string
     * ParentId : string
     * ParentOrganizationCode : string
     * ProvinceId : string
     * ProvinceName : string
     * TaxpayerIdentityNumber : string
     */

    public String Address;
    public String CityId;
    public String CityName;
    /**
     * CompensateProportion is kept as a String, so any arithmetic on it needs parsing by the
     * caller, and a null or non-numeric value passes through unchanged.
     */
    public String CompensateProportion;
    public String Contact;
    public String ContactTel;
    /**
     * Comment, CreateTime, OrganizationTypeColorName and LogoText are absent from the key list
     * above; their accessors sit at the end of the class.
     */
    public String Comment;
    public String CreateTime;
    public String CreateUserId;
    /**
     * An unset DisplayOrder reads as 0, the same as one explicitly set to 0.
     */
    public int DisplayOrder;
    public String DistrictId;
    public String DistrictName;
    public boolean IsSys;
    public String Name;
    public String OrganizationCode;
    /**
     * Only the parent's id is stored, in ParentId, not a reference to the parent record, so two
     * records are linked only by matching these strings.
     */
    public String OrganizationId;
    /**
     * OrganizationType is an int code, with OrganizationTypeName and OrganizationTypeColorName
     * stored separately; each has its own setter, so changing one leaves the others as they were.
     */
    public int OrganizationType;
    public String OrganizationTypeName;
    public String ParentId;
    public String ParentOrganizationCode;
    public String ProvinceId;
    public String ProvinceName;
    public String TaxpayerIdentityNumber;
    public String OrganizationTypeColorName;
    public String LogoText;
    /**
     * Shares its name with its type; in expression context the simple name MemberAccountModel
     * resolves to this field, not the class, so a static member of the class has to be reached
     * through the qualified name, as the accessor signatures below write it.
     */
    public MemberAccountModel MemberAccountModel;

    /**
     * Returns the stored reference itself, so changes made through it show up in this record; null
     * until set.
     */
    public com.ixlerex.carcarriage.bean.MemberAccountModel getMemberAccountModel() {
        return MemberAccountModel;
    }

    public void setMemberAccountModel(com.ixlerex.carcarriage.bean.MemberAccountModel memberAccountModel) {
        MemberAccountModel = memberAccountModel;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getCompensateProportion() {
        return CompensateProportion;
    }

    public void setCompensateProportion(String CompensateProportion) {
        this.CompensateProportion = CompensateProportion;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getContactTel() {
        return ContactTel;
    }

    public void setContactTel(String ContactTel) {
        this.ContactTel = ContactTel;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int DisplayOrder) {
        this.DisplayOrder = DisplayOrder;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String DistrictId) {
        this.DistrictId = DistrictId;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }

    /**
     * The accessors drop the Is prefix, so the bean-style property derived from isSys and setSys
     * is sys, while the field stays IsSys.
     */
    public boolean isSys() {
        return IsSys;
    }

    public void setSys(boolean IsSys) {
        this.IsSys = IsSys;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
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

    public int getOrganizationType() {
        return OrganizationType;
    }

    public void setOrganizationType(int OrganizationType) {
        this.OrganizationType = OrganizationType;
    }

    public String getOrganizationTypeName() {
        return OrganizationTypeName;
    }

    public void setOrganizationTypeName(String OrganizationTypeName) {
        this.OrganizationTypeName = OrganizationTypeName;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public String getParentOrganizationCode() {
        return ParentOrganizationCode;
    }

    public void setParentOrganizationCode(String ParentOrganizationCode) {
        this.ParentOrganizationCode = ParentOrganizationCode;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String ProvinceId) {
        this.ProvinceId = ProvinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String ProvinceName) {
        this.ProvinceName = ProvinceName;
    }

    public String getTaxpayerIdentityNumber() {
        return TaxpayerIdentityNumber;
    }

    public void setTaxpayerIdentityNumber(String TaxpayerIdentityNumber) {
        this.TaxpayerIdentityNumber = TaxpayerIdentityNumber;
    }

    public String getComment() {
        return Comment;
    }

    /**
     * The parameter differs only in case from the field Comment, so the unqualified assignment
     * writes the field; naming the parameter Comment would turn this line into a self-assignment.
     */
    public void setComment(String comment) {
        Comment = comment;
    }

    public String getOrganizationTypeColorName() {
        return OrganizationTypeColorName;
    }

    public void setOrganizationTypeColorName(String organizationTypeColorName) {
        OrganizationTypeColorName = organizationTypeColorName;
    }

    public String getLogoText() {
        return LogoText;
    }

    public void setLogoText(String logoText) {
        LogoText = logoText;
    }
}
