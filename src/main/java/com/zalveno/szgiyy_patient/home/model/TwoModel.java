/*
 * Immutable pair of strings, set once in the constructor, with no setters afterwards.
 */
package com.zalveno.szgiyy_patient.home.model;

/**
 * 名称与内容两段文字
 */
public class TwoModel {
    private String text1;
    private String text2;

    public TwoModel(String text1, String text2) {
        this.text1 = text1;
        this.text2 = text2;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }
}
