package com.zalveno.szgiyy_patient.personal.model;

/**
 * A push message sent to the user (list_receive_notification.jsp "data").
 */
public class MyMessage {
    private String title;
    private String send_time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getContent() {
        return content;
    }
}
