package com.im.chatim.ui.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.im.chatim.util.ChatSdkUtil;
import com.im.chatim.util.LogCatUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Emoji of the chat: each is an image assets/emoji/&lt;code point in lower-case hex&gt;.png, e.g.
 * emoji/1f600.png for U+1F600. Text keeps the emoji characters; on screen they are drawn as those
 * images.
 */
public class EmojiFactory {
    static final String EMOJI_DIR = "emoji";
    private static List<String> sEmojiCodes;

    /** "1f600" -> the character U+1F600. */
    public static String codePointToString(String emojiCode) {
        return new String(Character.toChars(Integer.parseInt(emojiCode, 16)));
    }

    /** The codes of all emoji images in the assets, sorted. */
    static synchronized List<String> getEmojiCodes(Context context) {
        if (sEmojiCodes == null) {
            List<String> codes = new ArrayList<>();
            try {
                String[] files = context.getAssets().list(EMOJI_DIR);
                if (files != null) {
                    for (String file : files) {
                        if (file.endsWith(".png")) codes.add(file.substring(0, file.length() - 4));
                    }
                }
            } catch (IOException e) {
                LogCatUtil.e("EmojiFactory", "no emoji assets: " + e.getMessage());
            }
            Collections.sort(codes);
            sEmojiCodes = codes;
        }
        return sEmojiCodes;
    }

    static Drawable getEmojiDrawable(Context context, String emojiCode) {
        InputStream in = null;
        try {
            in = context.getAssets().open(EMOJI_DIR + "/" + emojiCode + ".png");
            return Drawable.createFromStream(in, emojiCode);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The text with every known emoji character covered by its image (20 dp square). Null gives
     * an empty text.
     */
    public static CharSequence convertToEmojiText(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null) return builder;
        List<String> codes = getEmojiCodes(context);
        int size = ChatSdkUtil.dp2px(context, 20f);
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            int length = Character.charCount(codePoint);
            String code = Integer.toHexString(codePoint).toLowerCase(Locale.US);
            if (codes.contains(code)) {
                Drawable drawable = getEmojiDrawable(context, code);
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    builder.setSpan(new ImageSpan(drawable), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i += length;
        }
        return builder;
    }
}
