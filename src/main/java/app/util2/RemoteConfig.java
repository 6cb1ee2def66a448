/*
 * Returns online configuration values, which here are always the default the caller passes.
 */
package app.util2;

/**
 * Values of the online configuration, by key. The app has no configuration service to fetch them
 * from, so every key reads as the default its caller gives (ads and interstitials stay off).
 */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int def) {
        // The key is never read, so each caller's default decides the behaviour.
        return def;
    }
}
