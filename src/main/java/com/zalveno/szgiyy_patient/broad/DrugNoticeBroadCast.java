/*
 * Handles a medication reminder alarm. The broadcast's action is used to look up the matching
 * UseDrugTime row. If a row exists, a notification is posted and the alarm is set again after the
 * row's interval. Because the new alarm targets this receiver with the row's action and id, each
 * firing arms the next one, so the reminder repeats until its alarm is cancelled or the row is
 * gone.
 */
package com.zalveno.szgiyy_patient.broad;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;
import com.zalveno.szgiyy_patient.home.activity.UseDrugDetailsActivity;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DrugNoticeBroadCast extends BroadcastReceiver {
    /**
     * Filled by loadUseDrugTime and read by onReceive within the same call; stays null when no row
     * matches.
     */
    private UseDrugTime currentTime;

    private PendingIntent createDetailIntent(Context context, UseDrugTime time, int flag) {
        Intent intent = new Intent(context, UseDrugDetailsActivity.class);
        intent.putExtra("key_1", time == null ? "" : time.getDrugtag());
        // The row id is the request code, so each reminder gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the tag extra when that PendingIntent is reused.
        return PendingIntent.getActivity(context, time.getId(), intent, flag);
    }

    public void showNotification(Context context, UseDrugTime time) {

        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true);
        Notification mNotification = builder
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo))
                .setSmallIcon(R.drawable.notify_smallicon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("该准时完成您的任务了")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(createDetailIntent(context, time, PendingIntent.FLAG_UPDATE_CURRENT))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .build();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        // The row id is also the notification id, so a later firing of the same reminder replaces
        // its earlier notification instead of adding another.
        notifyMgr.notify(time.getId(), mNotification);
    }

    public void scheduleAlarm(Context context, String action, UseDrugTime time) {
        if (time != null) {
            showNotification(context, time);
            // The alarm is set again only on KitKat and later; on older versions the notification
            // is shown but no next alarm is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    Log.w("www", "++++time " + time.getAfterTimeVlue());
                    AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(context, DrugNoticeBroadCast.class);
                    intent.setAction(time.getAction());
                    // Same receiver, action and request code as the alarm that just fired, so
                    // setting it replaces any pending alarm for this reminder.
                    PendingIntent pi = PendingIntent.getBroadcast(context, time.getId(), intent, 0);
                    Log.w("www", "++++action01 " + time.getAction());
                    // Fires getAfterTimeVlue milliseconds from now on the elapsed-realtime clock
                    // and wakes the device; e.g. a value of 3600000 fires one hour later. A window
                    // length of 0 asks for delivery at that exact moment.
                    mAlarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + time.getAfterTimeVlue(), 0, pi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void loadUseDrugTime(String action) {
        try {
            // Takes the first row whose action column equals the broadcast action; a database
            // error is printed and leaves currentTime unchanged.
            currentTime = UserDao.getDatabase().selector(UseDrugTime.class).where(WhereBuilder.b("action", "=", action)).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("用药提醒","用药通知："+action);
        loadUseDrugTime(action);
        scheduleAlarm(context, action, currentTime);
    }
}
