package com.valratix.hengji.db.entity;

/**
 * 好友（由 Gson 从 friend/list 的 data.records 解析）
 */
public class UserFriend {
    private long friendUid;
    private String nickname;
    private String avatar;

    public UserFriend() {
    }

    /** A user found by search, shown in the same rows as a friend. */
    public UserFriend(long friendUid, String nickname, String avatar) {
        this.friendUid = friendUid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public long getFriendUid() {
        return friendUid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
