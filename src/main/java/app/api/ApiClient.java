/*
 * Static facade over app.network.ApiClient. Each method gets a call object from an ApiService
 * built by createService, then passes it to request together with the caller's SmsTokenCallback
 * and a label string. Most endpoints just forward a prepared RequestBody or plain arguments.
 * checkNewVersion alone adds signing values: a timestamp in seconds, a six-character random
 * string, the stored user id and a signature computed from them.
 */
package app.api;

import android.content.Context;

import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.MemberShipBean;
import com.dornera.smalltoolbox.bean.NewAppBean;
import com.dornera.smalltoolbox.bean.WeiXinPayMessageBean;

import java.util.HashMap;

import app.common.SignatureUtils;
import app.common.WallPaperPrefs;
import app.constants.ApiConstants;
import app.network.SmsTokenCallback;
import app.service.ApiService;

import okhttp3.RequestBody;

public class ApiClient {
    /**
     * 提交用户反馈信息
     * @param context 上下文
     * @param body 请求体数据
     * @param callback 回调接口
     */
    public static void submitFeedback(Context context, RequestBody body, SmsTokenCallback<BaseBean> callback) {
        // The last argument is a label for the request. Here it is a literal, while loadMemberShip
        // and checkNewVersion take theirs from ApiConstants.
        app.network.ApiClient.request(context,
                app.network.ApiClient.createService(ApiService.class).submitFeedback(body),
                callback,
                "用户反馈");
    }

    /**
     * 加载会员信息
     * @param context 上下文
     * @param callback 回调接口
     */
    public static void loadMemberShip(Context context, SmsTokenCallback<BaseBean<MemberShipBean>> callback) {
        app.network.ApiClient.request(context,
                app.network.ApiClient.createService(ApiService.class).getMemberShip(),
                callback,
                ApiConstants.memberShipInfoText);
    }

    /**
     * 检查新版本
     * @param context 上下文
     * @param callback 回调接口
     */
    public static void checkNewVersion(Context context, SmsTokenCallback<BaseBean<NewAppBean>> callback) {
        // 构建参数Map
        HashMap<String, String> paramsMap = new HashMap<>();
        // The timestamp is in whole seconds, formed by integer division and then concatenated into
        // a string, so 1234567 ms becomes "1234".
        String ts = System.currentTimeMillis() / 1000 + "";
        String num = SignatureUtils.randomString(false, 6);
        String userid = WallPaperPrefs.getInstance(context).getUserId();
        // The map is empty here, so the signature is computed from it together with the user id,
        // timestamp and random string. Those same three values are sent beside the signature, so
        // they must not change between signing and the request.
        String sign = SignatureUtils.sign(context, paramsMap, userid, ts, num);
        app.network.ApiClient.request(context,
                app.network.ApiClient.createService(ApiService.class).getNewApp(userid, sign, ts, num),
                callback,
                ApiConstants.queryNewAppText);
    }

    /**
     * 获取手机号码
     * @param context 上下文
     * @param body 请求体数据
     * @param callback 回调接口
     */
    public static void fetchPhoneNumber(Context context, RequestBody body, SmsTokenCallback<BaseBean> callback) {
        app.network.ApiClient.request(context,
                app.network.ApiClient.createService(ApiService.class).getPhoneNumber(body),
                callback,
                "获取手机号");
    }

    /**
     * 验证短信验证码
     * @param context 上下文
     * @param body 请求体数据
     * @param callback 回调接口
     */
    public static void verifySmsCode(Context context, RequestBody body, SmsTokenCallback<BaseBean> callback) {
        app.network.ApiClient.request(context,
                app.network.ApiClient.createService(ApiService.class).verifySms(body),
                callback,
                "验证短信");
    }

    /**
     * 获取微信支付信息
     * @param context 上下文
     * @param payType 支付类型
     * @param id 支付ID
     * @param termType 充值期限类型
     * @param callback 回调接口
     */
    public static void getWeixinPayInfo(Context context, Integer payType, String id, Integer termType, SmsTokenCallback<BaseBean<WeiXinPayMessageBean>> callback) {
        // payType and termType are boxed Integers that are passed through unchanged, so a null
        // reaches getWeiXinPayMessage as is.
        app.network.ApiClient.request(context,
                app.network.ApiClient.createService(ApiService.class).getWeiXinPayMessage(payType, id, termType),
                callback,
                "获取微信支付信息");
    }
}
