package com.dalbelix.prince.mis.data.datamodel;

/**
 * A repository (store room). toString gives the name, which is what spinners show.
 */
public class RepositoryModel {
    private Integer id;
    private String name;

    public RepositoryModel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
