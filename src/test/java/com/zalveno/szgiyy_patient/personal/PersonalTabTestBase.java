package com.zalveno.szgiyy_patient.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import com.hyphenate.chat.ChatStore;
import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.main.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Tests that start on MainActivity's personal tab and follow its entries. */
public abstract class PersonalTabTestBase extends BackendTestBase {
    protected MainActivity main;

    @Before
    public void clearChat() {
        ChatStore.getInstance().clear();
    }

    /** MainActivity showing the personal tab. */
    protected void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_personal)).performClick();
        idle();
    }

    /** Clicks id in from, then builds the activity that the click started, which must be cls. */
    protected <T extends Activity> T click(Activity from, int id, Class<T> cls) {
        click(from, id);
        return next(from, cls);
    }

    protected void click(Activity from, int id) {
        from.findViewById(id).performClick();
        idle();
    }

    /** Taps row position of the screen's list once it has at least n rows. */
    protected void tapRow(Activity activity, int n, int position) {
        ListView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= n);
        list.performItemClick(null, position, position);
        idle();
    }

    /** Waits for the reply to the request just sent (HttpClient's loading dialog closes). */
    protected void awaitReply() {
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        await(() -> !loading.isShowing());
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
