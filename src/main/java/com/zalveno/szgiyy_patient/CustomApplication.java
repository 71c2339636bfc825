/*
 * Application singleton that sets up the shared local database config, push registration and
 * notification style, chat initialisation, and a full logout. onCreate stores the instance for
 * getInstance and registers itself as the chat helper's logout listener, so a login elsewhere
 * reaches isLoginInOther and then logoutUser(true). logoutUser first cancels and deletes the
 * medication reminder alarms. Then, only for a logged-in user, it revokes the token, leaves chat,
 * rebinds push, clears local user data, posts a bus event and opens LoginActivity. The DAO config
 * is built lazily once and shared by every caller of getDaoConfig.
 */
package com.zalveno.szgiyy_patient;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.base.BaseApplication;
import com.zalveno.szgiyy_patient.broad.DrugNoticeBroadCast;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.RxBus;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;
import com.zalveno.szgiyy_patient.main.activity.LoginActivity;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.notify.push.PushRegistrar;
import com.zalveno.szgiyy_patient.personal.activity.UsuallyConsultlistActivity;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.ChatUserInfo;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class CustomApplication extends BaseApplication implements DemoHelper.Logout {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static CustomApplication currentApp;

    /**
     * Volatile so the double-checked creation in getDaoConfig and initDaoConfig hands other
     * threads a fully built config.
     */
    private static volatile DbManager.DaoConfig daoConfig;

    /**
     * Scans the inherited activityMaps and matches when a key with a non-null activity is a
     * substring of the class's full name; e.g. key "LoginActivity" matches
     * com.zalveno.szgiyy_patient.main.activity.LoginActivity. Any exception during the scan is
     * printed and the method returns false.
     */
    public static boolean containsActivity(Class<?> cls) {
        try {
            for (int i = 0; i < activityMaps.size(); i++) {
                Map<String, Activity> map = activityMaps.get(i);
                for (String name : map.keySet()) {
                    if (map.get(name) != null && cls.getName().indexOf(name) != -1) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the chat profile for a user name from the avatar and nick held by ChatUserInfo; the
     * provider set in initChat calls it on every lookup.
     */
    private EaseUser createEaseUser(String username) {
        EaseUser easeUser = new EaseUser(username);
        easeUser.setAvatar(ChatUserInfo.getInstance(getContext()).getAvatar(username));
        easeUser.setNick(ChatUserInfo.getInstance(getContext()).getNick(username));
        return easeUser;
    }

    public static CustomApplication getInstance() {
        return currentApp;
    }

    public static DbManager.DaoConfig getDaoConfig() {
        // Unlocked first check for the common case; initDaoConfig repeats the check under the
        // class lock so only one config is ever created.
        if (daoConfig == null) {
            initDaoConfig();
        }
        return daoConfig;
    }

    private static synchronized void initDaoConfig() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig().setDbName("szgjyy_patient.db")
                    .setDbVersion(1)
                    .setDbOpenListener(new DbManager.DbOpenListener() {
                        // Write-ahead logging is turned on each time the database is opened.
                        @Override
                        public void onDbOpened(DbManager db) {
                            // 开启WAL
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    })
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        // Version changes run no migration code here.
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
        }
    }

    /**
     * A logged-in user binds push to their uid, and anyone else registers the device alone.
     * Either way, the notification style is then applied.
     */
    public void registerPush(Context context) {
        if (UserManager.getInstance().isLoggedIn(context)) {
            PushRegistrar.registerWithAccount(context, UserManager.getInstance().getCurrentUser(context).getUid());
        } else {
            PushRegistrar.register(context);
        }
        setDefaultPushNotification(context);
    }

    @Override
    public int getPrimaryColorRes() {
        return R.color.colorPrimary;
    }

    public void setDefaultPushNotification(Context context) {
        // The custom builder is applied only on Lollipop and later; older devices keep the push
        // SDK's default style. Any exception from the SDK is printed rather than thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                XGCustomPushNotificationBuilder xgPushNotificationBuilder = new XGCustomPushNotificationBuilder();
                xgPushNotificationBuilder.setSmallIcon(R.drawable.ic_notify);
                xgPushNotificationBuilder.setNotificationLargeIcon(R.drawable.ic_notify);
                XGPushManager.setDefaultNotificationBuilder(context, xgPushNotificationBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate() {
        // Installed before super.onCreate so that BaseApplication's setup can load classes from
        // secondary dex files.
        MultiDex.install(this);
        super.onCreate();
        currentApp = this;
        // Registering this as the Logout listener lets the chat helper trigger isLoginInOther.
        DemoHelper.getInstance().setLogoutListener(this);
    }

    public void logoutUser(boolean isRemoteLogout) {
        // Reminder alarms are cancelled whether or not a user is logged in.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        //取消用药提醒
        try {
            List<UseDrugTime> useDrugTimes = UserDao.getDatabase().findAll(UseDrugTime.class);
            if (useDrugTimes != null && useDrugTimes.size() > 0) {
                for (int i = 0; i < useDrugTimes.size(); i++) {
                    int id = useDrugTimes.get(i).getId();
                    // Rebuilds a broadcast PendingIntent for DrugNoticeBroadCast that uses the
                    // reminder id both as the request code and as the action text, and cancels the
                    // alarm it matches.
                    Intent intent = new Intent(this, DrugNoticeBroadCast.class);
                    intent.setAction(id + "");
                    PendingIntent pi = PendingIntent.getBroadcast(this, id, intent, 0);
                    alarmManager.cancel(pi);
                }
                UserDao.getDatabase().delete(UseDrugTime.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Everything below runs only for a logged-in user, so a repeated call after logout repeats
        // only the alarm step.
        if (UserManager.getInstance().isLoggedIn(currentApp)) {
            //注销token
            TokenRefreshRequest tokenRequest = new TokenRefreshRequest("http://api.vendor.example:18088/v2/token/revoke");
            // The revoke request runs without a loading view and its result is ignored; local
            // logout continues at once without waiting for it.
            tokenRequest.setShowLoading(false);
            HttpClient.send(currentApp, tokenRequest, new RequestCallback() {
                @Override
                public void onSuccess(ApiResponse response) {

                }

                @Override
                public void onFailure(ApiResponse response) {

                }
            });
            //注销聊天登录
            DemoHelper.getInstance().logout(false, null);
            //注销推送
            PushRegistrar.registerWithAccount(currentApp, "-1");
            //注销本地用户数据
            UserManager.getInstance().logout(currentApp);
            UserManager.getInstance().saveToken(currentApp, "");
            UserDao.deleteAllUsers();
            //发送登出事件
            RxBus.getInstance().post(102);
            //跳转到登录页面
            Intent intent = new Intent(appContext, LoginActivity.class);
            // Needed because the activity is started from the application context rather than from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A remote logout, reached through isLoginInOther, passes "101" as type; a local
            // logout passes an empty string.
            String type = isRemoteLogout ? "101" : "";
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    public void initChat() {
        // Initialises the chat helper with UsuallyConsultlistActivity and the notify icon, then
        // routes every chat profile lookup through createEaseUser.
        DemoHelper.getInstance().init(this, UsuallyConsultlistActivity.class);
        DemoHelper.getInstance().setIcon(R.drawable.ic_notify);
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return createEaseUser(username);
            }
        });
    }

    @Override
    public void isLoginInOther() {
        logoutUser(true);
    }
}
