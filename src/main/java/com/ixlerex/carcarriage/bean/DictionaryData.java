/*
 * Holds one data-dictionary entry: an Id, a Code and Content pair, TypeId and TypeName, a
 * SortIndex, a separate type value and a CreateTime string. Fields are public, with plain getters
 * and setters and no checks.
 */
package com.ixlerex.carcarriage.bean;

public class DictionaryData {

    public String Id;
    public String TypeName;
    public String Code;
    public String Content;
    public int TypeId;
    /**
     * Only stored. Nothing here sorts entries by it, so callers must order lists themselves.
     */
    public int SortIndex;
    /**
     * An int separate from TypeId. The class never relates the two.
     */
    public int type;
    public String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int TypeId) {
        this.TypeId = TypeId;
    }

    public int getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(int SortIndex) {
        this.SortIndex = SortIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
