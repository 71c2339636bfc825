/*
 * Holds one attachment's link, readable only through getHref.
 */
package com.zalveno.szgiyy_patient.home.model;

/**
 * 杂志附件
 */
public class Attachs {
    private String href;

    public String getHref() {
        return href;
    }
}
