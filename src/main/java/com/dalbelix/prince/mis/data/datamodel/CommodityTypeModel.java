package com.dalbelix.prince.mis.data.datamodel;

/**
 * A commodity type. toString gives the name, which is what spinners show.
 */
public class CommodityTypeModel {
    private Integer id;
    private String name;

    public CommodityTypeModel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
