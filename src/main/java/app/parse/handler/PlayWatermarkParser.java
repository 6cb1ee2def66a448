/*
 * Parses a page's video src after replacing every "playwm" with "play", e.g. .../playwm/?id=1
 * becomes .../play/?id=1.
 */
package app.parse.handler;

import app.parse.listener.ParseListener;
import app.parse.site.VideoParser;

public class PlayWatermarkParser implements VideoParser {
    public static String removeWatermark(String originUrl) {
        return originUrl.replace("playwm", "play");
    }

    @Override
    public boolean parse(String url, ParseListener listener) {
        return parseVideo(url, listener, PlayWatermarkParser::removeWatermark);
    }
}
