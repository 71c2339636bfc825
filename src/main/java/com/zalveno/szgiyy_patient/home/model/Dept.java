/*
 * Department data with a name, an id and a nested list of sub-departments. Both levels return only
 * their name from toString, so any list or spinner that renders items through toString shows the
 * department name.
 */
package com.zalveno.szgiyy_patient.home.model;

import java.util.ArrayList;

public class Dept {
    private String dept_name;
    /**
     * The top-level id is a String while the nested id is an int, so matching ids across the two
     * levels needs a conversion.
     */
    private String id;
    /**
     * Null until setDepts is called; the getter returns the stored list itself.
     */
    private ArrayList<DeptsEntity> depts;

    public String getDept_name() {
        return dept_name;
    }

    public ArrayList<DeptsEntity> getDepts() {
        return depts;
    }

    public String getId() {
        return id;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setDepts(ArrayList<DeptsEntity> depts) {
        this.depts = depts;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return dept_name;
    }

    public static class DeptsEntity {
        private String dept_name;
        private int id;

        public String getDept_name() {
            return dept_name;
        }

        public int getId() {
            return id;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return dept_name;
        }
    }
}
