/*
 * Adapts the analytics calls onto the static UmsAgent API: a session start maps to onResume, a
 * session end to onPause, and the rest to matching UmsAgent calls.
 */
package com.zalveno.szgiyy_patient.main.analytics;

import android.content.Context;

import com.wbtech.ums.UmsAgent;

/**
 * UMS 日志接口适配器
 */
public class UmsAnalytics implements AnalyticsService {

    @Override
    public void startSession(Context context) {
        UmsAgent.onResume(context);
    }

    @Override
    public void setSendPolicy(Context context, Object sendPolicy) {
        // sendPolicy must be a UmsAgent.SendPolicy; any other type throws ClassCastException.
        UmsAgent.setDefaultReportPolicy(context, (UmsAgent.SendPolicy) sendPolicy);
    }

    @Override
    public void sendEvent(Context context, String eventId) {
        UmsAgent.onEvent(context, eventId);
    }

    @Override
    public void sendEventWithLabel(Context context, Object... args) {
        // Expects at least two String arguments, the event id then its label; fewer throw
        // ArrayIndexOutOfBoundsException.
        UmsAgent.onEvent(context, (String) args[0], (String) args[1]);
    }

    @Override
    public void setDebugMode(boolean isOpen) {
        UmsAgent.setDebugEnabled(isOpen);
    }

    @Override
    public void endSession(Context context) {
        UmsAgent.onPause(context);
    }
}
