/*
 * Holds one stock line set once in the constructor. The same type serves both the search result
 * rows and the per-repository rows of the tap dialog, and both are shown through CommodityAdapter.
 */
package com.dalbelix.prince.mis.data.datamodel;

/**
 * Stock of one commodity, in total or in one repository. repositoryName is null for the total.
 */
public class CommodityAvailabilityModel {
    /**
     * commodityId is the value a row tap passes on to fetch the stock per repository.
     */
    private Integer commodityId;
    private String commodityCode;
    private String commodityName;
    private String repositoryName;
    private Integer count;

    public CommodityAvailabilityModel(Integer commodityId, String commodityCode, String commodityName, String repositoryName, Integer count) {
        this.commodityId = commodityId;
        this.commodityCode = commodityCode;
        this.commodityName = commodityName;
        this.repositoryName = repositoryName;
        this.count = count;
    }

    public Integer getCommodityId() {
        return commodityId;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public Integer getCount() {
        return count;
    }
}
