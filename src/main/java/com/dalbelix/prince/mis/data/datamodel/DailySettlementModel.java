package com.dalbelix.prince.mis.data.datamodel;

/**
 * One settlement line of a day, all parts kept as display text.
 */
public class DailySettlementModel {
    private String operationDesc;
    private String time;
    private String price;

    public String getOperationDesc() {
        return operationDesc;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }
}
