/*
 * Describes one service item: its identity, ordering, jump URL, icons, and the font, size and
 * color of its title, subtitle and text. Several getters normalise values before handing them out.
 * The two icon getters turn null into an empty string, and each color getter maps null, empty or
 * the literal text "null" to "". Only cornerMark and isViewWithoutLogin have setters.
 * businessType, isRealName and isViewWithoutLogin are public fields that callers can also read or
 * write directly.
 */
package com.draledor.home.bean;

import android.text.TextUtils;

import com.draledor.xike.core.base.BaseResultBean;

import java.io.Serializable;

/**
 * @Description 服务item样式
 */

public class AppItemBean extends BaseResultBean implements Serializable {

    /**
     * The "" defaults on itemId, name, businessType, isRealName, toUrl, title, subTitle and text
     * mean a bean built through either constructor gives "" rather than null for these fields,
     * unless null is passed in as the title.
     */
    private String itemId = "";             //应用id

    private String name = "";            //名称

    private String nameEng;                 //英文名称

    public String businessType = "";           //业务分类

    public String isRealName = "";            //是否需要实名

    private String cornerMark;              //角标

    private int isTop;                      //是否置顶

    private int order;                      //排序

    /**
     * icon, subIcon, backgroundImg and placeholder are typed Object, so they can hold any kind of
     * value. Callers check the runtime type before using one.
     */
    private Object icon;                    //图标

    private Object subIcon;                 //下标图标

    private String toUrl = "";              //跳转链接

    private int toUrlType;                  //跳转链接类型

    private String title = "";              //title

    private String titleFont;               //title字体

    private String titleFontSize;           //title字体大小

    private String titleFontColor;          //title字体颜色

    private Object backgroundImg;           //背景图片

    private String backgroundColor;         //背景颜色

    private String subTitle = "";           //副标题

    private String subTitleFont;            //副标题字体

    private String subTitleFontSize;        //副标题字体大小

    private String subTitleFontColor;       //副标题字体颜色

    private Object placeholder;             //站位图

    private String text = "";               //文字

    private String textFont;                //文字字体

    private String textFontSize;            //文字字体大小

    private String textFontColor;           //文字颜色

    private int type;

    public int isViewWithoutLogin;              //是否显示在未登录app列表

    public AppItemBean() {

    }

    /**
     * Sets only title and icon. Every other field keeps its declared default, such as "" for toUrl
     * and 0 for order, isTop and type.
     */
    public AppItemBean(String title, Object icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNameEng() {
        return nameEng;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Returning "" in place of null lets callers pass the result on without a null check. A
     * non-null icon comes back as whatever object was stored.
     */
    public Object getIcon() {
        return icon == null ? "" : icon;
    }

    public Object getSubIcon() {
        return subIcon == null ? "" : subIcon;
    }

    public String getToUrl() {
        return toUrl;
    }

    public int getToUrlType() {
        return toUrlType;
    }

    public Object getBackgroundImg() {
        return backgroundImg;
    }

    /**
     * The literal text "null" counts as missing, just like null or "". For example, "null" and ""
     * both give "", while "#FFFFFF" is returned unchanged. The three font color getters below
     * follow the same rule.
     */
    public String getBackgroundColor() {
        return TextUtils.isEmpty(backgroundColor) || "null".equals(backgroundColor) ? "" : backgroundColor;
    }

    public Object getPlaceholder() {
        return placeholder;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleFont() {
        return titleFont;
    }

    public String getTitleFontSize() {
        return titleFontSize;
    }

    public String getTitleFontColor() {
        return TextUtils.isEmpty(titleFontColor) || "null".equals(titleFontColor) ? "" : titleFontColor;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTitleFont() {
        return subTitleFont;
    }

    public String getSubTitleFontSize() {
        return subTitleFontSize;
    }

    public String getSubTitleFontColor() {
        return TextUtils.isEmpty(subTitleFontColor) || "null".equals(subTitleFontColor) ? "" : subTitleFontColor;
    }

    public String getText() {
        return text;
    }

    public String getTextFont() {
        return textFont;
    }

    public String getTextFontSize() {
        return textFontSize;
    }

    public String getTextFontColor() {
        return TextUtils.isEmpty(textFontColor) || "null".equals(textFontColor) ? "" : textFontColor;
    }

    public int getIsTop() {
        return isTop;
    }

    /**
     * True only when businessType is exactly the string "6". A null or "" businessType gives false
     * without an exception, because equals is called on the constant.
     */
    public boolean isCloudCard() {
        return "6".equals(businessType);
    }

    public int getIsViewWithoutLogin() {
        return isViewWithoutLogin;
    }

    /**
     * The same value can also be written through the public field, so this setter is not the only
     * way it changes.
     */
    public void setIsViewWithoutLogin(int isViewWithoutLogin) {
        this.isViewWithoutLogin = isViewWithoutLogin;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }
}
