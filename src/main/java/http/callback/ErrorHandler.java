/*
 * Callback given a Context, a tag, the result data and an exception, returning a boolean.
 */
package http.callback;

import android.content.Context;

/**
 * 错误处理回调
 */
public interface ErrorHandler {
    boolean handleError(Context context, String tag, String resultData, Exception resultError);
}
