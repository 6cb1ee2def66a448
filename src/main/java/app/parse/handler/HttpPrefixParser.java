package app.parse.handler;

import app.parse.listener.ParseListener;
import app.parse.site.VideoParser;

public class HttpPrefixParser implements VideoParser {
    public static String addHttpPrefix(String originUrl) {
        return "http:" + originUrl;
    }

    @Override
    public boolean parse(String url, ParseListener listener) {
        return parseVideo(url, listener, HttpPrefixParser::addHttpPrefix);
    }
}
