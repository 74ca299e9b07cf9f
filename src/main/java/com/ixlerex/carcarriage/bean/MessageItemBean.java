/*
 * Holds one element of the lists in MessageBean.MessageData: ids, text, a read flag, and type and
 * state codes. Each is a public field with an accessor that only reads or writes it. Nothing is
 * validated, and unset fields read as null, 0 or false.
 */
package com.ixlerex.carcarriage.bean;

public class MessageItemBean {

    public String AddTime;
    public String Content;
    public int DriverState;
    public String Id;
    /**
     * Defaults to false, so an entry whose flag was never set reads the same as one stored as
     * false.
     */
    public boolean IsRead;
    public int MessageType;
    public String MobileNo;
    public String OrganizationCode;
    public String Title;
    public String ConsignmentId;
    /**
     * The only field that starts lower-case. Its getter getDriverId gives the property driverId,
     * matching the field, while getTitle gives title for the field Title.
     */
    public String driverId;

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getDriverState() {
        return DriverState;
    }

    public void setDriverState(int DriverState) {
        this.DriverState = DriverState;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * JavaBeans naming turns isIsRead into the property isRead, while the field is IsRead.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean IsRead) {
        this.IsRead = IsRead;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int MessageType) {
        this.MessageType = MessageType;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getConsignmentId() {
        return ConsignmentId;
    }

    public void setConsignmentId(String ConsignmentId) {
        this.ConsignmentId = ConsignmentId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
