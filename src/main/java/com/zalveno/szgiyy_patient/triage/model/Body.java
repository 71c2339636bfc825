/*
 * A plain data holder for one body part name with a symptom id and a symptom name, read and
 * written only through its getters and setters, which do no checks.
 */
package com.zalveno.szgiyy_patient.triage.model;

public class Body {
    private String partname;
    private String symptom_id;
    private String symptom_name;

    public String getPartname() {
        return partname;
    }

    public String getSymptom_id() {
        return symptom_id;
    }

    public String getSymptom_name() {
        return symptom_name;
    }

    public void setPartname(String partname) {
        this.partname = partname;
    }

    public void setSymptom_id(String symptom_id) {
        this.symptom_id = symptom_id;
    }

    public void setSymptom_name(String symptom_name) {
        this.symptom_name = symptom_name;
    }
}
