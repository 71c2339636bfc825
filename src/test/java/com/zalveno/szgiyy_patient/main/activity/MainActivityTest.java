/*
 * Starts the main screen and checks its first-run behaviour: the update dialog offered from the
 * backend's version, switching among the three tabs, and a home menu whose rows open each screen
 * in a fixed order. Tab visibility is polled with await because fragment switches are applied
 * later by the fragment manager. fragment is public so other tests can reach a tab's fragment by
 * its class.
 */
package com.zalveno.szgiyy_patient.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.home.activity.DeptActivity;
import com.zalveno.szgiyy_patient.home.activity.DoctorSchedulingActivity;
import com.zalveno.szgiyy_patient.home.activity.DrugListActivity;
import com.zalveno.szgiyy_patient.home.activity.ExpertActivity;
import com.zalveno.szgiyy_patient.home.activity.MagazineActivity;
import com.zalveno.szgiyy_patient.home.activity.ReserveActivity;
import com.zalveno.szgiyy_patient.home.activity.SpecificItemActivity;
import com.zalveno.szgiyy_patient.home.activity.UseDrugTimeListActivity;
import com.zalveno.szgiyy_patient.news.activity.NewsActivity;
import com.zalveno.szgiyy_patient.personal.fragment.PersonalFragment;
import com.zalveno.szgiyy_patient.question.fragment.QuestionFragment;
import com.zalveno.szgiyy_patient.tool.hospitalNavigation.activity.HospitalNavigationActivity;
import com.zalveno.szgiyy_patient.triage.activity.IntelligentTriageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends BackendTestBase {

    @Test
    public void startsWithThreeTabsAnUpdateOfferAndAMenuOfEveryScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update check answers asynchronously, so the test waits for the dialog and dismisses
        // it before using the tabs.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // The dialog title puts a tab character between the label and the offered version, 1.1.0.
        assertEquals("最新版本\t1.1.0", ((TextView) update.findViewById(R.id.checkv_title)).getText().toString());
        update.dismiss();

        activity.findViewById(R.id.tab_question).performClick();
        await(() -> fragment(activity, QuestionFragment.class).isVisible());
        activity.findViewById(R.id.tab_personal).performClick();
        // Switching to personal must also hide the question tab, so both conditions are polled
        // together.
        await(() -> fragment(activity, PersonalFragment.class).isVisible() && !fragment(activity, QuestionFragment.class).isVisible());
        // While logged out, the name field shows the login prompt.
        assertEquals("点此登录", ((TextView) fragment(activity, PersonalFragment.class).getView().findViewById(R.id.tv_name)).getText().toString());
        activity.findViewById(R.id.tab_home).performClick();
        await(() -> !fragment(activity, PersonalFragment.class).isVisible());

        ListView menu = activity.findViewById(R.id.home_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The array order is the menu order, so row i must start screens[i]. The count check makes
        // an added or removed menu row fail the test.
        Class<?>[] screens = {DeptActivity.class, ExpertActivity.class, ReserveActivity.class, DoctorSchedulingActivity.class,
                MagazineActivity.class, SpecificItemActivity.class, DrugListActivity.class, UseDrugTimeListActivity.class,
                NewsActivity.class, IntelligentTriageActivity.class, HospitalNavigationActivity.class};
        assertEquals(screens.length, menu.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // performItemClick returns true only when an item click listener handled the click.
            assertTrue(menu.performItemClick(null, i, i));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** MainActivity's tab fragment of that class. */
    public static <T> T fragment(MainActivity activity, Class<T> cls) {
        // Returns the first attached fragment of that class; if none is attached, the test fails
        // with an AssertionError naming the class.
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError(cls);
    }
}
