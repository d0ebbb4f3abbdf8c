package com.dalbelix.prince.mis.data.datamodel;

/**
 * An id with its display value, e.g. a department or a report type. toString gives the value.
 */
public class SimpleHolder {
    private Integer id;
    private String value;

    public SimpleHolder(Integer id, String value) {
        this.id = id;
        this.value = value;
    }

    public Integer getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
