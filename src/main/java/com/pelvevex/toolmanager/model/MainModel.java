/*
 * Holds the data for one grid item: a name, an icon, a color and a tool-support flag, all public
 * and mutable.
 */
package com.pelvevex.toolmanager.model;

public class MainModel {

    public boolean mIsSupportTool;
    public String mName;
    public String mColor;
    public String mIcon;

    public MainModel(String name, String icon, String color, boolean isSupportTool) {
        mName = name;
        mIcon = icon;
        mColor = color;
        mIsSupportTool = isSupportTool;
    }
}
