package com.dornera.smalltoolbox.parse.error;

/**
 * Why a video page could not be parsed.
 */
public enum ParseError {
    /** The page could not be fetched. */
    HTML_CONTENT_NULL,
    /** The page holds no video tag. */
    VIDEO_TAG_NULL,
    /** The video address could not be decoded. */
    REDIRECT_URL_NULL
}
