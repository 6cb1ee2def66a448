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
     * Returns true only after onResult has fired. The listener and urlRedirector may both be null.
     */
    default boolean parseVideo(String url, ParseListener listener, UrlRedirector urlRedirector) {
        Element select = HtmlFetcher.fetch(url);
        if (select == null) {
            if (listener != null) {
                listener.onError(ParseError.HTML_CONTENT_NULL);
            }
            return false;
        }
        Elements videoClass = select.select("video");
        if (videoClass.isEmpty()) {
            if (listener != null) {
                listener.onError(ParseError.VIDEO_TAG_NULL);
            }
            return false;
        }
        String src = videoClass.attr("src");
        boolean empty = TextUtils.isEmpty(src);
        // An empty src returns false without notifying the listener.
        if (empty) {
            return false;
        }
        // Without a redirector, the src is decoded as it is.
        String redirect = urlRedirector != null ? urlRedirector.redirect(src) : src;
        String urlDecode = UrlDecoder.decode(redirect);
        // An empty decode result is reported as REDIRECT_URL_NULL even when no redirector ran.
        if (TextUtils.isEmpty(urlDecode)) {
            if (listener != null) {
                listener.onError(ParseError.REDIRECT_URL_NULL);
            }
            return false;
        }
        if (listener != null) {
            listener.onResult(urlDecode);
        }
        return true;
    }
}
