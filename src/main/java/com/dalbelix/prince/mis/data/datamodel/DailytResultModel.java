/*
 * A record of 18 long totals with a no-argument constructor, an all-argument constructor and plain
 * getters and setters. The @Parcel annotation and package-visible fields let
 * DailytResultModel$$Parcelable, in the same package, create an empty instance and assign each
 * field directly. Nothing here derives one total from another, and no setter validates its value:
 * every field simply holds what it was given.
 */
package com.dalbelix.prince.mis.data.datamodel;

import org.parceler.Parcel;

/**
 * Parceler uses this annotation, and the wrapper relies on the fields being reachable from the
 * same package, so making them private would break its direct reads and writes.
 */
@Parcel
public class DailytResultModel {
    /**
     * When the no-argument constructor is used, every total starts at 0 until it is set or read
     * from a parcel.
     */
    long salonSale;
    long peykSale;
    long taxSum;
    long servicesSum;
    long crumbsSum;
    long peykWaitingList;
    long pekNotPayed;
    long noonFactorsSum;
    long gettingMoneySum;
    long salesTakeout;
    long foodSalesSum;
    long offSum;
    long addLessSum;
    long depositSum;
    long rentSum;
    long notPayingDesk;
    long nightFactorsSum;
    long payedSum;

    /**
     * The parcel reader calls this constructor before filling in the fields, so removing it would
     * break deserialisation.
     */
    public DailytResultModel() {
    }

    /**
     * All 18 parameters are long and positional, so the compiler cannot catch two swapped
     * arguments. Their order also differs from the parcel order: salonSale is first here but
     * fourteenth in the parcel stream.
     */
    public DailytResultModel(long salonSale, long peykSale, long taxSum, long servicesSum, long crumbsSum, long peykWaitingList, long pekNotPayed, long noonFactorsSum, long gettingMoneySum, long salesTakeout, long foodSalesSum, long offSum, long addLessSum, long depositSum, long rentSum, long notPayingDesk, long nightFactorsSum, long payedSum) {
        this.salonSale = salonSale;
        this.peykSale = peykSale;
        this.taxSum = taxSum;
        this.servicesSum = servicesSum;
        this.crumbsSum = crumbsSum;
        this.peykWaitingList = peykWaitingList;
        this.pekNotPayed = pekNotPayed;
        this.noonFactorsSum = noonFactorsSum;
        this.gettingMoneySum = gettingMoneySum;
        this.salesTakeout = salesTakeout;
        this.foodSalesSum = foodSalesSum;
        this.offSum = offSum;
        this.addLessSum = addLessSum;
        this.depositSum = depositSum;
        this.rentSum = rentSum;
        this.notPayingDesk = notPayingDesk;
        this.nightFactorsSum = nightFactorsSum;
        this.payedSum = payedSum;
    }

    /**
     * Each accessor pair reads or replaces a single field, and any long is accepted, including
     * negatives.
     */
    public long getSalonSale() {
        return salonSale;
    }

    public void setSalonSale(long salonSale) {
        this.salonSale = salonSale;
    }

    public long getPeykSale() {
        return peykSale;
    }

    public void setPeykSale(long peykSale) {
        this.peykSale = peykSale;
    }

    public long getTaxSum() {
        return taxSum;
    }

    public void setTaxSum(long taxSum) {
        this.taxSum = taxSum;
    }

    public long getServicesSum() {
        return servicesSum;
    }

    public void setServicesSum(long servicesSum) {
        this.servicesSum = servicesSum;
    }

    public long getCrumbsSum() {
        return crumbsSum;
    }

    public void setCrumbsSum(long crumbsSum) {
        this.crumbsSum = crumbsSum;
    }

    public long getPeykWaitingList() {
        return peykWaitingList;
    }

    public void setPeykWaitingList(long peykWaitingList) {
        this.peykWaitingList = peykWaitingList;
    }

    public long getPekNotPayed() {
        return pekNotPayed;
    }

    public void setPekNotPayed(long pekNotPayed) {
        this.pekNotPayed = pekNotPayed;
    }

    public long getNoonFactorsSum() {
        return noonFactorsSum;
    }

    public void setNoonFactorsSum(long noonFactorsSum) {
        this.noonFactorsSum = noonFactorsSum;
    }

    public long getGettingMoneySum() {
        return gettingMoneySum;
    }

    public void setGettingMoneySum(long gettingMoneySum) {
        this.gettingMoneySum = gettingMoneySum;
    }

    public long getSalesTakeout() {
        return salesTakeout;
    }

    public void setSalesTakeout(long salesTakeout) {
        this.salesTakeout = salesTakeout;
    }

    public long getFoodSalesSum() {
        return foodSalesSum;
    }

    public void setFoodSalesSum(long foodSalesSum) {
        this.foodSalesSum = foodSalesSum;
    }

    public long getOffSum() {
        return offSum;
    }

    public void setOffSum(long offSum) {
        this.offSum = offSum;
    }

    public long getAddLessSum() {
        return addLessSum;
    }

    public void setAddLessSum(long addLessSum) {
        this.addLessSum = addLessSum;
    }

    public long getDepositSum() {
        return depositSum;
    }

    public void setDepositSum(long depositSum) {
        this.depositSum = depositSum;
    }

    public long getRentSum() {
        return rentSum;
    }

    public void setRentSum(long rentSum) {
        this.rentSum = rentSum;
    }

    public long getNotPayingDesk() {
        return notPayingDesk;
    }

    public void setNotPayingDesk(long notPayingDesk) {
        this.notPayingDesk = notPayingDesk;
    }

    public long getNightFactorsSum() {
        return nightFactorsSum;
    }

    public void setNightFactorsSum(long nightFactorsSum) {
        this.nightFactorsSum = nightFactorsSum;
    }

    /**
     * payedSum is stored as given and is not checked against the other sums.
     */
    public long getPayedSum() {
        return payedSum;
    }

    public void setPayedSum(long payedSum) {
        this.payedSum = payedSum;
    }
}
