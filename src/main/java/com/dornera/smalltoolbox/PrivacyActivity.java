/*
 * Shows a text asset under a title. Subclasses change only titleRes and assetName, and onCreate
 * loads that asset as UTF-8 into the text view.
 */
package com.dornera.smalltoolbox;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.zenravan.GifFrameExtractor;

/**
 * Shows the privacy policy the app ships in its assets.
 */
public class PrivacyActivity extends AppCompatActivity {

    protected int titleRes() {
        return R.string.privacy_page_title;
    }

    protected String assetName() {
        return "privacy_policy.txt";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_text);
        ((TextView) findViewById(R.id.tv_tools_title)).setText(titleRes());
        findViewById(R.id.iv_tools_back).setOnClickListener(v -> finish());
        // The asset stream is closed by try-with-resources once its bytes have been read and
        // decoded.
        try (InputStream in = getAssets().open(assetName())) {
            ((TextView) findViewById(R.id.tv_policy_text)).setText(new String(GifFrameExtractor.readStream(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A missing or unreadable asset ends onCreate with an exception instead of an empty
            // page.
            throw new IllegalStateException(e);
        }
    }
}
