/*
 * Builds a personal-center screen that shows login state and membership text, stores the default
 * start page, and opens screens for login, payment, background, page style, rating, other settings
 * and feedback. onCreateView inflates the layout once, then runs initView, initSpinner and
 * initData in that order, because the last two use the views and preference handles that initView
 * assigns. Login and membership data come from the WallPaperPrefs singleton. The labels are read
 * again in onResume and whenever a started activity returns, so they follow what other screens
 * wrote. Style choices are saved under "ym" and reported through OnDataChangeListener, and the
 * shared RatingDialog is released on stop and when the view is destroyed.
 */
package com.dornera.smalltoolbox.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.nirvana.prd.sms.auth.Tokens;
import com.dornera.smalltoolbox.BjszActivity;
import com.dornera.smalltoolbox.MainActivity;
import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.activity.common.MyFeedBackActivity;
import com.dornera.smalltoolbox.activity.login.OneKeyLoginActivity;
import com.dornera.smalltoolbox.activity.settings.OtherSettingActivity;
import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.MemberShipBean;
import com.dornera.smalltoolbox.others.view.RatingStar;
import com.dornera.smalltoolbox.wxapi.WXPayEntryActivity;

import java.util.HashSet;
import java.util.Set;

import app.api.ApiClient;

import app.constants.ApiConstants;

import app.network.SmsTokenCallback;

import app.common.FeedbackHelper;
import app.common.RatingDialog;
import app.common.WallPaperPrefs;

/**
 * Implements View.OnClickListener so that one onClick method handles every clickable row,
 * dispatching on the view id.
 */
public class MyCenterFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onAttach. Every init method and callback in this class reads it, so none of them
     * may run before the fragment is attached.
     */
    private FragmentActivity fragmentActivity;
    private LinearLayout llRating, llOtherSetting, llFeedback,llVipBg, llStyle,llBg;
    private RatingDialog ratingAlertDialog;
    /**
     * Holds the last star count reported by the dialog's star listener. It starts at 0 and is
     * never reset, so it carries over between openings of the rating dialog.
     */
    private int ratingStarCount = 0;
    /**
     * The store app's package name. rateNow pins its first intent to this package before falling
     * back to any viewer.
     */
    private String googlePlay = "com.android.vending";
    private LinearLayout llContent;
    private RelativeLayout reTop;

    private TextView tvNewAppCount;

    private Set<String> mNewAppID = new HashSet<>(); //所有新应用的app_id
    private Set<String> nowAppId = new HashSet<>();
    private Set<String> result = new HashSet<>();//需要重新设置的新应用灰点
    private String[] startPageNames = {"首页", "功能", "收藏"}; //启动页spinner
    /**
     * initSpinner configures a local Spinner found by the same id rather than this field.
     */
    private AppCompatSpinner spinner;//启动页
    private SharedPreferences sharedPreferences;//存储启动页
    private SharedPreferences backgroundPreferences; //存储背景色
    private MainActivity mMainActivity;
    private ImageView ivProfile;
    private TextView tvUserName;
    private TextView tvVip;
    private ImageView ivVip;
    /**
     * userID and token are cached here and refreshed in onResume and after the settings screen
     * returns. onClick starts the login screen when either one is empty.
     */
    private String userID;
    private String token;
    /**
     * This is a snapshot taken once in initView. The later handlers ask WallPaperPrefs again
     * instead of using it.
     */
    private Boolean isMember = false;
    /**
     * The inflated root is kept across view recreation, so onCreateView can return the same tree
     * and skip the init methods.
     */
    private View mView;

    /**
     * Key "ym" in file "ym" holds the page style: 2 for the list layout and 1 for the grid layout,
     * as written by the style dialog.
     */
    private SharedPreferences ymSharedPreferences;//存储样式

    /**
     * Registers this fragment as the click listener for eight views. It must run after initView,
     * or these fields are still null.
     */
    private void initData() {


        llRating.setOnClickListener(this);
        llOtherSetting.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        ivProfile.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        llBg.setOnClickListener(this);
        llVipBg.setOnClickListener(this);
        llStyle.setOnClickListener(this);

        // Only logs the current time in milliseconds and changes no state.
        long clickTime2 = System.currentTimeMillis();
        Log.e("clickTime2", clickTime2 + "");
    }

    /**
     * Fills the spinner from startPageNames and restores the saved index. It needs
     * sharedPreferences, which initView opens.
     */
    private void initSpinner(View view) {
        //新建适配器,第一个是上下文,第二个是文本的布局form,第三个数组
        ArrayAdapter<String> startPageAdapter = new ArrayAdapter<>(fragmentActivity, R.layout.custom_spinner_dropdown_item, startPageNames);
        //设置使用下拉样式
        startPageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = view.findViewById(R.id.spinner);
        spinner.setPrompt("请选择默认启动页");
        spinner.setAdapter(startPageAdapter);
        // The stored value is an index into startPageNames, from 0 to 2, with 0 used when nothing is
        // stored. It is kept under the key "启动页" in the preference file of the same name.
        spinner.setSelection(sharedPreferences.getInt("启动页", 0));

        // Every selection is written straight to preferences, so the choice survives restarts
        // without a save step.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // apply() writes to disk in the background but updates the in-memory map at once,
                // so the getInt on the next line already returns the new value. For example,
                // picking "收藏" stores 2, reads 2 back and selects index 2 again.
                sharedPreferences.edit().putInt("启动页", position).apply();
                spinner.setSelection(sharedPreferences.getInt("启动页", 0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The host is cast to MainActivity, so hosting this fragment in any other activity throws
     * ClassCastException here. The method binds the views, opens three preference files and sets
     * the profile and membership labels from the stored login state.
     */
    private void initView(View view) {
        mMainActivity = (MainActivity) fragmentActivity;

        isMember = WallPaperPrefs.getInstance(fragmentActivity).isMember();
        llBg = view.findViewById(R.id.ll_bg);
        llVipBg = view.findViewById(R.id.ll_vip_bg);
        llStyle = view.findViewById(R.id.ll_style);
        // Three separate preference files are used: "启动页" for the start page, "背景色" for the
        // background color and "ym" for the page style.
        sharedPreferences = fragmentActivity.getSharedPreferences("启动页", Context.MODE_PRIVATE);
        // This file is read through the MainActivity reference. onResume parses its "背景色" string
        // as a color.
        backgroundPreferences = mMainActivity.getSharedPreferences("背景色", Context.MODE_PRIVATE);
        ymSharedPreferences = fragmentActivity.getSharedPreferences("ym", Context.MODE_PRIVATE);
        spinner = view.findViewById(R.id.spinner);
        reTop = view.findViewById(R.id.re_top);
        llContent = view.findViewById(R.id.ll_content);
        llRating = view.findViewById(R.id.ll_rating);
        llOtherSetting = view.findViewById(R.id.ll_other_setting);
        llFeedback = view.findViewById(R.id.ll_feedback);

        //所有新应用的ID列表
        mNewAppID = WallPaperPrefs.getInstance(fragmentActivity).getNewAppIds();

        ivProfile = view.findViewById(R.id.iv_profile);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvVip = view.findViewById(R.id.tv_vip);
        ivVip = view.findViewById(R.id.iv_vip);

        //vip和其图标目前屏蔽
        tvVip.setVisibility(View.GONE);
        ivVip.setVisibility(View.GONE);
        llVipBg.setVisibility(View.GONE);


        // The user counts as logged in only when both the user id and the token are non-empty.
        // Either one missing shows the logged-out state.
        userID = WallPaperPrefs.getInstance(requireActivity()).getUserId();
        token = WallPaperPrefs.getInstance(requireActivity()).getToken();
        if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(token)){
            ivProfile.setImageResource(R.drawable.avatar);
            String userName = WallPaperPrefs.getInstance(requireActivity()).getUserName();
            tvUserName.setText(userName);

            // For a member, memberType 3 gets the permanent label and any other type gets the
            // expiry label. getMemberType returns an Integer, so the comparison unboxes it.
            if (isMember){
                Integer memberType = WallPaperPrefs.getInstance(fragmentActivity).getMemberType();
                if (memberType==3){
                    tvVip.setText("vip永久会员");
                }else {
                    String expireTime = WallPaperPrefs.getInstance(fragmentActivity).getExpireTime();
                    tvVip.setText("vip会员，到期时间 " + expireTime);
                }
            }else {
                // A non-member with type 1 or 2 is shown as expired. For example, type 2 with
                // expiry text T gives "会员已到期,到期时间T". Any other type falls back to the vip_text
                // resource.
                Integer memberType = WallPaperPrefs.getInstance(fragmentActivity).getMemberType();
                if (memberType.equals(1)||memberType.equals(2)){
                    String expireTime = WallPaperPrefs.getInstance(fragmentActivity).getExpireTime();
                    tvVip.setText("会员已到期,到期时间" + expireTime);
                }else {
                    tvVip.setText(fragmentActivity.getResources().getString(R.string.vip_text));
                }
            }
        }else {
            // Logged-out state: a grey avatar, the "未登陆" name and the default vip_text.
            ivProfile.setImageResource(R.drawable.unselect_profile_gray_image);
            tvUserName.setText("未登陆");
            tvVip.setText(fragmentActivity.getResources().getString(R.string.vip_text));
        }

    }
    /**
     * Three independent checks, one per request code: the login screen, the other-settings screen
     * and the payment screen. The return statements in the membership branches end the method
     * early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("LOG_TAG", "id-------");

        // After a successful login the name and membership label are read again from prefs. The
        // launcher icon set here is replaced by R.drawable.avatar when onResume runs, which
        // follows onActivityResult when the fragment becomes visible again.
        if (requestCode == ApiConstants.requestCodeLogin && resultCode == Activity.RESULT_OK){
            String userName = WallPaperPrefs.getInstance(requireActivity()).getUserName();
            tvUserName.setText(userName);

            ivProfile.setImageResource(R.mipmap.ic_launcher_round);

            // member, type and expiry are read together so that the mapping below works on one
            // consistent snapshot of prefs.
            boolean member = WallPaperPrefs.getInstance(fragmentActivity).isMember();
            Integer memberType = WallPaperPrefs.getInstance(fragmentActivity).getMemberType();
            String expireTime = WallPaperPrefs.getInstance(fragmentActivity).getExpireTime();
            if (member){
                if (memberType==3){
                    tvVip.setText("vip终身会员");
                    return;
                }else if (memberType==1||memberType==2){
                    tvVip.setText("vip会员,到期时间 " + expireTime);
                    return;
                }else {
                    tvVip.setText("vip会员");
                }
            }else {
                if (memberType==1||memberType==2){
                    tvVip.setText("会员已到期,到期时间" + expireTime);
                }else {
                    tvVip.setText(fragmentActivity.getResources().getString(R.string.vip_text));
                }
            }
        }

        // The other-settings screen may have logged the user out. If the id or token is now empty,
        // the stored membership flag is cleared, so later reads treat the user as a non-member.
        if (requestCode==ApiConstants.requestCodeMemberShip && resultCode == Activity.RESULT_OK){
            userID = WallPaperPrefs.getInstance(requireActivity()).getUserId();
            token = WallPaperPrefs.getInstance(requireActivity()).getToken();
            if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(token)){
                ivProfile.setImageResource(R.drawable.avatar);
                String userName = WallPaperPrefs.getInstance(requireActivity()).getUserName();
                tvUserName.setText(userName);
            }else {
                ivProfile.setImageResource(R.drawable.unselect_profile_gray_image);
                tvUserName.setText("未登陆");
                WallPaperPrefs.getInstance(fragmentActivity).setMemberShip(false);
                tvVip.setText(fragmentActivity.getResources().getString(R.string.vip_text));
            }
        }

        // Results from the payment screen. RESULT_OK only redraws the label from prefs, while the
        // requestCodeFeedBack result asks the server for fresh membership data.
        if (requestCode==ApiConstants.requestCodeSms){
            if (resultCode == Activity.RESULT_OK){
                boolean member = WallPaperPrefs.getInstance(fragmentActivity).isMember();
                Integer memberType = WallPaperPrefs.getInstance(fragmentActivity).getMemberType();
                String expireTime = WallPaperPrefs.getInstance(fragmentActivity).getExpireTime();
                if (member){
                    if (memberType==3){
                        tvVip.setText("vip终身会员");
                        return;
                    }else if (memberType==1||memberType==2){
                        tvVip.setText("vip会员,到期时间 " + expireTime);
                        return;
                    }else {
                        tvVip.setText("vip会员");
                    }
                }else {
                    if (memberType.equals(1)||memberType.equals(2)){
                        tvVip.setText("会员已到期,到期时间" + expireTime);
                        return;
                    }else {
                        tvVip.setText(fragmentActivity.getResources().getString(R.string.vip_text));
                    }
                }
            }

            // This check runs on the result code alone, separately from the RESULT_OK branch above
            // it.
            if (resultCode==ApiConstants.requestCodeFeedBack){
                //获取是否具备会员权限   获取会员信息
                ApiClient.loadMemberShip(fragmentActivity,new SmsTokenCallback<BaseBean<MemberShipBean>>() {

                    @Override
                    public void onFailed(String error) {
                        Log.e("getMediationShipApi", error);
                    }

                    @Override
                    public void onResult(BaseBean baseBean) {
                        Log.e("getMediationShipApi", baseBean.getMessage());
                    }

                    @Override
                    public Tokens onSuccess(BaseBean<MemberShipBean> baseBean) {
                        String type;
                        if (baseBean.getData().isMember()){
                            WallPaperPrefs.getInstance(fragmentActivity).setMemberShip(true);
                            WallPaperPrefs.getInstance(fragmentActivity).setMemberType(baseBean.getData().getMemberType());
                            WallPaperPrefs.getInstance(fragmentActivity).setExpireTime(String.valueOf(baseBean.getData().getExpireTime()));
                            boolean vip = baseBean.getData().isMember();
                            int memberType = baseBean.getData().getMemberType();
                            Log.e("getMediationShipApi","是否会员"+vip+"类型"+memberType);
                            if (vip){
                                // Types 1 and 2 show the expiry, type 3 shows the lifetime label,
                                // and any other type shows the plain member label. For example,
                                // type 1 with expiry E gives "vip会员,到期时间 E".
                                switch (memberType){
                                    case 1:
                                    case 2:
                                        type = "vip会员,到期时间 " + baseBean.getData().getExpireTime();
                                        break;
                                    case 3:
                                        type = "vip终身会员";
                                        break;
                                    default:
                                        type = "vip会员";
                                }
                            }else {
                                switch (memberType){
                                    case 1:
                                    case 2:
                                        type = "会员已到期,到期时间" + baseBean.getData().getExpireTime();
                                        break;
                                    default:
                                        type = fragmentActivity.getResources().getString(R.string.vip_text);
                                }
                                tvVip.setText(type);
                            }
                            tvVip.setText(type);
                        }else {
                            // Only the membership flag is cleared here. The stored type, the
                            // expiry and the label text are left as they were.
                            Log.e("getMediationShipApi","非会员");
                            WallPaperPrefs.getInstance(fragmentActivity).setMemberShip(false);
                        }
                        return null;
                    }
                });

            }
        }
    }

    /**
     * The context is cast to FragmentActivity, so any host that is not one throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fragmentActivity = (FragmentActivity) context;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar and the name behave the same way: each starts the login flow only when
            // logged out, and a tap while logged in does nothing.
            case R.id.iv_profile:
                if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(token)){
                    Intent intent = new Intent();
                    intent.setClass(requireActivity(), OneKeyLoginActivity.class);
                    startActivityForResult(intent, ApiConstants.requestCodeLogin);
                }
                break;
            case R.id.tv_user_name:
                if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(token)){
                    Log.e("tv_user_name","1111");
                    Intent intent = new Intent();
                    intent.setClass(requireActivity(), OneKeyLoginActivity.class);
                    startActivityForResult(intent, ApiConstants.requestCodeLogin);
                }
                break;
            case R.id.ll_vip_bg:
                Intent intentWx = new Intent(fragmentActivity, WXPayEntryActivity.class);
                // The VIP row starts the pay screen with requestCodeSms; a completed payment comes
                // back as requestCodeFeedBack, and onActivityResult asks the backend again.
                startActivityForResult(intentWx, ApiConstants.requestCodeSms);
                break;
            // Shows a dialog with four targets, two per style: the list image and button1 store 2,
            // and the grid image and button2 store 1. Each target closes the dialog, saves the
            // choice and notifies the listener if one is set. With no listener the value is only
            // stored, for later readers.
            case R.id.ll_style:
                AlertDialog styleDialog = new MaterialAlertDialogBuilder(fragmentActivity).create();
                styleDialog.setTitle("功能页样式");
                styleDialog.setMessage("功能页有两种展示方式，你可以自由选择你喜欢的方式");
                View inflate = View.inflate(fragmentActivity, R.layout.dialog_jmxz, null);
                styleDialog.setView(inflate);

                MaterialButton button1 = inflate.findViewById(R.id.button1);
                MaterialButton button2 = inflate.findViewById(R.id.button2);
                ImageView iv_liebiao = inflate.findViewById(R.id.iv_liebiao);
                ImageView iv_jiugongge = inflate.findViewById(R.id.imageView);
                iv_liebiao.setOnClickListener(v1->{
                    styleDialog.dismiss();
                    ymSharedPreferences.edit().putInt("ym",2).apply(); //列表
                    if (onDataChangeListener!=null){
                        onDataChangeListener.onDataChanged();
                    }
                });
                iv_jiugongge.setOnClickListener(v1->{
                    styleDialog.dismiss();
                    ymSharedPreferences.edit().putInt("ym",1).apply(); //4x4
                    if (onDataChangeListener!=null){
                        onDataChangeListener.onDataChanged();
                    }
                });
                button1.setOnClickListener(v1->{
                    styleDialog.dismiss();
                    ymSharedPreferences.edit().putInt("ym",2).apply(); //列表
                    if (onDataChangeListener!=null){
                        onDataChangeListener.onDataChanged();
                    }
                });
                button2.setOnClickListener(v1->{
                    styleDialog.dismiss();
                    ymSharedPreferences.edit().putInt("ym",1).apply(); //4x4
                    if (onDataChangeListener!=null){
                        onDataChangeListener.onDataChanged();
                    }
                });
                // The window exists only after show(), so the width is set afterwards at nine
                // tenths of the screen. The division is done first in integers: 1080 px gives 108
                // × 9 = 972, and 1085 px gives the same.
                styleDialog.show();
                WindowManager.LayoutParams params = styleDialog.getWindow().getAttributes();
                params.width = getResources().getDisplayMetrics().widthPixels/10*9;
                styleDialog.getWindow().setAttributes(params);
                break;
            case R.id.ll_bg:
                // Started without a result code. A newly chosen color is applied by onResume,
                // which reads "背景色" again when this screen returns.
                Intent intent = new Intent(fragmentActivity, BjszActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_rating:
                // The dialog is reused while the field holds it. The negative button clears the
                // field and the shared instance, so the next tap gets a fresh one from getInstance.
                if (ratingAlertDialog == null) {
                    ratingAlertDialog = RatingDialog.getInstance(getActivity());
                }
                // Each setter returns the dialog, so the message, buttons and star listener are
                // set again on every tap before show().
                ratingAlertDialog
                        .setMessage(getResources().getString(R.string.rating_msg))
                        .setPositiveButton(getResources().getString(R.string.to_rate), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The star count persists in ratingStarCount between dialog
                                // openings. Four stars open the store page and any other count
                                // opens feedback.
                                if (ratingStarCount == RatingStar.STAR_COUNT) {
                                    //跳转google play
                                    rateNow(fragmentActivity, fragmentActivity.getString(R.string.shareurl));
                                } else {
                                    // Any star count other than RatingStar.STAR_COUNT, including
                                    // the starting 0, sends the user to feedback with the fangkui
                                    // text.
                                    FeedbackHelper.sendFeedback(fragmentActivity, getString(R.string.fangkui));
                                }

                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RatingDialog.clearInstance(ratingAlertDialog);
                                ratingAlertDialog = null;
                            }
                        })
                        .setOnStarClickListener(new RatingStar.OnStarClickListener() {
                            @Override
                            public void onStarClick(int starCount) {
                                // Picking the full star count opens the store at once, without the
                                // positive button. The count is saved first, so the positive
                                // button makes the same choice later.
                                ratingStarCount = starCount;
                                if (starCount == RatingStar.STAR_COUNT) {
                                    rateNow(fragmentActivity, fragmentActivity.getString(R.string.shareurl));
                                }
                            }
                        })
                        .show();
                break;
            // Started with requestCodeMemberShip so that onActivityResult can check whether the
            // user logged out there.
            case R.id.ll_other_setting:
                Intent intentOtherSetting = new Intent();
                intentOtherSetting.setClass(fragmentActivity, OtherSettingActivity.class);
                startActivityForResult(intentOtherSetting,ApiConstants.requestCodeMemberShip);
                break;
            // The feedback screen returns nothing this fragment reads.
            case R.id.ll_feedback:
                Intent intentMyFeedBackSetting = new Intent();
                intentMyFeedBackSetting.setClass(fragmentActivity, MyFeedBackActivity.class);
                startActivity(intentMyFeedBackSetting);
                break;
            default:
                break;
        }
    }


    /**
     * When the view is kept, it is first removed from its old parent, because a View with a parent
     * cannot be added to a new one (doing so throws IllegalStateException). The init methods run
     * only on the first inflation, so the listeners and preference handles stay from then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView!=null){
            Log.e("onCreateView","mycenter_1");
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent!=null){
                parent.removeView(mView);
            }
        }else {
            Log.e("onCreateView","mycenter_2");
            mView = inflater.inflate(R.layout.fragment_my_center, container, false);
            initView(mView);
            initSpinner(mView);
            initData();
        }
        return mView;
    }

    /**
     * Releases the shared dialog instance. The field is not set to null here; only the negative
     * button does that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("diag","mycnter");
        if (ratingAlertDialog != null)
            RatingDialog.clearInstance(ratingAlertDialog);
    }

    /**
     * Runs on every return to the screen. It redraws both background areas and the login and
     * membership labels from the current prefs.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The stored string, or the background_color resource when none is stored, must be a
        // format Color.parseColor accepts, such as "#RRGGBB"; otherwise it throws
        // IllegalArgumentException. Both views get the same value.
        reTop.setBackgroundColor(Color.parseColor(backgroundPreferences.getString("背景色", getResources().getString(R.string.background_color))));
        llContent.setBackgroundColor(Color.parseColor(backgroundPreferences.getString("背景色", getResources().getString(R.string.background_color))));

        // The membership mapping here is the same as in onActivityResult, but without early
        // returns. For example, member true with type 3 gives "vip终身会员".
        userID = WallPaperPrefs.getInstance(requireActivity()).getUserId();
        token = WallPaperPrefs.getInstance(requireActivity()).getToken();
        if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(token)){
            ivProfile.setImageResource(R.drawable.avatar);
            String userName = WallPaperPrefs.getInstance(requireActivity()).getUserName();
            tvUserName.setText(userName);

            boolean member = WallPaperPrefs.getInstance(fragmentActivity).isMember();
            Integer memberType = WallPaperPrefs.getInstance(fragmentActivity).getMemberType();
            String expireTime = WallPaperPrefs.getInstance(fragmentActivity).getExpireTime();
            if (member){
                if (memberType==3){
                    tvVip.setText("vip终身会员");
                }else if (memberType==1||memberType==2){
                    tvVip.setText("vip会员,到期时间 " + expireTime);
                }else {
                    tvVip.setText("vip会员");
                }
            }else {
                if (memberType==1||memberType==2){
                    tvVip.setText("会员已到期,到期时间" + expireTime);
                }else {
                    tvVip.setText(fragmentActivity.getResources().getString(R.string.vip_text));
                }
            }

        }else {
            ivProfile.setImageResource(R.drawable.unselect_profile_gray_image);
            tvUserName.setText("未登陆");
            tvVip.setText(fragmentActivity.getResources().getString(R.string.vip_text));
        }
    }

    /**
     * Releases the shared dialog whenever the fragment stops, the same way onDestroyView does.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (ratingAlertDialog != null)
            RatingDialog.clearInstance(ratingAlertDialog);
    }
    /**
     * Tries the store app first and falls back to any app that can view the URL. If neither
     * resolves, nothing happens, and ActivityNotFoundException is caught and ignored.
     */
    public void rateNow(Context context, String shareUrl) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(shareUrl));
            // setPackage limits resolution to the store app, so resolveActivity returns null when
            // that app is absent.
            intent.setPackage(googlePlay);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                //googlePlay
                context.startActivity(intent);
            } else {
                //普通
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(shareUrl));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException e) {
            //market is not installed
        }
    }
    /**
     * May be null. Every notification site checks it before calling.
     */
    private OnDataChangeListener onDataChangeListener;

    /**
     * Called after the page style in "ym" changes, so the host can rebuild whatever depends on it.
     */
    public interface OnDataChangeListener {
        void onDataChanged();
    }

    /**
     * Replaces any earlier listener. Passing null stops the notifications.
     */
    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.onDataChangeListener = listener;
    }
}
