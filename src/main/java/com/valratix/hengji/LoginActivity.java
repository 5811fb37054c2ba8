/*
 * Entry screen: with a non-empty stored token it moves straight on to MainActivity without showing
 * any layout. Otherwise it shows a phone and password form and posts both to the login endpoint.
 * On success it stores the token and member details in SPUtils and opens the main screen.
 */
package com.valratix.hengji;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.valratix.hengji.databinding.LoginActivityBinding;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.SPUtils;
import com.valratix.hengji.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;

/** The launcher: logs in by phone and password, or goes straight on with a stored token. */
public class LoginActivity extends AppCompatActivity {
    private LoginActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips the form whenever a token is stored; the me tab treats an empty token as logged
        // out.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            openMain();
            return;
        }
        binding = LoginActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.loginButton.setOnClickListener(v -> login());
    }

    private void login() {
        String phone = binding.phone.getText().toString().trim();
        String password = binding.password.getText().toString().trim();
        if (phone.isEmpty() || password.isEmpty()) {
            ToastUtils.showLong(this, "请输入手机号和密码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        HttpClient.getInstance(this).post("login", params, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                JSONObject member = data.optJSONObject("member");
                SPUtils sp = SPUtils.getInstance();
                // uid is kept both as a string and as the long user_id that the me tab passes to
                // the QR code screen. The whole member JSON is what the me tab shows on resume.
                sp.put("token", data.optString("token"));
                sp.put("uid", member.optString("uid"));
                sp.put("user_id", member.optLong("uid"));
                sp.put("member", member.toString());
                sp.put("nickname", member.optString("name"));
                sp.put("avatar", member.optString("avatar"));
                openMain();
            }

            @Override
            public void onError(JSONObject error) {
                ToastUtils.showLong(LoginActivity.this, error.optString("msg"));
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes login off the back stack, so Back from the main screen leaves the app.
        finish();
    }
}
