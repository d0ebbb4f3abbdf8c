// Stand-in for the MultiSelectDialog library: one item (id and name) of the list.
package com.abdeveloper.library;

public class MultiSelectModel {
    private Integer id;
    private String name;

    public MultiSelectModel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
