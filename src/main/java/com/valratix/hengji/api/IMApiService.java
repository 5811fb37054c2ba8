package com.valratix.hengji.api;

import com.valratix.hengji.common.DataResult;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;

// ==================== IM 聊天 API ====================
public interface IMApiService {
    // 获取聊天记录
    @GET("/app/api/chat/getHistory")
    Call<DataResult> getChatHistory(@Query("fromUid") Long fromUid, @Query("toUid") Long toUid, @Query("page") int page, @Query("limit") int limit);
    
    // 获取群聊记录
    @GET("/app/api/chat/getGroupHistory")
    Call<DataResult> getGroupChatHistory(@Query("groupId") Long groupId, @Query("page") int page, @Query("limit") int limit);
    
    // 标记已读
    @GET("/app/api/chat/markAsRead")
    Call<DataResult> markAsRead(@Query("messageId") Long messageId);
    
    // 获取离线消息
    @GET("/app/api/offline/getMessages")
    Call<DataResult> getOfflineMessages();
    
    // 获取离线消息数量
    @GET("/app/api/offline/getCount")
    Call<DataResult> getOfflineMessageCount();
    
    // 清空离线消息
    @DELETE("/app/api/offline/clearMessages")
    Call<DataResult> clearOfflineMessages();
}
