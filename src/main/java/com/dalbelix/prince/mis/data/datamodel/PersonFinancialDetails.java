package com.dalbelix.prince.mis.data.datamodel;

import java.math.BigDecimal;

/**
 * Has no no-arg constructor, unlike the other models, so every field must be given when it is
 * built. The date is kept as an unparsed string.
 */
public class PersonFinancialDetails {
    String date;
    BigDecimal dept;
    BigDecimal cedit;
    /**
     * Stored as given. Nothing here computes it from dept and cedit, so it can disagree with them.
     */
    BigDecimal remain;
    String detailsDescription;
    String actionDescription;
    String documentNo;
    String detect;

    public String getDetect() {
        return detect;
    }

    public void setDetect(String detect) {
        this.detect = detect;
    }

    public PersonFinancialDetails(String date, BigDecimal dept, BigDecimal cedit, BigDecimal remain, String detailsDescription, String actionDescription, String documentNo, String detect) {
        this.date = date;
        this.dept = dept;
        this.cedit = cedit;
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

    public BigDecimal getDept() {
        return dept;
    }

    public void setDept(BigDecimal dept) {
        this.dept = dept;
    }

    public BigDecimal getCedit() {
        return cedit;
    }

    public void setCedit(BigDecimal cedit) {
        this.cedit = cedit;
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
