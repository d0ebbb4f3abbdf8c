/*
 * Carries the same kind of data as PointOrder, but keyed by a String code and with private fields.
 * The values are the current amount and the minimum and maximum available quantities, all double,
 * and none of them is checked against the others.
 */
package com.dalbelix.prince.mis.data.datamodel;

public class PointOrderModel {
    private String cmdCode;
    private String cmdName;
    private double cmdCurrentAmount;
    private double cmdMinimumAvailable;
    private double cmdMaximumAvailable;


    public PointOrderModel() {

    }

    /**
     * The current amount comes before the bounds here. For example, new PointOrder(1, n, 5, 20,
     * 12) and new PointOrderModel(c, n, 12, 5, 20) describe the same stock, so copying between the
     * two types needs care with the argument order.
     */
    public PointOrderModel(String cmdCode, String cmdName, double cmdCurrentAmount, double cmdMinimumAvailable, double cmdMaximumAvailable) {
        this.cmdCode = cmdCode;
        this.cmdName = cmdName;
        this.cmdCurrentAmount = cmdCurrentAmount;
        this.cmdMinimumAvailable = cmdMinimumAvailable;
        this.cmdMaximumAvailable = cmdMaximumAvailable;

    }

    /**
     * The code is a String, so it is not interchangeable with PointOrder's int productId without a
     * conversion.
     */
    public String getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public String getCmdName() {
        return cmdName;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public double getCmdCurrentAmount() {
        return cmdCurrentAmount;
    }

    public void setCmdCurrentAmount(double cmdCurrentAmount) {
        this.cmdCurrentAmount = cmdCurrentAmount;
    }

    public double getCmdMinimumAvailable() {
        return cmdMinimumAvailable;
    }

    public void setCmdMinimumAvailable(double cmdMinimumAvailable) {
        this.cmdMinimumAvailable = cmdMinimumAvailable;
    }

    /**
     * The maximum may be set below the minimum, and nothing here rejects that.
     */
    public double getCmdMaximumAvailable() {
        return cmdMaximumAvailable;
    }

    public void setCmdMaximumAvailable(double cmdMaximumAvailable) {
        this.cmdMaximumAvailable = cmdMaximumAvailable;
    }
}
