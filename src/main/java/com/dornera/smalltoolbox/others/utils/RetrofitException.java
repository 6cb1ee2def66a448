/*
 * Turns a request failure into a localized message chosen by exception type, and wraps the
 * original exception as the cause.
 */
package com.dornera.smalltoolbox.others.utils;

import android.content.Context;

import com.dornera.smalltoolbox.R;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * A readable message for a failed request.
 */
public class RetrofitException extends Exception {
    /**
     * Public copy of the message, the same text getMessage returns.
     */
    public final String message;

    public RetrofitException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    public static RetrofitException create(Throwable e, Context context) {
        String msg;
        if (e instanceof HttpException) {
            // HTTP errors include the status code, so a 404 reply formats R.string.error_http with
            // 404.
            msg = context.getString(R.string.error_http, ((HttpException) e).code());
        } else if (e instanceof SocketTimeoutException) {
            msg = context.getString(R.string.error_timeout);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // Refused connections and unresolved hosts both show the same connect message.
            msg = context.getString(R.string.error_connect);
        } else if (e instanceof JsonParseException) {
            msg = context.getString(R.string.error_parse);
        } else {
            // Anything else, such as a plain IOException, gets the generic message.
            msg = context.getString(R.string.error_unknown);
        }
        return new RetrofitException(msg, e);
    }
}
