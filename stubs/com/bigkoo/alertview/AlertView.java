// Stand-in for AlertView (com.bigkoo.alertview.AlertView): an alert or bottom action sheet built from
// a Builder. Buttons are numbered destructive ones first, then the others; cancel is -1. Tapping any
// button closes the view and calls OnItemClickListener.onItemClick(alertView, position).
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    /**
     * Only ActionSheet exists in this stub, unlike AlertView, which also has an Alert style; a
     * builder without a style here gets a plain default dialog.
     */
    public enum Style {
        ActionSheet
    }

    public static final int CANCELPOSITION = -1;

    private final Builder builder;
    private Dialog dialog;

    private AlertView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private Dialog createDialog() {
        Context context = builder.context;
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(builder.message)) {
            root.addView(label(context, builder.message, Color.DKGRAY, false));
        }
        List<String> items = new ArrayList<>();
        int destructiveCount = 0;
        if (builder.destructive != null) {
            items.addAll(Arrays.asList(builder.destructive));
            destructiveCount = builder.destructive.length;
        }
        if (builder.others != null) {
            items.addAll(Arrays.asList(builder.others));
        }
        for (int i = 0; i < items.size(); i++) {
            TextView button = label(context, items.get(i), i < destructiveCount ? Color.RED : Color.rgb(0x33, 0x66, 0xcc), true);
            final int position = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItem(d, position);
                }
            });
            root.addView(button);
        }
        if (!TextUtils.isEmpty(builder.cancel)) {
            TextView cancel = label(context, builder.cancel, Color.GRAY, true);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItem(d, CANCELPOSITION);
                }
            });
            root.addView(cancel);
        }
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null && builder.style == Style.ActionSheet) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        return d;
    }

    private void onItem(Dialog d, int position) {
        d.dismiss();
        if (builder.onItemClickListener != null) {
            builder.onItemClickListener.onItemClick(this, position);
        }
    }

    private static TextView label(Context context, String text, int color, boolean button) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, button ? 17 : 15);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public static class Builder {
        private Context context;
        private Style style;
        private String message;
        private String cancel;
        private String[] destructive;
        private String[] others;
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}
