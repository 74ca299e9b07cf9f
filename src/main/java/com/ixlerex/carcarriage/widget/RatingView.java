package com.ixlerex.carcarriage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixlerex.carcarriage.R;

/**
 * A row of five stars; the score is the number of lit stars. Tapping a star sets the score,
 * unless the view has been made not clickable (a saved evaluation is shown read-only).
 */
public class RatingView extends LinearLayout {

    private static final int MAX = 5;

    private int currentNumbers;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClickable(true);
        for (int i = 0; i < MAX; i++) {
            final int score = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(22);
            star.setGravity(Gravity.CENTER);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(v -> {
                if (isClickable()) setCurrentNumbers(score);
            });
            addView(star);
        }
        setCurrentNumbers(0);
    }

    public int getCurrentNumbers() {
        return currentNumbers;
    }

    public void setCurrentNumbers(int currentNumbers) {
        this.currentNumbers = Math.max(0, Math.min(MAX, currentNumbers));
        for (int i = 0; i < MAX; i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i < this.currentNumbers ? R.color.common_star_on : R.color.common_star_off));
        }
    }
}
