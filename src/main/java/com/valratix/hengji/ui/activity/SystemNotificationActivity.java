/*
 * Shows a fixed list of system notifications in a vertical RecyclerView. initView inflates the
 * layout, sets the toolbar title and attaches a SystemNotificationAdapter, then initData hands
 * that adapter three locally built sample entries.
 */
package com.valratix.hengji.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.adapter.SystemNotificationAdapter;
import com.valratix.hengji.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemNotificationActivity extends BaseActivity {
    
    private RecyclerView rvNotifications;
    /**
     * Created in initViews, so loadNotifications fails with a null adapter if initData runs before
     * initView.
     */
    private SystemNotificationAdapter adapter;
    
    @Override
    protected void initView() {
        setContentView(R.layout.activity_system_notification);
        setToolBarTitle("系统通知");
        initViews();
        initEvents();
    }
    
    @Override
    protected void initData() {
        loadNotifications();
    }
    
    private void initViews() {
        rvNotifications = findViewById(R.id.rv_notifications);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        
        adapter = new SystemNotificationAdapter();
        rvNotifications.setAdapter(adapter);
    }
    
    private void loadNotifications() {
        // Each timestamp is the current time minus an offset in milliseconds: 3600000 is one hour,
        // 86400000 one day and 172800000 two days, so the entries read as one hour, one day and
        // two days old.
        List<SystemNotification> notifications = new ArrayList<>();
        
        // 模拟数据
        notifications.add(new SystemNotification("系统更新", "应用版本已更新至v2.0.0，新增多项功能", System.currentTimeMillis() - 3600000));
        notifications.add(new SystemNotification("维护通知", "系统将于今晚00:00-02:00进行维护", System.currentTimeMillis() - 86400000));
        notifications.add(new SystemNotification("活动提醒", "新用户注册即送100元优惠券", System.currentTimeMillis() - 172800000));
        
        adapter.setNotifications(notifications);
    }
    
    @Override
    protected void initEvent() {
    }
    
    private void initEvents() {
    }
}
