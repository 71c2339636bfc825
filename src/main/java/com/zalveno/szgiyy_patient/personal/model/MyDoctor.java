/*
 * Exposes a doctor's uid, avatar, name and title through getters only. No code in this class
 * assigns them.
 */
package com.zalveno.szgiyy_patient.personal.model;

/**
 * A doctor the user consults (user/query "all").
 */
public class MyDoctor {
    private String uid;
    private String avatar;
    private String name;
    private String title;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
