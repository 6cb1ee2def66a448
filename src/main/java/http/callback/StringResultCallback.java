/*
 * Adapts ResultCallback for subclasses that want text: the Object result is passed on as its
 * toString(), and a null result becomes an empty string.
 */
package http.callback;

public abstract class StringResultCallback implements ResultCallback {

    @Override
    public void onResult(Object resultData, Exception error) {
        onStringResult(resultData == null ? "" : resultData.toString(), error);
    }

    public abstract void onStringResult(String resultData, Exception error);
    
}
