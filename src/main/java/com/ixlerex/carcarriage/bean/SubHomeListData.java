/*
 * Holds four values: an int type, an int count, an int resourceId and a content string. The only
 * constructor requires all four, so there is no no-argument way to build one, and setters may
 * change any of them later.
 */
package com.ixlerex.carcarriage.bean;

public class SubHomeListData {
    public int type;
    public int count;
    public int resourceId;
    public String content;

    /**
     * Assigns the arguments with no checks, so content may be null and count may be negative.
     */
    public SubHomeListData(int type, int count, int resourceId, String content) {
        this.type = type;
        this.count = count;
        this.resourceId = resourceId;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
