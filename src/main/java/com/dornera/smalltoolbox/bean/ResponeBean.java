/*
 * Holds only a reply's code, with a getter and no setter.
 */
package com.dornera.smalltoolbox.bean;

/**
 * The code of any reply, read by TokenInterceptor.
 */
public class ResponeBean {
    private int code;

    public int getCode() {
        return code;
    }
}
