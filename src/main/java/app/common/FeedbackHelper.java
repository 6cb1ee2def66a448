/*
 * Shows the prompt as a short toast and then opens the feedback screen from the given activity.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dornera.smalltoolbox.activity.common.MyFeedBackActivity;

/**
 * Sends the user to the feedback screen with a prompt.
 */
public class FeedbackHelper {

    public static void sendFeedback(Activity activity, String prompt) {
        Toast.makeText(activity, prompt, Toast.LENGTH_SHORT).show();
        // The toast is shown before the new screen starts and is not tied to the calling
        // activity's window.
        activity.startActivity(new Intent(activity, MyFeedBackActivity.class));
    }
}
