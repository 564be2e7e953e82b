/*
 * Holds one group of app entries: a type key, a display name, an integer template selector and the
 * list of entries. AppConverent turns that list into a single text value and back, so a
 * persistence layer can keep the whole list in one column.
 */
package com.draledor.home.bean;

import com.draledor.xike.core.utils.GsonTransUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AppTypeBean {

    /**
     * 类型
     */
    private String type;
    private String typeName;

    private int typeTemplate;
    private List<AppListBean> appList;

    /**
     * Full constructor used when a row is read back; appList may be null when the stored column
     * was NULL.
     */
    public AppTypeBean(String type, String typeName, int typeTemplate, List<AppListBean> appList) {
        this.type = type;
        this.typeName = typeName;
        this.typeTemplate = typeTemplate;
        this.appList = appList;
    }

    public AppTypeBean() {
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<AppListBean> getAppList() {
        return this.appList;
    }

    public void setAppList(List<AppListBean> appList) {
        this.appList = appList;
    }

    public int getTypeTemplate() {
        return typeTemplate;
    }

    public void setTypeTemplate(int typeTemplate) {
        this.typeTemplate = typeTemplate;
    }

    /**
     * The text leaves out typeTemplate, so two beans that differ only there print the same.
     */
    @Override
    public String toString() {
        return "AppTypeBean{" +
                "type='" + type + '\'' +
                ", typeName='" + typeName + '\'' +
                ", appList=" + appList +
                '}';
    }

    public static class AppConverent implements PropertyConverter<List<AppListBean>, String> {
        @Override
        public List<AppListBean> convertToEntityProperty(String databaseValue) {
            // The anonymous TypeToken subclass keeps the ArrayList<AppListBean> element type at
            // runtime, so Gson builds AppListBean objects rather than generic maps. A null input
            // yields null.
            return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<AppListBean>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<AppListBean> entityProperty) {
            // The read side parses this string as a JSON array, so the two methods must stay in
            // agreement for a list to survive a round trip.
            return GsonTransUtils.transToJsonStr(entityProperty);
        }
    }
}
