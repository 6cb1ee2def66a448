// Stand-in for the one-key login SDK (sign-in service, not served): plain stand-in written from its callers.
package com.mobile.auth.gatewayauth;

/** Result of PhoneNumberAuthHelper.getLoginToken, on the main thread. */
public interface TokenResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String msg);
}
