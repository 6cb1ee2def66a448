/*
 * Parses a page's video src unchanged, passing no redirector to parseVideo.
 */
package app.parse.handler;

import app.parse.listener.ParseListener;
import app.parse.site.VideoParser;

public class DefaultVideoParser implements VideoParser {
    @Override
    public boolean parse(String url, ParseListener listener) {
        return parseVideo(url, listener, null);
    }
}
