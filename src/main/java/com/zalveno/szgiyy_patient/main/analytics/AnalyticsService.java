/*
 * Analytics calls the app needs: session start and end, report policy, debug switch, and events
 * with or without a label.
 */
package com.zalveno.szgiyy_patient.main.analytics;

import android.content.Context;

/**
 * 当前项目对应的 UMS 日志接口
 */
public interface AnalyticsService {
    void startSession(Context context);

    void setSendPolicy(Context context, Object sendPolicy);

    void sendEvent(Context context, String eventId);

    void sendEventWithLabel(Context context, Object... args);

    void setDebugMode(boolean isOpen);

    void endSession(Context context);
}
