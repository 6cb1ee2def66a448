/*
 * Downloads a URL with Jsoup and parses it into a Document, turning every failure into null.
 */
package app.html;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Fetches and parses a web page. Blocks, so call it off the main thread.
 */
public class HtmlFetcher {

    /**
     * Returns the parsed page, or null when it cannot be fetched.
     */
    public static Document fetch(String url) {
        try {
            return Jsoup.connect(url).get();
        } catch (Exception e) {
            return null;
        }
    }
}
