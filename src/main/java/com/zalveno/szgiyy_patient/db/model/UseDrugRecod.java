/*
 * Persistent record of one drug entry, stored in the UseDrugRecod table. Its parentId points to
 * the id of a UseDrugTime row, which UseDrugTime.getChildren uses to collect its records.
 */
package com.zalveno.szgiyy_patient.db.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "UseDrugRecod")
public class UseDrugRecod implements Serializable {
    /**
     * Primary key column as set up by isId = true.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * Holds the id of the owning UseDrugTime; getChildren there selects on this column.
     */
    @Column(name = "parentId")
    private int parentId;
    @Column(name = "drugName")
    private String drugName;
    @Column(name = "drugNumer")
    private String drugNumer;

    public String getDrugName() {
        return drugName;
    }

    public String getDrugNumer() {
        return drugNumer;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugNumer(String drugNumer) {
        this.drugNumer = drugNumer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Prints all four columns for logging; the two strings are shown in single quotes.
     */
    @Override
    public String toString() {
        return "UseDrugRecod{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", drugName='" + drugName + '\'' +
                ", drugNumer='" + drugNumer + '\'' +
                '}';
    }
}
