/*
 * Opens each screen reached from the home menu on its own, waits for its backend data to arrive,
 * and checks both what the user sees and which screen each tap starts. The shared helpers build an
 * activity from a plain intent, click list rows with a real row view and then drain the main
 * looper, and count a list as empty while it has no adapter. That last rule lets await poll row
 * counts without a null adapter. Chained screens, such as registration through expert detail and
 * time slots to booking, are each taken from the screen before them. The user database is closed
 * after every test so none leaves it open for the next.
 */
package com.zalveno.szgiyy_patient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.home.activity.DeptActivity;
import com.zalveno.szgiyy_patient.home.activity.DeptDetailActivity;
import com.zalveno.szgiyy_patient.home.activity.DoctorSchedulingActivity;
import com.zalveno.szgiyy_patient.home.activity.DrugDetailsActivity;
import com.zalveno.szgiyy_patient.home.activity.DrugListActivity;
import com.zalveno.szgiyy_patient.home.activity.ExpertActivity;
import com.zalveno.szgiyy_patient.home.activity.ExpertDetailActivity;
import com.zalveno.szgiyy_patient.home.activity.MagazineActivity;
import com.zalveno.szgiyy_patient.home.activity.ReserveActivity;
import com.zalveno.szgiyy_patient.home.activity.ReserveDetail;
import com.zalveno.szgiyy_patient.home.activity.ReserveExpert;
import com.zalveno.szgiyy_patient.home.activity.ReserveNumberSource;
import com.zalveno.szgiyy_patient.home.activity.SpecificItemActivity;
import com.zalveno.szgiyy_patient.main.activity.LoginActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The home menu's screens against the stand-in backend, each followed as the user clicks through. */
public class HomeJobsTest extends BackendTestBase {

    @After
    public void closeDb() throws Exception {
        UserDao.getDatabase().close();
    }

    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(context, cls));
    }

    private void clickItem(ListView list, int position) {
        // performItemClick needs a row view, so the adapter builds one for that position.
        // Listeners then get the same kind of view a real tap would pass, and the position doubles
        // as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Clicks that start activities or post work only take effect once the main looper has run
        // its queued messages, so the looper is drained after every click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void deptGuideOpensDeptPageWithEachImageResized() {
        DeptActivity depts = open(DeptActivity.class);
        ExpandableListView groups = depts.findViewById(R.id.elv_dept);
        // The adapter is attached only when the department data arrives, so the test polls for it
        // before counting groups.
        await(() -> groups.getExpandableListAdapter() != null);
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
        // Groups are shown expanded. Group 2 has no departments, so its single child is the
        // placeholder text row checked next.
        assertTrue(groups.isGroupExpanded(2));
        View empty = groups.getExpandableListAdapter().getChildView(2, 0, true, null, groups);
        assertEquals("暂无数据", text(empty, android.R.id.text1));
        GridView grid = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups).findViewById(R.id.gv_dept);
        // Group 0's child row holds a grid with one cell per department, two in this case.
        assertEquals(2, grid.getAdapter().getCount());
        // the empty group's row, reusing group 0's view, hides its grid
        groups.getExpandableListAdapter().getChildView(2, 0, true, (View) grid.getParent(), groups);
        // Passing group 0's row back in as convertView shows the adapter reuses it and must hide
        // the grid, or an empty group would show another group's departments.
        assertEquals(View.GONE, grid.getVisibility());
        // A null view is enough for this click: cell 0 starts the detail page for the first
        // department.
        grid.performItemClick(null, 0, 0);

        DeptDetailActivity page = next(depts, DeptDetailActivity.class);
        WebView web = page.findViewById(R.id.webView);
        // The page is filled through loadDataWithBaseURL once its content has been fetched, so the
        // test waits for that call rather than for a URL load.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("心血管内科", text(page.getWindow().getDecorView(), com.zalveno.fast.gofast.R.id.title_text));
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Each img tag gets its own width style, 200px for the first and 300px for the second, and
        // the text between them is kept. This shows images are sized one by one, not all to a
        // single width.
        assertTrue(html, html.contains("<img src=\"http://img.hospital-app.example/d11a.jpg\" style=\"width:200px\"/> 科室环境 "
                + "<img src=\"http://img.hospital-app.example/d11b.jpg\" style=\"width:300px\"/>"));
    }

    @Test
    public void expertListOpensExpertDetail() {
        ExpertActivity list = open(ExpertActivity.class);
        ListView experts = list.findViewById(R.id.list);
        // Three experts come back, and row 1 is the second of them.
        await(() -> rows(experts) == 3);
        clickItem(experts, 1);

        ExpertDetailActivity detail = next(list, ExpertDetailActivity.class);
        ListView intro = detail.findViewById(R.id.customlistview);
        // Waiting for all four rows makes sure the header and the detail rows are built before any
        // text is read.
        await(() -> rows(intro) == 4);
        assertEquals("王芳", text(detail.getWindow().getDecorView(), com.zalveno.fast.gofast.R.id.title_text));
        // findViewById on the list returns the first matching child, which here is the header
        // row's position field.
        assertEquals("副主任医师", text(intro, R.id.tv_position));
        // specialty alone (no content), title, time: one row each, after the header
        View first = intro.getAdapter().getView(1, null, intro);
        assertEquals("冠心病", text(first, R.id.tv_content));
        // Row 3 is the last detail row, which holds the consulting time.
        assertEquals("周三下午", text(intro.getAdapter().getView(3, null, intro), R.id.tv_content));
    }

    @Test
    public void registrationReachesBookingDetail() throws Exception {
        ReserveActivity reserve = open(ReserveActivity.class);
        ListView depts = reserve.findViewById(R.id.list);
        await(() -> rows(depts) > 0);
        // only 心血管内科 has an expert on register_type 6
        assertEquals(1, rows(depts));
        clickItem(depts, 0);

        ReserveExpert experts = next(reserve, ReserveExpert.class);
        ListView expertList = experts.findViewById(R.id.list);
        await(() -> rows(expertList) > 0);
        assertEquals("心血管内科", text(experts.getWindow().getDecorView(), com.zalveno.fast.gofast.R.id.title_text));
        // Two experts work in that department, and row 0 leads to the first one's detail page.
        assertEquals(2, rows(expertList));
        clickItem(expertList, 0);

        ExpertDetailActivity detail = next(experts, ExpertDetailActivity.class);
        ListView list = detail.findViewById(R.id.customlistview);
        await(() -> rows(list) == 4);
        // selector_b switches the list from the introduction to the schedule, leaving the header
        // and one schedule row: two rows in all.
        click(list.findViewById(R.id.selector_b));
        assertEquals(2, rows(list));
        View schedule = list.getAdapter().getView(1, null, list);
        assertEquals("2026-12-21 上午", text(schedule, R.id.work_date));
        // The reserve button on a schedule row opens the time slots for that half-day.
        click(schedule.findViewById(R.id.tv_reserve));

        ReserveNumberSource slots = next(detail, ReserveNumberSource.class);
        ListView slotList = slots.findViewById(R.id.list);
        await(() -> rows(slotList) == 2);
        View slot = slotList.getAdapter().getView(0, null, slotList);
        assertEquals("余号：7", text(slot, R.id.tv_rest));
        // The second slot has none left, so only slot 0 is used for booking.
        assertEquals("余号：0", text(slotList.getAdapter().getView(1, null, slotList), R.id.tv_rest));
        // not logged in: to login
        click(slot.findViewById(R.id.tv_reserve));
        assertEquals(LoginActivity.class.getName(), shadowOf(slots).getNextStartedActivity().getComponent().getClassName());

        login();
        // Booking needs both a session and family members in the local database. The account's
        // family table is turned into User objects through a JSON round trip and saved, which
        // gives the patient picker people to list.
        UserDao.saveNewUsers(Arrays.asList(JsonUtils.fromJson(JsonUtils.toJson(server.data().table("account", "family")), User[].class)));
        click(slot.findViewById(R.id.tv_reserve));
        ReserveDetail booking = next(slots, ReserveDetail.class);
        View root = booking.getWindow().getDecorView();
        assertEquals("2026-12-21", text(root, R.id.tv_date));
        assertEquals("心血管内科", text(root, R.id.tv_dept));
        assertEquals("李明", text(root, R.id.tv_doctor));
        assertEquals("08:00 - 08:30", text(root, R.id.tv_time));
        // The patient defaults to the logged-in account holder.
        assertEquals("张伟", text(root, R.id.tv_patient));
        // the patient picker (ButterKnife's click binding) switches to another family member
        click(root.findViewById(R.id.tv_patient));
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's NumberPicker is found by walking its view tree. Value 1 selects the second
        // family member, whose name the patient field then shows.
        findPicker(picker.getWindow().getDecorView()).setValue(1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("张小雨", text(root, R.id.tv_patient));
    }

    /**
     * Depth-first search that returns the first NumberPicker at or below view, or null when there
     * is none, in which case the caller's setValue throws.
     */
    private static NumberPicker findPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findPicker(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rosterFiltersByWeekdayAndHalfDay() {
        DoctorSchedulingActivity roster = open(DoctorSchedulingActivity.class);
        ListView doctors = roster.findViewById(R.id.sc_listview);
        // The roster opens on a day with two doctors, and the first row's doctor is checked by
        // name.
        await(() -> rows(doctors) == 2);
        assertEquals("李明", text(doctors.getAdapter().getView(0, null, doctors), R.id.ds_listviewtext));
        // This frame holds the choice lists and is visible only while a choice is open. Child 0 is
        // the weekday list and child 1 the half-day list.
        FrameLayout popup = roster.findViewById(R.id.sc_listview_content);

        // 周二 has nobody: the list empties instead of keeping Monday's doctors
        click(roster.findViewById(R.id.sc_chooseday));
        assertEquals(View.VISIBLE, popup.getVisibility());
        clickItem((ListView) popup.getChildAt(0), 1);
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals("周二", ((RadioButton) roster.findViewById(R.id.sc_week)).getText().toString());
        assertEquals(0, rows(doctors));

        // Weekday row 2 is picked without reopening the popup, since performItemClick does not
        // check visibility. Half-day row 1 then narrows the roster to a single doctor.
        clickItem((ListView) popup.getChildAt(0), 2);
        click(roster.findViewById(R.id.sc_choosepm));
        clickItem((ListView) popup.getChildAt(1), 1);
        assertEquals(1, rows(doctors));
        clickItem(doctors, 0);
        Intent intent = shadowOf(roster).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping the doctor starts expert detail with the doctor's id, 102 here, in the key_1
        // extra.
        assertEquals("102", intent.getStringExtra("key_1"));

        // iv_clear hides the tip banner.
        click(roster.findViewById(R.id.iv_clear));
        assertEquals(View.GONE, roster.findViewById(R.id.rl_tip).getVisibility());
    }

    @Test
    public void magazineDownloadsThenOpensTheStoredFile() throws Exception {
        // The download writes to external storage. So before the activity starts, storage is
        // reported as mounted, its root directory is created and the write permission is granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MagazineActivity magazines = open(MagazineActivity.class);
        RecyclerView grid = magazines.findViewById(R.id.gv_magazine);
        // without json, with no attachment, and of another category: left out
        await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // Only one of the backend's magazines passes the screen's filters, and its cell shows the
        // file's suffix.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(".txt", text(grid.getChildAt(0), R.id.mi_fileend));

        click(grid.getChildAt(0));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first tap asks before downloading, and the positive button starts the download.
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // The download finishes off the main thread, so the test polls for the view intent that
        // ends it.
        await(() -> shadowOf(magazines).peekNextStartedActivity() != null);
        Intent view = shadowOf(magazines).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The file is saved under szgjyy in external storage as 7001.txt. Its bytes are decoded as
        // UTF-8 and compared with the served text.
        File file = new File(Environment.getExternalStorageDirectory(), "szgjyy/7001.txt");
        assertEquals("冬季养生：早睡晚起，注意保暖。", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // stored now: opened at once, no second download
        Dialog before = ShadowDialog.getLatestDialog();
        click(grid.getChildAt(0));
        // The latest dialog is still the one from before, so this time no confirmation was shown.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNotNull(shadowOf(magazines).getNextStartedActivity());
    }

    @Test
    public void outpatientItemsShowTheAssetPage() throws Exception {
        SpecificItemActivity items = open(SpecificItemActivity.class);
        WebView web = items.findViewById(R.id.wv_specific_item);
        // The screen loads a bundled asset page rather than fetching anything. The asset is then
        // read directly to check it holds the page's heading.
        assertEquals("file:///android_asset/specialItem.htm", shadowOf(web).getLastLoadedUrl());
        assertTrue(new String(context.getAssets().open("specialItem.htm").readAllBytes(), StandardCharsets.UTF_8).contains("门诊项目"));
    }

    @Test
    public void drugHelperSearchesByNameOrPinyin() {
        DrugListActivity drugs = open(DrugListActivity.class);
        ListView list = drugs.findViewById(R.id.lv_drug_time);
        TextView search = drugs.findViewById(R.id.patinentc_search);
        // the other hospital's drug is not served
        await(() -> rows(list) == 2);
        // Filtering happens as the text changes, with no waiting. The partial lowercase term amox
        // leaves one drug.
        search.setText("amox");
        assertEquals(1, rows(list));
        assertEquals("阿莫西林胶囊", text(list.getAdapter().getView(0, null, list), R.id.tv_tradename));
        search.setText("布洛芬");
        assertEquals(1, rows(list));
        search.setText("xyz");
        assertEquals(0, rows(list));
        // The empty view's visibility changes only after the looper runs queued work, so the
        // looper is drained before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, drugs.findViewById(R.id.empty).getVisibility());
        // Clearing the search brings both drugs back.
        search.setText("");
        assertEquals(2, rows(list));
        clickItem(list, 1);

        DrugDetailsActivity details = next(drugs, DrugDetailsActivity.class);
        ListView rows = details.findViewById(R.id.list);
        // The detail list has nine label and value rows, and row 3 holds the pinyin code.
        assertEquals(9, rows(rows));
        View spell = rows.getAdapter().getView(3, null, rows);
        assertEquals("拼音码", text(spell, R.id.tv_title));
        assertEquals("BLFHSJN", text(spell, R.id.tv_name));
    }
}
