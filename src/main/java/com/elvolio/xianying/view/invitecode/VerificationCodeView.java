/*
 * Shows a typed code spread over separate boxes. The constructor builds a horizontal row of
 * equal-width TextViews and lays a transparent, cursorless EditText of the same size over it, so
 * taps and the keyboard reach the EditText while only the boxes show its text. After every edit
 * the watcher calls showBoxes, which copies character i into box i and rebuilds each border, and
 * then tells the listener. setOutText writes into the same EditText, so text set from code takes
 * that same path.
 */
package com.elvolio.xianying.view.invitecode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of boxes, one character each, over an invisible input that takes the typing. The number
 * of boxes is android:maxLength in the layout, 6 when it is not set. The box where the next
 * character goes has an orange border. The listener hears every change of the content.
 */
public class VerificationCodeView extends FrameLayout {
    /**
     * The namespace under which the layout's android:maxLength is read, so the standard attribute
     * sets the box count and no custom attribute is needed.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int FOCUS_COLOR = Color.parseColor("#FF6F00");
    private static final int NORMAL_COLOR = Color.parseColor("#D9D9D9");

    private final EditText input;
    private final TextView[] boxes;
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void onInputComplete();
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes, as from the code-only constructor, there are 6 boxes; maxLength="4"
        // in the layout gives 4 boxes and a 4-character limit.
        int number = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        setMinimumHeight(dp(44));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        boxes = new TextView[number];
        for (int i = 0; i < number; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Width 0 with weight 1 shares the row equally, e.g. 6 boxes in a 300 px row get 50 px
            // each before margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(dp(4), 0, dp(4), 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        input = new EditText(context);
        input.setBackground(null);
        // Transparent text and no cursor keep the EditText's own text out of sight, so the
        // characters appear only in the boxes behind it.
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setSingleLine();
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The length filter keeps the content within the box count, so showBoxes never has more
        // characters than boxes; longer pasted or set text is cut.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showBoxes();
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete();
                }
            }
        });
        // Added after the row, so it lies on top and receives the touches.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Draws the empty state once: with no text, box 0 gets the focus border.
        showBoxes();
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public String getInputContent() {
        return input.getText().toString();
    }

    /** Puts text into the boxes as if typed (cut to the number of boxes). */
    public void setOutText(String text) {
        input.setText(text);
        // Moves the cursor to the end so further typing appends after the set text.
        input.setSelection(input.length());
    }

    private void showBoxes() {
        String content = input.getText().toString();
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(dp(6));
            // With 6 boxes and 3 characters, boxes 0 to 2 show text with grey borders, box 3 is
            // orange and boxes 4 and 5 are grey; once all 6 are filled, content.length() is 6 and
            // no box is orange.
            border.setStroke(dp(1), i == content.length() ? FOCUS_COLOR : NORMAL_COLOR);
            boxes[i].setBackground(border);
        }
    }

    private int dp(float value) {
        // Rounds dp to px: at density 2.75, 6 dp gives 16.5 + 0.5, which truncates to 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
