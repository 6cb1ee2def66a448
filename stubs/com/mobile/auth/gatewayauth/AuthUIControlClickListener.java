// Stand-in for the one-key login SDK (sign-in service, not served): plain stand-in written from its callers.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Told of taps on the login page: code names the control, jsonString its state. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
