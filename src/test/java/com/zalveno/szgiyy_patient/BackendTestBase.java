package com.zalveno.szgiyy_patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.main.chat.UserManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import backend.Data;

/**
 * Each test gets a fresh stand-in backend (stubs/server) with pristine data, used as the HTTP proxy,
 * so the app's own URLs reach it. The seeded account: phone 13800138000, password 123456.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected BackendServer server;
    protected Context context;
    /** The intent of the activity next() built last. */
    protected Intent started;

    @Before
    public void startBackend() {
        context = RuntimeEnvironment.getApplication();
        server = BackendServer.start();
        server.useAsProxy();
    }

    @After
    public void stopBackend() {
        server.stop();
        // FileProvider keeps the storage folders it saw first; the next tests have folders of their own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs the main looper (xUtils posts its callbacks there) until cond holds; fails after 10 s. */
    protected void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the seeded account in: a token issued by the server, user + token saved with UserManager. */
    protected void login() {
        Data data = server.data();
        String token = data.issueToken(Data.str(data.section("account").get("uid")));
        UserManager.getInstance().saveUser(context, JsonUtils.fromJson(JsonUtils.toJson(data.section("account")), User.class));
        UserManager.getInstance().saveToken(context, token);
        UserManager.getInstance().updateTokenTime(context);
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks view and runs what the click posted to the main looper. */
    protected void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that from started last, checking its class (its intent kept in started). */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** What a page's browser does: GET the url, or POST the form to it, through the stand-in. */
    protected static String fetch(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
