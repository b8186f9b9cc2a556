/*
 * Migrates the NewMessageBean schema one version at a time. Each block raises oldVersion, so a
 * file at version 0 passes through both blocks in order, and a file at version 1 passes through
 * only the second.
 */
package com.zalviren.kuxing.helper;

import com.im.chatim.util.LogCatUtil;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.utils.UserUtils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class CustomMigration implements RealmMigration {

    private static final String TAG = "kxdev";

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        LogCatUtil.e(TAG, "数据库旧版本 oldVersion=" + oldVersion);
        LogCatUtil.e(TAG, "数据库新版本 newVersion=" + newVersion);

        RealmSchema schema = realm.getSchema();


        // Example: with oldVersion 0 and newVersion 2, this block runs and sets oldVersion to 1,
        // so the next check also matches.
        if (oldVersion == 0 && newVersion >= 1) {
            RealmObjectSchema personSchema = schema.get("NewMessageBean");
            // Every existing row is filled with the user id current at migration time, read
            // through UserUtils and the application context.
            personSchema.addField("currentLoginUserId", String.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    obj.set("currentLoginUserId", UserUtils.getUserId(KXApplication.getAppContext()));
                }
            });
            oldVersion++;
        }

        if (oldVersion == 1 && newVersion >= 2) {
            RealmObjectSchema personSchema = schema.get("NewMessageBean");
            // This field is added without a transform, so existing rows keep the field's default
            // value.
            personSchema.addField("type", String.class);
            oldVersion++;
        }


    }
}
