/*
 * Values are set once in the constructor and only read afterwards. Amounts are boxed Long, and the
 * cash desk list adds the remained values into a long total.
 */
package com.dalbelix.prince.mis.data.datamodel;

/**
 * A cash desk with its total payments, receipts (earnings) and remainder.
 */
public class CashDeskModel {
    private Integer id;
    private String name;
    private Long payments;
    private Long earnings;
    /**
     * remained is kept as given; it is not derived here from payments and earnings.
     */
    private Long remained;

    public CashDeskModel(Integer id, String name, Long payments, Long earnings, Long remained) {
        this.id = id;
        this.name = name;
        this.payments = payments;
        this.earnings = earnings;
        this.remained = remained;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getPayments() {
        return payments;
    }

    public Long getEarnings() {
        return earnings;
    }

    public Long getRemained() {
        return remained;
    }
}
