/*
 * Sets up Sprinkles for the chat database and registers a single migration that creates the
 * ChatMessage and ChatSession tables. The migration is added to the instance that Sprinkles.init
 * returns.
 */
package com.im.chatim.util;

import android.content.Context;

import com.im.chatim.bean.ChatMessage;
import com.im.chatim.bean.ChatSession;
import com.im.chatim.sprinkles.Migration;
import com.im.chatim.sprinkles.Sprinkles;

/**
 * Opens the chat database "chatim.db" with the tables of ChatMessage and ChatSession.
 */
public class DbHelper {
    private static final String DB_NAME = "chatim.db";

    public static void init(Context context) {
        Sprinkles sprinkles = Sprinkles.init(context, DB_NAME, 0);
        Migration initial = new Migration();
        initial.createTable(ChatMessage.class);
        initial.createTable(ChatSession.class);
        sprinkles.addMigration(initial);
    }
}
