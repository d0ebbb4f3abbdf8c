/*
 * A single sales row with four String fields: credit price, sales price, factor number and name.
 * The prices are kept as text, so a caller must parse them before doing arithmetic. The
 * no-argument constructor leaves every field null.
 */
package com.dalbelix.prince.mis.data.datamodel;

public class DaySalesModel {
    String creditPrice;
    String salesPrice;
    String factorNumber;
    String name;

    public DaySalesModel() {
    }

    /**
     * The argument order is creditPrice, salesPrice, factorNumber, name, and all four are Strings,
     * so swapped arguments still compile.
     */
    public DaySalesModel(String creditPrice, String salesPrice, String factorNumber, String name) {
        this.creditPrice = creditPrice;
        this.salesPrice = salesPrice;
        this.factorNumber = factorNumber;
        this.name = name;
    }

    public String getCreditPrice() {
        return creditPrice;
    }

    public void setCreditPrice(String creditPrice) {
        this.creditPrice = creditPrice;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getFactorNumber() {
        return factorNumber;
    }

    public void setFactorNumber(String factorNumber) {
        this.factorNumber = factorNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
