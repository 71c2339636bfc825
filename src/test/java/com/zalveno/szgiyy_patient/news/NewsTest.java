/*
 * Drives the news list and detail screens against the test backend and checks what they show. Each
 * test builds NewsActivity with Robolectric, waits with await until the list reaches a row count,
 * and then acts through the list, the activity's onRefresh or the next started activity. The
 * second test adds rows to the backend's news table before the screen starts, so the paging and
 * refresh results follow from those rows. The third swaps the list endpoint's handler and later
 * restarts the server. The last two tests then build a fresh NewsActivity to see what a later
 * launch shows, once with the server stopped and once with a new server.
 */
package com.zalveno.szgiyy_patient.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.news.activity.NewsActivity;
import com.zalveno.szgiyy_patient.news.activity.NewsDetailActivity;
import com.zalveno.szgiyy_patient.news.model.News;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

public class NewsTest extends BackendTestBase {

    /**
     * Reads the title from the adapter's item, which is a News, so it works whether or not the row
     * has been laid out.
     */
    private static String title(ListView list, int position) {
        return ((News) list.getItemAtPosition(position)).getTitle();
    }

    @Test
    public void listOpensTheArticleWithItsOwnImages() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_refresh);
        // The seeded news table yields three rows, and the list fills asynchronously, so the count
        // is awaited rather than checked at once.
        await(() -> list.getCount() == 3);
        assertEquals("新门诊楼启用", title(list, 0));
        // a bare image folder shows the default picture
        ImageView thumb = list.getAdapter().getView(2, null, list).findViewById(R.id.iv_image);
        // getView with a null convertView inflates a fresh row, and the shadow records which
        // resource the drawable was created from, so this checks for the placeholder resource
        // itself.
        assertEquals(R.drawable.news_default, shadowOf(thumb.getDrawable()).getCreatedFromResId());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The click only records an intent, and the detail activity is built from that recorded
        // intent so it gets the same extras.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView web = detail.findViewById(R.id.webView);
        // The body arrives asynchronously and is passed to loadDataWithBaseURL, which the shadow
        // records.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // the list carries the thumbnail only; the article's images all go into the body
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Passing html as the message shows the whole body when the check fails; no text starting
        // with "[img" may be left in it.
        assertTrue(html, html.contains("n3a.jpg") && html.contains("n3b.jpg") && !html.contains("[img"));
        assertEquals("新门诊楼启用", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("院办", ((TextView) detail.findViewById(R.id.author)).getText().toString());
        // The header shows the fixed news_detail string, not the article title.
        assertEquals(detail.getString(R.string.news_detail), ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void loadsMoreByMaxIdRefreshesAndStartsFromTheCachedPage() {
        List<Map<String, Object>> rows = server.data().table("misc", "news");
        // Adds ids 4 through 24, all with the same date, wrapped in HashMap so the rows stay
        // mutable like the seeded ones.
        for (long id = 4; id <= 24; id++) {
            rows.add(new HashMap<>(Map.of("news_id", id, "title", "新闻" + id, "summary", "", "time", "2026-12-11",
                    "author", "", "content", "", "img", List.of())));
        }
        // Drops the last row added, id 24, so 20 new rows remain (ids 4 to 23) and the table holds
        // 23 with the three seeded rows; id 24 comes back later with a newer date.
        rows.remove(rows.size() - 1);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_refresh);
        // The first page stops at 20 of the 23 rows.
        await(() -> list.getCount() == 20);
        // scrolled to the last row, the next frame's layout asks for more
        list.setSelection(19);
        // Idling for 100 ms lets the layout pass after the scroll run, and that pass asks for the
        // next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await(() -> list.getCount() == 23);
        // The first page runs from id 23 down to id 4, so row 19 is id 4, and the next page adds
        // the three seeded rows after it.
        assertEquals("新闻4", title(list, 19));
        assertEquals("医院开展义诊活动", title(list, 22));

        // pull to refresh (at the top): the first page again, with the newest on top
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rows.add(new HashMap<>(Map.of("news_id", 24L, "title", "新闻24", "summary", "", "time", "2026-12-12",
                "author", "", "content", "", "img", List.of())));
        // Calls the refresh handler directly instead of simulating a pull gesture.
        activity.onRefresh();
        // Refresh replaces the list with a fresh 20-row first page instead of appending, and the
        // newly added id 24 comes first.
        await(() -> list.getCount() == 20 && "新闻24".equals(title(list, 0)));

        // the next start shows the cached first page, even without the server
        server.stop();
        // With the server stopped, these rows can only come from the page stored during the
        // earlier run; the counts are checked without await, so they are present once setup
        // returns.
        ListView again = Robolectric.buildActivity(NewsActivity.class).setup().get().findViewById(R.id.lv_refresh);
        assertEquals(20, again.getCount());
        assertEquals("新闻24", title(again, 0));
    }

    @Test
    public void refreshWithoutNewsLeavesTheNextStartWorking() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_refresh);
        await(() -> list.getCount() == 3);
        // A null reply from the list endpoint makes the refresh end with no rows.
        server.on("/v2/news/list.jsp", req -> null);
        activity.onRefresh();
        await(() -> list.getCount() == 0);
        // the next start, with the server's news back, shows them
        server.stop();
        // A fresh server brings back the seeded news, and useAsProxy points the app's requests at
        // it again.
        server = BackendServer.start();
        server.useAsProxy();
        ListView again = Robolectric.buildActivity(NewsActivity.class).setup().get().findViewById(R.id.lv_refresh);
        // The check passes only if the empty refresh left nothing behind that stops the next
        // launch from loading.
        await(() -> again.getCount() == 3);
    }
}
