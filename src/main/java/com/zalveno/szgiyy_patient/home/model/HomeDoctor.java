/*
 * Pairs an svater string with a title. The only constructor takes both, so no empty instance
 * exists, and setters can replace either value later.
 */
package com.zalveno.szgiyy_patient.home.model;

public class HomeDoctor {
    private String svater;
    private String title;

    public HomeDoctor(String svater, String title) {
        this.svater = svater;
        this.title = title;
    }

    public String getSvater() {
        return svater;
    }

    public String getTitle() {
        return title;
    }

    public void setSvater(String svater) {
        this.svater = svater;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
