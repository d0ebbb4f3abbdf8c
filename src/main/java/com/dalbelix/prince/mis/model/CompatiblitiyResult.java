/*
 * Gson-mapped top level of a compatibility reply: the IsCompatible key fills a flag and the
 * CompatiblitiyResultInformation key fills the nested details object, both read and written
 * through plain accessors.
 */
package com.dalbelix.prince.mis.model;

import com.google.gson.annotations.SerializedName;

public class CompatiblitiyResult {

    /**
     * Boxed Boolean, so an absent key leaves null rather than false.
     */
    @SerializedName("IsCompatible")
    private Boolean isCompatible;
    @SerializedName("CompatiblitiyResultInformation")
    private CompatiblitiyResultInformation compatiblitiyResultInformation;

    public Boolean getIsCompatible() {
        return isCompatible;
    }

    public void setIsCompatible(Boolean isCompatible) {
        this.isCompatible = isCompatible;
    }

    public CompatiblitiyResultInformation getCompatiblitiyResultInformation() {
        return compatiblitiyResultInformation;
    }

    public void setCompatiblitiyResultInformation(CompatiblitiyResultInformation compatiblitiyResultInformation) {
        this.compatiblitiyResultInformation = compatiblitiyResultInformation;
    }

}
