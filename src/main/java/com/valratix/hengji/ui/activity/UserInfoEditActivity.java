/*
 * Lets the signed-in user change nickname, password and avatar, or log out. The profile comes from
 * the "member" JSON string in SPUtils. On save, only changed fields are sent. A newly picked image
 * is first uploaded through HttpClient "upload", and its returned URL is then posted with the
 * other fields to "UpdateMember". On success the returned member data replaces the stored copy,
 * local chat session records are updated on a background thread, and the screen finishes with
 * RESULT_OK.
 */
package com.valratix.hengji.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.valratix.hengji.R;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.utils.AppUtils;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.SPUtils;
import com.valratix.hengji.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoEditActivity extends AppCompatActivity {
    private static final String TAG = "UserInfoEditActivity";
    /**
     * Tags the picker launch so onActivityResult can tell its result apart from others.
     */
    private static final int REQUEST_IMAGE_PICK = 1001;
    
    private ImageView ivAvatar;
    private EditText etNickname;
    private EditText etPassword;
    private Button btnSave;
    private Button btnLogout;
    
    // 保存用户头像，用于上传
    private Uri selectedImageUri;
    /**
     * Avatar URL from the stored member data; it is sent unchanged with nickname or password saves
     * when no new image was picked.
     */
    private String currentAvatarUrl;
    /**
     * Filled from the "data" field of a successful upload response.
     */
    private String uploadedAvatarUrl;
    private TextView tvAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        
        // initViews must run first because loadUserInfo writes into the views it looks up.
        initViews();
        loadUserInfo();
        initEvents();
    }

    private void initViews() {
        ivAvatar = findViewById(R.id.iv_avatar);
        etNickname = findViewById(R.id.et_nickname);
        etPassword = findViewById(R.id.et_password);
        btnSave = findViewById(R.id.btn_save);
        btnLogout = findViewById(R.id.btn_logout);
        tvAccount = findViewById(R.id.tv_account);
    }

    private void initEvents() {
        ivAvatar.setOnClickListener(v -> pickImage());
        btnSave.setOnClickListener(v -> saveUserInfo());
        btnLogout.setOnClickListener(v -> logout());
    }

    private void loadUserInfo() {
        // 加载用户信息
        try {
            // An empty default means no stored profile, so every field stays blank and nothing is
            // written back.
            String memberJson = SPUtils.getInstance().getString("member", "");
            if (!TextUtils.isEmpty(memberJson)) {
                JSONObject memberData = new JSONObject(memberJson);
                // optString returns "" for missing keys, so a partial member object still fills
                // the views.
                String nickname = memberData.optString("name", "");
                String avatar = memberData.optString("avatar", "");
                String uid = memberData.optString("uid", "");
                
                // 设置昵称
                etNickname.setText(nickname);
                
                // 设置个人id
                tvAccount.setText(getString(R.string.tab_mine_account, uid));
                
                // 设置头像
                currentAvatarUrl = avatar;
                // With no avatar URL the image the layout already shows is kept.
                if (!TextUtils.isEmpty(avatar)) {
                    AppUtils.loadImage(this, ivAvatar, avatar, R.drawable.user_icon, R.drawable.user_icon);
                }
                
                // 更新SharedPreferences中的昵称和头像
                SPUtils.getInstance().put("nickname", nickname);
                SPUtils.getInstance().put("avatar", avatar);
            }
        } catch (JSONException e) {
            // Malformed JSON leaves any views set before the exception as they are.
            Log.e(TAG, "Parse member JSON error", e);
        }
    }


    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves an earlier selection in place. A result without a URI sets
        // selectedImageUri to null, which clears any earlier pick.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_PICK && data != null) {
            Uri imageUri = data.getData();
            // 保存选择的图片，用于后续上传
            selectedImageUri = imageUri;
            if (imageUri != null) {
                // 显示选择的图片
                Glide.with(this)
                        .load(imageUri)
                        .into(ivAvatar);
            }
        }
    }

    private void saveUserInfo() {
        // Both inputs are trimmed, so whitespace-only entries count as empty in the checks below.
        String nickname = etNickname.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        
        // 检测是否有修改
        boolean hasNicknameChanged = !TextUtils.isEmpty(nickname) && !nickname.equals(getCurrentNickname());
        // A nickname counts as changed only when it is non-empty and differs from the stored name,
        // so blanking the field never clears the name. A password counts whenever it is non-empty,
        // with nothing to compare it against.
        boolean hasPasswordChanged = !TextUtils.isEmpty(password);
        boolean hasAvatarChanged = selectedImageUri != null;
        
        if (!hasNicknameChanged && !hasPasswordChanged && !hasAvatarChanged) {
            ToastUtils.showLong(this, "没有修改任何信息");
            return;
        }
        
        // 如果头像有变化，先上传图片
        if (hasAvatarChanged) {
            // Upload and save are chained, so nickname and password are sent only after the upload
            // succeeds. A failed upload saves nothing.
            uploadAvatar(nickname, password);
        } else {
            // 直接保存单个字段
            saveSingleField(nickname, currentAvatarUrl, password);
        }
    }

    // 获取当前昵称
    private String getCurrentNickname() {
        // Re-reads the stored member JSON on every call rather than the field. It returns "" when
        // nothing is stored or the JSON is malformed.
        try {
            String memberJson = SPUtils.getInstance().getString("member", "");
            if (!TextUtils.isEmpty(memberJson)) {
                JSONObject memberData = new JSONObject(memberJson);
                return memberData.optString("name", "");
            }
        } catch (JSONException e) {
            Log.e(TAG, "Parse member JSON error", e);
        }
        return "";
    }



    // 上传头像到服务器
    private void uploadAvatar(String nickname, String password) {
        // Toasts go through runOnUiThread so they run on the main thread whichever thread delivers
        // the callback.
        HttpClient.getInstance(this).uploadFile("upload", selectedImageUri, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    String code = response.optString("code");
                    // optString converts non-string values, so both "0" and a numeric 0 in "code"
                    // count as success.
                    if ("0".equals(code)) {
                        // 上传成功，获取返回的图片URL
                        uploadedAvatarUrl = response.optString("data");
                        // 使用上传后的头像URL保存用户信息
                        saveSingleField(nickname, uploadedAvatarUrl, password);
                    } else {
                        runOnUiThread(() -> ToastUtils.showLong(UserInfoEditActivity.this, "头像上传失败: " + response.optString("msg")));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Parse avatar upload response error", e);
                    runOnUiThread(() -> ToastUtils.showLong(UserInfoEditActivity.this, "头像上传失败"));
                }
            }

            @Override
            public void onError(JSONObject error) {
                runOnUiThread(() -> ToastUtils.showLong(UserInfoEditActivity.this, "头像上传失败222: " + error.optString("msg")));
            }
        });
    }

    // 单字段保存，只传入有修改的字段
    private void saveSingleField(final String nickname, String avatar, String password) {
        HashMap<String, String> params = new HashMap<>();
        // 昵称不为null且非空时才添加到params
        if (!TextUtils.isEmpty(nickname) && !nickname.equals(getCurrentNickname())) {
            params.put("nickname", nickname);
        }
        // 头像不为null且非空时才添加到params
        if (!TextUtils.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }
        // 密码不为null且非空时才添加到params
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        
        // 检查是否有需要更新的字段
        if (params.isEmpty()) {
            // Reachable after an upload whose "data" is empty when the nickname and password are
            // unchanged.
            ToastUtils.showLong(this, "没有需要更新的信息");
            return;
        }
        
        HttpClient.getInstance(this).post("UpdateMember", params, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // getJSONObject throws JSONException when "data" is missing or not an object. The
                // catch below then shows a parse error and stores nothing.
                try {
                    // 解析输出的数据中的用户信息
                    JSONObject data = response.getJSONObject("data");
                    
                    // 更新SharedPreferences中的用户信息
                    SPUtils.getInstance().put("member", data.toString());
                    
                    // 更新SharedPreferences中的昵称和头像
                    if (!TextUtils.isEmpty(nickname)) {
                        // The trimmed nickname is stored even when it matches the old one, as long
                        // as it is non-empty.
                        SPUtils.getInstance().put("nickname", nickname);
                    }
                    if (!TextUtils.isEmpty(avatar)) {
                        SPUtils.getInstance().put("avatar", avatar);
                    }
                    
                    // 更新所有会话记录中的用户信息
                    updateRelatedSessions(nickname, avatar);
                    
                    // finish and setResult run on the main thread after the toast is queued.
                    runOnUiThread(() -> {
                        ToastUtils.showLong(UserInfoEditActivity.this, "保存成功");
                        setResult(RESULT_OK);
                        finish();
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "Parse response data error", e);
                    runOnUiThread(() -> ToastUtils.showLong(UserInfoEditActivity.this, "数据解析失败"));
                }
            }

            @Override
            public void onError(JSONObject error) {
                runOnUiThread(() -> ToastUtils.showLong(UserInfoEditActivity.this, "保存失败: " + error.optString("msg")));
            }
        });
    }
    
    /**
     * 登出
     */
    private void logout() {
        // 登出逻辑
		SPUtils.getInstance().put("token", "");
		// Keys are cleared by writing empty strings. loadUserInfo and getCurrentNickname treat an
		// empty "member" as no profile.
		SPUtils.getInstance().put("member", "");
        SPUtils.getInstance().put("uid", "");
        SPUtils.getInstance().put("nickname", "");
        SPUtils.getInstance().put("avatar", "");

        // Logout returns the same RESULT_OK as a successful save, so the caller cannot tell them
        // apart by result code alone.
        setResult(RESULT_OK);
        finish();
    }
    
    /**
     * 更新所有相关会话中的用户信息
     * @param nickname 新昵称
     * @param avatar 新头像
     */
    private void updateRelatedSessions(String nickname, String avatar) {
        // 在后台线程中执行，避免阻塞主线程
        new Thread(() -> {
            try {
                // 获取当前用户uid
                String uidStr = SPUtils.getInstance().getString("uid", "");
                // The uid comes from its own "uid" key, not from the member JSON. With none
                // stored, the session update is skipped.
                if (TextUtils.isEmpty(uidStr)) {
                    return;
                }
                // A non-numeric uid throws NumberFormatException, which the catch below logs, so
                // no session rows change.
                long uid = Long.parseLong(uidStr);
                
                DatabaseManager dbManager = DatabaseManager.getInstance();
                
                // 更新作为目标用户的私聊会话
                dbManager.getChatSessionDao().updatePrivateSessionUserInfoAsTarget(uid, nickname, avatar);
                
                // 更新群聊成员中的用户信息
                dbManager.getChatSessionDao().updateGroupMemberInfo(uid, nickname, avatar);
                
                Log.d(TAG, "会话记录中的用户信息已更新");
            } catch (Exception e) {
                Log.e(TAG, "更新会话记录中的用户信息失败", e);
            }
        }).start();
    }
}
