package com.valratix.hengji.im;

import com.alibaba.fastjson.JSONObject;

/** Told by IMClient of the connection and of every message that arrives. */
public interface IMMessageListener {
    void onMessageReceived(String msgType, JSONObject message);

    void onConnected();

    void onDisconnected();

    void onError(Throwable t);
}
