/*
 * Maps a URL to the parser of the first platform whose domain it contains.
 */
package app.parse.site;

import com.dornera.smalltoolbox.parse.Platform;

public class PlatformMatcher {

    public VideoParser findParser(String url) {
        for (Platform platform : SupportedPlatforms.platforms) {
            if (containsDomain(url, platform)) {
                return platform.getParser();
            }
        }
        return null;
    }

    public final boolean containsDomain(String url, Platform platform) {
        // Plain substring test, so a domain in the path or query also matches; url must be
        // non-null.
        return url.contains(platform.getDomain());
    }
}
