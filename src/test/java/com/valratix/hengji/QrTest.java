/*
 * Tests QR code generation for groups and what the scanner does with scanned content. GraphicsMode
 * NATIVE has Robolectric render real bitmaps, so decode can read a generated code back. scan()
 * grants the camera permission, builds QRCodeScanActivity, checks that it launched the
 * zxing-android-embedded CaptureActivity and returns a result carrying the text and the QR_CODE
 * format, as the capture screen would. User codes must open FriendDetailActivity, group codes must
 * offer to join in a dialog, and the user's own code, other text and unknown groups are refused
 * with a toast. A denied camera permission closes the scanner.
 */
package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.valratix.hengji.ui.activity.FriendDetailActivity;
import com.valratix.hengji.ui.activity.GroupChatActivity;
import com.valratix.hengji.ui.activity.GroupManageActivity;
import com.valratix.hengji.ui.activity.QRCodeGenerateActivity;
import com.valratix.hengji.ui.activity.QRCodeScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrTest extends AppTestBase {

    @Test
    public void groupCodeEncodesItsAddress() throws Exception {
        signIn(10001);
        // No activity exists yet, so the application context builds the intent carrying group
        // 20001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupManageActivity.class).putExtra("group_id", 20001L);
        GroupManageActivity manage = Robolectric.buildActivity(GroupManageActivity.class, intent).setup().get();
        manage.findViewById(R.id.btn_show_qrcode).performClick();
        // The QR screen is built from the intent the manage button started, so it gets whatever
        // extras that button sent.
        QRCodeGenerateActivity group = Robolectric.buildActivity(QRCodeGenerateActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        assertEquals("hengji://group/20001", decode(group));
        assertEquals("群聊二维码", group.<TextView>findViewById(R.id.tv_hint).getText().toString());
    }

    @Test
    public void homeScanIconScansAUserCodeAndOpensTheirDetail() {
        signIn(10001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scan icon is looked up inside the view of the fragment currently in
        // fragment_container.
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView()
                .findViewById(R.id.toolbar_icon).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeScanActivity.class.getName(), next.getComponent().getClassName());

        QRCodeScanActivity scan = scan(next, "hengji://user/10002");
        // Resolving user 10002 goes to the server, so the started intent is awaited before it is
        // taken.
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent detail = shadowOf(scan).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10002L, detail.getLongExtra("uid", 0));
        assertEquals("李四", detail.getStringExtra("nickname"));
        // The detail screen is opened as if from search, and the scanner finishes itself after
        // handing off.
        assertTrue(detail.getBooleanExtra("isFromSearch", false));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void groupCodeAsksToJoinAndJoins() {
        signIn(10001);
        // A null intent opens the scanner directly, as though it were launched without extras.
        QRCodeScanActivity scan = scan(null, "hengji://group/20003");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog names the group and its current member count as the server reports them.
        assertEquals("确定加入\"读书会\"吗？\n当前有2人", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent chat = shadowOf(scan).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(20003L, chat.getLongExtra("group_id", 0));
        // The server's record of group 20003 must now list 10001 as a member.
        assertNotNull(server.groups.all.get(20003L).member(10001));
        assertEquals("成功加入群聊", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownCodeOtherTextAndUnknownCodesAreRefused() {
        signIn(10001);
        // Each pair is the scanned content and the toast it must produce; the content doubles as
        // the failure message, so a failure names its case.
        String[][] cases = {
                {"hengji://user/10001", "这是您自己的二维码"},
                {"https://example.com/a", "不支持的二维码格式"},
                {"hengji://group/29999", "群聊不存在"},
        };
        for (String[] c : cases) {
            QRCodeScanActivity scan = scan(null, c[0]);
            waitFor(scan::isFinishing);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            // None of the refusals may start another activity.
            assertEquals(null, shadowOf(scan).getNextStartedActivity());
        }
    }

    @Test
    public void deniedCameraPermissionClosesWithItsMessage() {
        signIn(10001);
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        // Without a granted permission the scanner requests CAMERA; the test answers with a denial
        // by calling onRequestPermissionsResult itself with the recorded request code.
        ShadowActivity.PermissionsRequest request = shadowOf(scan).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要相机权限才能扫描二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    /** Opens the scanner with the camera allowed and hands it the camera's reading of content. */
    private QRCodeScanActivity scan(Intent intent, String content) {
        // Granting before the build lets the scanner skip the permission request and open the
        // camera screen straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class, intent).setup().get();
        // Taking the camera intent here removes it from the queue, so later checks see only what
        // the scanner starts after the scan.
        Intent camera = shadowOf(scan).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        // These extras match what CaptureActivity returns for a successful read, so the scanner
        // handles the content as a real scan.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, content).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        return scan;
    }
}
