/*
 * With no setters or constructor, the fields stay 0 and null unless code in com.model assigns
 * them.
 */
package com.model;

public class DynamicTabCaller {
    int bottomSheetItem;
    String tabName;

    public int getBottomSheetItem() {
        return bottomSheetItem;
    }

    public String getTabName() {
        return tabName;
    }
}
