package app.callback;

import app.result.ResultCallback;

/**
 * ResultCallback 接口的默认实现，提供一个共享实例。
 */
public final class DefaultCallback implements ResultCallback {
    // 共享实例，在类初始化时创建。
    public static final DefaultCallback INSTANCE = new DefaultCallback();

}
