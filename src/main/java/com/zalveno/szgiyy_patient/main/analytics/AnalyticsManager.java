/*
 * Routes the app's analytics calls through one shared instance, which passes each call unchanged
 * to a UmsAnalytics delegate created with it. Callers use getInstance() rather than a constructor.
 */
package com.zalveno.szgiyy_patient.main.analytics;

import android.content.Context;

/**
 * UMS 日志模块。使用单例模式。包含当前项目所需要的 log 接口
 */
public class AnalyticsManager implements AnalyticsService {
    /**
     * Fixed when the instance is built, so every call through the manager reaches the same
     * UmsAnalytics.
     */
    private AnalyticsService delegate = new UmsAnalytics();
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object; the
     * second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    private static volatile AnalyticsManager instance;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void startSession(Context context) {
        delegate.startSession(context);
    }

    @Override
    public void setSendPolicy(Context context, Object sendPolicy) {
        delegate.setSendPolicy(context, sendPolicy);
    }

    @Override
    public void sendEvent(Context context, String eventId) {
        delegate.sendEvent(context, eventId);
    }

    @Override
    public void sendEventWithLabel(Context context, Object... args) {
        delegate.sendEventWithLabel(context, args);
    }

    @Override
    public void setDebugMode(boolean isOpen) {
        delegate.setDebugMode(isOpen);
    }

    @Override
    public void endSession(Context context) {
        delegate.endSession(context);
    }

}
