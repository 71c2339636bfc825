/*
 * Holds one schedule entry for an expert, with a getter and setter for each field, none of which
 * check or convert values. The identifiers mix types: id and expert_id are Strings while
 * schedule_id and branch are ints, so lookups and comparisons must use each field's own type.
 */
package com.zalveno.szgiyy_patient.personal.model;

public class Schedules {
    private String expert_id;
    private String register_name;
    private int branch;
    private String dept_name;
    private String expert_name;
    private int register_type;
    /**
     * The date is kept as an unparsed String, so sorting entries by it follows character order,
     * not calendar order, unless the caller parses it first.
     */
    private String date;
    private String branch_name;
    private int schedule_id;
    /**
     * half, work_status and register_type are bare ints whose meaning this class does not define;
     * any int is accepted.
     */
    private int half;
    private int work_status;
    private String id;
    /**
     * The fee is a binary double, so sums can drift. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so totals need rounding before display.
     */
    private double registry_fee;

    public int getBranch() {
        return branch;
    }

    public void setBranch(int branch) {
        this.branch = branch;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public int getHalf() {
        return half;
    }

    public void setHalf(int half) {
        this.half = half;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegister_name() {
        return register_name;
    }

    public void setRegister_name(String register_name) {
        this.register_name = register_name;
    }

    public int getRegister_type() {
        return register_type;
    }

    public void setRegister_type(int register_type) {
        this.register_type = register_type;
    }

    public double getRegistry_fee() {
        return registry_fee;
    }

    public void setRegistry_fee(double registry_fee) {
        this.registry_fee = registry_fee;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getWork_status() {
        return work_status;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }
}
