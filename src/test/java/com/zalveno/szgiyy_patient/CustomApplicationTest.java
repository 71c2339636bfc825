/*
 * Covers the two ways a session ends: an explicit logout from the account page, and a logout
 * forced by the chat service's remote-login callback. Both must leave UserManager logged out and
 * start LoginActivity. The explicit path must also clear every drug reminder alarm, empty the
 * UseDrugTime table and get the token revoked on the server. The forced path passes type "101",
 * which makes the login screen show a toast.
 */
package com.zalveno.szgiyy_patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.broad.DrugNoticeBroadCast;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;
import com.zalveno.szgiyy_patient.main.activity.LoginActivity;
import com.zalveno.szgiyy_patient.main.activity.MainActivity;
import com.zalveno.szgiyy_patient.main.activity.MainActivityTest;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.personal.activity.DataActivity;
import com.zalveno.szgiyy_patient.personal.fragment.PersonalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CustomApplicationTest extends BackendTestBase {

    @Test
    public void logoutClearsUserTokenAndReminders() throws Exception {
        login();
        String token = UserManager.getInstance().getToken(context);
        UseDrugTime time = new UseDrugTime();
        // A one-day offset (86400000 ms). After saving, the reminder's id is used below as both
        // the alarm's intent action and its request code.
        time.setAfterTimeVlue(86400000);
        UserDao.getDatabase().saveBindingId(time);
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        Intent alarm = new Intent(context, DrugNoticeBroadCast.class).setAction(time.getId() + "");
        // Schedules one alarm for this reminder, so the later check that no alarm remains shows
        // that logout cancelled it.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, PendingIntent.getBroadcast(context, time.getId(), alarm, PendingIntent.FLAG_IMMUTABLE));

        // personal tab → account page → 退出登录 → confirm
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_personal).performClick();
        View personal = MainActivityTest.fragment(main, PersonalFragment.class).getView();
        personal.findViewById(R.id.ll_data).performClick();
        // Runs the click's posted work so the account page's start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        DataActivity data = Robolectric.buildActivity(DataActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        data.findViewById(R.id.tv_quit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm handler's posted work must run before the logged-out state can be checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserManager.getInstance().isLoggedIn(context));
        assertEquals("", UserManager.getInstance().getToken(context));
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertEquals(0, UserDao.getDatabase().selector(UseDrugTime.class).count());
        Intent next = shadowOf(CustomApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // An explicit logout passes an empty type, unlike the "101" of a remote logout.
        assertEquals("", next.getStringExtra("type"));
        // The server-side revoke and the personal tab's redraw finish asynchronously, so both are
        // awaited instead of being asserted straight away.
        await(() -> server.data().uid(token) == null && "点此登录".equals(((TextView) personal.findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void loginElsewhereLogsOutAndSaysSo() {
        login();
        Robolectric.buildActivity(MainActivity.class).setup();
        CustomApplication.getInstance().isLoginInOther(); // the chat service's remote-logout callback
        assertFalse(UserManager.getInstance().isLoggedIn(context));
        Intent next = shadowOf(CustomApplication.getInstance()).getNextStartedActivity();
        assertEquals("101", next.getStringExtra("type"));
        // The toast only appears once LoginActivity has been created with that intent.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertEquals(context.getString(R.string.login_other_device), ShadowToast.getTextOfLatestToast());
    }
}
