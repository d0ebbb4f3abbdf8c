package com.dalbelix.prince.mis.data.datamodel;

import java.math.BigDecimal;

/**
 * One payment or receipt of a cash desk. id is the row's position in the server's answer.
 */
public class CashDeskPaymentDetailsModel {
    private Integer id;
    private BigDecimal amount;
    private String description;

    public CashDeskPaymentDetailsModel(Integer id, BigDecimal amount, String description) {
        this.id = id;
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
