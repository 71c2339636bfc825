/*
 * Walks a logged-in user from the personal tab through choosing an assessment form, answering it
 * on its web page and reading the result back in the exam history. Each screen is driven by
 * clicking a view and taking the activity that click started. The test then checks the URL the web
 * view was given and posts the answers to that URL's form itself. It also triggers the page's
 * JavaScript callback by reflection, so the backend's personal exams table and the history list
 * end up holding the same submission. The steps depend on their order: the history can only show
 * the score after the submission has been stored.
 */
package com.zalveno.szgiyy_patient.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.exam.activity.ExamHistoryDetails;
import com.zalveno.szgiyy_patient.exam.activity.ExamListActivity;
import com.zalveno.szgiyy_patient.exam.activity.ExaminationActivity;
import com.zalveno.szgiyy_patient.exam.activity.ExaminationHistory;
import com.zalveno.szgiyy_patient.exam.activity.ExaminationStartActivity;
import com.zalveno.szgiyy_patient.personal.PersonalTabTestBase;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExamTest extends PersonalTabTestBase {

    @Test
    public void pickAnAssessmentFillItInThenSeeItInTheHistory() throws Exception {
        login();
        openTab();
        // The name field is expected to show the logged-in account's name, which is why login runs
        // before the tab is opened.
        ExaminationActivity exam = click(main, R.id.tv_my_exam, ExaminationActivity.class);
        assertEquals("张伟", ((TextView) exam.findViewById(R.id.et_username)).getText().toString());
        ExamListActivity forms = click(exam, R.id.et_examstart, ExamListActivity.class);
        tapRow(forms, 2, 0);
        // After the tap at row 0, the form list holds two forms, and that tap starts the screen
        // taken next.
        assertEquals(2, ((ListView) forms.findViewById(R.id.list)).getAdapter().getCount());
        ExaminationStartActivity start = next(forms, ExaminationStartActivity.class);
        WebView webView = start.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The check runs on one contiguous substring, so department, form id, work id,
        // percent-encoded name and category must appear in exactly this order. For example, moving
        // category ahead of name would fail it.
        assertTrue(url, url.contains("dept_id=1052&id=1&work_id=10001&name=%E5%BC%A0%E4%BC%9F&category=5"));

        // leaving before the page reports the submission asks first
        assertTrue(start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // onKeyDown returns true to consume the back key, and the activity stays alive while the
        // dialog waits for an answer.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(start.isFinishing());

        // Cutting the URL at '?' gives the bare form address. The page can then be fetched with
        // only id=1 to check a question, and later posted to with every parameter.
        String form = url.substring(0, url.indexOf('?'));
        assertTrue(fetch(form + "?id=1", null).contains("我觉得比平常容易紧张"));
        // The second argument to fetch is the request body: q0 and q1 carry the two answers and
        // submit=1 asks for them to be stored. The reply's script passes 5 to messageApp.onClick,
        // the same 5 the history later shows as the score.
        String done = fetch(form, "dept_id=1052&id=1&work_id=10001&name=" + URLEncoder.encode("张伟", "UTF-8") + "&q0=2&q1=1&submit=1");
        assertTrue(done, done.contains("messageApp.onClick('5')"));
        // Robolectric's WebView does not run page scripts, so the object registered under
        // messageApp is fetched and its onClick is called directly. setAccessible lets reflection
        // call it even when its class is not public.
        Object bridge = shadowOf(webView).getJavascriptInterface("messageApp");
        java.lang.reflect.Method onClick = bridge.getClass().getMethod("onClick", String.class);
        onClick.setAccessible(true);
        onClick.invoke(bridge, "5");
        idle();
        // Once the submission callback has run, the exit path finishes the activity instead of
        // asking again.
        start.showExitDialog();
        assertTrue(start.isFinishing());

        // The history is opened from the same exam screen, which is still alive under the finished
        // start screen.
        ExaminationHistory history = click(exam, R.id.et_examhistory, ExaminationHistory.class);
        tapRow(history, 2, 0);
        TextView score = ((ListView) history.findViewById(R.id.list)).getAdapter().getView(0, null, null).findViewById(R.id.exh_score);
        assertEquals("5", score.getText().toString());
        ExamHistoryDetails details = next(history, ExamHistoryDetails.class);
        String detailUrl = shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl();
        // The detail page is for record id 2, the one just submitted, and its fetched HTML carries
        // the same score of 5.
        assertTrue(detailUrl.endsWith("&id=2"));
        assertTrue(fetch(detailUrl, null).contains("得分：5"));
        // The personal.exams table keeps an earlier record at index 0, and the new one at index 1
        // is stored under the logged-in work id.
        List<Map<String, Object>> exams = server.data().table("personal", "exams");
        assertEquals("10001", exams.get(1).get("work_id"));
    }
}
