// Stand-in for the app's web API: the act/op answers of the chat and message reports, computed from ApiServer's state.
package com.zalviren.kuxing.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ChatApi {

    private ChatApi() {
    }

    static void register(ApiServer api) {
        // a message was sent to the peer t_id (a chat id): the server keeps the chat log of the member
        api.on("connect", "chat_log", (a, call) -> record(a, "chat_logs", a.member(call), "t_id", call.params.get("t_id")));
        // the member has read the messages ("留言") of the peer f_id: their chat is marked read on the server
        api.on("connect", "edit_chat_type", (a, call) -> record(a, "chat_reads", a.member(call), "f_id", call.params.get("f_id")));
    }

    private static JsonObject record(ApiServer a, String list, JsonObject member, String field, String chatId) {
        if (chatId == null || chatId.isEmpty()) throw new ApiServer.ApiError("参数错误");
        JsonObject entry = new JsonObject();
        entry.addProperty("member_id", member.get("member_id").getAsString());
        entry.addProperty(field, chatId);
        if (!a.state.has(list)) a.state.add(list, new JsonArray());
        a.state.getAsJsonArray(list).add(entry);
        return new JsonObject();
    }
}
