/*
 * One line of a financial statement: a date string, debt, credit and remain amounts as BigDecimal,
 * two description texts, a document number and a detect value. There is no no-argument
 * constructor, so every instance must be built with all eight values, though any of them may be
 * null. BigDecimal is immutable, so sharing the same amount objects between instances cannot
 * change them.
 */
package com.dalbelix.prince.mis.data.datamodel;

import java.math.BigDecimal;

public class PersonFinancialDetails {
    /**
     * The date is kept as a String, and nothing here parses it or checks its format.
     */
    String date;
    BigDecimal debt;
    BigDecimal credit;
    /**
     * Stored as given. Nothing here computes it from debt and credit, so it can disagree with them.
     */
    BigDecimal remain;
    String detailsDescription;
    String actionDescription;
    String documentNo;
    /**
     * detect is the constructor's last argument, even though its accessors come first in the
     * class.
     */
    String detect;

    public String getDetect() {
        return detect;
    }

    public void setDetect(String detect) {
        this.detect = detect;
    }

    /**
     * Positional order is date, debt, credit, remain, detailsDescription, actionDescription,
     * documentNo, detect. The three BigDecimals and the five Strings can each be swapped among
     * themselves without a compile error.
     */
    public PersonFinancialDetails(String date, BigDecimal debt, BigDecimal credit, BigDecimal remain, String detailsDescription, String actionDescription, String documentNo, String detect) {
        this.date = date;
        this.debt = debt;
        this.credit = credit;
        this.remain = remain;
        this.detailsDescription = detailsDescription;
        this.actionDescription = actionDescription;
        this.documentNo = documentNo;
        this.detect = detect;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public BigDecimal getDebt() {
        return debt;
    }

    public void setDebt(BigDecimal debt) {
        this.debt = debt;
    }

    public BigDecimal getCredit() {
        return credit;
    }

    public void setCredit(BigDecimal credit) {
        this.credit = credit;
    }

    public BigDecimal getRemain() {
        return remain;
    }

    public void setRemain(BigDecimal remain) {
        this.remain = remain;
    }

    public String getDetailsDescription() {
        return detailsDescription;
    }

    public void setDetailsDescription(String detailsDescription) {
        this.detailsDescription = detailsDescription;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }
}
