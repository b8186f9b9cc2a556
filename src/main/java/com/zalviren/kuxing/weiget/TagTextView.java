package com.zalviren.kuxing.weiget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

/**
 * A tag of FlowLayout: the text shown plus the key and value reported when it is picked.
 */
public class TagTextView extends AppCompatTextView {

    private String key;
    private String value;

    public TagTextView(Context context) {
        super(context);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
