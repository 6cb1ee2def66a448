/*
 * Request body holding one token string, set through its only setter.
 */
package com.dornera.smalltoolbox.others.requestDao;

/**
 * JSON body of a one-key login: the login token of the sign-in SDK.
 */
public class OneKeyLoginDao {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
