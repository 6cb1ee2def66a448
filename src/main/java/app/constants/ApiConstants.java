package app.constants;

/**
 * 请求的地址与请求名称
 */
public class ApiConstants {

    /**
     * Serves as both Retrofit's base URL and the prefix of memberShipInfoUrl. The system property
     * api.baseUrl, when set before this class loads, replaces it.
     */
    public static String baseUrl = System.getProperty("api.baseUrl", "https://service.example/wallpaper/");

    public static int requestCodeMemberShip = 105;
    public static int requestCodeLogin = 102;
    public static int requestCodeSms = 106;
    public static int requestCodeFeedBack = 107;

    /**
     * Request names that ApiObserver compares with equals to choose loading-dialog behaviour.
     */
    public static String queryNewAppText = "查询新的app";
    public static String memberShipInfoText = "获取会员信息";
    public static String queryLikeStatusText = "查询点赞状态";
    public static String queryStaticTypeText = "查询静态壁纸类型";
    public static String queryCategoryText = "查询类别详情";
    public static String keysName = "keys";

    /**
     * Computed once when the class loads, so later changes to baseUrl do not reach it.
     */
    public static final String memberShipInfoUrl = baseUrl + "user/getMemberShipInfo";
}
