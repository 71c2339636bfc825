/*
 * Department detail with public body and title text and a list of Dept entries for images.
 */
package com.zalveno.szgiyy_patient.home.model;

import java.util.ArrayList;

/**
 * 科室的详情
 */
public class DeptDetail {
    public String body;
    public String title;
    public ArrayList<Dept> imgs;

}
