/*
 * Describes one tab by id, name, type, value, sequence and publish flag, all as Strings.
 */
package com.model;

public class TabsInfo {
    String tabId;
    String tabName;
    String type;
    String value;
    /**
     * tabSeq and publish have setters but no getters, so only code in package com.model can read
     * them, through the package-private fields.
     */
    String tabSeq;
    String publish;

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTabSeq(String tabSeq) {
        this.tabSeq = tabSeq;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }
}
