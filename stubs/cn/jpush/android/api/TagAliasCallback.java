// Stand-in for JPush 3.x cn.jpush.android.api.TagAliasCallback: the answer to setAlias, on the main thread.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
