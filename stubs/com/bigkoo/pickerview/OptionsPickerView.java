// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): a linked options picker
// in a bottom dialog. The custom layout given to setLayoutRes is shown with two NumberPicker
// wheels: its NumberPickers with ids options1 and options2 if it has them, else wheels added into its
// "optionspicker" container, else below it. The second wheel lists options2Items of the first wheel's
// choice. returnData hands the chosen indexes to the OnOptionsSelectListener and closes the picker.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private final Builder builder;
    private final Dialog dialog;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private List<List<T>> options2Items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View custom = null;
        if (builder.layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            wheel1 = findWheel(custom, "options1");
            wheel2 = findWheel(custom, "options2");
        }
        if (wheel1 == null || wheel2 == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            wheel1 = PickerDialog.wheel(context, row, builder.textSizeContent);
            wheel2 = PickerDialog.wheel(context, row, builder.textSizeContent);
            View container = custom == null ? null : findByName(custom, "optionspicker");
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).addView(row, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                root.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            PickerDialog.styleWheel(context, wheel1, builder.textSizeContent);
            PickerDialog.styleWheel(context, wheel2, builder.textSizeContent);
        }
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateSecondWheel();
            }
        });
        if (custom != null && builder.customListener != null) {
            builder.customListener.customLayout(custom);
        }
        dialog = PickerDialog.create(context, root);
    }

    /** First wheel: options1Items; second wheel: options2Items.get(first wheel's index). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        PickerDialog.setValues(wheel1, texts(options1Items));
        wheel1.setValue(0);
        updateSecondWheel();
    }

    /** Hands the wheels' current indexes to the select listener, then closes the picker. */
    public void returnData(View v) {
        if (builder.optionsSelectListener != null) {
            // Two linked levels are set up here, so options3 is always 0.
            builder.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, v);
        }
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private void updateSecondWheel() {
        List<T> items = null;
        int index = wheel1.getValue();
        if (options2Items != null && index < options2Items.size()) {
            items = options2Items.get(index);
        }
        PickerDialog.setValues(wheel2, texts(items));
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return null;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        return values;
    }

    private static View findByName(View root, String idName) {
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static NumberPicker findWheel(View root, String idName) {
        View view = findByName(root, idName);
        return view instanceof NumberPicker ? (NumberPicker) view : null;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private int textSizeContent = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        /** The picker's own layout; customListener receives it once inflated. */
        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setContentTextSize(int textSizeContent) {
            this.textSizeContent = textSizeContent;
            return this;
        }

        /** Accepted for the library's API; the NumberPicker wheels keep their own divider. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
