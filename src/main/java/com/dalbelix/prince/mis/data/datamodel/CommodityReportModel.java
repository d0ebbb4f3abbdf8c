/*
 * Report line whose values are fixed at construction, with only getters afterwards. The
 * eight-argument constructor delegates to the full one with personName and comment set to null, so
 * every field is assigned in one place.
 */
package com.dalbelix.prince.mis.data.datamodel;

import java.math.BigDecimal;

/**
 * One line of the buy or sell report. personName and comment are filled only for the detail
 * lines of one commodity.
 */
public class CommodityReportModel {
    private Integer commodityId;
    private String commodityBarcode;
    private String commodityCode;
    private String commodityName;
    private String typesName;
    private BigDecimal unitPrice;
    /**
     * sumPrice is taken as given; nothing here checks it against unitPrice.
     */
    private BigDecimal sumPrice;
    private Integer typeId;
    /**
     * Null on lines built with the shorter constructor.
     */
    private String personName;
    private String comment;

    /**
     * Form for lines without person and comment. It only forwards, so a new field needs to be
     * assigned in the full constructor alone.
     */
    public CommodityReportModel(Integer commodityId, String commodityBarcode, String commodityCode, String commodityName, String typesName, BigDecimal unitPrice, BigDecimal sumPrice, Integer typeId) {
        this(commodityId, commodityBarcode, commodityCode, commodityName, typesName, unitPrice, sumPrice, typeId, null, null);
    }

    public CommodityReportModel(Integer commodityId, String commodityBarcode, String commodityCode, String commodityName, String typesName, BigDecimal unitPrice, BigDecimal sumPrice, Integer typeId, String personName, String comment) {
        this.commodityId = commodityId;
        this.commodityBarcode = commodityBarcode;
        this.commodityCode = commodityCode;
        this.commodityName = commodityName;
        this.typesName = typesName;
        this.unitPrice = unitPrice;
        this.sumPrice = sumPrice;
        this.typeId = typeId;
        this.personName = personName;
        this.comment = comment;
    }

    public Integer getCommodityId() {
        return commodityId;
    }

    public String getCommodityBarcode() {
        return commodityBarcode;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getTypesName() {
        return typesName;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public BigDecimal getSumPrice() {
        return sumPrice;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getComment() {
        return comment;
    }
}
