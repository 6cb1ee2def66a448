/*
 * Shows a home screen of nine collapsible tool sections, each a flow of chips built from a
 * comma-separated constant, plus at most one native feed ad. onCreateView inflates the layout once
 * and caches it. It then fills the chip adapters, restores each section's expanded state from the
 * "sp" preferences, and wires the section headers and the cards that open ToolsActivity. The int
 * in the "ym" preferences picks which of two layouts is visible; onResume asks for it in a dialog
 * while it is 0 or unset, and when it is 2 loads the ad once per fragment instance for
 * non-members. The ad path runs loadFeedAd, then the load listener, then showFeedAd, which either
 * renders an express ad through a callback or builds a view directly, and in both cases puts the
 * result into the ad_frame container.
 */
package com.dornera.smalltoolbox.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.AnalyticsConfig;
import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.ToolsActivity;
import com.dornera.smalltoolbox.adapter.BannerImageAdapter;
import com.dornera.smalltoolbox.bean.banner.BannerBean;
import com.dornera.smalltoolbox.click.itemOnClick;
import com.dornera.smalltoolbox.widget.AutoFlowLayout;
import com.youth.banner.Banner;

import java.util.Arrays;
import java.util.List;

import app.common.WallPaperPrefs;

import app.util2.AdViewUtils;
import app.util2.AdLoadHelper;
import app.util2.NativeAdRenderer;

import flowadapter.TagListAdapter;

/**
 * The fragment keeps its view across view destruction (see onCreateView), so every field below
 * that points at a view stays valid for the fragment's whole life once set.
 */
public class Home2Fragment extends Fragment {
    /**
     * Set true only when the view is first built in onCreateView, and cleared in onResume just
     * before loadFeedAd. The ad is therefore requested at most once per fragment instance, even
     * though onResume runs on every return to the screen.
     */
    private Boolean     isFirstEnter = false;
    /**
     * Read from WallPaperPrefs only when "ym" was 2 or unset at view creation; otherwise it keeps
     * its initial false. onResume skips the ad load when it is true.
     */
    private Boolean     isMember =  false;
    /**
     * Slot code id passed to AdSlot.setCodeId. It is set from the tool_information_flow string
     * under the same "ym" condition as isMember, and stays null otherwise.
     */
    public String mMediaId;

    /**
     * Receives click and show events for non-express ads; showFeedAd passes it to
     * NativeAdRenderer.getFeedAdView. Every handler only logs.
     */
    private TTNativeAd.AdInteractionListener mAdInteractionListener;
    /**
     * Callback for express ads. render() in showFeedAd reports through it, and onRenderSuccess is
     * the only place where an express ad view reaches the container.
     */
    private MediationExpressRenderListener mExpressAdInteractionListener;

    /**
     * Receives the result of the load started in loadFeedAd. On success it stores the first ad and
     * calls showFeedAd.
     */
    private TTAdNative.FeedAdListener mFeedAdListener;

    /**
     * Holds the ad (R.id.ad_frame). Both display paths call removeAllViews before addView, so it
     * never holds more than one ad view added by this class.
     */
    private FrameLayout mContainerFl;

    /**
     * The ad kept from the last successful load. showFeedAd and onRenderSuccess read it, and both
     * do nothing while it is null.
     */
    private TTFeedAd mTTFeedAd;

    /**
     * Creates new instances of all three listeners and stores them in the fields, replacing any
     * earlier ones. loadFeedAd calls it just before the load, so the fields are set by the time
     * the SDK calls back or showFeedAd reads them.
     */
    private void initListeners() {
        mFeedAdListener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {

                // A failed load leaves mTTFeedAd and the container as they were; only the loading
                // indicator is cleared.
                Log.d("TMe_Demo", "feed load fail, errCode: " + errCode + ", errMsg: " + errMsg);

                AdLoadHelper.hideLoading();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {

                // hideLoading runs on both the success and the error path, so the loading state
                // ends whatever the outcome, including an empty or null list.
                AdLoadHelper.hideLoading();

                // Both null and empty lists fall to the else branch, so a load that returns
                // nothing shows no ad.
                if (ads != null && ads.size() > 0) {

                    Log.d("TMe_Demo", "feed load success");
                    // The slot asks for one ad (setAdCount(1)), so only element 0 is used; any
                    // further ads in the list are ignored.
                    mTTFeedAd = ads.get(0);

                    // showFeedAd runs inside the load callback, so the ad appears as soon as it
                    // arrives, with no separate call from the lifecycle methods.
                    showFeedAd();

                } else {
                    // Logged as a success with no ad; mTTFeedAd keeps its previous value and
                    // nothing is shown.
                    Log.d("TMe_Demo", "feed load success, but list is null");
                }
            }
        };

        // Used only when the mediation manager reports an express ad; show and click events are
        // just logged.
        mExpressAdInteractionListener = new MediationExpressRenderListener() {

            @Override
            public void onAdShow() {
                Log.d("TMe_Demo", "feed express show");

            }

            @Override
            public void onAdClick() {
                Log.d("TMe_Demo", "feed express click");

            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {

                Log.d("TMe_Demo", "feed express render success");

                // The view argument is not used; the view to show is read from
                // mTTFeedAd.getAdView().
                if (mTTFeedAd != null) {
                    View feedExpressView = mTTFeedAd.getAdView();

                    // A View can have only one parent, and addView throws IllegalStateException if
                    // it already has one. The view is detached first in case it is still attached
                    // somewhere.
                    AdViewUtils.removeFromParent(feedExpressView);

                    // Clearing first keeps the container at one ad view if render succeeds more
                    // than once.
                    mContainerFl.removeAllViews();

                    mContainerFl.addView(feedExpressView);

                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render only logs; the container keeps whatever it held before.
                Log.d("TMe_Demo", "feed express render fail, errCode: " + code + ", errMsg: " + msg);

            }
        };

        // Passed to NativeAdRenderer for the non-express path; all three events only log.
        mAdInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("TMe_Demo", "feed click");

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("TMe_Demo", "feed creative click");

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d("TMe_Demo", "feed show");

            }
        };
    }

    /**
     * Builds a request for one ad in slot mMediaId and starts the load; the result comes back
     * through mFeedAdListener. It uses fragmentActivity from onAttach, so it must run while the
     * fragment is attached. In this class only onResume calls it, guarded by isFirstEnter.
     */
    private void loadFeedAd() {

        // The accepted image size is the full screen width in pixels by 340 dp, converted to
        // pixels by AdViewUtils.dpToPx.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setImageAcceptedSize(AdViewUtils.getScreenWidth(fragmentActivity),
                        AdViewUtils.dpToPx(fragmentActivity, 340))
                .setAdCount(1)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(fragmentActivity);
        // mFeedAdListener is read as an argument of the next call, so initListeners has to come
        // first; on the first load the field would otherwise still be null.
        initListeners();
        adNative.loadFeedAd(
                adSlot,
                mFeedAdListener);
    }

    /**
     * Puts mTTFeedAd on screen, returning early when there is no ad or no mediation manager.
     * Express ads go through render() and reach the container later in onRenderSuccess. Other ads
     * are turned into a view at once by NativeAdRenderer and added here.
     */
    private void showFeedAd() {
        if (mTTFeedAd == null) {
            return;
        }

        // The mediation manager decides which of the two display paths below applies.
        MediationNativeManager mediationManager = mTTFeedAd.getMediationManager();

        if (mediationManager == null) {
            return;
        }

        // Express ads are drawn by the SDK; the else branch builds the ad view in app code
        // instead.
        if (mediationManager.isExpress()) {
            mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
            // render() reports its outcome through the listener set on the line above, so the
            // listener has to be set before this call.
            mTTFeedAd.render();
        } else {

            // The third argument is null; mAdInteractionListener receives the click and show
            // events. A null result means no view was built, and the container is left as it is.
            final View feedView = NativeAdRenderer.getFeedAdView(mTTFeedAd,
                    fragmentActivity,
                    null,
                    mAdInteractionListener);

            if (feedView != null) {

                // Detached before adding for the same single-parent reason as in onRenderSuccess.
                AdViewUtils.removeFromParent(feedView);

                mContainerFl.removeAllViews();

                mContainerFl.addView(feedView);
            }
        }
    }

    /**
     * Scene root passed to TransitionManager, so a section's show or hide animates the bounds of
     * every view under it, not only the toggled flow.
     */
    private ViewGroup root;

    /**
     * Arrow icons, one per section: rotation is 90 while the section is open and 0 while it is
     * closed.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;
    private ImageView img7;
    private ImageView img8;
    private ImageView img9;

    /**
     * Chip containers for the nine sections, filled by the setUp...Tools methods. flowN pairs with
     * imgN, cardN and the key "N" in "sp"; for example flow3 holds the image tools and uses key
     * "3".
     */
    private AutoFlowLayout flow1;
    private AutoFlowLayout flow2;
    private AutoFlowLayout flow3;
    private AutoFlowLayout flow4;
    private AutoFlowLayout flow5;
    private AutoFlowLayout flow6;
    private AutoFlowLayout flow7;
    private AutoFlowLayout flow8;
    private AutoFlowLayout flow9;

    /**
     * Section headers; a tap on cardN toggles flowN and rotates imgN.
     */
    private MaterialCardView card1;
    private MaterialCardView card2;
    private MaterialCardView card3;
    private MaterialCardView card4;
    private MaterialCardView card5;
    private MaterialCardView card6;
    private MaterialCardView card7;
    private MaterialCardView card8;
    private MaterialCardView card9;

    /**
     * Preferences file "ym" holding the int key "ym". The code reads 0 or unset as no layout
     * chosen yet, 1 as layout1, and 2 as layout2 with the ad enabled.
     */
    private SharedPreferences ym;

    /**
     * Takes no arguments; all state comes from preferences and resources once the view is created.
     */
    public static Home2Fragment newInstance() {
        return new Home2Fragment();
    }

    /**
     * Items are split on the ASCII comma, so a tool name must not contain one; full-width
     * punctuation is fine. Each chip's text is passed to itemOnClick as the key, so renaming an
     * entry changes what that handler receives. tools1 in onCreateView sends this list.
     */
    public static final String DAILY_TOOLS = "刻度尺,指南针,水平仪,量角器,apk.1安装器,简易画板,LED手机字幕,时间屏幕,每日60秒早报";
    /**
     * Builds one item_gn view per entry (9 here). The position given to createItemView indexes the
     * same split as the adapter's list, so a chip's text and the key sent on click or long click
     * always match.
     */
    public void setUpDailyTools() {
        flow1.setAdapter(new TagListAdapter<String>(Arrays.asList(DAILY_TOOLS.split(","))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = inflate.findViewById(R.id.chip);
                ImageView imageView = inflate.findViewById(R.id.image);
                String text= DAILY_TOOLS.split(",")[position];
                // The image in item_gn is made visible only for an entry equal to that string
                // resource; for every other entry this code leaves its visibility as inflated.
                if (text.equals(fragmentActivity.getResources().getString(R.string.抖音秒杀优惠券))){
                    imageView.setVisibility(View.VISIBLE);
                }
                // Splits the constant again instead of reusing text, which gives the same string
                // for the same position.
                chip.setText(DAILY_TOOLS.split(",")[position]);
                // The chip, not the inflated root, carries the listeners, so taps outside the chip
                // inside the item do nothing.
                chip.setOnClickListener((v)->{
                    onClick(position,chip);
                });
                // The lambda returns false whatever onLongClick returns, so the long press is not
                // consumed and the framework may still deliver a click when the finger lifts.
                chip.setOnLongClickListener((v)->{
                    onLongClick(position,chip);
                    return false;
                });
                return inflate;
            }
            // Opens the tool by its visible name through itemOnClick.openDailyTool, using the
            // chip's own context.
            public void onClick(int position,View view){
                itemOnClick.openDailyTool(view.getContext(),DAILY_TOOLS.split(",")[position]);
            }
            // Long presses in every section go to the same handleLongClick, only the key differs.
            public boolean onLongClick(int position,View view){
                itemOnClick.handleLongClick(view.getContext(),DAILY_TOOLS.split(",")[position]);
                return false;
            }
        });
    }

    /**
     * Split on the ASCII comma like the other lists. tools8 sends this list.
     */
    public static final String SYSTEM_TOOLS = "应用管理(Apk提取),屏幕坏点检测,查看设备信息,桌面视频壁纸,系统字体大小调节";
    public void setUpSystemTools() {
        // Five entries; the parentheses in the first name are kept as part of its key because only
        // commas split.
        flow2.setAdapter(new TagListAdapter<String>(Arrays.asList(SYSTEM_TOOLS.split(","))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = inflate.findViewById(R.id.chip);
                chip.setText(SYSTEM_TOOLS.split(",")[position]);
                chip.setOnClickListener((v)->{
                    onClick(position,chip);
                });
                chip.setOnLongClickListener((v)->{
                    // Here the lambda returns onLongClick's result, which is always false, so the
                    // long press behaves as in the daily list.
                    return onLongClick(position,chip);
                });
                return inflate;
            }
            public void onClick(int position,View view){
                // Each section calls its own itemOnClick open method; a name must be one that
                // method knows.
                itemOnClick.openSystemTool(view.getContext(),SYSTEM_TOOLS.split(",")[position]);
            }
            public boolean onLongClick(int position,View view){
                itemOnClick.handleLongClick(view.getContext(),SYSTEM_TOOLS.split(",")[position]);
                return false;
            }
        });
    }

    /**
     * Split on the ASCII comma like the other lists. tools4 sends this list.
     */
    public static final String IMAGE_TOOLS = "二维码生成,图片水印,图片取色,九宫格切图,纯色图制作,隐藏图制作,图片文字化,图片像素化,图片压缩,图片转黑白,毛玻璃图片生成,图片转素描图,GIF图片分解,视频转GIF,百度识图,图片去底色,HTML转图片,压缩图像文件,转换JPG,视频转GIF②,pdf转图片,图片占位符,图片格式转换,图片转BASE64,图片EXIF信息查看,在线网页截图,二维码生成解析,圆角图片生成";
    /**
     * The longest list: 28 entries, so flow3 shows 28 chips when open. "视频转GIF" and "视频转GIF②" are
     * different strings and so different keys.
     */
    public void setUpImageTools() {
        flow3.setAdapter(new TagListAdapter<String>(Arrays.asList(IMAGE_TOOLS.split(","))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = inflate.findViewById(R.id.chip);
                chip.setText(IMAGE_TOOLS.split(",")[position]);
                chip.setOnClickListener((v)->{
                    onClick(position,chip);
                });
                chip.setOnLongClickListener((v)->{
                    return onLongClick(position,chip);
                });
                return inflate;
            }
            public void onClick(int position,View view){
                // Opened through openImageTool with the exact chip text, including any full-width
                // or circled characters.
                itemOnClick.openImageTool(view.getContext(),IMAGE_TOOLS.split(",")[position]);
            }
            public boolean onLongClick(int position,View view){
                itemOnClick.handleLongClick(view.getContext(),IMAGE_TOOLS.split(",")[position]);
                return false;
            }
        });
    }
    /**
     * Split on the ASCII comma like the other lists. tools3 sends this list.
     */
    public static final String QUERY_TOOLS = "成语词典,阿里图标库搜索,IP查询地理位置,常用电话号码在线查询,快递查询";
    public void setUpQueryTools() {
        // Five entries, all opened through openQueryTool.
        flow4.setAdapter(new TagListAdapter<String>(Arrays.asList(QUERY_TOOLS.split(","))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = inflate.findViewById(R.id.chip);
                chip.setText(QUERY_TOOLS.split(",")[position]);
                chip.setOnClickListener((v)->{
                    onClick(position,chip);
                });
                chip.setOnLongClickListener((v)->{
                    return onLongClick(position,chip);
                });
                return inflate;
            }
            public void onClick(int position,View view){
                itemOnClick.openQueryTool(view.getContext(),QUERY_TOOLS.split(",")[position]);
            }
            public boolean onLongClick(int position,View view){
                itemOnClick.handleLongClick(view.getContext(),QUERY_TOOLS.split(",")[position]);
                return false;
            }
        });
    }
    /**
     * A single entry with no comma, so split yields a one-element list and flow5 shows one chip.
     * tools6 sends this list.
     */
    public static final String EXTRACT_TOOLS = "视频提取音频";
    public void setUpExtractTools() {
        // Same item layout and listeners as the other sections, with openExtractTool for clicks.
        flow5.setAdapter(new TagListAdapter<String>(Arrays.asList(EXTRACT_TOOLS.split(","))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = inflate.findViewById(R.id.chip);
                chip.setText(EXTRACT_TOOLS.split(",")[position]);
                chip.setOnClickListener((v)->{
                    onClick(position,chip);
                });
                chip.setOnLongClickListener((v)->{
                    return onLongClick(position,chip);
                });
                return inflate;
            }
            public void onClick(int position,View view){
                itemOnClick.openExtractTool(view.getContext(),EXTRACT_TOOLS.split(",")[position]);
            }
            public boolean onLongClick(int position,View view){
                itemOnClick.handleLongClick(view.getContext(),EXTRACT_TOOLS.split(",")[position]);
                return false;
            }
        });
    }
    /**
     * Split on the ASCII comma like the other lists. tools7 sends this list.
     */
    public static final String DEV_TOOLS = "Json格式化,格式转换神器,XML转JSON,正则大全,JS代码压缩工具,JS代码格式化,CSS代码压缩工具,CSS代码格式化,XML代码压缩工具,XML代码格式化,HTML代码压缩工具,HTML代码格式化,常用Linux命令,全能进制转换";
    public void setUpDevTools() {
        // 14 entries; each name is passed unchanged to openDevTool.
        flow6.setAdapter(new TagListAdapter<String>(Arrays.asList(DEV_TOOLS.split(","))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = inflate.findViewById(R.id.chip);
                chip.setText(DEV_TOOLS.split(",")[position]);
                chip.setOnClickListener((v)->{
                    onClick(position,chip);
                });
                chip.setOnLongClickListener((v)->{
                    return onLongClick(position,chip);
                });
                return inflate;
            }
            public void onClick(int position,View view){
                itemOnClick.openDevTool(view.getContext(),DEV_TOOLS.split(",")[position]);
            }
            public boolean onLongClick(int position,View view){
                itemOnClick.handleLongClick(view.getContext(),DEV_TOOLS.split(",")[position]);
                return false;
            }
        });
    }
    /**
     * Split on the ASCII comma like the other lists. tools5 sends this list.
     */
    public static final String TEXT_TOOLS = "摩斯电码,Base64加解密,RC4加解密,UTF-8转码,艺术字体制作,文本差异比较,彩色文字生成,简体字繁体字互转,汉字转拼音,文本添加行号,在线文本比较,文本空行清除,SHA哈希加密,AES加解密,DES加解密";
    public void setUpTextTools() {
        // 15 entries; "UTF-8转码" holds a hyphen, not a comma, so it stays one entry.
        flow7.setAdapter(new TagListAdapter<String>(Arrays.asList(TEXT_TOOLS.split(","))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = inflate.findViewById(R.id.chip);
                chip.setText(TEXT_TOOLS.split(",")[position]);
                chip.setOnClickListener((v)->{
                    onClick(position,chip);
                });
                chip.setOnLongClickListener((v)->{
                    return onLongClick(position,chip);
                });
                return inflate;
            }
            public void onClick(int position,View view){
                itemOnClick.openTextTool(view.getContext(),TEXT_TOOLS.split(",")[position]);
            }
            public boolean onLongClick(int position,View view){
                itemOnClick.handleLongClick(view.getContext(),TEXT_TOOLS.split(",")[position]);
                return false;
            }
        });
    }
    /**
     * Split on the ASCII comma like the other lists. tools2 sends this list.
     */
    public static final String CALC_TOOLS = "温度单位转换,压力单位转换,重量单位换算,体积单位转换,速度单位转换,力单位转换,密度单位转换,时间单位转换,储存数据单位转换,实时汇率转换,功率单位转换,长度单位转换,面积单位转换,在线年龄计算器";
    public void setUpCalcTools() {
        // 14 entries, opened through openCalcTool.
        flow8.setAdapter(new TagListAdapter<String>(Arrays.asList(CALC_TOOLS.split(","))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = inflate.findViewById(R.id.chip);
                chip.setText(CALC_TOOLS.split(",")[position]);
                chip.setOnClickListener((v)->{
                    onClick(position,chip);
                });
                chip.setOnLongClickListener((v)->{
                    return onLongClick(position,chip);
                });
                return inflate;
            }
            public void onClick(int position,View view){
                itemOnClick.openCalcTool(view.getContext(),CALC_TOOLS.split(",")[position]);
            }
            public boolean onLongClick(int position,View view){
                itemOnClick.handleLongClick(view.getContext(),CALC_TOOLS.split(",")[position]);
                return false;
            }
        });
    }
    /**
     * "做决定/转盘" holds a slash, not a comma, so it stays one entry. tools10 sends this list.
     */
    public static final String OTHER_TOOLS = "亲戚称呼计算,进制转换,日期计算器,支付宝到账音效,随机数生成,做决定/转盘,聆 · 音";
    public void setUpOtherTools() {
        // Seven entries; "进制转换" here and "全能进制转换" in the dev list are different keys.
        flow9.setAdapter(new TagListAdapter<String>(Arrays.asList(OTHER_TOOLS.split(","))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip chip = inflate.findViewById(R.id.chip);
                chip.setText(OTHER_TOOLS.split(",")[position]);
                chip.setOnClickListener((v)->{
                    onClick(position,chip);
                });
                chip.setOnLongClickListener((v)->{
                    return onLongClick(position,chip);
                });
                return inflate;
            }
            public void onClick(int position,View view){
                itemOnClick.openOtherTool(view.getContext(),OTHER_TOOLS.split(",")[position]);
            }
            public boolean onLongClick(int position,View view){
                itemOnClick.handleLongClick(view.getContext(),OTHER_TOOLS.split(",")[position]);
                return false;
            }
        });
    }
    /**
     * Restores each section's expanded state from "sp" with no animation. Keys "1" to "9" map to
     * flow1..flow9 and img1..img9 and are shared with the card handlers in setUpSectionToggles. A
     * missing key counts as expanded, so on first run every section is open. The arrow is at 90
     * degrees when expanded and 0 when collapsed.
     */
    public void restoreSectionStates() {

        // getBoolean defaults to true. Writing the value straight back stores an explicit key, so
        // after this method runs all nine keys "1" to "9" exist in "sp".
        if (sp.getBoolean("1", true)) {
            flow1.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img1, "rotation", 0, 90);
            // Duration 0 makes the animator jump to its end value, so the arrow lands on 90 with
            // no visible motion.
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("1",true).apply();
        } else {
            flow1.setVisibility(View.GONE);
            // Ends at 0 for a collapsed section; with zero duration only the end value remains.
            ObjectAnimator animator = ObjectAnimator.ofFloat(img1, "rotation", 90, 0);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("1",false).apply();
        }
        if (sp.getBoolean("2", true)) {
            flow2.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img2, "rotation", 0, 90);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("2",true).apply();
        } else {
            flow2.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img2, "rotation", 90, 0);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("2",false).apply();
        }
        // Sections 3 to 9 repeat the same two branches; only the key, flow and arrow change.
        if (sp.getBoolean("3",true)){
            flow3.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img3, "rotation", 0, 90);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("3",true).apply();
        }else  {
            flow3.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img3, "rotation", 90, 0);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("3",false).apply();
        }
        if (sp.getBoolean("4",true)){
            flow4.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img4, "rotation", 0, 90);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("4",true).apply();
        }else  {
            flow4.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img4, "rotation", 90, 0);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("4",false).apply();
        }
        if (sp.getBoolean("5",true)){
            flow5.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img5, "rotation", 0, 90);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("5",true).apply();
        }else  {
            flow5.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img5, "rotation", 90, 0);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("5",false).apply();
        }
        if (sp.getBoolean("6",true)){
            flow6.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img6, "rotation", 0, 90);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("6",true).apply();
        }else  {
            flow6.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img6, "rotation", 90, 0);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("6",false).apply();
        }
        if (sp.getBoolean("7",true)){
            flow7.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img7, "rotation", 0, 90);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("7",true).apply();
        }else  {
            flow7.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img7, "rotation", 90, 0);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("7",false).apply();
        }
        if (sp.getBoolean("8",true)){
            flow8.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img8, "rotation", 0, 90);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("8",true).apply();
        }else  {
            flow8.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img8, "rotation", 90, 0);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("8",false).apply();
        }
        if (sp.getBoolean("9",true)){
            flow9.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img9, "rotation", 0, 90);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("9",true).apply();
        }else  {
            flow9.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(img9, "rotation", 90, 0);
            animator.setDuration(0);
            animator.start();
            sp.edit().putBoolean("9",false).apply();
        }

    }
    /**
     * Each card toggles its own section. The state is read from "sp" rather than from the view, so
     * it stays in step with restoreSectionStates(): both treat a missing key as expanded.
     */
    public void setUpSectionToggles() {
        // Tapping an open section (true or missing key) closes it and stores false; tapping a
        // closed one opens it and stores true.
        card1.setOnClickListener(view -> {
            if (sp.getBoolean("1", true)) {
                // beginDelayedTransition must come before the visibility change: it records the
                // current bounds and animates to the layout that the change produces.
                TransitionManager.beginDelayedTransition(root,new ChangeBounds());
                flow1.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img1, "rotation", 90, 0);
                // The arrow turns over 400 ms, from 90 to 0 when closing and from 0 to 90 when
                // opening.
                animator.setDuration(400);
                animator.start();
                // apply() writes the file in the background but updates the in-memory value at
                // once, so a quick second tap already reads the new state.
                sp.edit().putBoolean("1",false).apply();
            } else {
                TransitionManager.beginDelayedTransition(root,new ChangeBounds());
                flow1.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img1, "rotation", 0, 90);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("1",true).apply();
            }
        });
        // Sections 2 to 9 follow the same steps: read key, begin transition, flip visibility,
        // rotate arrow, store the new value.
        card2.setOnClickListener(view -> {
            if (sp.getBoolean("2", true)) {
                TransitionManager.beginDelayedTransition(root,new ChangeBounds());
                flow2.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img2, "rotation", 90, 0);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("2",false).apply();
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow2.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img2, "rotation", 0, 90);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("2", true).apply();
            }
        });
        card3.setOnClickListener(view -> {
            if (sp.getBoolean("3", true)) {
                TransitionManager.beginDelayedTransition(root,new ChangeBounds());
                flow3.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img3, "rotation", 90, 0);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("3",false).apply();
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow3.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img3, "rotation", 0, 90);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("3", true).apply();
            }
        });
        card4.setOnClickListener(view -> {
            if (sp.getBoolean("4", true)) {
                TransitionManager.beginDelayedTransition(root,new ChangeBounds());
                flow4.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img4, "rotation", 90, 0);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("4",false).apply();
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow4.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img4, "rotation", 0, 90);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("4", true).apply();
            }
        });
        card5.setOnClickListener(view -> {
            if (sp.getBoolean("5", true)) {
                TransitionManager.beginDelayedTransition(root,new ChangeBounds());
                flow5.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img5, "rotation", 90, 0);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("5",false).apply();
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow5.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img5, "rotation", 0, 90);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("5", true).apply();
            }
        });
        card6.setOnClickListener(view -> {
            if (sp.getBoolean("6", true)) {
                TransitionManager.beginDelayedTransition(root,new ChangeBounds());
                flow6.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img6, "rotation", 90, 0);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("6",false).apply();
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow6.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img6, "rotation", 0, 90);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("6", true).apply();
            }
        });
        card7.setOnClickListener(view -> {
            if (sp.getBoolean("7", true)) {
                TransitionManager.beginDelayedTransition(root,new ChangeBounds());
                flow7.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img7, "rotation", 90, 0);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("7",false).apply();
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow7.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img7, "rotation", 0, 90);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("7", true).apply();
            }
        });
        card8.setOnClickListener(view -> {
            if (sp.getBoolean("8", true)) {
                TransitionManager.beginDelayedTransition(root,new ChangeBounds());
                flow8.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img8, "rotation", 90, 0);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("8",false).apply();
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow8.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img8, "rotation", 0, 90);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("8", true).apply();
            }
        });
        card9.setOnClickListener(view -> {
            if (sp.getBoolean("9", true)) {
                TransitionManager.beginDelayedTransition(root,new ChangeBounds());
                flow9.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img9, "rotation", 90, 0);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("9",false).apply();
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow9.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img9, "rotation", 0, 90);
                animator.setDuration(400);
                animator.start();
                sp.edit().putBoolean("9", true).apply();
            }
        });
    }
    /**
     * Returns the channel string that the analytics SDK's AnalyticsConfig reports for ctx.
     */
    public String getChannelName(Context ctx){
        return AnalyticsConfig.getChannel(ctx);
    }
    private List<BannerBean> bannerList;
    private BannerImageAdapter bannerImageAdapter;
    private Banner banner;

    /**
     * Stores the host as a FragmentActivity; the cast throws ClassCastException if the host
     * context is not one. onCreateView, setUpDailyTools, loadFeedAd and showFeedAd use this field,
     * and the lifecycle runs onAttach before onCreateView.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fragmentActivity = (FragmentActivity) context;
    }

    private FragmentActivity fragmentActivity;
    /**
     * Preferences file "sp" with boolean keys "1" to "9", true meaning the section is open.
     */
    private SharedPreferences sp;

    private View mView;//根布局View
    /**
     * The two alternative pages. For "ym" values 1 and 2, onResume and updateData show one and
     * hide the other; any other stored value leaves both as they are.
     */
    private SmartRefreshLayout layout1;
    private SmartRefreshLayout layout2;

    /**
     * Builds the view only on the first call and returns the same instance afterwards. Chips,
     * listeners, section state and the ad container therefore carry over when the fragment's view
     * is destroyed and recreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            Log.e("onCreateView", "Home2Fragment_2");
            mView = inflater.inflate(R.layout.fragment_home2, container, false);
            root=mView.findViewById(R.id.root);
            layout1=mView.findViewById(R.id.layout1);
            layout2=mView.findViewById(R.id.layout2);
            banner = mView.findViewById(R.id.banner);

            // Both files are opened here because the methods called below read "sp" and the ad
            // check reads "ym".
            sp = this.requireContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
            ym = this.requireContext().getSharedPreferences("ym", Context.MODE_PRIVATE);
            // Marks the first build so onResume may start the single ad load.
            isFirstEnter = true;

            mContainerFl = mView.findViewById(R.id.ad_frame);
            Log.e("onCreateView","xxx");

            // The default 2 means that when the key is unset, as before the user has chosen, the
            // ad fields are set up here too.
            if (ym.getInt("ym",2)==2){
                //加载广告相关
                isMember = WallPaperPrefs.getInstance(fragmentActivity).isMember();
                mMediaId = getResources().getString(R.string.tool_information_flow);
            }

            // The flows must be looked up before the setUp...Tools calls on the following lines,
            // which call setAdapter on them.
            flow1 = mView.findViewById(R.id.flow1);flow2 = mView.findViewById(R.id.flow2);flow3 = mView.findViewById(R.id.flow3);flow4 = mView.findViewById(R.id.flow4);
            flow5 = mView.findViewById(R.id.flow5);flow6 = mView.findViewById(R.id.flow6);flow7 = mView.findViewById(R.id.flow7);flow8 = mView.findViewById(R.id.flow8);
            flow9 = mView.findViewById(R.id.flow9);

            setUpDailyTools();setUpSystemTools();setUpImageTools();setUpQueryTools();setUpExtractTools();
            setUpDevTools();setUpTextTools();setUpCalcTools();setUpOtherTools();
            // The arrows are needed by restoreSectionStates, which rotates them.
            img1 = mView.findViewById(R.id.img1);img2 = mView.findViewById(R.id.img2);img3 = mView.findViewById(R.id.img3);img4 = mView.findViewById(R.id.img4);
            img5 = mView.findViewById(R.id.img5);img6 = mView.findViewById(R.id.img6);img7 = mView.findViewById(R.id.img7);
            img8 = mView.findViewById(R.id.img8);img9 = mView.findViewById(R.id.img9);
            // restoreSectionStates needs the flow and img views looked up above. The flows already
            // have their adapters at this point.
            restoreSectionStates();

            card1 = mView.findViewById(R.id.card1);card2 = mView.findViewById(R.id.card2);card3 = mView.findViewById(R.id.card3);card4 = mView.findViewById(R.id.card4);
            card5 = mView.findViewById(R.id.card5);card6 = mView.findViewById(R.id.card6);card7 = mView.findViewById(R.id.card7);card8 = mView.findViewById(R.id.card8);
            card9 = mView.findViewById(R.id.card9);
            // The cards are wired only after restoreSectionStates has restored the state, so the
            // first tap toggles from the restored value.
            setUpSectionToggles();

            // Cards that open a whole section in ToolsActivity; tools6 opens the extract list, and
            // every lookup here has a click listener set below.
            tools1 = mView.findViewById(R.id.tools1);tools2 = mView.findViewById(R.id.tools2);tools3 = mView.findViewById(R.id.tools3);
            tools4 = mView.findViewById(R.id.tools4);tools5 = mView.findViewById(R.id.tools5);tools6 = mView.findViewById(R.id.tools6);
            tools7 = mView.findViewById(R.id.tools7);tools8 = mView.findViewById(R.id.tools8);
            tools10 = mView.findViewById(R.id.tools10);

            // Each card opens ToolsActivity with the section title in "标题" and the section's
            // comma-separated tool list in "功能".
            tools1.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(this.requireContext(), ToolsActivity.class);
                intent.putExtra("标题", "日常工具");
                intent.putExtra("功能", DAILY_TOOLS);
                this.requireContext().startActivity(intent);
            });
            // Each card's title and list are fixed pairs; changing a constant above changes what
            // ToolsActivity receives here as well.
            tools2.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(this.requireContext(), ToolsActivity.class);
                intent.putExtra("标题", "计算工具");
                intent.putExtra("功能", CALC_TOOLS);
                this.requireContext().startActivity(intent);
            });
            tools3.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(this.requireContext(), ToolsActivity.class);
                intent.putExtra("标题", "查询工具");
                intent.putExtra("功能", QUERY_TOOLS);
                this.requireContext().startActivity(intent);
            });
            tools4.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(this.requireContext(), ToolsActivity.class);
                intent.putExtra("标题", "图片工具");
                intent.putExtra("功能", IMAGE_TOOLS);
                this.requireContext().startActivity(intent);
            });
            tools5.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(this.requireContext(), ToolsActivity.class);
                intent.putExtra("标题", "文字工具");
                intent.putExtra("功能", TEXT_TOOLS);
                this.requireContext().startActivity(intent);
            });
            tools6.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(this.requireContext(), ToolsActivity.class);
                intent.putExtra("标题", "提取工具");
                intent.putExtra("功能", EXTRACT_TOOLS);
                this.requireContext().startActivity(intent);
            });
            tools7.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(this.requireContext(), ToolsActivity.class);
                intent.putExtra("标题", "开发工具");
                intent.putExtra("功能", DEV_TOOLS);
                this.requireContext().startActivity(intent);
            });
            tools8.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(this.requireContext(), ToolsActivity.class);
                intent.putExtra("标题", "系统工具");
                intent.putExtra("功能", SYSTEM_TOOLS);
                this.requireContext().startActivity(intent);
            });
            tools10.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(this.requireContext(), ToolsActivity.class);
                intent.putExtra("标题", "其它工具");
                intent.putExtra("功能", OTHER_TOOLS);
                this.requireContext().startActivity(intent);
            });

        }else {
            Log.e("onCreateView", "Home2Fragment_1");
            // A View can belong to only one parent. The cached view is detached from its old
            // container so the fragment manager can attach it again without an
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }
    /**
     * Only calls super; mView is kept, which the reuse in onCreateView depends on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs on every resume. It offers the layout choice while "ym" is 0 or unset, then shows the
     * matching layout and, for 2, starts the one-time ad load. With the key unset every default
     * below matches, so the dialog appears and both visibility branches run, leaving layout2 shown
     * until the user picks.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The catch ignores every Exception without logging, so a failure part way leaves the
        // dialog and visibility state as far as they got.
        try {
            if (ym.getInt("ym",0)==0){
                AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext()).create();
                dialog.setTitle("功能页样式");
                dialog.setMessage("功能页有两种展示方式，你可以自由选择你喜欢的方式");
                View inflate = View.inflate(requireContext(), R.layout.dialog_jmxz, null);
                dialog.setView(inflate);
                MaterialButton btn1 = inflate.findViewById(R.id.button1);
                MaterialButton btn2 = inflate.findViewById(R.id.button2);
                ImageView iv_liebiao = inflate.findViewById(R.id.iv_liebiao);
                ImageView iv_yema = inflate.findViewById(R.id.imageView);
                // The images and buttons set the same values: iv_liebiao and btn1 store 2 and show
                // layout2, while iv_yema and btn2 store 1 and show layout1. They change only
                // visibility; the ad load happens only in onResume's later branch.
                iv_liebiao.setOnClickListener((v)->{dialog.dismiss();ym.edit().putInt("ym",2).apply();layout1.setVisibility(View.GONE);layout2.setVisibility(View.VISIBLE);});
                iv_yema.setOnClickListener((v)->{dialog.dismiss();ym.edit().putInt("ym",1).apply();layout2.setVisibility(View.GONE);layout1.setVisibility(View.VISIBLE);});
                btn1.setOnClickListener((v)->{dialog.dismiss();ym.edit().putInt("ym",2).apply();layout1.setVisibility(View.GONE);layout2.setVisibility(View.VISIBLE);});
                btn2.setOnClickListener((v)->{dialog.dismiss();ym.edit().putInt("ym",1).apply();layout2.setVisibility(View.GONE);layout1.setVisibility(View.VISIBLE);});
                // The width is changed after show(), on the window's current attributes.
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // The division happens first, so the width is nine tenths rounded down to a
                // multiple of 9: 1080 px gives 108 * 9 = 972, and 1085 px also gives 972.
                params.width = (requireContext().getResources().getDisplayMetrics().widthPixels / 10) * 9;
                dialog.getWindow().setAttributes(params);
            }
            // Default 1 here and default 2 below mean an unset key matches both checks; the later
            // one decides.
            if (ym.getInt("ym",1)==1){
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
            }
            if (ym.getInt("ym",2)==2){
                layout2.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                // For a member, or on any later resume, no request is made; isFirstEnter is
                // cleared before the call, so a failed load is not retried either.
                if (!isMember && isFirstEnter){
                    isFirstEnter = false;
                    Log.e("resume","load");
                    loadFeedAd();
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * tools1 to tools10 open the section lists in ToolsActivity; the mapping of each card to its
     * list is set in onCreateView.
     */
    private MaterialCardView tools1,tools2,tools3,tools4,tools5;
    private MaterialCardView tools6,tools7,tools8,tools9,tools10;

    /**
     * Only calls super.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Applies the "ym" choice to the two layouts without the dialog or the ad load. It reads ym,
     * layout1 and layout2, so it must not run before onCreateView has set them.
     */
    public void updateData(){
        if (ym.getInt("ym",1)==1){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        }
        // With the key unset both checks match and layout2 stays visible because this one runs
        // last; any value other than 1 or 2 leaves both layouts unchanged.
        if (ym.getInt("ym",2)==2){
            layout2.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.GONE);
        }
    }
}
