/*
 * Read-only membership state: the flag, a numeric type and the expire time, as stored by
 * saveAccount.
 */
package com.dornera.smalltoolbox.bean;

/**
 * Membership state; expireTime is "yyyy-MM-dd HH:mm:ss".
 */
public class MemberShipBean {
    private boolean isMember;
    private int memberType;
    /**
     * May be null; saveAccount then keeps the stored expire time.
     */
    private String expireTime;

    public boolean isMember() {
        return isMember;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
