package com.dalbelix.prince.mis.data.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A commodity by id and name. Gson reads it from the same keys the other commodity calls read.
 * toString gives the name, which is what choice lists show.
 */
public class CommodityModel {
    @SerializedName("CommodityId")
    private Integer id;
    @SerializedName("CommodityName")
    private String name;

    public CommodityModel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
