/*
 * Base activity that turns a runtime permission result into either running a stored action or
 * showing a denial toast and closing. A subclass sets pendingAction, then requests permissions
 * with pendingAction.hashCode() as the request code. onRequestPermissionsResult matches that code
 * and checks only the first grant result.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.dornera.smalltoolbox.R;

import app.util2.ToastUtil;

/**
 * 基础权限请求结果回调封装
 */
@SuppressLint("Registered")
public class PermissionRequestActivity extends Activity {

    // 权限授予后执行的操作，其 hashCode 用作请求码
    public Runnable pendingAction;

    /**
     * 处理Activity中权限请求结果的回调方法。
     * 当权限请求完成后，系统会调用此方法，以便Activity可以根据权限请求的结果进行相应的操作。
     *
     * @param requestCode  请求码，用于标识权限请求。此值与请求权限时传递的请求码相匹配。
     * @param permissions  权限字符串数组，表示被请求的权限。
     * @param grantResults 授权结果数组，与permissions数组一一对应，表示相应权限的授权状态。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // pendingAction must be set before a result arrives. Results carrying any other request
        // code are ignored.
        if (pendingAction.hashCode() != requestCode)
            return;
        // An empty grantResults array counts as a denial, the same as a first entry that is not
        // PERMISSION_GRANTED.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showShortToast(this, this.getString(R.string.storage_permission_denied_tip));
            finish();
        } else {
            pendingAction.run();
        }
    }
}
