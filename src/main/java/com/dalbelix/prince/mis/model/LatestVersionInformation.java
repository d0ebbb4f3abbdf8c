package com.dalbelix.prince.mis.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model nested under "LatestVersionInformation": the newest version offered for download
 * and whether installing it is required.
 */
public class LatestVersionInformation {

    @SerializedName("Version")
    private String version;
    /**
     * Boxed, so this is null when the key is absent.
     */
    @SerializedName("IsForce")
    private Boolean isForce;

    public String getVersion() {
        return version;
    }

    public Boolean getIsForce() {
        return isForce;
    }
}
