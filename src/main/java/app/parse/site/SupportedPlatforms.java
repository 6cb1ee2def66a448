/*
 * Lists the platforms PlatformMatcher tries, in order; the first whose domain matches wins.
 */
package app.parse.site;

import com.dornera.smalltoolbox.parse.Platform;

public class SupportedPlatforms {
    public static final Platform[] platforms = new Platform[]{
            Platform.DOUYIN,
            Platform.KUAISHOU,
            Platform.XIGUA,
            Platform.WEISHI
    };
}
