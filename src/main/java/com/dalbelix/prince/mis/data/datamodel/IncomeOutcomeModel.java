/*
 * Day totals are set once in the constructor. Income and outcome are BigDecimal so sums stay
 * exact, and the date is kept as text.
 */
package com.dalbelix.prince.mis.data.datamodel;

import java.math.BigDecimal;

/**
 * Total incomes and costs (outcome) of one day.
 */
public class IncomeOutcomeModel {
    private BigDecimal income;
    private BigDecimal outcome;
    private String date;

    public IncomeOutcomeModel(BigDecimal income, BigDecimal outcome, String date) {
        this.income = income;
        this.outcome = outcome;
        this.date = date;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public BigDecimal getOutcome() {
        return outcome;
    }

    public String getDate() {
        return date;
    }
}
