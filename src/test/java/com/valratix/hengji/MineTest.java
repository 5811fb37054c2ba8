/*
 * Covers the Me tab of MainActivity and the screens it opens, with user 10001 signed in against
 * the test server. openMine selects the tab and drains the main looper; openFrom clicks a row,
 * checks which activity it asked for and builds that activity from the same intent. Each test
 * changes something in UserInfoEditActivity, PrivacySettingActivity or QRCodeGenerateActivity,
 * then checks the server's user record, the member JSON stored in SPUtils and, for a rename, the
 * local chat sessions. The logout test hands the edit screen's result back to MainActivity itself,
 * because Robolectric does not deliver activity results on its own.
 */
package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.ui.activity.PrivacySettingActivity;
import com.valratix.hengji.ui.activity.QRCodeGenerateActivity;
import com.valratix.hengji.ui.activity.UserInfoEditActivity;
import com.valratix.hengji.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The Me tab: member shown, user info (nickname, avatar, password), privacy, my QR code, logout. */
public class MineTest extends AppTestBase {

    private MainActivity openMine() {
        signIn(10001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_mine).performClick();
        // Idling the main looper runs the fragment switch and any UI work posted by the click, so
        // the tab's views are filled before the assertions read them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a row of the Me tab and starts the screen it asks for. */
    private <T extends Activity> T openFrom(MainActivity main, int rowId, Class<T> type) {
        main.findViewById(rowId).performClick();
        // peek leaves the intent queued, unlike getNextStartedActivity, so a caller can still take
        // it later, as the logout test does.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Parses the member JSON kept in SPUtils; an empty stored string makes the JSONObject
     * constructor throw.
     */
    private static JSONObject storedMember() throws Exception {
        return new JSONObject(SPUtils.getInstance().getString("member"));
    }

    @Test
    public void meTabShowsTheStoredMember() {
        MainActivity main = openMine();
        assertEquals("张三", text(main, R.id.tvName));
        assertEquals("账号：10001", text(main, R.id.tvAccount));
    }

    /**
     * Inserts a bare private session; only the fields that sessionName reads are set.
     */
    private static void privateSession(long owner, long target, String name) {
        ChatSessionLocal s = new ChatSessionLocal();
        s.ownerUid = owner;
        s.type = 1;
        s.targetUid = target;
        s.targetNickname = name;
        DatabaseManager.getInstance().getChatSessionDao().insert(s);
    }

    /**
     * Scans all of owner's sessions and returns the nickname of the first whose target is target,
     * or null when none matches.
     */
    private static String sessionName(long owner, long target) {
        for (ChatSessionLocal s : DatabaseManager.getInstance().getChatSessionDao().getAllSessions(owner)) {
            if (s.targetUid == target) {
                return s.targetNickname;
            }
        }
        return null;
    }

    @Test
    public void savingANewNicknameUpdatesServerStoredMemberAndSessions() throws Exception {
        MainActivity main = openMine();
        // 10002's session holds 10001 under the old name, so the rename must reach other users'
        // copies of it.
        privateSession(10002, 10001, "张三");
        // 10001's own session with 10003 is the control that must keep its name.
        privateSession(10001, 10003, "王五");
        UserInfoEditActivity edit = openFrom(main, R.id.userInfoClick, UserInfoEditActivity.class);
        assertEquals("张三", text(edit, R.id.et_nickname));
        assertEquals("账号：10001", text(edit, R.id.tv_account));

        edit.<EditText>findViewById(R.id.et_nickname).setText("张三丰");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving runs asynchronously; the activity finishing marks the end, after which the toast
        // and RESULT_OK are checked.
        waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("张三丰", server.users.get(10001).name);
        assertEquals("张三丰", storedMember().getString("name"));
        // Session names may update after the activity finishes, so this is awaited rather than
        // asserted directly.
        waitFor(() -> "张三丰".equals(sessionName(10002, 10001)));
        // the friend in my own session keeps the friend's name
        assertEquals("王五", sessionName(10001, 10003));
    }

    @Test
    public void savingWithNothingChangedSaysSoAndSendsNothing() {
        signIn(10001);
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        // The count is taken after setup, so only requests caused by the save click could change
        // it.
        int before = server.requestCount();
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("没有修改任何信息", ShadowToast.getTextOfLatestToast());
        settle(200);
        assertEquals(before, server.requestCount());
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        signIn(10001);
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        File image = File.createTempFile("avatar", ".png");
        // A small byte array is written to a temp file and later compared byte for byte with what
        // the server serves.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(image.toPath(), bytes);
        edit.findViewById(R.id.iv_avatar).performClick();
        // The avatar tap must start an ACTION_PICK for a result; the temp file's Uri is then fed
        // back as the picker's answer.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);

        String avatar = server.users.get(10001).avatar;
        // The uploaded URL must lie under the server's /uploads/ path; the URL itself is the
        // failure message.
        assertTrue(avatar, avatar.startsWith(server.url() + "/uploads/"));
        assertEquals(avatar, storedMember().getString("avatar"));
        assertEquals(avatar, SPUtils.getInstance().getString("avatar"));
        // A separate OkHttpClient fetches the URL. ISO-8859-1 maps each byte to exactly one char,
        // so comparing the strings compares the bytes, including values above 127.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            assertEquals(new String(bytes, "ISO-8859-1"), new String(served.body().bytes(), "ISO-8859-1"));
        }
    }

    @Test
    public void aNewPasswordIsTheOneThatLogsIn() {
        signIn(10001);
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        edit.<EditText>findViewById(R.id.et_password).setText("654321");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);

        // Clearing the stored token stops LoginActivity from going straight to MainActivity, so
        // the form is used with the new password.
        SPUtils.getInstance().put("token", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.<EditText>findViewById(R.id.phone).setText("13800000001");
        login.<EditText>findViewById(R.id.password).setText("654321");
        login.findViewById(R.id.login_button).performClick();
        // Login replies asynchronously, so the started intent is peeked until present and only
        // then taken.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyShowsStoredChoicesAndBlockCountAndKeepsWhatIsSaved() throws Exception {
        MainActivity main = openMine();
        PrivacySettingActivity privacy = openFrom(main, R.id.privacy_ll, PrivacySettingActivity.class);
        // Before any change, the defaults rb_view_all and rb_add_verify must be checked.
        assertTrue(privacy.<RadioButton>findViewById(R.id.rb_view_all).isChecked());
        assertTrue(privacy.<RadioButton>findViewById(R.id.rb_add_verify).isChecked());
        // The block count is loaded asynchronously and must reach "2".
        waitFor(() -> text(privacy, R.id.tv_block_count).equals("2"));

        privacy.findViewById(R.id.rb_view_friends).performClick();
        privacy.findViewById(R.id.rb_add_forbid).performClick();
        privacy.findViewById(R.id.btn_save).performClick();
        waitFor(privacy::isFinishing);
        // Choosing rb_view_friends is stored as privacyView 1 and rb_add_forbid as privacyAdd 2.
        // privacyAdd must also be written into the stored member.
        assertEquals(1, server.users.get(10001).privacyView);
        assertEquals(2, server.users.get(10001).privacyAdd);
        assertEquals(2, storedMember().getInt("privacyAdd"));

        // A fresh activity with no intent extras must show the saved choices, not the defaults.
        PrivacySettingActivity again = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        assertTrue(again.<RadioButton>findViewById(R.id.rb_view_friends).isChecked());
        assertTrue(again.<RadioButton>findViewById(R.id.rb_add_forbid).isChecked());
    }

    @Test
    public void myQrCodeEncodesMyId() throws Exception {
        MainActivity main = openMine();
        QRCodeGenerateActivity qr = openFrom(main, R.id.qrcode_ll, QRCodeGenerateActivity.class);
        assertEquals("我的二维码", text(qr, R.id.tv_hint));
        assertEquals("hengji://user/10001", decode(qr));
    }

    @Test
    public void logoutDisconnectsReturnsToLoginAndTheNextStartAsksForLogin() {
        MainActivity main = openMine();
        // Waiting until 10001 is online means the later offline check reflects the logout.
        waitFor(() -> server.im.isOnline(10001));
        UserInfoEditActivity edit = openFrom(main, R.id.userInfoClick, UserInfoEditActivity.class);
        edit.findViewById(R.id.btn_logout).performClick();
        // The logout click finishes the edit screen at once, without waiting for the server.
        assertTrue(edit.isFinishing());
        // The intent openFrom left queued is taken, and the edit screen's result code and data are
        // handed to main as the answer to it.
        Intent started = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        // On that result main must start LoginActivity and finish itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Disconnecting from the IM server is asynchronous, so it is awaited.
        waitFor(() -> !server.im.isOnline(10001));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new LoginActivity that starts nothing and shows its button proves the stored token was
        // cleared.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.login_button).isShown());
    }
}
