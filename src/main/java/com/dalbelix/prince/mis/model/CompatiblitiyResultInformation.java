/*
 * Gson-mapped details of a compatibility reply, held inside CompatiblitiyResult. It carries a
 * current desktop version string, a list of CompatibleVersion entries, its own compatibility flag,
 * a LatestVersionInformation object and a flag for whether that information is coherent. Each
 * field is filled from the JSON key in its SerializedName and exposed by a plain getter and setter
 * with no checks.
 */
package com.dalbelix.prince.mis.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompatiblitiyResultInformation {

    @SerializedName("CurrentDesktopVersion")
    private String currentDesktopVersion;
    @SerializedName("CompatibleVersions")
    private List<CompatibleVersion> compatibleVersions = null;
    @SerializedName("IsCompatible")
    private Boolean isCompatible;
    @SerializedName("LatestVersionInformation")
    private LatestVersionInformation latestVersionInformation;
    /**
     * Boxed like the other flags: null means the key was missing, not false.
     */
    @SerializedName("IsLatestVersionInformationCoherent")
    private Boolean isLatestVersionInformationCoherent;

    public String getCurrentDesktopVersion() {
        return currentDesktopVersion;
    }

    public void setCurrentDesktopVersion(String currentDesktopVersion) {
        this.currentDesktopVersion = currentDesktopVersion;
    }

    public Boolean getIsCompatible() {
        return isCompatible;
    }

    public void setIsCompatible(Boolean isCompatible) {
        this.isCompatible = isCompatible;
    }

    public List<CompatibleVersion> getCompatibleVersions() {
        return compatibleVersions;
    }

    public void setCompatibleVersions(List<CompatibleVersion> compatibleVersions) {
        this.compatibleVersions = compatibleVersions;
    }


    public LatestVersionInformation getLatestVersionInformation() {
        return latestVersionInformation;
    }

    public void setLatestVersionInformation(LatestVersionInformation latestVersionInformation) {
        this.latestVersionInformation = latestVersionInformation;
    }

    public Boolean getIsLatestVersionInformationCoherent() {
        return isLatestVersionInformationCoherent;
    }

    public void setIsLatestVersionInformationCoherent(Boolean isLatestVersionInformationCoherent) {
        this.isLatestVersionInformationCoherent = isLatestVersionInformationCoherent;
    }

}
