/*
 * Robolectric tests of the follow-up visit list and its detail screen. open logs in and starts the
 * list the way the personal tab does; tab 0 of its pager lists unhandled visits and tab 1 handled
 * ones. A detail is built from the intent the list started for a result, and that result is fed
 * back by hand so the list reloads. One test confirms a visit and sees it move tabs. The other
 * removes the handled visit first, so tab 1 starts empty, then checks a past visit's disabled
 * buttons and the reload on tapping the empty view.
 */
package com.zalveno.szgiyy_patient.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.visit.activity.VisitActivity;
import com.zalveno.szgiyy_patient.visit.activity.VisitDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Data;

public class VisitTest extends BackendTestBase {

    /** As PersonalFragment opens it. */
    private VisitActivity open() {
        login();
        return Robolectric.buildActivity(VisitActivity.class, new Intent(context, VisitActivity.class).putExtra("key_1", "Activity")).setup().get();
    }

    /** Tab 0 未处理, tab 1 已处理. */
    private static View tab(VisitActivity activity, int tab) {
        // The page fragment's view exists only after the activity is set up, and is null before
        // that.
        return ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpage_admin)).getAdapter()).getItem(tab).getView();
    }

    private static ListView list(VisitActivity activity, int tab) {
        return tab(activity, tab).findViewById(R.id.lv_questionnair);
    }

    private static String text(ListView list, int position, int id) {
        // Builds a fresh row view for the position instead of reading on-screen children, so it
        // works even when the list has not been laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private VisitDetailActivity detail(VisitActivity activity, int position) {
        ListView unhandled = list(activity, 0);
        unhandled.performItemClick(unhandled.getAdapter().getView(position, null, unhandled), position, position);
        // peek leaves the intent queued, so the later getNextStartedActivityForResult still finds
        // it when the result is fed back.
        return Robolectric.buildActivity(VisitDetailActivity.class, shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void confirmedVisitShowsAsConfirmed() {
        VisitActivity activity = open();
        assertEquals(activity.getString(R.string.activity_visit_my), ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // Backend data gives two unhandled visits and one handled one.
        await(() -> list(activity, 0).getCount() == 2 && list(activity, 1).getCount() == 1);
        assertEquals("王医生", text(list(activity, 0), 0, R.id.textView_2));
        assertEquals("未确认", text(list(activity, 0), 0, R.id.textView_7));

        VisitDetailActivity detail = detail(activity, 0);
        TextView message = detail.findViewById(R.id.tv_detail_message);
        await(() -> "请空腹来院复查血常规".equals(message.getText().toString()));
        Button confirm = detail.findViewById(R.id.btn_detail_confirm);
        assertTrue(confirm.isEnabled() && confirm.getVisibility() == View.VISIBLE);
        confirm.performClick();
        // Confirming needs the alert's positive button; idling the main looper runs the work it
        // posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(detail::isFinishing);
        assertEquals(100, shadowOf(detail).getResultCode());

        // The result code 100 from the detail is passed back with its original intent, as Android
        // would, and the list reloads.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 100, null);
        // After the reload, the confirmed visit is first in tab 1 and tab 0 drops to one row.
        await(() -> list(activity, 1).getCount() == 2);
        assertEquals(1, list(activity, 0).getCount());
        assertEquals("王医生", text(list(activity, 1), 0, R.id.textView_2));
        assertEquals("已确认", text(list(activity, 1), 0, R.id.textView_7));
    }

    @Test
    public void pastVisitCannotBeAnsweredAndAnEmptyTabReloadsOnTap() {
        // The table is the live list behind the test server, so changing it changes what the
        // backend serves next.
        List<Map<String, Object>> visits = server.data().table("misc", "visits");
        Map<String, Object> handled = Data.find(visits, "visit_id", 203);
        // With visit 203 gone, the handled tab has nothing to show.
        visits.remove(handled);
        VisitActivity activity = open();
        await(() -> list(activity, 0).getCount() == 2);

        VisitDetailActivity detail = detail(activity, 1);
        TextView message = detail.findViewById(R.id.tv_detail_message);
        // With no message, only the hint is set, so the hint is read rather than the text.
        await(() -> "暂无留言...".equals(String.valueOf(message.getHint())));
        assertFalse(((Button) detail.findViewById(R.id.btn_detail_confirm)).isEnabled());
        assertFalse(((Button) detail.findViewById(R.id.btn_detail_cancel)).isEnabled());
        assertEquals(detail.getString(R.string.activity_visit_detail_outTime), ShadowToast.getTextOfLatestToast());

        View empty = tab(activity, 1).findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // A copy of the removed row goes back into the table, so the next load finds one handled
        // visit.
        visits.add(new HashMap<>(handled));
        // Tapping the empty view triggers a reload of the handled tab, which then hides the empty
        // view.
        empty.performClick();
        await(() -> list(activity, 1).getCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }
}
