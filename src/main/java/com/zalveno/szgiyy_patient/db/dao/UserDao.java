/*
 * Wraps xUtils database access for User rows, obtaining the DbManager from the application's DAO
 * config on every call. Each method catches DbException and prints its stack trace instead of
 * throwing. On failure, the delete and save methods do nothing further, and the finders return
 * null.
 */
package com.zalveno.szgiyy_patient.db.dao;

import com.zalveno.szgiyy_patient.CustomApplication;
import com.zalveno.szgiyy_patient.db.model.User;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class UserDao {
        public static DbManager getDatabase() throws DbException {
                return x.getDb(CustomApplication.getDaoConfig());
        }

        /**
         * Removes the row whose id primary key equals id.
         */
        public static void deleteUserById(int id) {
                try {
                        getDatabase().deleteById(User.class, id);
                } catch (DbException e) {
                        e.printStackTrace();
                }
        }

        /**
         * Inserts only users whose card number is not yet stored, which matches the unique index
         * on card_number. An exception stops the loop, so users after the failing one are not
         * saved.
         */
        public static void saveNewUsers(List<User> users) {
                try {
                        for (int i = 0; i < users.size(); i++)
                                if (findByCardNumber(users.get(i).getCard_number()) == null)
                                        getDatabase().save(users.get(i));
                } catch (DbException e) {
                        e.printStackTrace();
                }
        }

        public static void deleteAllUsers() {
                try {
                        getDatabase().delete(User.class);
                } catch (DbException e) {
                        e.printStackTrace();
                }
        }

        /**
         * Returns null if the query throws.
         */
        public static List<User> findAllUsers() {
                List<User> users = null;
                try {
                        users = getDatabase().selector(User.class).findAll();
                } catch (DbException e) {
                        e.printStackTrace();
                }
                return users;
        }

        /**
         * Returns the first row whose card_number equals cardNumber, or null if the query throws.
         */
        public static User findByCardNumber(String cardNumber) {
                User user = null;
                try {
                        user = getDatabase().selector(User.class).where("card_number", "=", cardNumber).findFirst();
                } catch (DbException e) {
                        e.printStackTrace();
                }
                return user;
        }
}
