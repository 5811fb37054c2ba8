/*
 * Immutable value for one notification entry: title, content and time are set once in the
 * constructor and are only read back through the getters.
 */
package com.valratix.hengji.ui.activity;

/**
 * 系统通知（SystemNotificationActivity 在代码中构造的固定条目）
 */
public class SystemNotification {
    private final String title;
    private final String content;
    private final long time;

    public SystemNotification(String title, String content, long time) {
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
