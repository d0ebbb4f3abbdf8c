package com.dalbelix.prince.mis.data.datamodel;

/**
 * A user of the accounting system. toString gives the user name.
 */
public class UserModel {
    private Integer userId;
    private String userName;

    public UserModel(Integer userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return userName;
    }
}
