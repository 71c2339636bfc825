/*
 * Sends push broadcasts to the app's receiver and checks what it did with each, through
 * Robolectric's log and broadcast records. push builds the intent and idles the main looper, so
 * the receiver has run before the checks. lastCustomValue and sentOnClick then read the captured
 * log lines and the broadcasts sent so far.
 */
package com.zalveno.szgiyy_patient.notify.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Pushes the host sends, through the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void push(String type, String customContent, long actionType) {
        // setPackage keeps the broadcast inside this app, so only the app's own receiver gets it.
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, actionType));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The receiver logs the custom "key" just before its own line. */
    private static String lastCustomValue() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TPushReceiver");
        // Needs at least two log lines under the tag and reads the second-to-last.
        return logs.get(logs.size() - 2).msg;
    }

    private long sentOnClick() {
        // The count covers every broadcast since the test began, so each later check is
        // cumulative.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "发送广播".equals(intent.getAction()) && intent.hasExtra("yaner")).count();
    }

    @Test
    public void clickedNotificationSendsItsBroadcastAndTextMessageReadsItsKey() {
        push(XGPushBaseReceiver.TYPE_CLICKED, "{\"key\":\"news\"}", 0L);
        assertEquals("get custom value:news", lastCustomValue());
        assertEquals(1, sentOnClick());

        // a cleared notification sends nothing
        push(XGPushBaseReceiver.TYPE_CLICKED, "{\"key\":\"visit\"}", 2L);
        assertEquals("get custom value:visit", lastCustomValue());
        // Action type 2 adds no broadcast, so the count stays at the one sent by the first push.
        assertEquals(1, sentOnClick());

        // A text message sends no click broadcast, so only its logged key is checked.
        push(XGPushBaseReceiver.TYPE_TEXT, "{\"key\":\"reminder\"}", 0L);
        assertEquals("get custom value:reminder", lastCustomValue());
    }
}
