/*
 * Schedule entry linking a date, half-day, department, branch and expert, with plain getters and
 * setters. It is Serializable, so it can be written with Java serialization.
 */
package com.zalveno.szgiyy_patient.home.model;

import java.io.Serializable;

public class Schedule implements Serializable {

    /**
     * Fixed at 1L, so Java serialization still accepts streams after fields change. Added fields
     * then read as defaults, and removed ones are dropped.
     */
    private static final long serialVersionUID = 1L;
    private String id;// 排版的编号
    private String register_name;// 挂号的名称
    /**
     * The int fields register_type, branch, half and work_status default to 0 when never set, so a
     * 0 cannot be told apart from a missing value.
     */
    private int register_type; // 挂号的类型
    private int branch; // “分院”编号
    private String branch_name;// 分院的名称
    private int half;// 上午 或与下午
    private int work_status;// 排班状态
    /**
     * The date is kept as text, so any comparison or sorting by date needs parsing first.
     */
    private String date;// 日期
    private String expert_name;// 专家名称
    private String dept_name;// 科室名称
    /**
     * expert_id is a String while branch is an int, so id types are mixed within this class.
     */
    private String expert_id;// 专家id

    public String getExpert_id() {
        return expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    public String getId() {
        return id;
    }

    public String getRegister_name() {
        return register_name;
    }

    public int getRegister_type() {
        return register_type;
    }

    public int getBranch() {
        return branch;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public int getHalf() {
        return half;
    }

    public int getWork_status() {
        return work_status;
    }

    public String getDate() {
        return date;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRegister_name(String register_name) {
        this.register_name = register_name;
    }

    public void setRegister_type(int register_type) {
        this.register_type = register_type;
    }

    public void setBranch(int branch) {
        this.branch = branch;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public void setHalf(int half) {
        this.half = half;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpert_name(String experts_name) {
        this.expert_name = experts_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

}
