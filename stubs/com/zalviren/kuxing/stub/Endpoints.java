// Stand-in for the app's web API: the act/op answers of ApiServer, each computed from its state.
package com.zalviren.kuxing.stub;

import com.google.gson.JsonObject;

public final class Endpoints {

    private Endpoints() {
    }

    public static void register(ApiServer api) {
        AccountApi.register(api);
        HomeApi.register(api);
        ServerApi.register(api);
        MineApi.register(api);
        DynamicApi.register(api);
        ChatApi.register(api);
        WebApi.register(api);
        // the launch picture of the splash
        api.on("home", "lunch_adv", (a, call) -> {
            JsonObject datas = new JsonObject();
            datas.addProperty("adv_pic", a.fileUrl(a.state.get("lunch_adv").getAsString()));
            return datas;
        });
    }
}
