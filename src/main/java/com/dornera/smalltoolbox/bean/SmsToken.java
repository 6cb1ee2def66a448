/*
 * SMS credentials reply: a status code and, inside TokenInfo, the biz token, expiry, access key
 * pair and STS token, all read-only.
 */
package com.dornera.smalltoolbox.bean;

/**
 * SMS service credentials issued by the backend; code "OK" when issued.
 */
public class SmsToken {
    private String code;
    private TokenInfo tokenInfo;

    public String getCode() {
        return code;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    /**
     * Static, so it can be built without an enclosing SmsToken.
     */
    public static class TokenInfo {
        private String bizToken;
        /**
         * A long expiry value; nothing in this class checks it.
         */
        private long expiredTimeMills;
        private String accessKeyId;
        private String accessKeySecret;
        private String stsToken;

        public String getBizToken() {
            return bizToken;
        }

        public long getExpiredTimeMills() {
            return expiredTimeMills;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getStsToken() {
            return stsToken;
        }
    }
}
