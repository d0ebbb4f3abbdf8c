package com.dalbelix.prince.mis.data.datamodel;

import java.math.BigDecimal;

/**
 * One receipt or payment of a bank account on a given day.
 */
public class AccountExtraDetailsModel {
    private BigDecimal amount;
    private String description;

    public AccountExtraDetailsModel(BigDecimal amount, String description) {
        this.amount = amount;
        this.description = description;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
