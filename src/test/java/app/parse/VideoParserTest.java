/*
 * Runs the app's video parsers against a local HTTP server that serves a tiny page for each path.
 * A page holds a video tag whose src comes from SRC, or no tag at all; paths ending in "gone" get
 * a 404. Each link is base plus a host-like path, so the request reaches this server while the
 * link still carries the platform host name that findParser sees. parse turns the listener
 * callbacks into one string, so the tests compare success addresses and ParseError names directly.
 */
package app.parse;

import static org.junit.Assert.assertEquals;

import com.dornera.smalltoolbox.parse.error.ParseError;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.parse.listener.ParseListener;
import app.parse.site.PlatformMatcher;

@RunWith(RobolectricTestRunner.class)
public class VideoParserTest {
    private static HttpServer server;
    private static String base;

    /** The video src of each served page; a path with no entry is a page without a video tag. */
    private static final Map<String, String> SRC = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        SRC.put("/v.douyin.com/1", "https://v.test/aweme/playwm/?id=1");
        SRC.put("/www.kuaishou.com/2", "https%3A%2F%2Fv.test%2Fk.mp4");
        SRC.put("/www.ixigua.com/3", "//v.test/x.mp4");
        SRC.put("/h5.weishi.qq.com/4", "//v.test/w.mp4");
        SRC.put("/www.ixigua.com/bad", "%zz");
        // Port 0 lets the system choose a free port; base reads the chosen port back after the
        // server starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String src = SRC.get(path);
            byte[] page = ("<html><body>" + (src == null ? "<p>no video</p>" : "<video src=\"" + src + "\"></video>")
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // A 404 for paths ending in "gone" gives the parser an error status; the page body is
            // still sent.
            exchange.sendResponseHeaders(path.endsWith("gone") ? 404 : 200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Parses a link as the app does, with the parser its platform names: the video address, or "failed: " and the error. */
    private static String parse(String link) {
        // A one-element array lets the anonymous listener hand back its value. The value is read
        // right after parse returns, so this depends on the callback running before then.
        String[] out = new String[1];
        boolean ok = new PlatformMatcher().findParser(base + link).parse(base + link, new ParseListener() {
            @Override
            public void onResult(String url) {
                out[0] = url;
            }

            @Override
            public void onError(ParseError error) {
                out[0] = error.name();
            }
        });
        // ok is the value parse returns; when it is false, the error name the listener received is
        // prefixed with "failed: ".
        return ok ? out[0] : "failed: " + out[0];
    }

    @Test
    public void linkOfEachPlatformGivesItsVideoAddress() {
        // The expected values show how each parser rewrites its src: "playwm" becomes "play", a
        // percent-encoded src is decoded, and a src starting with "//" gets "http:" in front.
        assertEquals("https://v.test/aweme/play/?id=1", parse("v.douyin.com/1"));
        assertEquals("https://v.test/k.mp4", parse("www.kuaishou.com/2"));
        assertEquals("http://v.test/x.mp4", parse("www.ixigua.com/3"));
        assertEquals("http://v.test/w.mp4", parse("h5.weishi.qq.com/4"));
    }

    @Test
    public void failuresReportTheirParseError() {
        // Each failure maps to its own error: the 404 reply, a page with no video tag, and the
        // malformed "%zz" src.
        assertEquals("failed: HTML_CONTENT_NULL", parse("www.douyin.com/gone"));
        assertEquals("failed: VIDEO_TAG_NULL", parse("www.kuaishou.com/none"));
        assertEquals("failed: REDIRECT_URL_NULL", parse("www.ixigua.com/bad"));
    }
}
