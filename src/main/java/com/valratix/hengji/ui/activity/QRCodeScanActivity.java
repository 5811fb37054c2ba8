package com.valratix.hengji.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valratix.hengji.R;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.utils.HttpClient;

import org.json.JSONObject;

public class QRCodeScanActivity extends BaseActivity {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so permission
     * results that carry any other code are ignored here.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1001;
    private DatabaseManager dbManager;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_qr_scan);
    }

    @Override
    protected void initData() {

        dbManager = DatabaseManager.getInstance();
    }

    @Override
    protected void initEvent() {

        checkCameraPermissionAndScan();
    }

    /**
     * When the permission is missing, scanning waits for the system callback, which starts the
     * scan on grant or closes the activity on denial. When it is already granted, scanning starts
     * at once.
     */
    private void checkCameraPermissionAndScan() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
        } else {

            startQRCodeScan();
        }
    }

    private void startQRCodeScan() {
        // Limits the scan to QR codes on camera 0, with a beep, a saved barcode image and a locked
        // orientation. initiateScan opens the scanner, whose answer comes back through
        // onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("请将二维码放入框内");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(true);
        integrator.setOrientationLocked(true);
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null for results that did not come from the scan, so those go
        // to super. A non-null result with null contents means the user left the scanner without
        // reading a code.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {

                handleScanResult(result.getContents());
            } else {

                Toast.makeText(this, "扫描取消", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // handled the same way as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startQRCodeScan();
            } else {

                Toast.makeText(this, "需要相机权限才能扫描二维码", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void handleScanResult(String scanResult) {

        // Only the prefix is checked on the device, and the full string is sent to the server. Any
        // other content is refused without a network call.
        if (scanResult.startsWith("hengji://")) {
            parseQRCodeOnServer(scanResult);
        } else {
            Toast.makeText(this, "不支持的二维码格式", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void parseQRCodeOnServer(String content) {
        // If put throws, the exception is only logged, and the request is still posted without a
        // content field.
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getInstance(this).postJson("qrcode/parse", json.toString(), true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject data = response.optJSONObject("data");
                    // Without a data object, or with a type other than "user" or "group", the
                    // code is refused with a message and the activity closes.
                    if (data != null) {
                        String type = data.optString("type");

                        if ("user".equals(type)) {

                            // The opt getters return 0 or an empty string for missing fields, so a
                            // reply without uid opens the detail screen with uid 0.
                            long uid = data.optLong("uid");
                            String nickname = data.optString("nickname");
                            String avatar = data.optString("avatar");
                            // Without an isSelf field, the code is treated as belonging to someone
                            // else.
                            boolean isSelf = data.optBoolean("isSelf", false);

                            if (isSelf) {

                                Toast.makeText(QRCodeScanActivity.this, "这是您自己的二维码",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            } else {

                                Intent intent = new Intent(QRCodeScanActivity.this,
                                        FriendDetailActivity.class);
                                intent.putExtra("uid", uid);
                                intent.putExtra("nickname", nickname);
                                intent.putExtra("avatar", avatar);
                                intent.putExtra("isFromSearch", true);
                                startActivity(intent);
                                finish();
                            }
                        } else if ("group".equals(type)) {

                            long groupId = data.optLong("groupId");
                            String groupName = data.optString("groupName");
                            int memberCount = data.optInt("memberCount", 0);

                            // Tapping the join button calls joinGroup and leaves the activity open
                            // until the join request answers. The cancel button and dismissing the
                            // dialog (back or a touch outside) both finish it.
                            new AlertDialog.Builder(QRCodeScanActivity.this)
                                    .setTitle("加入群聊")
                                    .setMessage("确定加入\"" + groupName + "\"吗？\n当前有"
                                            + memberCount + "人")
                                    .setPositiveButton("加入",
                                            (dialog, which) -> joinGroup(groupId))
                                    .setNegativeButton("取消", (dialog, which) -> finish())
                                    .setOnCancelListener(dialog -> finish())
                                    .show();
                        } else {
                            Toast.makeText(QRCodeScanActivity.this, "不支持的二维码格式", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(QRCodeScanActivity.this, "不支持的二维码格式", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(QRCodeScanActivity.this, "解析二维码失败",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(JSONObject error) {
                // Uses the server's msg field when present and falls back to the local text
                // otherwise.
                String msg = error.optString("msg", "解析二维码失败");
                Toast.makeText(QRCodeScanActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void joinGroup(long groupId) {
        // A failed put is only logged, and the request is then posted without groupId.
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getInstance(this).postJson("group/join", json.toString(), true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Toast.makeText(QRCodeScanActivity.this, "成功加入群聊",
                        Toast.LENGTH_SHORT).show();

                // The chat screen receives the group id and a fixed name string, because the
                // scanned group name is not passed into this method.
                Intent intent = new Intent(QRCodeScanActivity.this,
                        GroupChatActivity.class);
                intent.putExtra("group_id", groupId);
                intent.putExtra("group_name", "群聊");
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(JSONObject error) {
                String msg = error.optString("msg", "加入失败");
                Toast.makeText(QRCodeScanActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
