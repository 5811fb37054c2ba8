/*
 * Lets the user pick two privacy settings, a view setting and an add setting, each stored as an
 * integer code. The codes start from the member JSON cached under "member" in SPUtils, and the
 * radio-group listeners update them. Saving posts both codes to UpdateMember, replaces the cached
 * member with the returned data and closes with RESULT_OK. A separate request fills in how many
 * entries the block list holds.
 */
package com.valratix.hengji.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valratix.hengji.R;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.SPUtils;
import com.valratix.hengji.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacySettingActivity extends BaseActivity {
    private static final String TAG = "PrivacySettingActivity";

    private RadioGroup rgWhoCanView;
    private RadioGroup rgWhoCanAdd;
    private RadioButton rbViewAll;
    private RadioButton rbViewFriends;
    private RadioButton rbAddAnyone;
    private RadioButton rbAddVerify;
    private RadioButton rbAddForbid;
    private LinearLayout llBlocklist;
    private TextView tvBlockCount;
    private Button btnSave;

    /**
     * Code sent as privacyView: 0 for rb_view_all and 1 for rb_view_friends. The default is 0 when
     * nothing is cached.
     */
    private int currentPrivacyView = 0;
    /**
     * Code sent as privacyAdd: 0 for anyone, 1 for verify and 2 for forbid, matching the radio
     * ids. The default is 1.
     */
    private int currentPrivacyAdd = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_privacy_setting);
        setToolBarTitle("隐私设置");

        rgWhoCanView = findViewById(R.id.rg_who_can_view);
        rgWhoCanAdd = findViewById(R.id.rg_who_can_add);
        rbViewAll = findViewById(R.id.rb_view_all);
        rbViewFriends = findViewById(R.id.rb_view_friends);
        rbAddAnyone = findViewById(R.id.rb_add_anyone);
        rbAddVerify = findViewById(R.id.rb_add_verify);
        rbAddForbid = findViewById(R.id.rb_add_forbid);
        llBlocklist = findViewById(R.id.ll_blocklist);
        tvBlockCount = findViewById(R.id.tv_block_count);
        btnSave = findViewById(R.id.btn_save);
    }

    @Override
    protected void initData() {
        loadUserPrivacySettings();
        loadBlocklistCount();
    }

    @Override
    protected void initEvent() {
        btnSave.setOnClickListener(v -> {
            savePrivacySettings();
        });

        llBlocklist.setOnClickListener(v -> {
            ToastUtils.showLong(this, "黑名单管理功能开发中...");
        });

        // These listeners map radio ids to the same codes that loadUserPrivacySettings reads. A
        // setChecked there yields the same field value whether or not it fires them.
        rgWhoCanView.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_view_all) {
                currentPrivacyView = 0;
            } else if (checkedId == R.id.rb_view_friends) {
                currentPrivacyView = 1;
            }
        });

        rgWhoCanAdd.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_add_anyone) {
                currentPrivacyAdd = 0;
            } else if (checkedId == R.id.rb_add_verify) {
                currentPrivacyAdd = 1;
            } else if (checkedId == R.id.rb_add_forbid) {
                currentPrivacyAdd = 2;
            }
        });
    }

    private void loadUserPrivacySettings() {
        try {
            String memberStr = SPUtils.getInstance().getString("member", "");
            if (!TextUtils.isEmpty(memberStr)) {
                JSONObject memberJson = new JSONObject(memberStr);
                // The fallbacks 0 and 1 match the field defaults, so a cached member without these
                // keys still checks all-view and verify.
                currentPrivacyView = memberJson.optInt("privacyView", 0);
                currentPrivacyAdd = memberJson.optInt("privacyAdd", 1);

                // Any nonzero view code, not just 1, checks the friends button.
                if (currentPrivacyView == 0) {
                    rbViewAll.setChecked(true);
                } else {
                    rbViewFriends.setChecked(true);
                }

                // Any code other than 0 or 1, for example 5, checks the forbid button while the
                // field keeps the value read.
                if (currentPrivacyAdd == 0) {
                    rbAddAnyone.setChecked(true);
                } else if (currentPrivacyAdd == 1) {
                    rbAddVerify.setChecked(true);
                } else {
                    rbAddForbid.setChecked(true);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Parse member JSON error", e);
        }
    }

    private void loadBlocklistCount() {
        HashMap<String, String> params = new HashMap<>();
        // Only the total is needed, so a single row is requested; the count comes from the
        // top-level total field and is 0 when that field is absent.
        params.put("page", "1");
        params.put("limit", "1");

        HttpClient.getInstance(this).post("getBlockList", params, false, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject responseBody) {
                try {
                    int total = responseBody.optInt("total", 0);
                    // The text view is updated through runOnUiThread because Android views must be
                    // changed on the main thread.
                    runOnUiThread(() -> tvBlockCount.setText(String.valueOf(total)));
                } catch (Exception e) {
                    Log.e(TAG, "Parse block count error", e);
                }
            }

            @Override
            public void onError(JSONObject errorResponse) {
                // A failed request is only logged, and the count text keeps whatever the layout
                // set.
                Log.e(TAG, "Load block count error: " + errorResponse.toString());
            }
        });
    }

    private void savePrivacySettings() {
        HashMap<String, String> params = new HashMap<>();
        params.put("privacyView", String.valueOf(currentPrivacyView));
        params.put("privacyAdd", String.valueOf(currentPrivacyAdd));

        HttpClient.getInstance(this).post("UpdateMember", params, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject responseBody) {
                try {
                    // getJSONObject throws when data is missing, which lands in the catch and
                    // shows a failure without finishing. The cache is therefore replaced only by
                    // an actual data object.
                    JSONObject dataJson = responseBody.getJSONObject("data");
                    SPUtils.getInstance().put("member", dataJson.toString());

                    runOnUiThread(() -> {
                        ToastUtils.showLong(PrivacySettingActivity.this, "隐私设置已保存");
                        // Reports success to a caller that started this screen for a result.
                        setResult(RESULT_OK);
                        finish();
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "Parse response data error", e);
                    runOnUiThread(() -> {
                        ToastUtils.showLong(PrivacySettingActivity.this, "保存失败");
                    });
                }
            }

            @Override
            public void onError(JSONObject errorResponse) {
                Log.e(TAG, "Save privacy settings error: " + errorResponse.toString());
                runOnUiThread(() -> {
                    // Shows the server's msg field, which optString turns into an empty string
                    // when the error body has none.
                    ToastUtils.showLong(PrivacySettingActivity.this, "保存失败: " + errorResponse.optString("msg"));
                });
            }
        });
    }
}
