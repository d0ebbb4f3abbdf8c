package com.dalbelix.prince.mis.data.datamodel;

import java.math.BigDecimal;

/**
 * One row of the sales daily report. Besides title and amount it keeps the query that opens the
 * next level under it; a flag of -1 means there is no further level.
 */
public class DailyReportModel {
    private Integer userId;
    private Integer flag;
    private Integer factorType;
    private String fromDate;
    private String toDate;
    private String title;
    private BigDecimal amount;

    public DailyReportModel(Integer userId, Integer flag, Integer factorType, String fromDate, String toDate, String title, BigDecimal amount) {
        this.userId = userId;
        this.flag = flag;
        this.factorType = factorType;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.title = title;
        this.amount = amount;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getFlag() {
        return flag;
    }

    public Integer getFactorType() {
        return factorType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
