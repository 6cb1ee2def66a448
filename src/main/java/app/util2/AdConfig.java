/*
 * Reads the ad and interstitial switches from the RemoteConfig singleton as raw integers, leaving
 * their meaning to callers.
 */
package app.util2;

/**
 * 广告相关配置管理工具类
 * 用于集中管理广告功能的配置逻辑
 */
public class AdConfig {

    // 远程配置中广告启用的Key
    private static final String KEY_IS_AD_ENABLED = "is_ad_enable";

    // 远程配置中插屏广告启用的Key
    private static final String KEY_INTERSTITIAL_ENABLED = "show_interstitial";

    /**
     * 获取广告功能的启用配置
     * @return 配置值，未配置时为0
     */
    public static int getAdEnabled() {
        // Each call queries RemoteConfig afresh; nothing is cached here.
        return RemoteConfig.getInstance().getInt(KEY_IS_AD_ENABLED,0);
    }

    /**
     * 获取插屏广告的启用配置
     * @return 配置值，未配置时为0
     */
    public static int getInterstitialEnabled() {
        return RemoteConfig.getInstance().getInt(KEY_INTERSTITIAL_ENABLED,0);
    }
}
