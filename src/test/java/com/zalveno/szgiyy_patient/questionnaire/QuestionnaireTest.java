/*
 * Robolectric tests of the questionnaire list and detail screens, run against the test backend.
 * The first test logs in and opens the list from the personal tab. It checks that an answered item
 * opens its read-only page and that leaving an unanswered one asks first. It then drives the
 * unanswered page by hand: fetch it, post its hidden fields with two answers, and call the
 * WebView's "question" JavaScript interface with the argument from the response's script. Finally
 * it checks the result code, the server's visit row and that the item moves between tabs. The
 * second test checks how the list adapter treats a recycled row.
 */
package com.zalveno.szgiyy_patient.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.personal.PersonalTabTestBase;
import com.zalveno.szgiyy_patient.questionnaire.activity.QuestionnaireActivity;
import com.zalveno.szgiyy_patient.questionnaire.activity.QuestionnaireDetailActivity;
import com.zalveno.szgiyy_patient.questionnaire.adapter.QuestionnaireListAdapter;
import com.zalveno.szgiyy_patient.questionnaire.model.Questionnaire;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Data;

public class QuestionnaireTest extends PersonalTabTestBase {

    /**
     * Reaches through the ViewPager's FragmentPagerAdapter to page i's ListView; the fragment view
     * must already exist, so this works only after setup. By the counts below, tab 0 holds
     * unanswered items and tab 1 answered ones.
     */
    private static ListView tab(QuestionnaireActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.viewpage_admin);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.lv_questionnair);
    }

    @Test
    public void fillInAQuestionnaire() throws Exception {
        login();
        openTab();
        QuestionnaireActivity list = click(main, R.id.tv_my_questionnaire, QuestionnaireActivity.class);
        // The lists load asynchronously, so the test polls until each tab has exactly one row.
        await(() -> tab(list, 0).getAdapter().getCount() == 1 && tab(list, 1).getAdapter().getCount() == 1);
        // an answered one only shows its answers
        tab(list, 1).performItemClick(tab(list, 1).getChildAt(0), 0, 0);
        // The click only records an intent on the shadow, so the detail activity has to be built
        // from that intent explicitly.
        QuestionnaireDetailActivity answered = Robolectric.buildActivity(QuestionnaireDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf((WebView) answered.findViewById(R.id.webView)).getLastLoadedUrl().contains("show_question.jsp?category=3&id=302"));
        answered.finish();
        assertTrue(answered.isFinishing());
        ListView unanswered = tab(list, 0);
        unanswered.performItemClick(unanswered.getChildAt(0), 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        QuestionnaireDetailActivity detail = Robolectric.buildActivity(QuestionnaireDetailActivity.class, intent).setup().get();
        // leaving before submitting asks first
        detail.finish();
        // finish is intercepted here: the activity stays open and a dialog is shown instead.
        assertFalse(detail.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the page: its form, posted with an answer per question, then its script calls the bridge
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        // Robolectric's WebView only records the URL it was given, so the page is fetched and its
        // flow played out directly.
        String page = fetch(url, null);
        StringBuilder form = new StringBuilder();
        // Copies each hidden id and token input into the body as name=value&; the trailing
        // ampersand joins the answers appended next.
        Matcher hidden = Pattern.compile("name=\"(id|token)\" value=\"([^\"]*)\"").matcher(page);
        while (hidden.find()) {
            form.append(hidden.group(1)).append('=').append(hidden.group(2)).append('&');
        }
        form.append("q0=").append(URLEncoder.encode("良好", "UTF-8")).append("&q1=").append(URLEncoder.encode("满意", "UTF-8"));
        // The submit address comes from the page address: swap the page name, then drop the query
        // string. For example, .../questionnaire.jsp?a=1 becomes .../submit.jsp.
        String done = fetch(url.replace("questionnaire.jsp", "submit.jsp").replaceAll("\\?.*", ""), form.toString());
        Matcher call = Pattern.compile("question\\.onClick\\('([^']*)'\\)").matcher(done);
        assertTrue(call.find());
        Object bridge = shadowOf((WebView) detail.findViewById(R.id.webView)).getJavascriptInterface("question");
        // getDeclaredMethod plus setAccessible lets the test call the bridge method whatever its
        // access modifier.
        java.lang.reflect.Method onClick = bridge.getClass().getDeclaredMethod("onClick", String.class);
        onClick.setAccessible(true);
        onClick.invoke(bridge, call.group(1));
        await(detail::isFinishing);
        assertEquals(10, shadowOf(detail).getResultCode());
        Map<String, Object> visit = Data.find(server.data().table("misc", "visits"), "visit_id", 301);
        assertEquals(3L, visit.get("isconfirmed"));
        // back on the list, it is answered
        shadowOf(list).receiveResult(intent, 10, null);
        await(() -> tab(list, 0).getAdapter().getCount() == 0 && tab(list, 1).getAdapter().getCount() == 2);
        // The answer posted above then shows on the read-only page.
        assertTrue(fetch(url.replace("questionnaire.jsp", "show_question.jsp"), null).contains("良好"));
    }

    @Test
    public void recycledRowShowsTheAnsweredLabelAgain() {
        // Two items, isconfirmed 1 and 3; only the second shows the label.
        List<Questionnaire> items = JsonUtils.fromJson("[{\"isconfirmed\":1},{\"isconfirmed\":3}]", new TypeToken<List<Questionnaire>>() {
        });
        QuestionnaireListAdapter adapter = new QuestionnaireListAdapter(context, R.layout.item_questionnaire, items);
        View row = adapter.getView(0, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.textView_6).getVisibility());
        // The row built for item 0 has the label hidden; reusing it as convertView for item 1 must
        // make it visible again. So getView has to set the visibility for every item, not rely on
        // the inflated default.
        assertEquals(View.VISIBLE, adapter.getView(1, row, null).findViewById(R.id.textView_6).getVisibility());
    }
}
