/*
 * Wraps a magazine entry's attachment list; getAttachs returns null if the list was never set.
 */
package com.zalveno.szgiyy_patient.home.model;

import java.util.List;

/**
 * 杂志的附加信息
 */
public class Json {
    private List<Attachs> attachs;

    public List<Attachs> getAttachs() {
        return attachs;
    }
}
