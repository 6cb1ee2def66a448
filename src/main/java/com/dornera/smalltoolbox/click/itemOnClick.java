/*
 * Routes a tool name to its screen. Each section's openXxxTool method forwards to open, so every
 * section behaves the same way. open matches the exact name and starts AppManagerActivity, or
 * PickToolActivity with the name as an extra; any other name gets a toast saying the tool is not
 * in the app.
 */
package com.dornera.smalltoolbox.click;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.activity.AppManagerActivity;
import com.dornera.smalltoolbox.activity.PickToolActivity;

/**
 * Opens a tool chip by its name. Every section opens its tools the same way: the tools this app
 * holds open their screen, any other name says it is not in this app.
 */
public class itemOnClick {

    public static void openDailyTool(Context context, String name) {
        open(context, name);
    }

    public static void openSystemTool(Context context, String name) {
        open(context, name);
    }

    public static void openImageTool(Context context, String name) {
        open(context, name);
    }

    public static void openQueryTool(Context context, String name) {
        open(context, name);
    }

    public static void openExtractTool(Context context, String name) {
        open(context, name);
    }

    public static void openDevTool(Context context, String name) {
        open(context, name);
    }

    public static void openTextTool(Context context, String name) {
        open(context, name);
    }

    public static void openCalcTool(Context context, String name) {
        open(context, name);
    }

    public static void openOtherTool(Context context, String name) {
        open(context, name);
    }

    /** A long press names the pressed tool. */
    public static void handleLongClick(Context context, String name) {
        // Only names the tool; a long press opens nothing.
        Toast.makeText(context, context.getString(R.string.tool_long_press, name), Toast.LENGTH_SHORT).show();
    }

    public static void open(Context context, String name) {
        // A string switch compares with equals, so the name must match exactly, including spaces
        // and brackets; a null name throws NullPointerException.
        switch (name) {
            case "应用管理(Apk提取)":
                context.startActivity(new Intent(context, AppManagerActivity.class));
                break;
            case "apk.1安装器":
            case "GIF图片分解":
            case "毛玻璃图片生成":
                // These three names share one screen, and EXTRA_TOOL carries the name so
                // PickToolActivity can tell which tool to run.
                context.startActivity(new Intent(context, PickToolActivity.class).putExtra(PickToolActivity.EXTRA_TOOL, name));
                break;
            default:
                // Every name not listed above ends here, whatever section it came from.
                Toast.makeText(context, context.getString(R.string.tool_not_in_app, name), Toast.LENGTH_SHORT).show();
        }
    }
}
