/*
 * Builds and shows a rating dialog with a star bar, an optional title and message, and up to two
 * buttons. One shared instance is kept through getInstance. buildView inflates the layout and
 * hides every optional part. The setters record what was configured and set texts and listeners,
 * and show calls applyButtonState to reveal only those parts before displaying. The positive
 * button starts disabled and is enabled only when a star is clicked, so a score must be picked
 * before confirming.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.others.view.RatingStar;

public class RatingDialog {


    /**
     * These views are found by buildView; the setters and applyButtonState assume it has already
     * run.
     */
    public Context context;
    public Dialog dialog;
    public LinearLayout layoutBg;
    public Display display;
    public TextView titleView;
    public TextView messageView;
    public RatingStar ratingStar;
    public Button negativeButton;
    public Button positiveButton;
    public ImageView dividerView;
    public Activity activity;

    /**
     * Held statically, so the shared dialog keeps the first Context passed in until clearInstance
     * resets it.
     */
    @SuppressLint("StaticFieldLeak")
    public static RatingDialog instance;

    /**
     * Builds the dialog on the first call only, using double-checked locking; later calls return
     * the same object and ignore their context argument.
     */
    public static RatingDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (RatingDialog.class) {
                if (instance == null) {
                    instance = new RatingDialog(context).buildView();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the shared instance so the next getInstance builds a fresh dialog; the argument is not
     * used.
     */
    public static void clearInstance(RatingDialog dialog) {
        instance = null;
    }


    public RatingDialog(Context context) {
        this.context = context;

        // The context must be an Activity or this cast throws ClassCastException; show later
        // relies on it to check isFinishing.
        this.activity = ((Activity) context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
    }

    /**
     * Must run before any setter or show, since they use the views found here; the positive button
     * is left disabled with its own text colour until a star is clicked.
     */
    public RatingDialog buildView() {
        //获取布局
        View view = LayoutInflater.from(context).inflate(R.layout.rating_layout, null);

        /** 获取控件 */
        ratingStar = view.findViewById(R.id.rating_star);
        layoutBg = view.findViewById(R.id.lLayout_bg);
        titleView = view.findViewById(R.id.txt_title_alert);
        titleView.setVisibility(View.GONE);
        messageView = view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);
        negativeButton = view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.colorHomeBack));
        positiveButton.setEnabled(false);
        dividerView = view.findViewById(R.id.img_line);
        dividerView.setVisibility(View.GONE);
        /** 设置对话框 */
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Touches outside the dialog do not close it, so it ends through a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        /** 调整dialog背景大小 */
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.75), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Set by the setters and read only by applyButtonState when show runs.
     */
    public boolean hasTitle = false;
    public boolean hasMessage = false;
    public boolean hasPositive = false;
    public boolean hasNegative = false;

    /**
     * 修改控件可见性
     */
    public final void applyButtonState() {
        // With neither title nor message, a default prompt title is shown so the dialog is not
        // empty.
        if (!hasTitle && !hasMessage) {
            titleView.setText(context.getResources().getString(R.string.prompt));
            titleView.setVisibility(View.VISIBLE);
        }

        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }


        // With no button configured, the positive button becomes a single default button that only
        // dismisses; it still stays disabled until a star is clicked.
        if (!hasPositive && !hasNegative) {
            positiveButton.setText(context.getResources().getString(R.string.ensure));
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }

        // Two buttons get left and right backgrounds plus the divider between them; a lone button
        // uses the single-button background.
        if (hasPositive && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            dividerView.setVisibility(View.VISIBLE);
        }

        if (hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!hasPositive && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

    }

    /**
     * 设置提示文本
     *
     * @param msg 提示文本
     * @return .
     */
    public RatingDialog setMessage(String msg) {
        hasMessage = true;
        // Empty text falls back to a default string resource.
        if ("".equals(msg)) {
            messageView.setText(context.getResources().getString(R.string.text));
        } else {
            messageView.setText(msg);
        }
        messageView.setTextSize(14);
        return this;
    }


    /**
     * 设置确定按钮的监听事件
     *
     * @param text     按钮文字
     * @param listener 监听事件
     * @return .
     */
    public RatingDialog setPositiveButton(String text, final View.OnClickListener listener) {
        hasPositive = true;
        if ("".equals(text)) {
            positiveButton.setText(context.getResources().getString(R.string.ensure));
        } else {
            positiveButton.setText(text);
        }
        // The caller's listener runs first, then the dialog is dismissed.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * 设置取消按钮的监听事件
     *
     * @param text     按钮文字
     * @param listener 监听事件
     * @return .
     */
    public RatingDialog setNegativeButton(String text, final View.OnClickListener listener) {
        hasNegative = true;
        // Same flow as setPositiveButton, with the cancel string as the fallback label.
        if ("".equals(text)) {
            negativeButton.setText(context.getResources().getString(R.string.cancel));
        } else {
            negativeButton.setText(text);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * 设置点击评分的监听事件
     *
     * @param listener 监听事件
     * @return .
     */
    public RatingDialog setOnStarClickListener(final RatingStar.OnStarClickListener listener) {
        // Each star click enables the positive button and turns its text white before passing the
        // score on to the caller's listener.
        ratingStar.setCustomOnClickListener(new RatingStar.OnStarClickListener() {
            @Override
            public void onStarClick(int score) {
                positiveButton.setEnabled(true);
                positiveButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                listener.onStarClick(score);
            }
        });
        return this;
    }


    /**
     * Static accessors expose the positive button, context and Dialog of the given instance.
     */
    public static Button getPositiveButton(RatingDialog dialog) {
        return dialog.positiveButton;
    }

    public static Context getContext(RatingDialog dialog) {
        return dialog.context;
    }

    public static Dialog getDialog(RatingDialog dialog) {
        return dialog.dialog;
    }

    public void show() {
        // Visibility is applied at show time, so setters may be called in any order beforehand;
        // nothing is shown if the activity is finishing.
        applyButtonState();
        if (!activity.isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
        }

    }

}
