/*
 * Walks the personal tab's screens against the test backend: profile, password, patients, doctors
 * and chat, messages and QR code. Most tests log in, open the tab with openTab, and then move from
 * screen to screen with click and next. Each step checks both the screen and the backend data read
 * through account() and family(). Besides the backend, local state lives in UserDao and ChatStore;
 * ChatStore is cleared before each test, and several tests also empty UserDao and copy the
 * backend's family rows into it. confirm presses OK on the latest dialog, and after700ms lets
 * delayed finishes run.
 */
package com.zalveno.szgiyy_patient.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.ChatStore;
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.main.activity.LoginActivity;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.personal.activity.AboutUsActivity;
import com.zalveno.szgiyy_patient.personal.activity.AddUserActivity;
import com.zalveno.szgiyy_patient.personal.activity.ChatActivity;
import com.zalveno.szgiyy_patient.personal.activity.DataActivity;
import com.zalveno.szgiyy_patient.personal.activity.ModifyDataActivity;
import com.zalveno.szgiyy_patient.personal.activity.ModifyPwdActivity;
import com.zalveno.szgiyy_patient.personal.activity.MyDoctorActivity;
import com.zalveno.szgiyy_patient.personal.activity.MyMessageActivity;
import com.zalveno.szgiyy_patient.personal.activity.MyMessageDetailActivity;
import com.zalveno.szgiyy_patient.personal.activity.UserListActivity;
import com.zalveno.szgiyy_patient.personal.activity.UserListDetailsChange;
import com.zalveno.szgiyy_patient.personal.activity.UsuallyConsultlistActivity;
import com.zalveno.szgiyy_patient.personal.activity.ZxingActivity;
import com.zalveno.szgiyy_patient.personal.adapter.UserAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import backend.Data;

public class PersonalTest extends PersonalTabTestBase {

    private Map<String, Object> account() {
        // The account section holds the logged-in user's own fields, such as name and password.
        return server.data().section("account");
    }

    private List<Map<String, Object>> family() {
        // The row whose myself value is "0" is the user's own record.
        return server.data().table("account", "family");
    }

    /** OK on the latest support-library dialog (confirmations) or platform one (pickers). */
    private void confirm(boolean support) {
        // Confirmation prompts are support-library AlertDialogs and pickers are platform ones, and
        // each kind is fetched through a different shadow.
        if (support) {
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Idling lets the button's handler, and anything it posts, run before the caller checks.
        idle();
    }

    private void after700ms() {
        // Idles the main looper for one second, so posted work due within that time runs, such as
        // an activity's delayed finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void tabShowsLoginPromptThenUserAndUnreadBadge() {
        // Before login the name field shows the login prompt, and the data row leads to
        // LoginActivity rather than DataActivity.
        openTab();
        assertEquals("点此登录", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        click(main, R.id.ll_data, LoginActivity.class);
        click(main, R.id.tv_about_us, AboutUsActivity.class);

        login();
        // A new MainActivity is opened after login so the tab reads the logged-in state when it is
        // created.
        openTab();
        assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        TextView badge = main.findViewById(R.id.tv_activity_mian_unread);
        assertEquals(View.GONE, badge.getVisibility());
        // An incoming text from user 20002 adds one unread message, but the badge changes only
        // after refreshUnreadCount is called.
        ChatStore.getInstance().receiveText("20002", "您好");
        main.refreshUnreadCount();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void editProfileAndBindOwnNumbers() {
        login();
        UserDao.deleteAllUsers();
        // Passes the backend rows through JSON to turn the maps into User objects, so the local
        // store starts with the same patients as the backend.
        UserDao.saveNewUsers(JsonUtils.fromJson(JsonUtils.toJson(family()), new TypeToken<List<User>>() {
        }));
        openTab();
        DataActivity data = click(main, R.id.ll_data, DataActivity.class);
        ModifyDataActivity modify = click(data, R.id.tv_modify_data, ModifyDataActivity.class);
        ((EditText) modify.findViewById(R.id.et_real_name)).setText("张维");
        ((EditText) modify.findViewById(R.id.et_phone_num)).setText("13900139000");
        click(modify, R.id.tv_change_data);
        // The save is asynchronous, so the current user's name is awaited before the backend is
        // read.
        await(() -> "张维".equals(UserManager.getInstance().getCurrentUser(context).getName()));
        assertEquals("张维", account().get("name"));
        // The phone is written to the user's own family row as well as to the account.
        assertEquals("13900139000", Data.find(family(), "myself", "0").get("phone"));

        // The modify screen is opened again from the same DataActivity, because binding a number
        // is a separate action with its own button.
        modify = click(data, R.id.tv_modify_data, ModifyDataActivity.class);
        ((EditText) modify.findViewById(R.id.et_in_number)).setText("Z778");
        click(modify, R.id.tv_binding_data);
        await(() -> "Z778".equals(UserManager.getInstance().getCurrentUser(context).getIn_number()));
        assertEquals("Z778", Data.find(family(), "myself", "0").get("in_number"));
        // The bound number also reaches the local record found by the user's ID card number.
        assertEquals("Z778", UserDao.findByCardNumber("440304198801011237").getIn_number());
    }

    @Test
    public void logOutFromTheAccountPage() {
        login();
        openTab();
        DataActivity data = click(main, R.id.ll_data, DataActivity.class);
        assertEquals("张伟", ((TextView) data.findViewById(R.id.title_text)).getText().toString());
        // The token is read before quitting because logging out clears it.
        String token = UserManager.getInstance().getToken(context);
        click(data, R.id.tv_quit);
        confirm(true);
        assertTrue(data.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn(context));
        // The backend forgets the token asynchronously, so this waits until uid returns null for
        // it.
        await(() -> server.data().uid(token) == null);
    }

    @Test
    public void changePasswordRefusesAWrongOldOne() {
        login();
        openTab();
        DataActivity data = click(main, R.id.ll_data, DataActivity.class);
        ModifyPwdActivity pwd = click(data, R.id.tv_modify_pwd, ModifyPwdActivity.class);
        ((EditText) pwd.findViewById(R.id.cp_oldpass)).setText("000000");
        ((EditText) pwd.findViewById(R.id.cp_newpass)).setText("654321");
        ((EditText) pwd.findViewById(R.id.cp_renewpass)).setText("654321");
        // Saving asks for confirmation before the request goes out.
        click(pwd, R.id.title_righttext);
        confirm(true);
        // awaitReply waits for the request's loading dialog to close before the toast is read.
        awaitReply();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The backend stores the MD5 of the password, so a refused change leaves the MD5 of the
        // old one in place.
        assertEquals(MD5.md5("123456"), account().get("password"));
        assertFalse(pwd.isFinishing());

        ((EditText) pwd.findViewById(R.id.cp_oldpass)).setText("123456");
        click(pwd, R.id.title_righttext);
        confirm(true);
        await(pwd::isFinishing);
        assertEquals(MD5.md5("654321"), account().get("password"));
    }

    @Test
    public void addListEditAndDeletePatients() {
        login();
        // An empty local store makes the list show only what the add flow and the backend return.
        UserDao.deleteAllUsers();
        openTab();
        UserListActivity list = click(main, R.id.tv_usually_patient, UserListActivity.class);
        AddUserActivity add = click(list, R.id.title_righttext, AddUserActivity.class);
        ((EditText) add.findViewById(R.id.add_username)).setText("李四");
        ((EditText) add.findViewById(R.id.add_phone)).setText("16612345678");
        click(add, R.id.add_type);
        // OK on the platform picker keeps its initial choice, which the check after saving shows
        // is stored as 自费.
        confirm(false);
        ((EditText) add.findViewById(R.id.add_id_num)).setText("110105194912310021");
        click(add, R.id.title_righttext);
        assertEquals(add.getString(R.string.idcard_err), ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so the backend still has its two seeded family
        // rows.
        assertEquals(2, family().size());

        ((EditText) add.findViewById(R.id.add_id_num)).setText("11010519491231002X");
        click(add, R.id.add_relation);
        confirm(false);
        click(add, R.id.title_righttext);
        // Result code 1 is set when the add succeeds, and it arrives before the activity finishes.
        await(() -> shadowOf(add).getResultCode() == 1);
        assertEquals(3, family().size());
        assertEquals("自费", family().get(2).get("medical_type"));
        // The finish is posted with a delay, so it happens only after the looper is idled past it.
        after700ms();
        assertTrue(add.isFinishing());
        // Result code 1 makes the list reload, and the three rows are there without waiting.
        shadowOf(list).receiveResult(new Intent(list, AddUserActivity.class), 1, null);
        ListView rows = list.findViewById(R.id.list);
        assertEquals(3, rows.getAdapter().getCount());

        // one's own record: neither opened nor deleted
        int self = 0;
        while (!"0".equals(((User) rows.getAdapter().getItem(self)).getMyself())) {
            self++;
        }
        rows.performItemClick(null, self, self);
        assertEquals("不能查看及修改本人信息", ShadowToast.getTextOfLatestToast());
        // The long-click goes through the listener because ListView has no helper that performs
        // one.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, self, self);
        confirm(true);
        // Deleting one's own record is refused after the confirmation, and the backend keeps all
        // three rows.
        assertEquals("不能删除本人!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, family().size());

        // Row 2 is taken to be the newly added patient, the same one as family().get(2) on the
        // backend.
        int added = 2;
        rows.performItemClick(null, added, added);
        UserListDetailsChange edit = next(list, UserListDetailsChange.class);
        ((EditText) edit.findViewById(R.id.uld_phone)).setText("19912345678");
        click(edit, R.id.tv_change_data);
        // Each edit lands both in the local record, found by ID card number, and in the backend
        // row.
        await(() -> "19912345678".equals(UserDao.findByCardNumber("11010519491231002X").getPhone()));
        assertEquals("19912345678", family().get(2).get("phone"));
        ((EditText) edit.findViewById(R.id.et_clinic_number)).setText("C99");
        click(edit, R.id.tv_binding_data);
        await(() -> "C99".equals(UserDao.findByCardNumber("11010519491231002X").getClinic_number()));
        assertEquals("C99", family().get(2).get("clinic_number"));
        after700ms();
        assertTrue(edit.isFinishing());
        // Result code 1 makes the list reload before the delete below.
        shadowOf(list).receiveResult(new Intent(list, UserListDetailsChange.class), 1, null);

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, added, added);
        confirm(true);
        // The delete removes the row from the list, the backend and the local store alike.
        await(() -> rows.getAdapter().getCount() == 2);
        assertEquals(2, family().size());
        assertEquals(2, UserDao.findAllUsers().size());
    }

    @Test
    public void refusedPatientEditAndFailedDeleteSayWhy() {
        login();
        UserDao.deleteAllUsers();
        // The local records are seeded from the backend, so rows 0 and 1 exist before the tap.
        UserDao.saveNewUsers(JsonUtils.fromJson(JsonUtils.toJson(family()), new TypeToken<List<User>>() {
        }));
        openTab();
        UserListActivity list = click(main, R.id.tv_usually_patient, UserListActivity.class);
        tapRow(list, 2, 1);
        UserListDetailsChange edit = next(list, UserListDetailsChange.class);
        ((TextView) edit.findViewById(R.id.uld_id_num)).setText("440304198801011237");
        click(edit, R.id.tv_change_data);
        awaitReply();
        assertEquals("该就诊人已存在", ShadowToast.getTextOfLatestToast());

        // With the server stopped the delete request gets no answer, and the screen shows its
        // generic failure toast.
        server.stop();
        ListView rows = list.findViewById(R.id.list);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        confirm(true);
        awaitReply();
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myDoctorsThenChatThenConversationList() {
        login();
        openTab();
        MyDoctorActivity doctors = click(main, R.id.tv_usually_mydoctor, MyDoctorActivity.class);
        // Row 0 of the doctor list opens the chat with that doctor.
        tapRow(doctors, 2, 0);
        ChatActivity chat = next(doctors, ChatActivity.class);
        assertEquals("李明", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
        // In the chat fragment's view the input bar is the second child, with the text field first
        // and the send button second.
        ViewGroup bar = (ViewGroup) ((ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.container).getView()).getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText("医生您好");
        bar.getChildAt(1).performClick();
        idle();
        // The message is stored under user id 20001, the doctor in row 0.
        assertEquals("医生您好", ChatStore.getInstance().getMessages("20001").get(0).getText());

        // A message from a second user makes two conversations.
        ChatStore.getInstance().receiveText("20002", "请按时服药");
        UsuallyConsultlistActivity consults = click(main, R.id.tv_usually_consultlist, UsuallyConsultlistActivity.class);
        ListView conversations = (ListView) consults.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // The conversation with the unread message comes first, and its text shows the unread
        // count in parentheses before the last message.
        assertEquals(2, conversations.getAdapter().getCount());
        assertTrue(conversations.getAdapter().getItem(0).toString().contains("(1)\n请按时服药"));
        assertTrue(conversations.getAdapter().getItem(1).toString().endsWith("\n医生您好"));
        conversations.performItemClick(null, 0, 0);
        // Clicking a conversation starts the chat with that peer's id in the userId extra.
        assertEquals("20002", shadowOf(consults).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void messagesThenDetail() {
        login();
        openTab();
        MyMessageActivity messages = click(main, R.id.tv_my_message, MyMessageActivity.class);
        // tapRow waits for both messages before it taps the second.
        tapRow(messages, 2, 1);
        assertEquals(2, ((ListView) messages.findViewById(R.id.list)).getAdapter().getCount());
        MyMessageDetailActivity detail = next(messages, MyMessageDetailActivity.class);
        assertEquals("复诊提醒", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-12-01 09:00", ((TextView) detail.findViewById(R.id.tv_send_time)).getText().toString());
        assertEquals("请于下周一上午到心内科复诊。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void qrCodeHoldsTheUsersData() throws Exception {
        login();
        openTab();
        DataActivity data = click(main, R.id.ll_data, DataActivity.class);
        ZxingActivity qr = click(data, R.id.tv_my_zxing, ZxingActivity.class);
        // The QR code is read back from the image view's bitmap.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels into the array as one ARGB int per pixel, row by row, the form
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader, which returns
        // the encoded text.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The encoded text is a JSON object of the user's profile fields.
        JSONObject json = new JSONObject(text);
        assertEquals("张伟", json.getString("姓名"));
        assertEquals("13800138000", json.getString("手机号"));
        assertEquals(35, json.getInt("年龄"));
        assertEquals("城镇职工医保", json.getString("付费方式"));
    }

    @Test
    public void recycledPatientRowShowsTheNewCardNumber() {
        User full = new User();
        full.setCard_number("11010519491231002X");
        User shortId = new User();
        shortId.setCard_number("A123");
        // Builds the adapter directly, with no activity, to test row binding on its own.
        UserAdapter adapter = new UserAdapter(context, R.layout.user_item, Arrays.asList(full, shortId));
        View row = adapter.getView(0, null, null);
        // An 18-character number keeps its first three and last four characters, and the rest is
        // masked.
        assertEquals("110***********002X", ((TextView) row.findViewById(R.id.tv_id_number)).getText().toString());
        // Passing the first row back as convertView makes the adapter reuse it, and the short
        // number must replace the masked text in full.
        assertEquals("A123", ((TextView) adapter.getView(1, row, null).findViewById(R.id.tv_id_number)).getText().toString());
    }
}
