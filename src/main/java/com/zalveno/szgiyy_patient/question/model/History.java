/*
 * Maps one row of the xUtils "history" table: id is its primary key column, and content holds the
 * saved keyword text.
 */
package com.zalveno.szgiyy_patient.question.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A search keyword kept by HistoryDao.
 */
@Table(name = "history")
public class History {
    @Column(name = "id", isId = true)
    private long id;
    @Column(name = "content")
    private String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
