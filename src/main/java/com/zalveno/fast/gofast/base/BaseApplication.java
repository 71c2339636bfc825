package com.zalveno.fast.gofast.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalveno.fast.gofast.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * Starts xUtils and Universal Image Loader, and keeps the live activities: activities in creation
 * order, activityMaps as one {class name: activity} map each.
 */
public class BaseApplication extends Application {
    public static List<Map<String, Activity>> activityMaps = new ArrayList<>();
    public static List<Activity> activities = new ArrayList<>();
    protected static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    /** Colour of the title bar. */
    public int getPrimaryColorRes() {
        return R.color.gofast_primary;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        activities.clear();
        activityMaps.clear();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
                activityMaps.add(Collections.singletonMap(activity.getClass().getName(), activity));
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                activityMaps.remove(Collections.singletonMap(activity.getClass().getName(), activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
