package com.zalviren.kuxing.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

    public static CharSequence changeColor(Context context, String CharSequence, String keyword, @ColorRes int colorId) {
        // Only the first match is coloured, and an empty keyword or no match returns the input
        // unchanged. For example, "hello world" with "world" gives startPos 6 and a span from 6 to
        // 11.
        if (!TextUtils.isEmpty(keyword) && CharSequence.contains(keyword)) {
            int startPos = CharSequence.indexOf(keyword);
            int length = keyword.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(CharSequence);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
            // EXCLUSIVE_INCLUSIVE lets text inserted right after the keyword take on its colour.
            builder.setSpan(colorSpan, startPos, startPos + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        }
        return CharSequence;
    }

    public static String string2Unicode(String string) {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            unicode.append(String.format("\\u%04x", (int) c));
        }
        return unicode.toString();
    }


    public static String encode(String value) {
        String result = "";
        try {
            // Spaces become "+" and reserved characters are percent-encoded, so "a b&c" gives
            // "a+b%26c". If encoding fails, the empty initial value is returned.
            result = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
