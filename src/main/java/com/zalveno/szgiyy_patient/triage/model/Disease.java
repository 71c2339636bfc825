/*
 * A plain data holder for one disease record: its name, descriptive content, medical department
 * and body part. Its getters and setters only read and write the fields, with no checks or
 * defaults, so any field can be null.
 */
package com.zalveno.szgiyy_patient.triage.model;

public class Disease {
    private String content;
    private String disease_name;
    private String medical_dept;
    private String part;

    public String getContent() {
        return content;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public String getMedical_dept() {
        return medical_dept;
    }

    public String getPart() {
        return part;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }

    public void setMedical_dept(String medical_dept) {
        this.medical_dept = medical_dept;
    }

    public void setPart(String part) {
        this.part = part;
    }
}
