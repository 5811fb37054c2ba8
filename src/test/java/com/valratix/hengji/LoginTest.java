/*
 * Drives LoginActivity through Robolectric against the test server from AppTestBase and checks
 * each outcome of a login attempt. typeAndLogin builds a fresh activity, fills both fields and
 * clicks the button. The tests then inspect the started intent, the values SPUtils holds, toasts
 * and the server's request count. A good login must store uid, user_id, member and token, open
 * MainActivity with four bottom tabs and log in to the IM server, while a token already stored by
 * signIn skips the form.
 */
package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import com.valratix.hengji.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class LoginTest extends AppTestBase {

    /**
     * Each call builds and sets up a new LoginActivity, so its startup checks run before the
     * fields are filled; tests query the returned activity for the intent it started.
     */
    private LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.<EditText>findViewById(R.id.phone).setText(phone);
        login.<EditText>findViewById(R.id.password).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void loginStoresTheUserOpensTheTabsAndConnects() throws Exception {
        LoginActivity login = typeAndLogin("13800000001", "123456");
        Intent next = started(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SPUtils sp = SPUtils.getInstance();
        assertEquals("10001", sp.getString("uid"));
        // user_id is read as a long with 0 as the default, so an entry that is missing or stored
        // only as a string would read as 0 and fail here.
        assertEquals(10001L, sp.getLong("user_id", 0));
        assertEquals("张三", new JSONObject(sp.getString("member")).getString("name"));
        // The stored token must equal the one the test server issued to user 10001, not merely be
        // non-empty.
        assertEquals(server.users.get(10001).token, sp.getString("token"));

        // MainActivity is built from the intent the login started, so it receives whatever extras
        // login put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Menu tabs = main.<BottomNavigationView>findViewById(R.id.bottom_navigation).getMenu();
        assertEquals(4, tabs.size());
        // The IM connection is asynchronous; the condition ties the connect log entry "uid token"
        // to the token just saved.
        waitFor(() -> server.im.connectLog.contains("10001 " + sp.getString("token")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = typeAndLogin("13800000001", "bad");
        // The server's reply arrives asynchronously, so the toast is awaited before its text is
        // compared.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty token string shows that nothing was stored after the rejected login.
        assertEquals("", SPUtils.getInstance().getString("token"));
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        int before = server.requestCount();
        LoginActivity login = typeAndLogin("", "123456");
        // The prompt is checked without waiting, so the refusal must happen inside the click
        // handler itself.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        // settle(200) gives any stray asynchronous request time to reach the server before the
        // counts are compared.
        settle(200);
        assertEquals(before, server.requestCount());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedTokenGoesStraightToTheMainScreen() {
        // signIn(10002) stores a session before the activity exists, so its startup sees a token.
        signIn(10002);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Login must also finish itself, so that going back does not return to the form.
        assertTrue(controller.get().isFinishing());
    }
}
