package com.valratix.hengji.im;

import com.alibaba.fastjson.JSONObject;

/** A listener that is also told whether the messages it sent went out. */
public interface IMMessageSendListener extends IMMessageListener {
    void onMessageSent(JSONObject message);

    void onMessageSendFailed(JSONObject message);
}
