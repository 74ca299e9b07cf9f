/*
 * Holds one role record: text identifiers and name, an enable flag, a display order, an
 * organization code, a remark, an integer IsBasics value, two time strings and a reference to a
 * SysOrganizationModel object. Fields are public and mirrored by getters and setters that do no
 * checking.
 */
package com.ixlerex.carcarriage.bean;

public class RoleModel {

    /**
     * Id :
     * Name :
     * IsEnable : true
     * DisplayOrder : 0
     * CreateTime :
     * OrganizationCode :
     * Remark :
     * IsBasics : 0
     * CreateTime_str :
     * SysOrganizationModel : {"Name":"","ParentCode":"","Remark":"","SysCode":"","CreateTime_str":"","Id":""}
     */

    public String Id;
    public String Name;
    public boolean IsEnable;
    public int DisplayOrder;
    public String CreateTime;
    public String OrganizationCode;
    public String Remark;
    public int IsBasics;
    public String CreateTime_str;
    /**
     * The field has the same simple name as its type. Inside this class an expression named
     * SysOrganizationModel means the field, while a type position, such as the getter's return
     * type, still means the class.
     */
    public SysOrganizationModel SysOrganizationModel;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * The accessor names drop the Is prefix of the field, so a JavaBeans-style reading of isEnable
     * and setEnable yields a property called enable, not IsEnable.
     */
    public boolean isEnable() {
        return IsEnable;
    }

    /**
     * No this. is needed here because the lower-case parameter does not hide the upper-case field.
     */
    public void setEnable(boolean enable) {
        IsEnable = enable;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getOrganizationCode() {
        return OrganizationCode;
    }

    public void setOrganizationCode(String OrganizationCode) {
        this.OrganizationCode = OrganizationCode;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    /**
     * IsBasics is an int, not a boolean, so any value is held as stored with no mapping to true or
     * false.
     */
    public int getIsBasics() {
        return IsBasics;
    }

    public void setIsBasics(int IsBasics) {
        this.IsBasics = IsBasics;
    }

    public String getCreateTime_str() {
        return CreateTime_str;
    }

    public void setCreateTime_str(String CreateTime_str) {
        this.CreateTime_str = CreateTime_str;
    }

    public SysOrganizationModel getSysOrganizationModel() {
        return SysOrganizationModel;
    }

    public void setSysOrganizationModel(SysOrganizationModel sysOrganizationModel) {
        SysOrganizationModel = sysOrganizationModel;
    }

}
