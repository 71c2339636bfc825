/*
 * Read-only record of an expert's id, name, title and avatar; nothing here assigns the fields, so
 * they stay null unless filled from outside.
 */
package com.zalveno.szgiyy_patient.home.model;

/**
 * 专家
 */
public class Expert {
    private String id;
    private String name;
    private String title;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }
}
