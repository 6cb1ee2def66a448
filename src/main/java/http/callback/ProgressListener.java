/*
 * Callback that receives a float progress value, bytes read, content length and a completion flag.
 */
package http.callback;

public interface ProgressListener {
    
    void onProgress(float progress, long bytesRead, long contentLength, boolean done);
    
}
