/*
 * Shows a chat group's settings and lets the signed-in user change them. The screen takes the
 * group id, name and avatar from the launching intent, then asks the server for the group detail
 * and the member list, and reads the local database for the detail if that request fails. The
 * `group` field holds the creator uid, and comparing it with the user id stored in SPUtils decides
 * which buttons show and which actions go ahead. Rename, announcement, mute-all, transfer, member
 * mute/admin/kick, exit and disband each post to the server first. They change the screen or the
 * local database only in their success callbacks.
 */
package com.valratix.hengji.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.adapter.GroupMemberAdapter;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatGroupLocal;
import com.valratix.hengji.db.entity.ChatGroupMemberLocal;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.utils.AppUtils;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen's state lives in its fields, and the network callbacks and worker threads below
 * change it. The member list and the `group` object are shared, not copied.
 */
public class GroupManageActivity extends BaseActivity {

    // 控件
    private ImageView ivGroupAvatar;
    private TextView tvGroupName;
    private TextView tvMemberCount;
    private TextView tvAnnouncement;
    private Switch switchMuteAll;
    private RecyclerView rvMembers;
    private Button btnUpdateGroupName, btnSetAnnouncement, btnTransferOwner;
    private Button btnShowQRCode, btnExitGroup, btnDisbandGroup;

    /**
     * Comes from the "group_id" extra and is 0 when the extra is absent. Every request path and
     * every local database key below uses it.
     */
    private long groupId;
    private String groupName;
    private String groupAvatar;
    /**
     * Read once in initView with a default of 0. Each owner check compares group.creatorUid to
     * this value.
     */
    private long currentUserId;
    private DatabaseManager dbManager;
    /**
     * Stays null until the server detail or the local row arrives. Every owner check treats null
     * as "not owner", so owner-only actions are refused until loading finishes.
     */
    private ChatGroupLocal group;
    /**
     * The adapter gets this same list instance. loadGroupMembers clears and refills it in place,
     * and removeLocalMember removes from it, so the adapter only needs notifyDataSetChanged to see
     * changes.
     */
    private List<ChatGroupMemberLocal> members = new ArrayList<>();
    private GroupMemberAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_group_manage);
        setToolBarTitle("群聊管理");
        // The right toolbar icon opens the invite screen for this group.
        setToolBarRightIcon(R.drawable.bar_add).setOnClickListener(v -> inviteMembers());

        // Fills groupId, groupName and groupAvatar, which the requests and the first screen
        // fill-in read.
        parseIntent();

        currentUserId = SPUtils.getInstance().getLong("user_id", 0);

        ivGroupAvatar = findViewById(R.id.iv_group_avatar);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvMemberCount = findViewById(R.id.tv_member_count);
        tvAnnouncement = findViewById(R.id.tv_announcement);
        switchMuteAll = findViewById(R.id.switch_mute_all);
        rvMembers = findViewById(R.id.rv_members);
        btnUpdateGroupName = findViewById(R.id.btn_update_group_name);
        btnSetAnnouncement = findViewById(R.id.btn_set_announcement);
        btnTransferOwner = findViewById(R.id.btn_transfer_owner);
        btnShowQRCode = findViewById(R.id.btn_show_qrcode);
        btnExitGroup = findViewById(R.id.btn_exit_group);
        btnDisbandGroup = findViewById(R.id.btn_disband_group);

        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        // Bound to the shared members list, which starts empty until loadGroupMembers succeeds.
        adapter = new GroupMemberAdapter(members);
        rvMembers.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        dbManager = DatabaseManager.getInstance();

        // The intent values are shown at once so the header isn't blank while the detail request
        // is pending. loadGroupInfo overwrites them on success.
        tvGroupName.setText(groupName);
        if (!TextUtils.isEmpty(groupAvatar)) {
            AppUtils.loadImage(this, ivGroupAvatar, groupAvatar, R.drawable.ic_placeholder, R.drawable.ic_placeholder);
        } else {
            ivGroupAvatar.setImageResource(R.drawable.ic_placeholder);
        }

        // 加载群信息
        loadGroupInfo();
        // 加载群成员
        loadGroupMembers();
    }

    @Override
    protected void initEvent() {
        btnUpdateGroupName.setOnClickListener(v -> showUpdateGroupNameDialog());
        btnSetAnnouncement.setOnClickListener(v -> showSetAnnouncementDialog());
        btnTransferOwner.setOnClickListener(v -> showTransferOwnerDialog());
        btnShowQRCode.setOnClickListener(v -> showGroupQRCode());
        btnExitGroup.setOnClickListener(v -> showExitGroupDialog());
        btnDisbandGroup.setOnClickListener(v -> showDisbandGroupDialog());

        // 全员禁言开关
        switchMuteAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (group != null && group.creatorUid == currentUserId) {
                setGroupMuteAll(isChecked);
            } else {
                Toast.makeText(this, "只有群主可以设置全员禁言", Toast.LENGTH_SHORT).show();
                buttonView.setChecked(!isChecked);
            }
        });

        // 成员管理点击
        adapter.setOnMemberClickListener(member -> {
            // Rows for the user and for the creator are ignored silently, before any owner check,
            // so the owner can never open the manage dialog on themselves.
            if (member.memberUid == currentUserId || (group != null && member.memberUid == group.creatorUid)) {
                return;
            }
            if (group != null && group.creatorUid == currentUserId) {
                showMemberManageDialog(member);
            } else {
                Toast.makeText(this, "只有群主可以管理成员", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        groupId = intent.getLongExtra("group_id", 0);
        groupName = intent.getStringExtra("group_name");
        groupAvatar = intent.getStringExtra("group_avatar");
    }

    // 加载群信息
    private void loadGroupInfo() {
        // The creatorUid in this response decides ownership for the whole screen.
        HttpClient.getInstance(this).get("group/detail/" + groupId, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    String name = data.optString("groupName");
                    String icon = data.optString("groupIcon");
                    String announcement = data.optString("announcement");
                    // The switch is on only when isMuted is 1. A missing key gives 0, which means
                    // off.
                    int muteAll = data.optInt("isMuted", 0);
                    // optLong returns 0 when the key is missing, and an owner check then passes
                    // only for a user id of 0.
                    long creatorUid = data.optLong("creatorUid");

                    // The existing object is reused, so fields this response doesn't set, such as
                    // an updateTime from an earlier local load, are kept.
                    if (group == null) {
                        group = new ChatGroupLocal();
                        group.groupId = groupId;
                    }
                    group.groupName = name;
                    group.groupIcon = icon;
                    group.creatorUid = creatorUid;

                    // View changes are posted to the UI thread. The announcement and mute state
                    // are shown only on this path, not in the local fallback.
                    runOnUiThread(() -> {
                        tvGroupName.setText(name);
                        if (!TextUtils.isEmpty(icon)) {
                            AppUtils.loadImage(GroupManageActivity.this, ivGroupAvatar, icon, R.drawable.ic_placeholder, R.drawable.ic_placeholder);
                        }
                        if (!TextUtils.isEmpty(announcement)) {
                            tvAnnouncement.setText(announcement);
                        } else {
                            tvAnnouncement.setText("暂无公告");
                        }
                        // 更新全员禁言开关
                        switchMuteAll.setOnCheckedChangeListener(null);
                        switchMuteAll.setChecked(muteAll == 1);
                        switchMuteAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (group != null && group.creatorUid == currentUserId) {
                                setGroupMuteAll(isChecked);
                            } else {
                                Toast.makeText(GroupManageActivity.this, "只有群主可以设置全员禁言", Toast.LENGTH_SHORT).show();
                                buttonView.setChecked(!isChecked);
                            }
                        });

                        // 更新按钮可见性
                        updateButtonsVisibility();
                    });
                }
            }

            @Override
            public void onError(JSONObject response) {
                // Any error falls back to the database row. In that case the announcement text and
                // the mute switch keep their current values.
                loadGroupInfoFromLocal();
            }
        });
    }

    private void loadGroupInfoFromLocal() {
        new Thread(() -> {
            try {
                // The database read runs on a worker thread and assigns the shared group field
                // from there. A missing row leaves group null and changes nothing on screen.
                group = dbManager.getChatGroupDao().getGroupById(groupId);
                if (group != null) {
                    runOnUiThread(() -> {
                        tvGroupName.setText(group.groupName);
                        if (!TextUtils.isEmpty(group.groupIcon)) {
                            AppUtils.loadImage(GroupManageActivity.this, ivGroupAvatar, group.groupIcon, R.drawable.ic_placeholder, R.drawable.ic_placeholder);
                        }
                        updateButtonsVisibility();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Only announcement, transfer and disband depend on ownership. Rename, QR code and exit keep
     * whatever visibility the layout gives them.
     */
    private void updateButtonsVisibility() {
        if (group != null && group.creatorUid == currentUserId) {
            // 群主可见
            btnSetAnnouncement.setVisibility(View.VISIBLE);
            btnTransferOwner.setVisibility(View.VISIBLE);
            btnDisbandGroup.setVisibility(View.VISIBLE);
        } else {
            btnSetAnnouncement.setVisibility(View.GONE);
            btnTransferOwner.setVisibility(View.GONE);
            btnDisbandGroup.setVisibility(View.GONE);
        }
    }

    // 加载群成员
    private void loadGroupMembers() {
        HttpClient.getInstance(this).get("group/members/" + groupId, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Each item gives the ids and role. Its nested "member" object gives the nickname
                // and avatar.
                JSONArray data = response.optJSONArray("data");
                members.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    JSONObject user = item.optJSONObject("member");
                    ChatGroupMemberLocal member = new ChatGroupMemberLocal();
                    member.groupId = item.optLong("groupId");
                    member.memberUid = item.optLong("memberUid");
                    member.memberNickname = user.optString("nickname");
                    member.memberAvatar = user.optString("avatar");
                    member.role = item.optInt("role");
                    members.add(member);
                }
                adapter.notifyDataSetChanged();
                // The label is rebuilt from the list size, e.g. three parsed items give "成员 (3)".
                tvMemberCount.setText("成员 (" + members.size() + ")");
            }

            @Override
            public void onError(JSONObject response) {
                String msg = response.optString("msg", "加载失败");
                Toast.makeText(GroupManageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 设置群公告
    private void showSetAnnouncementDialog() {
        // Checked again here because the button follows the layout's visibility until the detail
        // has loaded and updateButtonsVisibility has run.
        if (group == null || group.creatorUid != currentUserId) {
            Toast.makeText(this, "只有群主可以设置群公告", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置群公告");

        final EditText etAnnouncement = new EditText(this);
        // The placeholder text is not copied into the editor. Saving an untouched empty field
        // therefore never posts the placeholder as an announcement.
        String currentAnnouncement = tvAnnouncement.getText().toString();
        if (!"暂无公告".equals(currentAnnouncement)) {
            etAnnouncement.setText(currentAnnouncement);
        }
        etAnnouncement.setMinLines(3);
        builder.setView(etAnnouncement);

        builder.setPositiveButton("确定", (dialog, which) -> {
            // The text is trimmed and may be empty. On success an empty announcement is shown as
            // the placeholder.
            String newAnnouncement = etAnnouncement.getText().toString().trim();
            setGroupAnnouncement(newAnnouncement);
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void setGroupAnnouncement(String announcement) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
            json.put("announcement", announcement);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getInstance(this).postJson("group/announcement", json.toString(), true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Toast.makeText(GroupManageActivity.this, "群公告设置成功", Toast.LENGTH_SHORT).show();
                // The label changes only after the server accepts, so a failed request leaves the
                // old text.
                tvAnnouncement.setText(TextUtils.isEmpty(announcement) ? "暂无公告" : announcement);
            }

            @Override
            public void onError(JSONObject response) {
                String msg = response.optString("msg", "设置失败");
                Toast.makeText(GroupManageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 设置全员禁言
    private void setGroupMuteAll(boolean muteAll) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
            json.put("isMuted", muteAll);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When this runs, the switch already shows the requested state. Success only confirms it
        // with a toast.
        HttpClient.getInstance(this).postJson("group/mute/all", json.toString(), true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Toast.makeText(GroupManageActivity.this, muteAll ? "已开启全员禁言" : "已关闭全员禁言", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(JSONObject response) {
                String msg = response.optString("msg", "设置失败");
                Toast.makeText(GroupManageActivity.this, msg, Toast.LENGTH_SHORT).show();
                // 恢复开关状态
                switchMuteAll.setOnCheckedChangeListener(null);
                switchMuteAll.setChecked(!muteAll);
                switchMuteAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (group != null && group.creatorUid == currentUserId) {
                        setGroupMuteAll(isChecked);
                    } else {
                        buttonView.setChecked(!isChecked);
                    }
                });
            }
        });
    }

    // 转让群主
    private void showTransferOwnerDialog() {
        if (group == null || group.creatorUid != currentUserId) {
            Toast.makeText(this, "只有群主可以转让群主", Toast.LENGTH_SHORT).show();
            return;
        }

        // A list of one or zero entries means no one else is loaded, e.g. a group with only the
        // owner is refused here.
        if (members.size() <= 1) {
            Toast.makeText(this, "群内没有其他成员", Toast.LENGTH_SHORT).show();
            return;
        }

        List<String> memberNames = new ArrayList<>();
        List<ChatGroupMemberLocal> candidates = new ArrayList<>();
        // Names and candidates are filled in the same order, skipping the user, so the dialog's
        // index `which` picks the matching member.
        for (ChatGroupMemberLocal m : members) {
            if (m.memberUid != currentUserId) {
                memberNames.add(m.memberNickname);
                candidates.add(m);
            }
        }

        String[] names = memberNames.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择新群主");
        builder.setItems(names, (dialog, which) -> {
            ChatGroupMemberLocal newOwner = candidates.get(which);
            confirmTransferOwner(newOwner);
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void confirmTransferOwner(ChatGroupMemberLocal newOwner) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认转让");
        // A second confirmation step. Nothing is sent until the user accepts.
        builder.setMessage("确定将群主转让给 " + newOwner.memberNickname + " 吗？转让后您将成为普通成员。");
        builder.setPositiveButton("确定", (dialog, which) -> {
            transferOwner(newOwner.memberUid);
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void transferOwner(long newOwnerUid) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
            json.put("newOwnerUid", newOwnerUid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getInstance(this).postJson("group/transfer", json.toString(), true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Toast.makeText(GroupManageActivity.this, "群主转让成功", Toast.LENGTH_SHORT).show();
                // 刷新群信息和成员
                loadGroupInfo();
                loadGroupMembers();
            }

            @Override
            public void onError(JSONObject response) {
                String msg = response.optString("msg", "转让失败");
                Toast.makeText(GroupManageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 显示群二维码
    private void showGroupQRCode() {
        // The QR screen receives only the group id.
        Intent intent = new Intent(this, QRCodeGenerateActivity.class);
        intent.putExtra("group_id", groupId);
        startActivity(intent);
    }

    // 成员管理（群主对普通成员）
    private void showMemberManageDialog(ChatGroupMemberLocal member) {
        // The array index order must match the switch below: 0 opens the kick confirmation, 1 to 3
        // mute for 5, 10 and 30 minutes, 4 grants admin and 5 revokes it.
        String[] options = {"离开群", "禁言5分钟", "禁訰10分钟", "禁訰30分钟", "设为管理员", "取消管理员"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("管理成员: " + member.memberNickname);
        builder.setItems(options, (dialog, which) -> {
            switch (which) {
                case 0: // 移出群
                    showKickMemberDialog(member);
                    break;
                case 1: // 禁言5分钟
                    // The minute count goes to the server as given and is repeated in the success
                    // toast.
                    muteMember(member, 5);
                    break;
                case 2: // 禁言10分钟
                    muteMember(member, 10);
                    break;
                case 3: // 禁言30分钟
                    muteMember(member, 30);
                    break;
                case 4: // 设为管理员
                    setMemberAdmin(member, true);
                    break;
                case 5: // 取消管理员
                    setMemberAdmin(member, false);
                    break;
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void muteMember(ChatGroupMemberLocal member, int minutes) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
            json.put("memberUid", member.memberUid);
            json.put("minutes", minutes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getInstance(this).postJson("group/mute/member", json.toString(), true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The server's answer is only reported. The member row and the list don't change.
                Toast.makeText(GroupManageActivity.this, "已禁言 " + member.memberNickname + " " + minutes + " 分钟", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(JSONObject response) {
                String msg = response.optString("msg", "禁言失败");
                Toast.makeText(GroupManageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setMemberAdmin(ChatGroupMemberLocal member, boolean setAsAdmin) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
            json.put("memberUid", member.memberUid);
            json.put("isAdmin", setAsAdmin);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getInstance(this).postJson("group/admin/set", json.toString(), true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Toast.makeText(GroupManageActivity.this, setAsAdmin ? "已设为管理员" : "已取消管理员", Toast.LENGTH_SHORT).show();
                // 更新本地成员角色
                member.role = setAsAdmin ? 2 : 3;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(JSONObject response) {
                String msg = response.optString("msg", "设置失败");
                Toast.makeText(GroupManageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 修改群名称
    private void showUpdateGroupNameDialog() {
        // No owner check is made here, so any member can open this dialog and the server's answer
        // decides.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("修改群名称");

        final EditText etName = new EditText(this);
        etName.setText(tvGroupName.getText().toString());
        builder.setView(etName);
        builder.setPositiveButton("确定", (dialog, which) -> {
            String newName = etName.getText().toString().trim();
            // An empty or whitespace-only name is dropped silently and nothing is sent.
            if (!TextUtils.isEmpty(newName)) {
                updateGroupName(newName);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void updateGroupName(String newName) {
        // A form post, so the id is converted to a string, unlike the JSON requests above.
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupId));
        params.put("groupName", newName);

        HttpClient.getInstance(this).post("group/update", params, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The header label changes inside updateLocalGroupName, after the database work is
                // queued, not here.
                updateLocalGroupName(newName);
                Toast.makeText(GroupManageActivity.this, "群名称更新成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(JSONObject response) {
                String msg = response.optString("msg", "修改失败");
                Toast.makeText(GroupManageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on a worker thread. With a loaded group, the new name and the current time are written
     * to its row. Without one, only the label changes.
     */
    private void updateLocalGroupName(String newName) {
        new Thread(() -> {
            try {
                if (group != null) {
                    group.groupName = newName;
                    group.updateTime = System.currentTimeMillis();
                    dbManager.getChatGroupDao().updateGroup(group);
                }
                // The label is set even when group is null. It is skipped only if the database
                // update throws.
                runOnUiThread(() -> tvGroupName.setText(newName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    // 退出群聊
    private void showExitGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出群聊");
        builder.setMessage("确定要退出该群聊吗？");
        builder.setPositiveButton("确定", (dialog, which) -> exitGroup());
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void exitGroup() {
        // Reads the same preference key and default as currentUserId in initView.
        long userId = SPUtils.getInstance().getLong("user_id", 0);
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupId));
        params.put("userId", String.valueOf(userId));

        HttpClient.getInstance(this).post("group/exit", params, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // removeLocalGroup starts its own thread, so finish runs without waiting for the
                // local rows to be deleted.
                runOnUiThread(() -> {
                    removeLocalGroup();
                    Toast.makeText(GroupManageActivity.this, "已退出群聊", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }

            @Override
            public void onError(JSONObject response) {
                String msg = response.optString("msg", "退出失败");
                Toast.makeText(GroupManageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 解散群聊
    private void showDisbandGroupDialog() {
        // Same owner rule as the other dialogs, with the user id read again from SPUtils.
        long userId = SPUtils.getInstance().getLong("user_id", 0);
        if (group == null || group.creatorUid != userId) {
            Toast.makeText(this, "只有群主可以解散群聊", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("解散群聊");
        builder.setMessage("确定要解散该群聊吗？解散后所有成员将被移出群聊。");
        builder.setPositiveButton("确定", (dialog, which) -> disbandGroup());
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void disbandGroup() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupId));

        HttpClient.getInstance(this).post("group/disband", params, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The local cleanup and finish happen only after the server confirms. On error the
                // screen stays open.
                removeLocalGroup();
                Toast.makeText(GroupManageActivity.this, "群聊已解散", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(JSONObject response) {
                String msg = response.optString("msg", "解散失败");
                Toast.makeText(GroupManageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes the group row, then the member rows, then this user's session for the group. The
     * user id is parsed from IMClient's string, so a parse failure is logged and skips only the
     * session delete, after the first two have already run.
     */
    private void removeLocalGroup() {
        new Thread(() -> {
            try {
                dbManager.getChatGroupDao().deleteGroupById(groupId);
                dbManager.getChatGroupMemberDao().deleteMembersByGroupId(groupId);
                long userId = Long.parseLong(IMClient.getInstance().getCurrentUserId());
                dbManager.getChatSessionDao().deleteGroupSession(userId, groupId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    // 邀请成员
    private void inviteMembers() {
        // The invite screen receives only the group id.
        Intent intent = new Intent(this, InviteFriendActivity.class);
        intent.putExtra("group_id", groupId);
        startActivity(intent);
    }

    // 移出成员（群主操作，通过管理成员入口）
    private void showKickMemberDialog(ChatGroupMemberLocal member) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("移出成员");
        builder.setMessage("确定要将 " + member.memberNickname + " 移出群聊吗？");
        builder.setPositiveButton("确定", (dialog, which) -> kickMember(member));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void kickMember(ChatGroupMemberLocal member) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupId));
        // Sends the member's uid under the same "userId" key that exitGroup uses for the user.
        params.put("userId", String.valueOf(member.memberUid));

        HttpClient.getInstance(this).post("group/kick", params, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The member leaves the list only after the server confirms. On error the row
                // stays.
                removeLocalMember(member);
                Toast.makeText(GroupManageActivity.this, "已将成员移出群聊", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(JSONObject response) {
                String msg = response.optString("msg", "移出失败");
                Toast.makeText(GroupManageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void removeLocalMember(ChatGroupMemberLocal member) {
        new Thread(() -> {
            try {
                // Deletes the member's local row by group and uid on a worker thread (rows built
                // from the server list carry no local id). The in-memory list and the count label
                // are then updated on the UI thread.
                dbManager.getChatGroupMemberDao().removeMember(groupId, member.memberUid);
                runOnUiThread(() -> {
                    members.remove(member);
                    adapter.notifyDataSetChanged();
                    tvMemberCount.setText("成员 (" + members.size() + ")");
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
