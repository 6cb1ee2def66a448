/*
 * Holds a single app-wide progress dialog in a static field, so showing a new one always dismisses
 * the old one first.
 */
package app.util2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.dornera.smalltoolbox.R;

/**
 * The one loading dialog of the app (requests and ad loads).
 */
public class AdLoadHelper {
    private static ProgressDialog dialog;

    public static void showLoading(Activity activity, String msg) {
        // Dismissing first means repeated calls replace the dialog instead of stacking several on
        // screen.
        hideLoading();
        // A finishing activity cannot show a window. The old dialog is still cleared before this
        // return.
        if (activity == null || activity.isFinishing()) return;
        dialog = new ProgressDialog(activity);
        dialog.setMessage(TextUtils.isEmpty(msg) ? activity.getString(R.string.loading) : msg);
        // The dialog cannot be dismissed by the user, so only hideLoading closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }
}
