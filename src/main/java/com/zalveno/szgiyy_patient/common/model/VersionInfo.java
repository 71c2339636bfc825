package com.zalveno.szgiyy_patient.common.model;

/**
 * The newest release, read by Gson from the update reply's "app".
 */
public class VersionInfo {
    private int version_code;
    private String version;
    private String desc;
    private String url;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
