/*
 * Rewrites a video src before VideoParser decodes it.
 */
package app.parse.listener;

public interface UrlRedirector {
    String redirect(String url);
}
