/*
 * Holds an error code and token pair; errcode reads 0 until set.
 */
package com.zalveno.szgiyy_patient.main.model;

public class Auth {
    private int errcode;
    private String token;

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getToken() {
        return token;
    }
}
