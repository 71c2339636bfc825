/*
 * Read-only holder of one questionnaire row: each field has a getter and none has a setter, so
 * values come from outside the class, and both times are kept as unparsed strings.
 */
package com.zalveno.szgiyy_patient.questionnaire.model;

/**
 * A questionnaire sent to the patient (visit/query category 3); isconfirmed 3 means answered.
 */
public class Questionnaire {
    private int isconfirmed;
    private String type;
    private String user_name;
    private String send_time;
    private String reconfirmed_time;
    private int category;
    private long visit_id;
    private long survey_id;

    public int getIsconfirmed() {
        return isconfirmed;
    }

    public String getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getReconfirmed_time() {
        return reconfirmed_time;
    }

    public int getCategory() {
        return category;
    }

    public long getVisit_id() {
        return visit_id;
    }

    public long getSurvey_id() {
        return survey_id;
    }
}
