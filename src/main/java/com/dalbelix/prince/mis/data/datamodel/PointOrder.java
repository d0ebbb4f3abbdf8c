/*
 * Holds one product's stock row: an int id, a name, lower and upper bounds, and the current
 * amount, all amounts as double. Nothing checks that min is at most high or that currentAmount
 * lies between them.
 */
package com.dalbelix.prince.mis.data.datamodel;

public class PointOrder {
    int productId;
    String productName;
    /**
     * Doubles can carry rounding error, so comparing these amounts for exact equality may fail.
     */
    double min;
    double high;
    double currentAmount ;
    public PointOrder() {

    }

    /**
     * The argument order is min, high, then currentAmount, whereas PointOrderModel takes its
     * current amount before the bounds.
     */
    public PointOrder(int productId, String productName, double min, double high, double currentAmount) {
        this.productId = productId;
        this.productName = productName;
        this.min = min;
        this.high = high;
        this.currentAmount = currentAmount;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(double currentAmount) {
        this.currentAmount = currentAmount;
    }
}
