/*
 * Amount and description are set once by the constructor and read through getters. BigDecimal
 * keeps the amount exact.
 */
package com.dalbelix.prince.mis.data.datamodel;

import java.math.BigDecimal;

/**
 * One income or cost item of a day.
 */
public class IncomeOutcomeDetailsModel {
    private BigDecimal amount;
    private String description;

    public IncomeOutcomeDetailsModel(BigDecimal amount, String description) {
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
