/*
 * Exercises the Q&A feature against the test backend's question tables: the tab inside
 * MainActivity, question detail, commenting, publishing and search. openQuestions must run first,
 * because it sets host and fragment, which tabList and the tests then read. tabList switches the
 * tab pager and waits until that tab's list holds a given number of rows. Some tests add to the
 * backend's quests or replace route handlers before opening screens, then check the rows written
 * back through quest and Data.find. Results are fed back with receiveResult, so each screen's
 * result code and extras are what update the screen before it.
 */
package com.zalveno.szgiyy_patient.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.main.activity.MainActivity;
import com.zalveno.szgiyy_patient.common.util.SecureCrypto;
import com.zalveno.szgiyy_patient.main.activity.MainActivityTest;
import com.zalveno.szgiyy_patient.question.activity.BrowseImgActivity;
import com.zalveno.szgiyy_patient.question.activity.CommentActivity;
import com.zalveno.szgiyy_patient.question.activity.PublishActivity;
import com.zalveno.szgiyy_patient.question.activity.QuesDetActivity;
import com.zalveno.szgiyy_patient.question.activity.SearchQuesActivity;
import com.zalveno.szgiyy_patient.question.activity.SearchResultActivity;
import com.zalveno.szgiyy_patient.question.adapter.AskExpertAdapter;
import com.zalveno.szgiyy_patient.question.data.ImageUtils;
import com.zalveno.szgiyy_patient.question.fragment.QuestionFragment;
import com.zalveno.szgiyy_patient.question.fragment.SearchResultTab;
import com.zalveno.szgiyy_patient.question.model.AskExpert;
import com.zalveno.szgiyy_patient.question.model.Question;
import com.zalveno.szgiyy_patient.question.model.Reply;
import com.zalveno.szgiyy_patient.question.view.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ApiError;
import backend.Data;

// tall enough for the rows the tests tap to be laid out
@Config(qualifiers = "w360dp-h1280dp")
public class QuestionTest extends BackendTestBase {
    /**
     * Set by openQuestions and null until it runs.
     */
    private MainActivity host;
    private QuestionFragment fragment;

    /** MainActivity's Q&A tab. */
    private void openQuestions() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.tab_question).performClick();
        // The fragment is found through MainActivityTest's helper after the tab click, and await
        // waits until it is visible.
        fragment = MainActivityTest.fragment(host, QuestionFragment.class);
        await(fragment::isVisible);
    }

    /** The list of tab i once it shows n rows. */
    private ListView tabList(int i, int n) {
        ViewPager pager = fragment.getView().findViewById(R.id.vp_communicate);
        pager.setCurrentItem(i);
        // Each tab is a fragment from the pager adapter, and its view exists only once the pager
        // has created it for the current item.
        await(() -> ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)).getView() != null);
        ListView list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.lv_question);
        // The adapter count includes header and footer views, so they are added to n, and
        // requiring a laid-out child lets callers use getChildAt at once. Called again after a
        // scroll, it also waits for the next page to arrive.
        await(() -> list.getAdapter().getCount() == n + list.getHeaderViewsCount() + list.getFooterViewsCount() && list.getChildCount() > 0);
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets replies already on their way arrive. */
    private void settle() {
        // Lets a fixed 300 ms of wall-clock time pass through await, so replies already sent can
        // be handled before the next check.
        long until = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > until);
    }

    private Map<String, Object> quest(long id) {
        // Reads a question's backend row by id, so tests can see what their requests wrote.
        return Data.find(server.data().table("question", "quests"), "id", id);
    }

    @Test
    public void expertGridShowsTheExperts() {
        AskExpertAdapter adapter = new AskExpertAdapter(context);
        adapter.setItems(JsonUtils.fromJson("[{\"name\":\"王医生\",\"uid\":\"7\"}]", new TypeToken<List<AskExpert>>() {
        }));
        // A GridView parent matches where the adapter's rows are placed.
        View row = adapter.getView(0, null, new GridView(context));
        assertEquals("王医生", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void compressingAFileThatIsNoPictureGivesNoFile() throws Exception {
        File note = new File(context.getCacheDir(), "note.jpg");
        // The file has a picture's name but text content.
        java.nio.file.Files.write(note.toPath(), "not a picture".getBytes());
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes to null, as on a device
        // compressToFile returns null when the file cannot be decoded as a bitmap.
        assertNull(ImageUtils.compressToFile(context, note.getPath()));
    }

    @Test
    public void cameraPhotoWhenNoStorageFolderCanBeMade() throws Exception {
        // Storage is reported as mounted, but its directory is a plain file, so no folder can be
        // created under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", "").toPath()); // a plain file
        login();
        openQuestions();
        host.findViewById(R.id.btn_publish).performClick();
        PublishActivity publish = next(host, PublishActivity.class);
        // Item 0 of the picture choices takes a photo, and the camera intent is still started when
        // the folder cannot be made.
        publish.onItemClick(null, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(publish).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void searchPagesOnAfterAnEmptySearch() {
        List<Map<String, Object>> quests = server.data().table("question", "quests");
        // Adds 22 copies of the first question with ids 100 to 121; the paging checks below expect
        // 23 matches for the keyword.
        for (int i = 0; i < 22; i++) {
            Map<String, Object> row = new HashMap<>(quests.get(0));
            row.put("id", 100L + i);
            quests.add(row);
        }
        openQuestions();
        host.findViewById(R.id.btn_search).performClick();
        SearchQuesActivity search = next(host, SearchQuesActivity.class);
        // The first tab of the search pager is a SearchResultTab, which takes keywords directly.
        SearchResultTab tab = (SearchResultTab) ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) search.findViewById(R.id.vp_search_result)).getAdapter()).getItem(0);
        await(() -> tab.getView() != null);
        ListView list = tab.getView().findViewById(R.id.lv_question);
        android.support.v4.widget.SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.swipe_refresh);
        // This keyword matches nothing, and the search has finished once the refresh spinner
        // stops.
        tab.search("无此内容");
        await(() -> !refresh.isRefreshing());
        tab.search("咳嗽");
        // The first page holds 20 of the 23 matches.
        await(() -> list.getAdapter().getCount() == 20);
        // onLoad must still fetch the remaining 3 even though the previous search returned
        // nothing.
        tab.onLoad();
        await(() -> list.getAdapter().getCount() == 23);
    }

    @Test
    public void browseThreeTabsAndLoadMore() {
        List<Map<String, Object>> quests = server.data().table("question", "quests");
        for (int i = 0; i < 22; i++) {
            Map<String, Object> row = new HashMap<>(quests.get(0));
            row.put("id", 100L + i);
            // Giving the copies the current time makes them newer than the seeded questions, so
            // they head the first tab.
            row.put("create_time", System.currentTimeMillis());
            quests.add(row);
        }
        openQuestions();
        ListView list = tabList(0, 20);
        // The newest copy, id 121, is on top.
        assertEquals(121L, ((Question) list.getItemAtPosition(0)).getId());
        // Scrolling to row 19 triggers the next page, and tabList then waits for 25 rows, the 22
        // copies plus three seeded questions, with id 1 last.
        list.setSelection(19);
        tabList(0, 25);
        assertEquals(1L, ((Question) list.getItemAtPosition(24)).getId());
        // The second tab shows one question, id 2.
        ListView essence = tabList(1, 1);
        assertEquals(2L, ((Question) essence.getItemAtPosition(0)).getId());
        tabList(2, 20); // this month's
        // its picture, full screen
        GridView pictures = essence.getChildAt(0).findViewById(R.id.gv_picture);
        pictures.performItemClick(null, 0, 0);
        assertEquals("1/1", text(next(host, BrowseImgActivity.class), R.id.tv_page));
        // reloading the tabs keeps three
        fragment.getView().findViewById(R.id.load_error_view).performClick();
        assertEquals(3, ((TabLayout) fragment.getView().findViewById(R.id.tl_communicate)).getTabCount());
        assertEquals(3, fragment.categories.size());
    }

    @Test
    public void offlineTabShowsTheErrorViewAndRetries() {
        // The current network is saved so it can be restored for the retry.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the first tab shows its error view instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        openQuestions();
        ViewPager pager = fragment.getView().findViewById(R.id.vp_communicate);
        await(() -> ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        View tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.load_error_view).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        tab.findViewById(R.id.load_error_view).performClick();
        // Once the network is back, a click on the error view loads the three seeded questions and
        // hides the error view.
        tabList(0, 3);
        assertEquals(View.GONE, tab.findViewById(R.id.load_error_view).getVisibility());
    }

    @Test
    public void likeThenUnlikeAQuestion() {
        openQuestions();
        ListView list = tabList(0, 3);
        // Row 2 holds question 1, whose like count the backend tracks.
        TextView praise = list.getChildAt(2).findViewById(R.id.cb_praise);
        praise.performClick(); // logged out: refused
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The refused like leaves the loves table as seeded, with one row of category 2.
        assertEquals(1, server.data().table("question", "loves").stream().filter(l -> Data.num(l.get("category")) == 2).count());
        login();
        praise.performClick();
        // The backend count rises to 2 once the like is recorded.
        await(() -> Data.num(quest(1).get("love")) == 2);
        await(() -> ((Question) list.getItemAtPosition(2)).getIs_loved() == 1); // the reply is in
        // Clicking again after the reply has set is_loved makes this an unlike, which brings the
        // count back to 1.
        praise.performClick();
        await(() -> Data.num(quest(1).get("love")) == 1);
        // The loves table ends with two rows.
        assertEquals(2, server.data().table("question", "loves").size());
    }

    @Test
    public void detailShowsRepliesAndLikes() {
        login();
        openQuestions();
        ListView list = tabList(0, 3);
        // Row 2 is question 1, and passing the row's view gives the click handler a real row.
        list.performItemClick(list.getChildAt(2), 2, 2);
        QuesDetActivity detail = next(host, QuesDetActivity.class);
        ListView replies = detail.findViewById(R.id.lv_reply);
        // The adapter has three entries while the comment count says two; child 1 is the first
        // reply, as used below, so more than two children must be laid out.
        await(() -> replies.getAdapter().getCount() == 3 && replies.getChildCount() > 2);
        await(() -> text(detail, R.id.rb_praise).equals("赞\t1"));
        assertEquals("评论\t2", text(detail, R.id.rb_comment));
        // like the first reply, then the question itself
        replies.getChildAt(1).findViewById(R.id.cb_praise).performClick();
        await(() -> Data.num(Data.find(server.data().table("question", "replies"), "id", 1).get("love")) == 1);
        detail.findViewById(R.id.ll_praise).performClick();
        await(() -> Data.num(quest(1).get("love")) == 2);
        settle(); // the text is set on the click; the like's reply updates the count sent back
        assertEquals("赞\t2", text(detail, R.id.rb_praise));
        detail.onBackPressed();
        // The back press sets result code 11, with the question's new like state in the result
        // intent.
        assertEquals(11, shadowOf(detail).getResultCode());
        // the list's row follows
        shadowOf(host).receiveResult(started, 11, shadowOf(detail).getResultIntent());
        Question question = (Question) list.getItemAtPosition(2);
        assertEquals(1, question.getIs_loved());
        assertEquals(2, question.getLove());
    }

    @Test
    public void commentWithAPhoto() throws Exception {
        login();
        openQuestions();
        ListView list = tabList(0, 3);
        list.performItemClick(list.getChildAt(2), 2, 2);
        QuesDetActivity detail = next(host, QuesDetActivity.class);
        detail.findViewById(R.id.ll_comment).performClick();
        CommentActivity comment = next(detail, CommentActivity.class);
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 JPEG in the cache is the picture picked below.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        comment.openAlbum(null);
        Intent pick = shadowOf(comment).getNextStartedActivity();
        // Answers the picker with a file URI for the photo.
        shadowOf(comment).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) comment.findViewById(R.id.et_content)).setText("好的");
        comment.getRightText().performClick();
        // A two-character text is refused before any request.
        assertEquals("内容不少于3字符", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.et_content)).setText("多喝水，早点休息");
        // A longer text is sent with the photo, and the activity finishes once the reply is saved.
        comment.getRightText().performClick();
        await(comment::isFinishing);
        Map<String, Object> reply = Data.find(server.data().table("question", "replies"), "id", 3);
        assertEquals("多喝水，早点休息", reply.get("content"));
        assertEquals(1, ((List<?>) reply.get("imgs")).size());
        // The photo was uploaded once, as one stored file.
        assertEquals(1, server.data().files.size());
        Intent result = shadowOf(comment).getResultIntent();
        // The result carries the question's replies under key_1, now three of them.
        ArrayList<Reply> replies = result.getParcelableArrayListExtra("key_1");
        assertEquals(3, replies.size());
        // Result code 15 with that list updates the detail's comment count.
        shadowOf(detail).receiveResult(started, 15, result);
        assertEquals("评论\t3", text(detail, R.id.rb_comment));
    }

    @Test
    public void askAQuestionInACategory() {
        login();
        openQuestions();
        host.findViewById(R.id.btn_publish).performClick();
        PublishActivity publish = next(host, PublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("头痛");
        ((EditText) publish.findViewById(R.id.et_content)).setText("最近经常头痛怎么办");
        publish.getRightText().performClick();
        // A two-character title is refused.
        assertEquals("标题不少于3字符", ShadowToast.getTextOfLatestToast());
        // pick the second category on the wheel
        publish.findViewById(R.id.ll_choose_category).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.wheelView);
        // Idling lays out the dialog, so the wheel's child has a height to scroll by.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Scrolling down by a fifth of the first child's height selects the second category, as
        // the next check shows.
        wheel.scrollTo(0, wheel.getChildAt(0).getHeight() / 5);
        // The confirm button is found by its text in the dialog's view tree.
        findButton(dialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals("精华", text(publish, R.id.tv_category));
        ((EditText) publish.findViewById(R.id.et_title)).setText("经常头痛");
        publish.getRightText().performClick();
        await(publish::isFinishing);
        Map<String, Object> quest = quest(4);
        assertEquals("经常头痛", quest.get("title"));
        // Category 1 is the one the wheel shows as 精华.
        assertEquals(1L, quest.get("category"));
        // the result takes the list to that tab, which shows the new question
        shadowOf(host).receiveResult(started, 13, shadowOf(publish).getResultIntent());
        assertEquals(1, ((ViewPager) fragment.getView().findViewById(R.id.vp_communicate)).getCurrentItem());
        // That tab now shows two questions, with the new one first.
        assertEquals(4L, ((Question) tabList(1, 2).getItemAtPosition(0)).getId());
    }

    private static View findButton(View view, String text) {
        // contentEquals compares against any CharSequence, including styled text, so the view's
        // text need not be a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first: children are tried in order, the first match wins, and null
        // means no view in the tree has that text.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchKeepsHistoryAndClearsIt() {
        openQuestions();
        host.findViewById(R.id.btn_search).performClick();
        SearchQuesActivity search = next(host, SearchQuesActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("咳嗽");
        // The search action starts the result screen and records the keyword in the history.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity results = next(search, SearchResultActivity.class);
        ListView list = results.findViewById(R.id.lv_all_result);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(1L, ((Question) list.getItemAtPosition(0)).getId());
        // the category tabs got the keyword too
        ListView tab = ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) search.findViewById(R.id.vp_search_result)).getAdapter())
                .getItem(0).getView().findViewById(R.id.lv_question);
        await(() -> tab.getAdapter().getCount() == 1);
        // Emptying the field brings back the history list.
        input.setText("");
        ListView history = search.findViewById(R.id.lv_history);
        assertEquals(2, history.getAdapter().getCount()); // "咳嗽" and the clear footer
        // Row 1 is the clear footer, and clicking it empties the history.
        history.getAdapter().getView(1, null, history).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }

    /** The album, opened by open, hands back uri. */
    private static void pick(Activity activity, Runnable open, Uri uri) {
        // open must start an activity, whose intent is taken here and answered with RESULT_OK and
        // the URI.
        open.run();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
    }

    private Uri photo() throws Exception {
        // Each call overwrites the same cache file with an 8 by 8 JPEG and returns its file URI.
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(photo);
    }

    @Test
    public void commentSentTwiceQuicklyThenAgainAfterAFailure() throws Exception {
        login();
        List<String> sent = new CopyOnWriteArrayList<>();
        // The reply endpoint records each request's decrypted imgs field and then fails the call
        // with an API error, whose message becomes the toast.
        server.on("/v2/quest/reply", req -> {
            sent.add(SecureCrypto.getInstance().decrypt(req.str("imgs")));
            throw new ApiError(30008, "评论失败");
        });
        // The activity is built directly, with the question id in key_1, without going through the
        // list.
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("key_1", 1L)).setup().get();
        pick(comment, () -> comment.openAlbum(null), photo());
        ((EditText) comment.findViewById(R.id.et_content)).setText("多喝水，早点休息");
        comment.getRightText().performClick();
        comment.getRightText().performClick(); // while the photo uploads
        await(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // The second quick click sent no extra request, so there is one request in total.
        assertEquals(1, sent.size());
        // After the failure, another click sends again.
        comment.getRightText().performClick();
        await(() -> sent.size() == 2);
        // The resent request still lists exactly one image, not one for each attempt.
        assertEquals(1, JsonUtils.fromJson(sent.get(1), List.class).size());
    }

    @Test
    public void publishWithAPhotoAfterFailures() throws Exception {
        login();
        List<String> sent = new CopyOnWriteArrayList<>();
        // The create endpoint records each decrypted imgs field and then fails the call, so every
        // submit below ends in an error toast.
        server.on("/v2/quest/create", req -> {
            sent.add(SecureCrypto.getInstance().decrypt(req.str("imgs")));
            throw new ApiError(30008, "发表失败");
        });
        openQuestions();
        host.findViewById(R.id.btn_publish).performClick();
        PublishActivity publish = next(host, PublishActivity.class);
        pick(publish, () -> publish.onItemClick(null, 1), Uri.parse("content://media/external/images/media/9")); // no such provider
        pick(publish, () -> publish.onItemClick(null, 1), photo());
        // The URI from the absent provider adds nothing, so the grid holds only the readable
        // photo.
        assertEquals(1, ((GridView) publish.findViewById(R.id.gv_picture)).getAdapter().getCount());
        ((EditText) publish.findViewById(R.id.et_title)).setText("经常头痛");
        ((EditText) publish.findViewById(R.id.et_content)).setText("最近经常头痛怎么办");
        publish.getRightText().performClick();
        await(() -> "发表失败".equals(ShadowToast.getTextOfLatestToast()));
        // Resubmitting after the failure sends a second request, which still lists one image.
        publish.getRightText().performClick();
        await(() -> sent.size() == 2);
        assertEquals(1, JsonUtils.fromJson(sent.get(1), List.class).size());
        settle();
        // the upload refused, then broken
        server.page("/pu/upload.php", req -> {
            throw new ApiError(40002, "文件过大");
        });
        publish.getRightText().performClick();
        // An API error from the upload shows its own message.
        await(() -> "文件过大".equals(ShadowToast.getTextOfLatestToast()));
        server.page("/pu/upload.php", req -> {
            throw new IllegalStateException("down");
        });
        publish.getRightText().performClick();
        // A failure that is not an API error shows the generic upload failure text instead.
        await(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchTabsThenAFailingSearch() {
        openQuestions();
        host.findViewById(R.id.btn_search).performClick();
        SearchQuesActivity search = next(host, SearchQuesActivity.class);
        ((ViewPager) search.findViewById(R.id.vp_search_result)).setCurrentItem(1);
        // Switching the search pager's tab starts no activity.
        assertNull(shadowOf(search).getNextStartedActivity());
        // Every question query fails from here on.
        server.on("/v2/quest/quests", req -> {
            throw new IllegalStateException("down");
        });
        EditText input = search.findViewById(R.id.et_search);
        input.setText("咳嗽");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity results = next(search, SearchResultActivity.class);
        // The result screen shows its error view when the search fails.
        await(() -> results.findViewById(R.id.load_error_view).getVisibility() == View.VISIBLE);
    }
}
