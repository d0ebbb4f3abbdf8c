/*
 * Day values are set once in the constructor and only read through getters afterwards. BigDecimal
 * keeps the amounts exact, and the date is kept as the text it was given.
 */
package com.dalbelix.prince.mis.data.datamodel;

import java.math.BigDecimal;

/**
 * One day of a bank account: receipts (income), payments (outcome) and the remainder after them.
 */
public class AccountDetailsModel {
    private BigDecimal income;
    private BigDecimal outcome;
    /**
     * remained is stored as given; it is not computed here from income and outcome.
     */
    private BigDecimal remained;
    private Integer accountId;
    private String date;

    public AccountDetailsModel(BigDecimal income, BigDecimal outcome, BigDecimal remained, Integer accountId, String date) {
        this.income = income;
        this.outcome = outcome;
        this.remained = remained;
        this.accountId = accountId;
        this.date = date;
    }

    public BigDecimal getIncome() {
        return income;
    }

    public BigDecimal getOutcome() {
        return outcome;
    }

    public BigDecimal getRemained() {
        return remained;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public String getDate() {
        return date;
    }
}
