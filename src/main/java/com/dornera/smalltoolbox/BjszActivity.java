/*
 * Lists fixed colour swatches, marks the stored one with a check, and on a tap saves the chosen
 * hex string and closes. Both the preferences file and its key are "背景色".
 */
package com.dornera.smalltoolbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.DensityUtils;

/**
 * Background colour of the personal centre: a tapped colour is stored under "背景色" and the page
 * closes; MyCenterFragment shows it when it resumes.
 */
public class BjszActivity extends AppCompatActivity {
    /**
     * Every entry must be a "#RRGGBB" string that Color.parseColor accepts, or onCreate throws.
     */
    private static final String[] COLORS = {"#FFFFFF", "#F5F5F5", "#E3F2FD", "#E8F5E9", "#FFF8E1", "#FCE4EC", "#EDE7F6"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjsz);
        ((TextView) findViewById(R.id.tv_tools_title)).setText(R.string.bjsz_title);
        findViewById(R.id.iv_tools_back).setOnClickListener(v -> finish());
        SharedPreferences prefs = getSharedPreferences("背景色", Context.MODE_PRIVATE);
        // With nothing stored, the default comes from the background_color string resource.
        String current = prefs.getString("背景色", getString(R.string.background_color));
        LinearLayout list = findViewById(R.id.bjsz_colors);
        for (String color : COLORS) {
            TextView swatch = new TextView(this);
            // Comparing without case lets a stored "#ffffff" still match the "#FFFFFF" entry.
            swatch.setText(color.equalsIgnoreCase(current) ? color + "  ✓" : color);
            swatch.setGravity(Gravity.CENTER);
            swatch.setBackgroundColor(Color.parseColor(color));
            // Each listener captures its own loop value of color, so a tap saves that swatch's
            // colour.
            swatch.setOnClickListener(v -> {
                // apply updates the in-memory value at once, so the personal centre reads the new
                // colour when it resumes, even before the disk write ends.
                prefs.edit().putString("背景色", color).apply();
                finish();
            });
            // Converting 48 dp and 8 dp to pixels keeps swatch height and spacing the same across
            // densities.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 48));
            params.topMargin = DensityUtils.dpToPx(this, 8);
            list.addView(swatch, params);
        }
    }
}
