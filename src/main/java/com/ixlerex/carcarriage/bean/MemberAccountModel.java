/*
 * Holds one account record as public String, int and object fields, each with a getter and setter
 * that only read or write it. Two fields hold RoleModel and SysOrganizationModel objects, which
 * the accessors pass through as references without copying. Nothing checks or links the fields.
 * Because equals is not overridden, two instances with the same MemberId are still unequal.
 */
package com.ixlerex.carcarriage.bean;

public class MemberAccountModel {

    public String Account;
    public String CardNo;
    public String CreateTime;
    public String LogoTextShow;
    public String MemberId;
    /**
     * Password and NewPassword are independent Strings; setting NewPassword does not change
     * Password.
     */
    public String NewPassword;
    public String OrganizationCode;
    public String Password;
    public String PhoneKey;
    public String PhoneNumber;
    public String Realname;
    public String Remark;
    public String RoleId;
    /**
     * The field has the same name as its type. RoleId is stored apart from it, and nothing here
     * ties RoleId to the object held in RoleModel.
     */
    public RoleModel RoleModel;
    public String Sex;
    /**
     * A plain int that is 0 until set; any int is accepted.
     */
    public int Status;
    public SysOrganizationModel SysOrganizationModel;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getLogoTextShow() {
        return LogoTextShow;
    }

    public void setLogoTextShow(String logoTextShow) {
        LogoTextShow = logoTextShow;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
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

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPhoneKey() {
        return PhoneKey;
    }

    public void setPhoneKey(String phoneKey) {
        PhoneKey = phoneKey;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getRealname() {
        return Realname;
    }

    public void setRealname(String realname) {
        Realname = realname;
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

    /**
     * The fully qualified type names the same class as the field's simple type RoleModel; both
     * forms refer to one type.
     */
    public com.ixlerex.carcarriage.bean.RoleModel getRoleModel() {
        return RoleModel;
    }

    public void setRoleModel(com.ixlerex.carcarriage.bean.RoleModel roleModel) {
        RoleModel = roleModel;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Returns the stored reference, so changes made through it alter the object this model points
     * to.
     */
    public SysOrganizationModel getSysOrganizationModel() {
        return SysOrganizationModel;
    }

    public void setSysOrganizationModel(SysOrganizationModel sysOrganizationModel) {
        SysOrganizationModel = sysOrganizationModel;
    }
}
