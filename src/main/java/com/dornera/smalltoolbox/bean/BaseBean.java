/*
 * Generic reply wrapper with getters only: code, message and payload for every call, plus token,
 * user id, user name and membership for login replies.
 */
package com.dornera.smalltoolbox.bean;

/**
 * Every reply of the backend: code 1 is success; login replies also carry the account.
 */
public class BaseBean<T> {
    private int code;
    private String message;
    private T data;
    private String token;
    private String userid;
    private String userName;
    /**
     * May be null; saveAccount then skips the membership fields.
     */
    private MemberShipBean memberShipBean;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public MemberShipBean getMemberShipBean() {
        return memberShipBean;
    }
}
