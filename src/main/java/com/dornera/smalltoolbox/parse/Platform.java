/*
 * Maps each supported video platform to a domain string and a parser instance.
 */
package com.dornera.smalltoolbox.parse;

import app.parse.handler.DefaultVideoParser;
import app.parse.handler.HttpPrefixFallbackParser;
import app.parse.handler.HttpPrefixParser;
import app.parse.handler.PlayWatermarkParser;
import app.parse.site.VideoParser;

/**
 * Video platforms whose share links can be parsed: the domain that identifies a link and the parser
 * for its page.
 */
public enum Platform {
    /**
     * Each parser is created once with its constant and shared by every use of that platform, so
     * parsers must not keep per-request state.
     */
    DOUYIN("douyin.com", new PlayWatermarkParser()),
    KUAISHOU("kuaishou.com", new DefaultVideoParser()),
    XIGUA("ixigua.com", new HttpPrefixParser()),
    WEISHI("weishi.qq.com", new HttpPrefixFallbackParser());

    /**
     * Plain domain text, with no scheme or path.
     */
    private final String domain;
    private final VideoParser parser;

    Platform(String domain, VideoParser parser) {
        this.domain = domain;
        this.parser = parser;
    }

    public String getDomain() {
        return domain;
    }

    public VideoParser getParser() {
        return parser;
    }
}
