/*
 * Wraps a list of UseDrugTime entries as one group. The constructor and the setter store the given
 * list itself, so later changes made by the caller show here too.
 */
package com.zalveno.szgiyy_patient.home.model;

import com.zalveno.szgiyy_patient.db.model.UseDrugTime;

import java.util.List;

public class UseDrugGroupTime {

    private List<UseDrugTime> useDrugTime;

    public UseDrugGroupTime(List<UseDrugTime> useDrugTime) {
        this.useDrugTime = useDrugTime;
    }

    public List<UseDrugTime> getUseDrugTime() {
        return useDrugTime;
    }

    public void setUseDrugTime(List<UseDrugTime> useDrugTime) {
        this.useDrugTime = useDrugTime;
    }
}
