/*
 * Walks the login-to-main flow by hand. It fills in and submits the login screen, then waits until
 * that screen starts another activity, and builds MainActivity from that very intent. It runs the
 * main looper for a while, then dumps the visible view tree through print and renders the decor
 * view to a PNG.
 */
package com.valratix.hengji;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: the app on its host (Robolectric) against the stub server. Logs in as a
 * seeded user (-Dphone, -Dpassword), prints what the screens show and saves a screenshot
 * (target/main-screen.png). Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + server.url());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.<EditText>findViewById(R.id.phone).setText(System.getProperty("phone", "13800000001"));
        login.<EditText>findViewById(R.id.password).setText(System.getProperty("password", "123456"));
        print("login screen", login.getWindow().getDecorView(), "");
        login.findViewById(R.id.login_button).performClick();
        try {
            // When waitFor gives up with an AssertionError, the login counts as refused: the
            // latest toast is printed and the method returns normally, so the run does not fail.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            System.out.println("login refused: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            return;
        }
        // Unlike the peek above, this takes the intent off the queue; passing it on gives
        // MainActivity whatever extras the login screen put in.
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Let the screen's delayed work (the home list's first refresh) run, as time passes on a device.
        for (int i = 0; i < 40; i++) {
            // Forty rounds of 100 ms advance the looper clock by 4 s in all, while each 50 ms
            // sleep gives other threads real time to post their results.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = main.getWindow().getDecorView();
        print("main screen", root, "");
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            System.out.println("tab: " + tabs.getMenu().getItem(i).getTitle());
        }
        System.out.println("stub server saw WebSocket connections (uid token): " + server.im.connectLog);
        // Bitmap.createBitmap throws when the decor view's width or height is 0, so this needs the
        // view laid out by the visible() call above.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }

    /**
     * Depth first: the title prints only on the outer call, since children get null. A view that
     * is not VISIBLE is skipped together with its whole subtree. Each level adds two spaces, so a
     * TextView two levels down with the text Hi prints as four spaces, then TextView: Hi.
     */
    private static void print(String title, View view, String indent) {
        if (title != null) {
            System.out.println("== " + title + " ==");
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(null, group.getChildAt(i), indent + "  ");
            }
        }
    }
}
