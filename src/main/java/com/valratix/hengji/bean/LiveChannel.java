/*
 * Serializable holder for one live stream: ids, title, anchor name, thumbnail, play and push
 * addresses, viewer count and a status.
 */
package com.valratix.hengji.bean;

import java.io.Serializable;

public class LiveChannel implements Serializable {
    public long id;
    public String title;
    public long anchorUid;      // 主播uid
    public String anchorName;
    public String thumb;
    public String liveUrl;      // 播放地址
    public String pushUrl;
    public long viewSum;        // 观看人数
    public Integer status;
}
