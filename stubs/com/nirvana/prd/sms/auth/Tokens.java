// Stand-in for the SMS verification SDK (not served): plain stand-in written from its callers.
package com.nirvana.prd.sms.auth;

/** The SMS service credentials the app's backend hands out (see SmsTokenFetcher). */
public class Tokens {
    private String bizToken;
    private long expiredTimeMills;
    private String accessKeyId;
    private String accessKeySecret;
    private String stsToken;

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public void setExpiredTimeMills(long expiredTimeMills) {
        this.expiredTimeMills = expiredTimeMills;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setStsToken(String stsToken) {
        this.stsToken = stsToken;
    }

    public String getBizToken() {
        return bizToken;
    }

    public long getExpiredTimeMills() {
        return expiredTimeMills;
    }
}
