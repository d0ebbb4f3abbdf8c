/*
 * Fields are fixed at construction and read through getters. color is a boxed Integer, so callers
 * can pass null for it.
 */
package com.dalbelix.prince.mis.data.datamodel;

/**
 * One entry of a MenuDialog. uniqueId and dataContainer are what the dialog reports when the
 * entry is tapped.
 */
public class MenuModel {
    private String title;
    private String description;
    private Integer color;
    private String uniqueId;
    private Integer icon;
    /**
     * Any object fits here, and the receiver casts it back, as CashDeskHeadNodeActivity does with
     * a desk. So what is stored must match what the receiving code expects.
     */
    private Object dataContainer;

    public MenuModel(String title, String description, Integer color, String uniqueId, Integer icon, Object dataContainer) {
        this.title = title;
        this.description = description;
        this.color = color;
        this.uniqueId = uniqueId;
        this.icon = icon;
        this.dataContainer = dataContainer;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Integer getColor() {
        return color;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Object getDataContainer() {
        return dataContainer;
    }
}
