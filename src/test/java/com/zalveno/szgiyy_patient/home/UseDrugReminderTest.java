/*
 * Drives the medication reminder flow. It starts from the empty reminder list, fills the add form
 * through a drug search screen and a time picker screen, and saves. Saving posts to the backend,
 * stores records locally and schedules an alarm, and the alarm's broadcast then posts a
 * notification that opens the details. Screens opened for a result go through forResult, which
 * hands their result back to the caller explicitly, since Robolectric does not pass results
 * between activities on its own. The saved UseDrugTime's id ties these steps together: it serves
 * as the drug tag, the alarm action and the notification id.
 */
package com.zalveno.szgiyy_patient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.broad.DrugNoticeBroadCast;
import com.zalveno.szgiyy_patient.common.view.NumberPickerView;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.UseDrugRecod;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;
import com.zalveno.szgiyy_patient.home.activity.UseDrugAddActivity;
import com.zalveno.szgiyy_patient.home.activity.UseDrugChooseTimeActivity;
import com.zalveno.szgiyy_patient.home.activity.UseDrugDetailsActivity;
import com.zalveno.szgiyy_patient.home.activity.UseDrugSearchActivity;
import com.zalveno.szgiyy_patient.home.activity.UseDrugTimeListActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Medication reminders: list → add (drug, dose, time) → rows and alarm → the alarm's notification → details. */
public class UseDrugReminderTest extends BackendTestBase {

    @After
    public void closeDb() throws Exception {
        UserDao.getDatabase().close();
    }

    /** Opens the screen from's click started, lets act finish it, and hands its result back to from. */
    private <T extends Activity> void forResult(Activity from, Class<T> cls, java.util.function.Consumer<T> act) {
        // The screen must finish inside act. Its result code and data are then fed to from as the
        // reply to the intent held in started, and the looper is drained so from's handling runs
        // before the caller checks anything.
        T screen = next(from, cls);
        act.accept(screen);
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter, so the form's widgets are read as the adapter
        // produces them for that position.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void addedReminderAlarmsThenShowsItsDetails() throws Exception {
        login();
        UseDrugTimeListActivity reminders = open(UseDrugTimeListActivity.class, new Intent(context, UseDrugTimeListActivity.class));
        ListView groups = reminders.findViewById(R.id.list);
        // A newly logged-in user starts with no reminders.
        assertEquals(0, groups.getAdapter().getCount());
        click(reminders.getRightText());

        // The add screen is opened from the intent the list started, so its result can later be
        // handed back to the list by hand.
        Intent addIntent = shadowOf(reminders).getNextStartedActivity();
        UseDrugAddActivity add = open(UseDrugAddActivity.class, addIntent);
        ListView form = add.findViewById(R.id.ua_listview);
        // nothing chosen yet: not saved
        click(add.getRightText());
        assertEquals("请添加用药", ShadowToast.getTextOfLatestToast());

        // Row 1's add-drug button opens the search. Typing buluo filters the list to one drug, and
        // row 0 of the filtered list is picked.
        click(row(form, 1).findViewById(R.id.ua_addulin));
        forResult(add, UseDrugSearchActivity.class, search -> {
            ListView drugs = search.findViewById(R.id.lv_drug_time);
            await(() -> drugs.getAdapter().getCount() == 2);
            ((TextView) search.findViewById(R.id.patinentc_search)).setText("buluo");
            drugs.performItemClick(null, 0, 0);
        });
        // The picked drug adds a row, making three, with the drug at row 1.
        assertEquals(3, form.getAdapter().getCount());
        View drug = row(form, 1);
        assertEquals("布洛芬缓释胶囊", ((TextView) drug.findViewById(R.id.ua_drugname)).getText().toString());
        ((EditText) drug.findViewById(R.id.ua_drugnumber)).setText("1粒");

        click(row(form, 0).findViewById(R.id.ua_addtre));
        forResult(add, UseDrugChooseTimeActivity.class, choose -> {
            ((NumberPickerView) choose.findViewById(R.id.picker_hour)).setValue(8);
            ((NumberPickerView) choose.findViewById(R.id.picker_minute)).setValue(5);
            click(choose.findViewById(R.id.ud_choosetime_add));
        });
        // Hour 8 and minute 5 are shown as a morning time with the hour padded to two digits,
        // giving 08:05.
        assertEquals("上午 08:05", ((TextView) row(form, 0).findViewById(R.id.ua_drugtime)).getText().toString());

        click(add.getRightText());
        // Saving waits for the backend, and the screen finishes only once the save has gone
        // through.
        await(add::isFinishing);
        List<Map<String, Object>> sent = server.data().table("home", "notifications");
        assertEquals(1, sent.size());
        // The backend gets one notification. Its drug name joins the name and the dose in
        // brackets, and its time is the picked 08:05, sent for uid 10001.
        assertEquals("布洛芬缓释胶囊(1粒)", sent.get(0).get("drug_name"));
        assertEquals("08:05", sent.get(0).get("mission_time"));
        assertEquals("10001", sent.get(0).get("uid"));
        UseDrugTime time = UserDao.getDatabase().selector(UseDrugTime.class).findFirst();
        // The saved time's own id is copied into both its drug tag and its alarm action, so
        // lookups by tag and the alarm both lead back to this record.
        assertEquals(String.valueOf(time.getId()), time.getDrugtag());
        assertEquals(String.valueOf(time.getId()), time.getAction());
        List<UseDrugRecod> drugs = time.getChildren(UserDao.getDatabase());
        assertEquals("1粒", drugs.get(0).getDrugNumer());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm counts elapsed time since boot and wakes the device when it fires.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());

        // The list refreshes on the add screen's result code alone; no data intent is passed.
        shadowOf(reminders).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals("布洛芬缓释胶囊(1粒)", ((TextView) row(groups, 0).findViewById(R.id.ut_drugname)).getText().toString());

        // the alarm fires: a notification that opens the reminder's details
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The scheduled PendingIntent's saved intent is delivered straight to the receiver, as the
        // alarm going off would deliver it.
        new DrugNoticeBroadCast().onReceive(context, fired);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the time's id.
        Notification notification = shadowOf(notifications).getNotification(time.getId());
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        UseDrugDetailsActivity details = open(UseDrugDetailsActivity.class, open);
        ListView detail = details.findViewById(R.id.udd_listview);
        // The details show three rows, with the drug at row 2.
        assertEquals(3, detail.getAdapter().getCount());
        assertEquals("布洛芬缓释胶囊", ((TextView) row(detail, 2).findViewById(R.id.uad_drugname)).getText().toString());
        details.onBackPressed();
        // Pressing back from details opened by the notification starts the reminder list.
        assertEquals(UseDrugTimeListActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsWithoutTagShowNothing() {
        // Without a tag extra the details screen has nothing to look up, so no adapter is set and
        // a toast reports the failure.
        UseDrugDetailsActivity details = open(UseDrugDetailsActivity.class, new Intent(context, UseDrugDetailsActivity.class));
        assertNull(((ListView) details.findViewById(R.id.udd_listview)).getAdapter());
        assertEquals("获取数据失败!", ShadowToast.getTextOfLatestToast());
    }
}
