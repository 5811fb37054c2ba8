package com.valratix.hengji.db.entity;

/**
 * A group as the server lists it (group/list), read with Gson; GroupChatListActivity opens the
 * group chat with its id, name and icon.
 */
public class ChatGroup {
    private long id;
    private String groupName;
    private String groupIcon;
    private int memberCount;

    public long getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
