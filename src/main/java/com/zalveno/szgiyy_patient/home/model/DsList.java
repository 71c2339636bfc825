/*
 * Groups a list of Expert entries under a week value and a half value, both stored as text.
 */
package com.zalveno.szgiyy_patient.home.model;

import java.util.List;

/**
 * 专家排班
 */
public class DsList {
    private String half;
    private String week;

    /**
     * Null until setExperts is called; the getter returns the same list, not a copy.
     */
    private List<Expert> experts;

    public List<Expert> getExperts() {
        return experts;
    }

    public String getHalf() {
        return half;
    }

    public String getWeek() {
        return week;
    }

    public void setExperts(List<Expert> experts) {
        this.experts = experts;
    }

    public void setHalf(String half) {
        this.half = half;
    }

    public void setWeek(String week) {
        this.week = week;
    }


}
