/*
 * Robolectric tests of intelligent triage. A tap on the body picture chooses a part, which is
 * passed by intent extras to a symptom list; choosing a symptom leads on to a disease list.
 * Touches are raw DOWN and UP events on the picture view. Each started activity is read off the
 * shadow and built by hand, and its list is awaited because it loads asynchronously. The second
 * test covers taps that choose nothing, the head sub-menu, and how the gender and turn buttons
 * change which part a point gives.
 */
package com.zalveno.szgiyy_patient.triage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.triage.activity.ChooseBodyActivity;
import com.zalveno.szgiyy_patient.triage.activity.IntelligentTriageActivity;
import com.zalveno.szgiyy_patient.triage.activity.SickActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TriageTest extends BackendTestBase {

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, so only the action and position differ between
        // calls.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A tap at (x, y) of the 200x400 body picture; returns the part chosen (null for none). */
    private static Intent tap(IntelligentTriageActivity activity, int x, int y) {
        View map = activity.findViewById(R.id.background);
        touch(map, MotionEvent.ACTION_DOWN, x, y);
        touch(map, MotionEvent.ACTION_UP, x, y);
        // Returns null when the tap started nothing. getNextStartedActivity also removes the
        // intent, so a later call never sees it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String row(ListView list, int position, int child) {
        // Builds a fresh row from the adapter and reads the text of child index child from it.
        return ((TextView) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(child)).getText().toString();
    }

    @Test
    public void chestTapListsSymptomsThenDiseases() {
        IntelligentTriageActivity activity = Robolectric.buildActivity(IntelligentTriageActivity.class).setup().get();
        Intent part = tap(activity, 100, 100);
        assertEquals("胸部", part.getStringExtra("key_1"));
        assertEquals(1, part.getIntExtra("key_2", -1));

        ChooseBodyActivity body = Robolectric.buildActivity(ChooseBodyActivity.class, part).setup().get();
        assertEquals("胸部症状", ((TextView) body.findViewById(R.id.title_text)).getText().toString());
        ListView symptoms = body.findViewById(R.id.listview);
        // The adapter is set only once the symptoms have loaded, so null means not ready.
        await(() -> symptoms.getAdapter() != null);
        assertEquals(2, symptoms.getCount());
        assertEquals("胸痛", row(symptoms, 0, 0));

        symptoms.performItemClick(symptoms.getAdapter().getView(0, null, symptoms), 0, 0);
        SickActivity sick = Robolectric.buildActivity(SickActivity.class, shadowOf(body).getNextStartedActivity()).setup().get();
        ListView diseases = sick.findViewById(R.id.listview);
        await(() -> diseases.getAdapter() != null);
        assertEquals(2, diseases.getCount());
        assertEquals("冠心病", row(diseases, 0, 0));
        assertEquals("患病部位：胸部", row(diseases, 0, 1));
        assertEquals("就诊科室：心内科", row(diseases, 0, 2));
    }

    @Test
    public void colourMapPicksPartBySexAndSide() {
        IntelligentTriageActivity activity = Robolectric.buildActivity(IntelligentTriageActivity.class).setup().get();
        // black is no part; a drag is no tap
        assertNull(tap(activity, 5, 5));
        View map = activity.findViewById(R.id.background);
        touch(map, MotionEvent.ACTION_DOWN, 100, 100);
        // Moving 30 px each way between down and up turns the gesture into a drag, and nothing is
        // started.
        touch(map, MotionEvent.ACTION_MOVE, 130, 130);
        touch(map, MotionEvent.ACTION_UP, 130, 130);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the head opens its sub-menu; a part with no symptoms shows the empty view
        assertNull(tap(activity, 100, 20));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_head).getVisibility());
        activity.findViewById(R.id.tv_eye).performClick();
        Intent eye = shadowOf(activity).getNextStartedActivity();
        assertEquals("眼", eye.getStringExtra("key_1"));
        ChooseBodyActivity body = Robolectric.buildActivity(ChooseBodyActivity.class, eye).setup().get();
        View empty = body.findViewById(R.id.empty);
        // The empty view is shown only after loading finishes, so the test waits for it.
        await(() -> empty.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.iv_gender).performClick();
        // After the gender toggle, the same picture area gives "女性生殖" with key_2 0, where the
        // chest tap above gave 1.
        Intent female = tap(activity, 100, 240);
        assertEquals("女性生殖", female.getStringExtra("key_1"));
        assertEquals(0, female.getIntExtra("key_2", -1));
        activity.findViewById(R.id.turn).performClick();
        // The turn button shows the back; on that side x 80 gives "背部" and x 100 gives "骨" at the
        // same height.
        assertEquals("背部", tap(activity, 80, 120).getStringExtra("key_1"));
        assertEquals("骨", tap(activity, 100, 120).getStringExtra("key_1"));
    }
}
