/*
 * Carries one visit record as ten String fields with plain getters and setters, including score
 * and isconfirmed, which are held as text rather than numbers. It implements Serializable so
 * VisitFragment can put a record into an Intent extra for VisitDetailActivity. Callers must parse
 * any numeric or time field themselves.
 */
package com.zalveno.szgiyy_patient.visit.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding, removing or
 * renaming a field changes it, and records serialized under the old shape then fail to
 * deserialize.
 */
public class VisitBean implements Serializable {

    private String visit_id;
    private String category;
    private String check_time;
    private String score;
    private String isconfirmed;
    private String survey_id;
    private String send_time;
    private String type;
    private String user_name;
    private String cancel;

    public String getCancel() {
        return cancel;
    }

    public String getCategory() {
        return category;
    }

    public String getCheck_time() {
        return check_time;
    }

    public String getIsconfirmed() {
        return isconfirmed;
    }

    public String getScore() {
        return score;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getSurvey_id() {
        return survey_id;
    }

    public String getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVisit_id() {
        return visit_id;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public void setIsconfirmed(String isconfirmed) {
        this.isconfirmed = isconfirmed;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVisit_id(String visit_id) {
        this.visit_id = visit_id;
    }
}
