package com.dalbelix.prince.mis.data.datamodel;

/**
 * A bank account. id is the account id and bankId the bank's; either may be null depending on
 * the list it came from. toString gives the name, which is what spinners show.
 */
public class AccountModel {
    private Integer id;
    private String name;
    private Long remained;
    private Integer bankId;

    public AccountModel(Integer id, String name, Long remained, Integer bankId) {
        this.id = id;
        this.name = name;
        this.remained = remained;
        this.bankId = bankId;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getRemained() {
        return remained;
    }

    public Integer getBankId() {
        return bankId;
    }

    @Override
    public String toString() {
        return name;
    }
}
