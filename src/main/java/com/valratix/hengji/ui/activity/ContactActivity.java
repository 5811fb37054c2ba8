/*
 * Shows the contacts hub screen and sends each tap on one of its four rows to the matching list or
 * notification activity. initView builds the layout binding, and initEvent attaches the click
 * listeners to views in that binding.
 */
package com.valratix.hengji.ui.activity;

import android.content.Intent;

import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.databinding.ActivityContactBinding;

/**
 * 通讯录：所有联系人、好友申请、群聊、系统通知四个入口
 */
public class ContactActivity extends BaseActivity {

    private ActivityContactBinding binding;

    /**
     * Sets the binding field, so this must run before initEvent, whose listeners would otherwise
     * dereference a null binding.
     */
    @Override
    protected void initView() {
        binding = ActivityContactBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolBarTitle("通讯录");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // Each row only starts its activity with an explicit intent and puts no extras on it.
        binding.llAllContacts.setOnClickListener(v -> startActivity(new Intent(this, FriendListActivity.class)));
        binding.llFriendRequests.setOnClickListener(v -> startActivity(new Intent(this, FriendRequestListActivity.class)));
        binding.llGroupChats.setOnClickListener(v -> startActivity(new Intent(this, GroupChatListActivity.class)));
        binding.llSystemNotifications.setOnClickListener(v -> startActivity(new Intent(this, SystemNotificationActivity.class)));
    }
}
