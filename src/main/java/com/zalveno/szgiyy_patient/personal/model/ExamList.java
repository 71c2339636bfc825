/*
 * Holds one exam record as plain fields. Each field has a getter and setter that store and return
 * the value unchanged, with no checks and no defaults beyond Java's zero and null.
 */
package com.zalveno.szgiyy_patient.personal.model;

import java.util.List;

public class ExamList {

    private int id;
    private int hospital;
    private int dept_id;
    /**
     * enable, category and status are plain ints, and this class gives their values no meaning, so
     * any reading of them belongs to the code that uses them.
     */
    private int enable;
    private int category;
    private String title;
    private String detail;
    private int status;
    private long create_time;
    /**
     * Both lists use wildcard types, so callers get elements only as Object and must cast them,
     * and nothing but null can be added through these references.
     */
    private List<?> scores;
    private List<?> quests;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHospital() {
        return hospital;
    }

    public void setHospital(int hospital) {
        this.hospital = hospital;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public List<?> getScores() {
        return scores;
    }

    public void setScores(List<?> scores) {
        this.scores = scores;
    }

    public List<?> getQuests() {
        return quests;
    }

    public void setQuests(List<?> quests) {
        this.quests = quests;
    }
}
