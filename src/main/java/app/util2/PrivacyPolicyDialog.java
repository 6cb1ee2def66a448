/*
 * Builds the privacy dialog once as a process-wide singleton. Callers chain the with methods, each
 * of which returns this, to set texts, links and buttons, then call showDialog. setInstance
 * replaces or clears the kept dialog.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dornera.smalltoolbox.R;

/**
 * The first-launch privacy dialog: title, text, links to the user agreement and the privacy
 * policy, and agree / disagree buttons, each of which closes the dialog and runs its listener.
 */
public class PrivacyPolicyDialog {
    /**
     * The kept dialog stays tied to the activity passed on the first getInstance call.
     */
    private static PrivacyPolicyDialog instance;
    private final Dialog dialog;
    private final View view;

    private PrivacyPolicyDialog(Activity activity) {
        dialog = new Dialog(activity);
        // A window feature must be requested before setContentView, so this order cannot be
        // swapped.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = View.inflate(activity, R.layout.dialog_privacy_policy, null);
        dialog.setContentView(view);
    }

    public static PrivacyPolicyDialog getInstance(Activity activity) {
        // Once an instance exists, the activity argument is ignored and the same dialog is
        // returned.
        if (instance == null) {
            instance = new PrivacyPolicyDialog(activity);
        }
        return instance;
    }

    /**
     * Passing null makes the next getInstance build a new dialog for the activity it is given.
     */
    public static void setInstance(PrivacyPolicyDialog dialog) {
        instance = dialog;
    }

    public PrivacyPolicyDialog withTitle(String title) {
        ((TextView) view.findViewById(R.id.tv_privacy_title)).setText(title);
        return this;
    }

    public PrivacyPolicyDialog withContent(String content) {
        ((TextView) view.findViewById(R.id.tv_privacy_content)).setText(content);
        return this;
    }

    public PrivacyPolicyDialog withCancelable(boolean cancelable) {
        // With false, neither the back key nor an outside touch closes the dialog, so only the
        // buttons do.
        dialog.setCancelable(cancelable);
        return this;
    }

    public PrivacyPolicyDialog withUserAgreement(String text, View.OnClickListener listener) {
        return link(R.id.tv_user_agreement, text, listener, false);
    }

    public PrivacyPolicyDialog withPrivacyPolicy(String text, View.OnClickListener listener) {
        return link(R.id.tv_privacy_policy, text, listener, false);
    }

    public PrivacyPolicyDialog withAgreeButton(String text, View.OnClickListener listener) {
        return link(R.id.btn_agree, text, listener, true);
    }

    public PrivacyPolicyDialog withDisagreeButton(String text, View.OnClickListener listener) {
        return link(R.id.btn_disagree, text, listener, true);
    }

    /**
     * The links pass closes as false, so the dialog stays open while the linked page is read. The
     * buttons dismiss it before their listener runs, so the listener sees it closed. A null
     * listener throws only when the view is tapped.
     */
    private PrivacyPolicyDialog link(int id, String text, View.OnClickListener listener, boolean closes) {
        TextView target = view.findViewById(id);
        target.setText(text);
        target.setOnClickListener(v -> {
            if (closes) dialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public void showDialog() {
        // Shown on the activity the dialog was built with, not on the one that calls this.
        dialog.show();
    }
}
