/*
 * Opens a content picker for the tool named in the EXTRA_TOOL extra and handles the returned URI.
 * An APK is handed to InstallerActivity and this screen closes. Otherwise the GIF is split into
 * frames or the picture is blurred, and the results are shown as images in a flow layout.
 */
package com.dornera.smalltoolbox.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.widget.AutoFlowLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.zenravan.GifFrameExtractor;
import image.blur.Blurry;

/**
 * The tools that work on a file the user picks: the APK installer hands the APK to
 * InstallerActivity, the GIF splitter shows each frame, the frosted-glass maker shows the picture
 * blurred.
 */
public class PickToolActivity extends AppCompatActivity {
    public static final String EXTRA_TOOL = "tool";
    private static final int REQUEST_PICK = 1;
    private String tool;
    private AutoFlowLayout result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_tool);
        // The same tool name serves as the page title and chooses the file type and how the result
        // is handled.
        tool = getIntent().getStringExtra(EXTRA_TOOL);
        ((TextView) findViewById(R.id.tv_tools_title)).setText(tool);
        findViewById(R.id.iv_tools_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_pick).setOnClickListener(v -> pick());
        result = findViewById(R.id.pick_result);
        // The picker opens by itself only on first creation, so a rotation does not open it again.
        if (savedInstanceState == null) {
            pick();
        }
    }

    private void pick() {
        // The MIME type follows the tool name; any tool other than the two named ones picks images
        // of any type.
        String type = "apk.1安装器".equals(tool) ? "application/vnd.android.package-archive"
                : "GIF图片分解".equals(tool) ? "image/gif" : "image/*";
        // CATEGORY_OPENABLE limits the picker to content that openInputStream can read.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling or an empty result leaves the screen unchanged.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        if ("apk.1安装器".equals(tool)) {
            // The picked URI is passed on as the intent's data. finish makes back return to the
            // screen before this one.
            startActivity(new Intent(this, InstallerActivity.class).setData(uri));
            finish();
            return;
        }
        // Results of an earlier pick are cleared before new ones are added.
        result.removeAllViews();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if ("GIF图片分解".equals(tool)) {
                // Each frame gets its own ImageView, in frame order.
                List<Bitmap> frames = new GifFrameExtractor().decode(in);
                for (Bitmap frame : frames) {
                    addImage().setImageBitmap(frame);
                }
            } else {
                // A stream that does not decode as a bitmap yields null, and radius 25 sets the
                // blur strength.
                Blurry.with(this).setRadius(25).build(BitmapFactory.decodeStream(in)).applyTo(addImage());
            }
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.tool_read_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private ImageView addImage() {
        ImageView image = new ImageView(this);
        // setMaxWidth takes effect only with adjustViewBounds on, which is why both are set.
        image.setAdjustViewBounds(true);
        // The cap is the screen width minus 48 pixels, not 48 dp.
        image.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 48);
        result.addView(image);
        return image;
    }
}
