/*
 * Keeps a table of text entries in a local xUtils database named sport_medicine, reached through
 * one shared instance. save adds a History row only when findByContent finds none with the same
 * content. findAll and delete read and remove rows. Every DbException is printed and swallowed, so
 * callers get null or no effect rather than an exception.
 */
package com.zalveno.szgiyy_patient.question.data;

import com.zalveno.szgiyy_patient.question.model.History;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 *简述：数据库访问
 *
 */
public class HistoryDao {
    private static HistoryDao instance = new HistoryDao();

    private final DbManager db;

    private HistoryDao() {
        DbManager manager = null;
        try {
            manager = x.getDb(new DbManager.DaoConfig().setDbName("sport_medicine").setDbVersion(1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        db = manager;
    }

    public static HistoryDao getInstance() {
        return instance;
    }

    public History findByContent(String content) {
        History history = null;
        try {
            history = db.selector(History.class).where("content", "=", content).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return history;
    }

    public void delete(long id) {
        try {
            db.deleteById(History.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<History> findAll() {
        List<History> histories = null;
        try {
            histories = db.findAll(History.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return histories;
    }

    public void save(String content) {
        // The lookup comes first so that saving the same text twice leaves one row. A lookup that
        // fails also returns null, and the code then goes on to insert.
        History history = findByContent(content);
        if (history == null) {
            history = new History();
            history.setContent(content);

            try {
                db.save(history);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
