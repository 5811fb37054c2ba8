package com.valratix.hengji.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valratix.hengji.LoginActivity;
import com.valratix.hengji.R;
import com.valratix.hengji.base.BaseFragment;
import com.valratix.hengji.databinding.FragmentMineBinding;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.ui.activity.PrivacySettingActivity;
import com.valratix.hengji.ui.activity.QRCodeGenerateActivity;
import com.valratix.hengji.ui.activity.UserInfoEditActivity;
import com.valratix.hengji.utils.AppUtils;
import com.valratix.hengji.utils.SPUtils;

import org.json.JSONObject;

/**
 * Me tab: the stored member's name and account, and the entries to user info, privacy settings and
 * my QR code. A logout in user info (it clears the stored token) disconnects IM and returns to login.
 */
public class MineFragment extends BaseFragment {
    private static final int REQUEST_USER_INFO = 1;

    private FragmentMineBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragmentMineBinding.bind(view);
        setToolBarTitle("我的");
        binding.userInfoClick.setOnClickListener(v ->
                startActivityForResult(new Intent(getContext(), UserInfoEditActivity.class), REQUEST_USER_INFO));
        binding.privacyLl.setOnClickListener(v ->
                startActivity(new Intent(getContext(), PrivacySettingActivity.class)));
        binding.qrcodeLl.setOnClickListener(v ->
                startActivity(new Intent(getContext(), QRCodeGenerateActivity.class)
                        .putExtra("user_id", SPUtils.getInstance().getLong("user_id", 0))));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown again on every return, so a saved nickname or avatar appears at once.
        JSONObject member;
        try {
            member = new JSONObject(SPUtils.getInstance().getString("member", "{}"));
        } catch (Exception e) {
            member = new JSONObject();
        }
        binding.tvName.setText(member.optString("name"));
        binding.tvAccount.setText(getString(R.string.tab_mine_account, member.optString("uid")));
        AppUtils.loadImage(requireContext(), binding.cavIcon, member.optString("avatar"), R.drawable.user_icon, R.drawable.user_icon);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A save and a logout both answer RESULT_OK; only a logout leaves no token.
        if (requestCode == REQUEST_USER_INFO && resultCode == Activity.RESULT_OK
                && TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            IMClient.getInstance().disconnect(true);
            startActivity(new Intent(getContext(), LoginActivity.class));
            requireActivity().finish();
        }
    }
}
