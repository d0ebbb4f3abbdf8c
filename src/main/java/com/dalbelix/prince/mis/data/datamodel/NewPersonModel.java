package com.dalbelix.prince.mis.data.datamodel;

/**
 * A person with the current amount of their account, kept as display text. toString gives the
 * name, which is what the spinner and the search box show.
 */
public class NewPersonModel {
    private Integer id;
    private String name;
    private String currentAmount;

    public NewPersonModel(Integer id, String name, String currentAmount) {
        this.id = id;
        this.name = name;
        this.currentAmount = currentAmount;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCurrentAmount() {
        return currentAmount;
    }

    @Override
    public String toString() {
        return name;
    }
}
