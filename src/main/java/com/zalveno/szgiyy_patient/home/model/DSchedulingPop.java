/*
 * Holds one selectable label, either a day or a half-day text, together with a checked flag that a
 * picker can set and clear.
 */
package com.zalveno.szgiyy_patient.home.model;

public class DSchedulingPop {
    private String dayOrAm;
    private boolean isCheck;

    public DSchedulingPop(String dayOrAm) {
        this.dayOrAm = dayOrAm;
    }

    public String getDayOrAm() {
        return dayOrAm;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDayOrAm(String dayOrAm) {
        this.dayOrAm = dayOrAm;
    }

    /**
     * Clears the flag: true becomes false, and false stays false, so calling it twice is harmless.
     */
    public void uncheck() {
        if (isCheck)
            isCheck = !isCheck;
    }
}
