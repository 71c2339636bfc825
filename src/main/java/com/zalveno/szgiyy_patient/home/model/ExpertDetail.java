/*
 * Read-only record of one expert's profile text plus a list of Schedule entries. The class never
 * assigns its fields, so each getter returns null unless the fields are filled from outside, for
 * example by JSON parsing.
 */
package com.zalveno.szgiyy_patient.home.model;

import java.util.List;

/**
 * 专家详情及其排班
 */
public class ExpertDetail {
    private String avatar;
    private String name;
    private String title;
    private String specialty;
    private String content;
    private String time;
    private List<Schedule> schedules;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }
}
