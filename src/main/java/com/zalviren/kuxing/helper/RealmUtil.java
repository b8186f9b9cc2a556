/*
 * Opens one Realm file at schema version 2 with CustomMigration and caches it in a static field.
 * getInstance returns null until init has run.
 */
package com.zalviren.kuxing.helper;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmUtil {

    private static  Realm realm;

    public static void init(Context context){
        Realm.init(context);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("default.realm")
                .schemaVersion(2)
                .migration(new CustomMigration())
                .build();
        // Realm instances are confined to the thread that opened them, so this cached instance
        // belongs to the thread that called init.
        realm = Realm.getInstance(config);

    }

    public static Realm getInstance(){
        return realm;
    }

}
