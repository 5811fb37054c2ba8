/*
 * Shows the current user's chat sessions from the local database and reloads them whenever the IM
 * client reports a message. onViewCreated sets up the views and adapter, then initData gets the
 * DatabaseManager and registers this fragment as a listener, and initEvent sets up
 * pull-to-refresh, whose autoRefresh starts the first loadSessions. loadSessions, deleteSession
 * and markSessionAsRead do their database work on a new thread and pass adapter updates back to
 * the UI thread. Each of them stops early with a log when dbManager was not obtained. Taps open a
 * private or group chat by session type, and long presses offer delete or mark as read.
 */
package com.valratix.hengji.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.valratix.hengji.R;
import com.valratix.hengji.adapter.ChatSessionAdapter;
import com.valratix.hengji.base.BaseFragment;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.im.IMMessageListener;
import com.valratix.hengji.ui.activity.ChatActivity;
import com.valratix.hengji.ui.activity.ContactActivity;
import com.valratix.hengji.ui.activity.GroupChatActivity;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 消息Fragment (会话列表)
 */
public class MessageFragment extends BaseFragment implements IMMessageListener {

    private RecyclerView rvSessions;
    private RefreshLayout refreshLayout;
    private ChatSessionAdapter adapter;
    /**
     * Stays null if initData failed; every method that uses the database checks it first.
     */
    private DatabaseManager dbManager;
    private IMClient imClient;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolBarTitle("消息");

        setToolBarRightIcon(R.drawable.contact_book).setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), ContactActivity.class));
        });
        // initViews must come before initAdapter, which needs rvSessions, and initData before
        // initEvent, because autoRefresh loads sessions through dbManager and imClient.
        initViews(view);
        initAdapter();
        initData();
        initEvent();
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rvSessions = view.findViewById(R.id.rv_sessions);
    }

    private void initAdapter() {
        rvSessions.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatSessionAdapter(getContext());
        rvSessions.setAdapter(adapter);

        // 点击打开聊天
        adapter.setOnSessionClickListener(this::openChat);

        // A long press opens the dialog with the delete and mark-as-read choices.
        adapter.setOnSessionLongClickListener(this::showDeleteOption);
    }


    private void initEvent() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // Replaces the classic header set on the line above, so the radar header is the one shown.
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true));


        // 设置刷新逻辑
        refreshLayout.setOnRefreshListener(v -> {
            loadSessions();
        });

        // autoRefresh runs the refresh listener, which does the first session load.
        refreshLayout.autoRefresh();
    }

    private void initData() {

        // A failure here is logged and shown in a toast, and dbManager may stay null, so later
        // loads, deletes and mark-read calls return early.
        try {
            // 获取数据库管理器
            dbManager = DatabaseManager.getInstance();

            // 监听IM事件
            imClient = IMClient.getInstance();
            imClient.addMessageListener(this);
        } catch (Exception e) {
            Log.e("MessageFragment", "初始化数据失败", e);
            Toast.makeText(getContext(), "初始化失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /** Paired with addMessageListener in initData: a recreated view registers again. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IMClient.getInstance().removeMessageListener(this);
    }

    /**
     * 加载会话列表
     */
    private void loadSessions() {
        if (dbManager == null) {
            Log.e("MessageFragment", "DatabaseManager is null");
            return;
        }

        // The database query runs on a new thread, off the main thread.
        new Thread(() -> {
            try {
                String currentUserId = imClient.getCurrentUserId();
                // Without a current user id there is nothing to query, so the refresh is ended at
                // once.
                if (currentUserId == null) {
                    refreshLayout.finishRefresh();
                    return;
                }

                // The user id is stored as a string; non-numeric text makes parseLong throw, which
                // the catch below logs.
                long currentUid = Long.parseLong(currentUserId);
                List<ChatSessionLocal> sessions = dbManager.getChatSessionDao().getAllSessions(currentUid);

                // 在UI线程更新
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // A null or empty result leaves the adapter's current list unchanged.
                        if (sessions != null && !sessions.isEmpty()) {
                            adapter.setSessions(sessions);
                        }
                    });
                }
            } catch (Exception e) {
                Log.e("MessageFragment", e.toString());
            }

            // Reached after success and after a caught exception, so the spinner ends either way.
            refreshLayout.finishRefresh();
        }).start();
    }

    /**
     * 打开聊天窗口 - 根据会话类型跳转
     */
    private void openChat(ChatSessionLocal session) {
        // Type 1 opens a private chat and type 2 a group chat; any other type does nothing.
        if (session.type == 1) {
            // 单聊
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("target_uid", session.targetUid);
            intent.putExtra("target_nickname", session.targetNickname);
            intent.putExtra("target_avatar", session.targetAvatar);
            startActivity(intent);
        } else if (session.type == 2) {
            // 群聊
            Intent intent = new Intent(getActivity(), GroupChatActivity.class);
            intent.putExtra("group_id", session.groupId);
            intent.putExtra("group_name", session.groupName);
            intent.putExtra("group_avatar", session.groupAvatar);
            startActivity(intent);
        }
    }

    /**
     * 显示删除选项 - 使用Android自带Dialog
     */
    private void showDeleteOption(ChatSessionLocal session) {
        new AlertDialog.Builder(requireContext())
                .setTitle("操作")
                .setItems(new String[]{"删除会话", "标记已读"}, (dialog, which) -> {
                    // which is the index of the tapped item: 0 deletes the session and 1 marks it
                    // as read.
                    if (which == 0) {
                        deleteSession(session);
                    } else if (which == 1) {
                        markSessionAsRead(session);
                    }
                })
                .show();
    }

    /**
     * 删除会话
     */
    private void deleteSession(ChatSessionLocal session) {
        if (dbManager == null) {
            Log.e("MessageFragment", "DatabaseManager is null");
            Toast.makeText(getContext(), "数据库未初始化", Toast.LENGTH_SHORT).show();
            return;
        }

        new Thread(() -> {
            try {
                // 删除会话
                dbManager.getChatSessionDao().delete(session);

                // 在UI线程更新列表
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // The row is removed by session id only after the database delete
                        // returned; an exception skips this and is only printed.
                        adapter.removeSession(session.id);
                        Toast.makeText(getContext(), "会话已删除", Toast.LENGTH_SHORT).show();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 标记会话为已读
     */
    private void markSessionAsRead(ChatSessionLocal session) {
        if (dbManager == null) {
            Log.e("MessageFragment", "DatabaseManager is null");
            Toast.makeText(requireContext(), "数据库未初始化", Toast.LENGTH_SHORT).show();
            return;
        }

        new Thread(() -> {
            try {
                // 清除未读数
                dbManager.getChatSessionDao().clearUnreadCount(session.id);
                // The in-memory session is set to match the database, so the adapter redraws it
                // with no unread count.
                session.unreadCount = 0;

                // 在UI线程更新
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        adapter.updateSession(session);
                        Toast.makeText(requireContext(), "已标记为已读", Toast.LENGTH_SHORT).show();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    @Override
    public void onMessageReceived(String type, JSONObject data) {
        // 新消息到达，刷新列表
        if (getActivity() != null) {
            // loadSessions is posted to the UI thread and starts its own background thread for the
            // query.
            getActivity().runOnUiThread(this::loadSessions);
            // 如果是新消息，更新用户信息（如果用户信息变化）
            if ("PRIVATE_MESSAGE".equals(type) || "GROUP_MESSAGE".equals(type)) {
                // For private and group messages the sender's uid is read from fromUid so the IM
                // client can refresh that user's info.
                long fromUid = data.getLongValue("fromUid");
                IMClient.getInstance().updateUserInfoIfNeeded(fromUid);
            }
        }
    }

    @Override
    public void onConnected() {
        // Connection changes are only logged; they don't reload the list.
        Log.d("MessageFragment", "WebSocket connected");
    }

    @Override
    public void onDisconnected() {
        Log.d("MessageFragment", "WebSocket disconnected");
    }

    @Override
    public void onError(Throwable error) {
        Log.e("MessageFragment", "WebSocket error", error);
    }


}
