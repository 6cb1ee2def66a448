// Stand-in for the one-key login SDK (sign-in service, not served): plain stand-in written from its callers.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Tap on a view the app added to the login page. */
public interface CustomInterface {
    void onClick(Context context);
}
