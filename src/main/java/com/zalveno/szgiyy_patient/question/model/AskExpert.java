/*
 * Holds an expert's name, uid and avatar as read-only values exposed by getters.
 */
package com.zalveno.szgiyy_patient.question.model;

public class AskExpert {
    private String name;
    private String uid;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }
}
