/*
 * Defines the parser contract plus a shared pipeline: fetch the page, take the first video src,
 * optionally rewrite it, decode it, and report through the listener. Each failing step returns
 * false.
 */
package app.parse.site;

import android.text.TextUtils;

import com.dornera.smalltoolbox.parse.error.ParseError;

import app.parse.listener.ParseListener;
import app.parse.listener.UrlRedirector;

import app.url.UrlDecoder;

import app.html.HtmlFetcher;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public interface VideoParser {
    boolean parse(String url, ParseListener listener);

    /**
     * The listener may be null; with it set, every false return except an empty src comes with one
     * onError call, and success with one onResult.
     */
    default boolean parseVideo(String url, ParseListener listener, UrlRedirector urlRedirector) {
        Element document = HtmlFetcher.fetch(url);
        if (document == null) {
            if (listener != null) {
                listener.onError(ParseError.HTML_CONTENT_NULL);
            }
            return false;
        }
        Elements videos = document.select("video");
        if (videos.isEmpty()) {
            if (listener != null) {
                listener.onError(ParseError.VIDEO_TAG_NULL);
            }
            return false;
        }
        // jsoup returns the src of the first matched element that has one, or an empty string.
        String src = videos.attr("src");
        if (TextUtils.isEmpty(src)) {
            return false;
        }
        String redirected = urlRedirector != null ? urlRedirector.redirect(src) : src;
        String decodedUrl = UrlDecoder.decode(redirected);
        if (TextUtils.isEmpty(decodedUrl)) {
            if (listener != null) {
                listener.onError(ParseError.REDIRECT_URL_NULL);
            }
            return false;
        }
        if (listener != null) {
            listener.onResult(decodedUrl);
        }
        return true;
    }
}
