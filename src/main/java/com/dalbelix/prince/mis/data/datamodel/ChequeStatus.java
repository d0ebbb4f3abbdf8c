package com.dalbelix.prince.mis.data.datamodel;

/**
 * A cheque status the server knows, by id and display title.
 */
public class ChequeStatus {
    private Integer id;
    private String title;

    public ChequeStatus(Integer id, String title) {
        this.id = id;
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
