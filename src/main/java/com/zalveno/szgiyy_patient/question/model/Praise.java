/*
 * Holds one liker's avatar and user name, both set by the constructor and read-only afterwards
 * because there are no setters.
 */
package com.zalveno.szgiyy_patient.question.model;

/**
 * A user who liked a question (quest/love).
 */
public class Praise {
    private String avatar;
    private String user_name;

    public Praise(String avatar, String userName) {
        this.avatar = avatar;
        this.user_name = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_name() {
        return user_name;
    }
}
