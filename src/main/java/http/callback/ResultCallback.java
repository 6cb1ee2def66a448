package http.callback;

/**
 * 请求完毕结果回调
 */
public interface ResultCallback {
    
    /**
     * 请求完毕结果回调
     *
     * @param resultData  请求回调数据
     * @param error 请求异常
     */
    void onResult(Object resultData, Exception error);
}
