/*
 * Logs in from the personal tab of a newly built main screen and checks what a good and a bad
 * attempt leave behind. submit builds MainActivity, switches to the personal tab and taps the
 * logged-out header to get the login intent. It then builds LoginActivity from that intent, fills
 * the fields and presses login, keeping the personal view so later checks can watch it update. A
 * good password finishes the login with RESULT_OK, stores a token the backend maps to uid 10001,
 * saves the family locally, binds push and shows the name. A wrong password or a short phone
 * number shows a toast and stays on the screen.
 */
package com.zalveno.szgiyy_patient.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.personal.fragment.PersonalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends BackendTestBase {
    /**
     * Set by submit; holds the personal tab's view, which is read after login to see the name
     * refresh.
     */
    private View personal;

    /** Personal tab → "点此登录" (logged out) → the login screen, filled in and sent. */
    private LoginActivity submit(String phone, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_personal).performClick();
        personal = MainActivityTest.fragment(main, PersonalFragment.class).getView();
        personal.findViewById(R.id.ll_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The header tap starts login for a result, so the intent is taken from the for-result
        // queue once the looper has run.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void goodPasswordSavesUserTokenAndFamily() {
        LoginActivity login = submit("13800138000", "123456");
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserManager.getInstance().isLoggedIn(context));
        assertEquals("10001", server.data().uid(UserManager.getInstance().getToken(context)));
        // The account's two family entries are saved to the local database.
        assertEquals(2, UserDao.findAllUsers().size());
        // push bound to the uid: the stand-in's registration result reaches MessageReceiver
        await(() -> ShadowLog.getLogsForTag("TPushReceiver").stream().anyMatch(log -> log.msg.contains("account=10001]注册成功")));
        TextView name = personal.findViewById(R.id.tv_name);
        await(() -> "张伟".equals(name.getText().toString()));
    }

    @Test
    public void wrongPasswordOrBadPhoneShowsWhy() {
        LoginActivity login = submit("13800138000", "654321");
        // A wrong password is reported by the server, so the toast is awaited rather than read at
        // once.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn(context));

        ((EditText) login.findViewById(R.id.et_phone)).setText("1380013");
        login.findViewById(R.id.btn_login).performClick();
        // The seven-digit number fails the local check before any request is sent, so its toast is
        // there at once.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }
}
