/*
 * Persistent schedule entry in the UseDrugTime table, with day, hour and minute kept as separate
 * strings. Drug records attach to an entry through their parentId, and getChildren loads them with
 * a query on the DbManager passed in, so the entry must already be saved for its id to match.
 */
package com.zalveno.szgiyy_patient.db.model;

import java.io.Serializable;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

@Table(name = "UseDrugTime")
public class UseDrugTime implements Serializable {
    /**
     * Primary key; getChildren matches UseDrugRecod.parentId against this value.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "uid")
    private String uid;
    @Column(name = "action")
    private String action;
    @Column(name = "day")
    private String day;
    @Column(name = "hour")
    private String hour;
    @Column(name = "minute")
    private String minute;
    @Column(name = "drugtag")
    private String drugtag;
    @Column(name = "afterTimeVlue")
    private int afterTimeVlue;

    public String getAction() {
        return action;
    }

    public int getAfterTimeVlue() {
        return afterTimeVlue;
    }

    /**
     * Runs a fresh select on each call rather than caching, so it reflects records added or
     * removed since the last call. With id 7, it returns every UseDrugRecod whose parentId is 7.
     */
    public List<UseDrugRecod> getChildren(DbManager db) throws DbException {
        return db.selector(UseDrugRecod.class).where("parentId", "=", id).findAll();
    }


    /**
     * Day, hour and minute are strings, so callers must parse them for any time arithmetic.
     */
    public String getDay() {
        return day;
    }

    public String getDrugtag() {
        return drugtag;
    }

    public String getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }


    public String getMinute() {
        return minute;
    }

    public String getUid() {
        return uid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAfterTimeVlue(int afterTimeVlue) {
        this.afterTimeVlue = afterTimeVlue;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDrugtag(String drugtag) {
        this.drugtag = drugtag;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
