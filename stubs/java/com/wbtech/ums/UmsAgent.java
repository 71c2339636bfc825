// Stand-in for the UMS analytics SDK (not served by any registry): records sessions and events in memory only, sends nothing.
package com.wbtech.ums;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UmsAgent {

    /** When recorded data would be reported. */
    public enum SendPolicy {
        REALTIME, BATCH
    }

    // One entry per call: "resume <context class>", "pause <context class>", "event <id>[ <label>]".
    private static final List<String> records = new ArrayList<>();
    private static SendPolicy reportPolicy = SendPolicy.REALTIME;
    private static boolean debugEnabled;

    public static synchronized void onResume(Context context) {
        records.add("resume " + context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        records.add("pause " + context.getClass().getName());
    }

    public static synchronized void setDefaultReportPolicy(Context context, SendPolicy policy) {
        reportPolicy = policy;
    }

    public static synchronized void onEvent(Context context, String eventId) {
        records.add("event " + eventId);
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        records.add("event " + eventId + " " + label);
    }

    public static synchronized void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
