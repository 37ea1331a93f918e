/*
 * Shows another user's profile: a photo pager with dot indicators, basic details, and attribute
 * codes turned into text through a select-list configuration. Every server request goes through
 * JsonUtils with a numeric code, and one Handler dispatches each reply by that code. onCreate
 * triggers the profile request (24); its reply fills the page and, if the configuration is not
 * cached yet, chains a configuration request (8). The call and chat buttons start longer chains
 * that re-check the viewer's own account before opening the voice or message screen. The like
 * button toggles follow state only after the server confirms it.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.adapter.PersonDataPhotosPageAdapter;
import com.vallavan.timo.app.App;
import com.vallavan.timo.bean.DataPercentageBean;
import com.vallavan.timo.bean.SelectConfigBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.bean.ViewPhotosListBean;
import com.vallavan.timo.bean.VoiceInfoBean;
import com.vallavan.timo.bean.VoiceIntentBean;
import com.vallavan.timo.bean.WalletBean;
import com.vallavan.timo.util.Configs;
import com.vallavan.timo.util.GlideUtils;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.TimeRender;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.widget.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the pager's page-change listener so the dot indicators can follow swipes; only
 * onPageSelected does any work.
 */
public class PersonalDataActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.sv)
    public CustomScrollView sv;
    // 名字
    @BindView(R.id.activity_personal_data_name_tv)
    public TextView nameTv;
    // 照片
    @BindView(R.id.activity_personal_data_view_pager)
    public ViewPager viewPager;
    /**
     * Holds one dot ImageView per photo, added by initViewPager; onPageSelected finds a dot by its
     * child index, which equals the photo's page index.
     */
    @BindView(R.id.activity_personal_data_point_ll)
    public LinearLayout pointLl;
    // 年龄
    @BindView(R.id.tv_age_and_sex)
    public TextView tvAgeAndSex;
    // 位置
    @BindView(R.id.activity_personal_data_place_tv)
    public TextView placeTv;
    // 签名
    @BindView(R.id.activity_personal_data_signature_tv)
    public TextView signatureTv;
    // 认证
    @BindView(R.id.activity_personal_data_authentication_tv)
    public TextView authenticationTv;
    // 高级会员
    @BindView(R.id.activity_personal_data_senior_member_tv)
    public TextView seniorMemberTv;
    // 自我介绍
    @BindView(R.id.activity_personal_data_self_introduction_tv)
    public TextView selfIntroductionTv;
    // 约会目标
    @BindView(R.id.activity_personal_data_dating_goals_tv)
    public TextView datingGoalsTv;
    // 职业
    @BindView(R.id.activity_personal_data_occupation_tv)
    public TextView occupationTv;

    // 感兴趣的人
    @BindView(R.id.activity_personal_data_interesting_sex_tv)
    public TextView interestingSexTv;
    // 身高
    @BindView(R.id.activity_personal_data_height_tv)
    public TextView heightTv;
    // 体重
    @BindView(R.id.activity_personal_data_weight_tv)
    public TextView weightTv;
    // 头发颜色
    @BindView(R.id.activity_personal_hair_color_tv)
    public TextView hairColorTv;
    // 种族
    @BindView(R.id.activity_personal_data_race_tv)
    public TextView raceTv;
    // 教育程度
    @BindView(R.id.activity_personal_data_education_tv)
    public TextView educationTv;
    // 婚姻
    @BindView(R.id.activity_personal_data_marriage_tv)
    public TextView marriageTv;
    // 生活方式
    @BindView(R.id.activity_personal_data_lifestyle_tv)
    public TextView lifestyleTv;
    // 资产
    @BindView(R.id.activity_personal_data_net_assets_tv)
    public TextView assetsTv;
    // 年收入
    @BindView(R.id.activity_personal_data_annual_income_tv)
    public TextView incomeTv;
    // 有小孩
    @BindView(R.id.activity_personal_data_children_tv)
    public TextView childrenTv;
    // 吸烟
    @BindView(R.id.activity_personal_data_smoke_tv)
    public TextView smokeTv;
    // 饮酒
    @BindView(R.id.activity_personal_data_drink_tv)
    public TextView drinkTv;
    // 点赞图片
    @BindView(R.id.activity_personal_data_like_img)
    public ImageView likeImg;

    /**
     * initData makes this visible only when the viewed user has a voice price (voiceInfo.coin), so
     * the call chain always has a price to compare against.
     */
    @BindView(R.id.activity_personal_data_call_fl)
    public FrameLayout callFl;
    @BindView(R.id.activity_personal_data_price_tv)// 通话价格
    public TextView priceTv;

    /**
     * Filled in pager order by initData: avatar first, then public photos, then private photos.
     */
    private List<ViewPhotosListBean> photoList;// 所有照片
    /**
     * Scratch reference reused for each photo entry while the list is built; it holds no state
     * between calls.
     */
    private ViewPhotosListBean photoBean;
    private PersonDataPhotosPageAdapter adapter;// 自定义ViewPager的适配器
    private String userId;
    /**
     * The viewed user, set from the reply to request 24. Most handler branches and refreshListData
     * read it, so they depend on that reply having arrived.
     */
    private UserBean.User user;
    /**
     * Changed only by a successful follow (18) or unfollow (29) reply, or by the profile's
     * is_follow flag. A failed request leaves it, and the heart icon, as they were.
     */
    private boolean isFollow;// 是否点赞
    /**
     * Set by the wallet reply (58) and read again by the voice-info reply (57), which shows the
     * balance in its failure popup.
     */
    private WalletBean walletBean;
    /**
     * Index of the dot now drawn as selected. It starts at 0 to match the first dot, which
     * initViewPager draws selected.
     */
    private int current_circle;// 当前圆点

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so whatever the base class does in its
        // onCreate already sees this layout.
        setContentView(R.layout.activity_personal_data);
        super.onCreate(savedInstanceState);
        initStatLinear();
        initView();
        // 标题栏透明
        setTitleBarTransparent();
    }

    /**
     * Each reply's obj is an Object[]: [0] is the parsed result list, [1] the success flag ("1"
     * means success), [2] the error text shown in a toast otherwise. msg.what is the request code
     * passed to JsonUtils.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Replies can arrive after the user has left the screen; returning early keeps
            // finished views and dialogs from being touched.
            if (isFinishing()) {
                return;
            }
            // Dismissed before the code is checked, so each reply closes the dialog its request
            // opened, success or not. Branches that start a follow-up request show it again.
            LoadDialog.dismiss(context);
            Object[] msgObjs = (Object[]) msg.obj;
            String success = (String) msgObjs[1];
            if (success.equals("1")) {
                switch (msg.what) {
                    case 8:// 选择列表配置
                        List<SelectConfigBean> configBeans = (List<SelectConfigBean>) msgObjs[0];
                        // Only the first configuration entry is used. It is stored in the
                        // inherited configBean, so later profiles can skip this request.
                        configBean = configBeans.get(0);
                        refreshListData();
                        break;
                    // 关注
                    case 18:
                        isFollow = true;
                        showFollowImg();
                        break;
                    // 取消关注
                    case 29:
                        isFollow = false;
                        showFollowImg();
                        break;
                    // 查看用户信息（包括照片）
                    case 24:
                        // An empty or null list leaves the page unfilled, with no toast, because
                        // the success flag was still "1".
                        List<UserBean.User> viewUser =(List< UserBean.User>) msgObjs[0];
                        if(viewUser!=null&&viewUser.size()>0){
                            user=viewUser.get(0);
                            initData();
                        }
                        break;
                    // 查看自己的信息
                    case 64:
                        List<UserBean.User> users =(List< UserBean.User>) msgObjs[0];
                        if(users!=null&&users.size()>0){
                            // The fresh user is saved and then read back, so the local userBean
                            // matches what UserInfoUtil stores.
                            userBean.user=users.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean=UserInfoUtil.getUserBean(context);
                            // Authenticated viewers go on to the wallet request (58); others get
                            // the authentication popup. The popup is given a freshly inflated copy
                            // of this layout.
                            if (userBean.user.authentication != null && userBean.user.authentication.equals("1")) {
                                LoadDialog.show(context);
                                JsonUtils.myWallet(context, userBean.token, 58, null, handler);
                            } else {
                                initAuthenticationPopWindow(LayoutInflater.from(context).inflate(R.layout.activity_personal_data, null));
                            }
                        }
                        break;
                    // 获取我的钱包
                    case 58:
                        List<WalletBean> walletBeans = (List<WalletBean>) msgObjs[0];
                        if (walletBeans != null && walletBeans.size() > 0) {
                            walletBean = walletBeans.get(0);
                            // Both values must be integer strings, because parseInt throws on
                            // anything else. Example: balance "30" and price "20" gives 30 >= 20,
                            // so the voice-info request (57) is sent; balance "10" opens the
                            // not-enough-coins popup.
                            if (Integer.parseInt(walletBean.coin) >= Integer.parseInt(user.voiceInfo.coin)) {
                                LoadDialog.show(context);
                                JsonUtils.getUserVoiceInfo(context, userBean
                                        .token, user.voiceInfo.user_id, 57, null, handler);
                            } else {
                                initMaskCurrencyNotEnoughPopWindow(LayoutInflater.from
                                        (context).inflate(R.layout
                                        .activity_personal_data, null));
                            }
                        }

                        break;
                    // 获取语音接口信息
                    case 57:
                        List<VoiceInfoBean> infoBeans = (List<VoiceInfoBean>) msgObjs[0];
                        if (infoBeans != null && infoBeans.size() > 0) {
                            VoiceInfoBean infoBean = infoBeans.get(0);
                            // Status "0" is the only value that opens the call screen. Any other
                            // status opens the failure popup with the balance from the wallet
                            // reply.
                            if (infoBean.status.equals("0")) {
                                VoiceIntentBean intentBean=new VoiceIntentBean();// 传递被叫用户信息进入通话界面
                                intentBean.avatar=user.avatar;
                                intentBean.coin=user.voiceInfo.coin;
                                intentBean.user_id=user.voiceInfo.user_id;
                                intentBean.nickname=user.nickname;
                                // Reset before the call screen starts, so that screen begins from
                                // connect state 0 and not from a value left by an earlier call.
                                Configs.CONNECT_STATE=0;
                                Intent intent = new Intent(context, VoiceConnectActivity
                                        .class).putExtra("intent_bean",intentBean) ;
                                startActivity(intent);
                            } else {
                                initVoiceFailedPopWindow(LayoutInflater.from(context).inflate(R
                                        .layout.activity_personal_data, null),walletBean.coin);
                            }
                        }
                        break;
                    // 查看是否认证
                    case 22:
                        List<UserBean.User> userBeans = (List<UserBean.User>) msgObjs[0];
                        if (userBeans != null && userBeans.size() > 0) {
                            userBean.user=userBeans.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean=UserInfoUtil.getUserBean(context);
                            if ((userBean.user.authentication != null&&userBean.user.authentication.equals("1"))||App.getInstance().isAuditing()) {
                                Intent intent = new Intent(context, MessageActivity
                                        .class).putExtra("user_id",
                                        userId);
                                startActivity(intent);
                            } else {
                                initAuthenticationPopWindow(LayoutInflater.from(context).inflate(R.layout.activity_personal_data, null));
                            }
                        }
                        break;
                    // 完整度
                    case 38:
                        List<DataPercentageBean> percentageBeans = (List<DataPercentageBean>) msgObjs[0];
                        if (percentageBeans != null && percentageBeans.size() > 0) {
                            // The percentage arrives as a fraction string and the int cast
                            // truncates. Example: "0.85" gives 85, and "1" gives 100, which opens
                            // the message screen directly. Any value below 100, even "0.999" (99),
                            // goes through the authentication check (22).
                            int  percentage = (int) (Float.valueOf
                                    (percentageBeans.get(0).percentage) * 100);// 完成度
                            if (percentage == 100) {// 如果完整度等于100则直接发消息，跳转消息界面
                                Intent intent = new Intent(context, MessageActivity
                                        .class).putExtra("user_id",
                                        userId);
                                context.startActivity(intent);
                            } else {// 如果完成度小于100则应先查看是否认证
                                LoadDialog.show(context);
                                JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
                            }
                        }
                        break;
                }
            } else {
                // Any failed reply, whatever its code, ends here and shows the server's message
                // from slot [2].
                ToastUtil.showToast(context, (String) msgObjs[2], Toast.LENGTH_SHORT);
            }
        }
    };

    private void initView() {
        // Must exist before the profile reply calls initData, which appends to it.
        photoList = new ArrayList<>();
        userId = getIntent().getStringExtra("user_id");
        LoadDialog.show(context);
        // The profile is requested with the viewer's token; nothing else on the page fills in
        // until its reply (24) arrives.
        JsonUtils.viewUser(context, userBean.token, userId, 24, null, handler);
    }

    @OnClick(R.id.ll_back)
    public void backOnclick() {
        finish();
    }

    // 语音通话
    @OnClick(R.id.activity_personal_data_call_fl)
    public void callOnclick() {
        LoadDialog.show(context);
        JsonUtils.myUserInfo(context, userBean.token, 64, null, handler);
    }

    // 发送消息
    @OnClick(R.id.activity_personal_data_chat_img)
    public void chatOnclick() {
        LoadDialog.show(context);
        JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
    }

    // 点赞
    @OnClick(R.id.activity_personal_data_like_img)
    public void likeOnclick() {
        LoadDialog.show(context);
        // The request sent depends on the current state, but isFollow and the icon flip only in
        // the handler after success. Rapid taps before a reply therefore send the same request
        // again.
        if (isFollow) {
            JsonUtils.cancelFollow(context, userBean.token, userId, 29, null, handler);
        } else {
            JsonUtils.follow(context, userBean.token, userId, 18, null, handler);
        }
    }

    /**
     * Loads the red heart when following and the plain heart otherwise. It uses the application
     * context for Glide.
     */
    private void showFollowImg() {
        if (isFollow) {
            GlideUtils.disPlayImageById(context.getApplicationContext(), R.drawable.home_like_red, likeImg);
        } else {
            GlideUtils.disPlayImageById(context.getApplicationContext(), R.drawable.home_like, likeImg);
        }
    }

    /**
     * Builds the photo list and pager, then fills each view whose source field passes
     * TextUtil.isValidate. Views whose field fails the check keep their layout defaults. It
     * finishes by showing the attribute rows, fetching the configuration first if needed.
     */
    private void initData() {
        // Example: an avatar, two public photos and one private photo make four pages. The private
        // one is at index 3 with is_public false.
        if (TextUtil.isValidate(user.avatar)) {
            photoBean = new ViewPhotosListBean();
            photoBean.photo = user.avatar;
            photoBean.is_public = true;
            photoList.add(photoBean);
        }
        if (user.public_photos != null && user.public_photos.length > 0) {
            for (int i = 0; i < user.public_photos.length; i++) {
                photoBean = new ViewPhotosListBean();
                photoBean.photo = user.public_photos[i];
                photoBean.is_public = true;
                photoList.add(photoBean);
            }
        }
        if (user.private_photos != null && user.private_photos.length > 0) {
            for (int i = 0; i < user.private_photos.length; i++) {
                photoBean = new ViewPhotosListBean();
                photoBean.photo = user.private_photos[i];
                photoBean.is_public = false;
                photoList.add(photoBean);
            }
        }
        initViewPager();
        if (TextUtil.isValidate(user.nickname)) {
            nameTv.setText(user.nickname);
        }
        if (TextUtil.isValidate(user.sex)) {
            // Sex "1" puts the man icon and "2" the woman icon at the right of the age text. Any
            // other value leaves no icon.
            if (user.sex.equals("1")) {
                tvAgeAndSex.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable
                        (R.drawable.ic_other_man), null);
            } else if (user.sex.equals("2")) {
                tvAgeAndSex.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable
                        (R.drawable.ic_other_woman), null);
            }
        }

        if (TextUtil.isValidate(user.birthday)) {
            tvAgeAndSex.setText(String.valueOf(TimeRender.getAge(user.birthday)));
        }

        // Real users show their own region's city name. Otherwise the inherited city value is
        // used, and the label is blanked if that value is invalid.
        if (TextUtil.isValidate(user.is_real_user) && user.is_real_user.equals("1")) {
            if (user.region != null && user.region.city != null && user.region.city.name
                    != null) {
                placeTv.setVisibility(View.VISIBLE);
                placeTv.setText(user.region.city.name);
            }
        } else {
            if (TextUtil.isValidate(city)) {
                placeTv.setVisibility(View.VISIBLE);
                // When the city ends with the city_name resource, only one character is removed.
                // The suffix is fully trimmed only if that resource is one character long.
                if (city.endsWith(context.getResources().getString(R.string.city_name))) {
                    placeTv.setText(city.substring(0, city.length() - 1));
                } else {
                    placeTv.setText(city);
                }
            } else {
                placeTv.setText("");
            }
        }
        if (TextUtil.isValidate(user.signature)) {
            signatureTv.setVisibility(View.VISIBLE);
            signatureTv.setText(user.signature);
        }


        if (TextUtil.isValidate(user.is_vip) && user.is_vip.equals("1")) {
            seniorMemberTv.setVisibility(View.VISIBLE);
        }

        if (TextUtil.isValidate(user.authentication) && user.authentication.equals("1")) {
            authenticationTv.setText(getResources().getString(R.string.authenticated));
            authenticationTv.setTextColor(getResources().getColor(R.color.primary));
        }
        // In auditing mode the authentication label is hidden, whatever the user's status is.
        if (App.getInstance().isAuditing())
        {
            authenticationTv.setVisibility(View.GONE);
        }


        if (TextUtil.isValidate(user.introduction)) {
            selfIntroductionTv.setText(user.introduction);
        }

        if (TextUtil.isValidate(user.dating_goals)) {
            datingGoalsTv.setText(user.dating_goals);
        }

        if (TextUtil.isValidate(user.career)) {
            occupationTv.setText(user.career);
        }
        // Starts the follow state from the profile, so the first tap on the heart sends the right
        // request. If is_follow is missing, isFollow keeps its default of false.
        if (TextUtil.isValidate(user.is_follow)) {
            if (user.is_follow.equals("1")) {
                isFollow = true;
                showFollowImg();
            } else {
                isFollow = false;
                showFollowImg();
            }
        }
        if (user.voiceInfo != null && TextUtil.isValidate(user.voiceInfo.coin)) {
            // 语音通话
            callFl.setVisibility(View.VISIBLE);
            // The price text is the coin value followed by the per-minute string resource.
            priceTv.setText(user.voiceInfo.coin + getResources().getString(R.string
                    .mask_money_per_minute));
        }

        // A cached configuration lets the attribute rows fill at once. Otherwise request 8 fetches
        // it, and its reply calls refreshListData.
        if (configBean != null) {
            refreshListData();
        } else {
            LoadDialog.show(context);
            JsonUtils.getSelectConfig(context, 8, null, handler);
        }

    }

    private void initViewPager() {
        adapter = new PersonDataPhotosPageAdapter(photoList, this);
        adapter.setOnFetchImageSizeListener(new PersonDataPhotosPageAdapter.OnFetchImageSizeListener() {

            @Override
            public void onFetchImageSize(final int width, final int height) {
                ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                int viewpagerWidth = getResources().getDisplayMetrics().widthPixels;
                int viewpagerHeight = getResources().getDisplayMetrics().heightPixels * 4 / 5;
                int viewPagerParamsHeight = (int) (viewpagerWidth * height * 1.0f / width);
                if (viewPagerParamsHeight > viewpagerHeight) {
                    viewPagerParamsHeight = viewpagerHeight;
                }
                // Only increasing the height keeps the pager from shrinking when a smaller image
                // reports its size after a taller one.
                if (viewPagerParamsHeight > params.height) {
                    params.height = viewPagerParamsHeight;
                }
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // 设定小圆点
        if (photoList.size() < 2) {
            pointLl.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < photoList.size(); i++) {
                ImageView imageView = new ImageView(this);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_indicator_selected);
                } else {
                    imageView.setImageResource(R.drawable.shape_indicator_unselected);
                }
                pointLl.addView(imageView);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so the 6-pixel gap looks different on screens of
                // different density.
                layoutParams.setMargins(6, 0, 6, 0);
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    // 刷新用户列表数据
    private void refreshListData() {
        // Example: interesting_sex "2" shows the text of the entry whose value is "2".
        if (TextUtil.isValidate(user.interesting_sex) && !"0".equals(user.interesting_sex)) {
            List<SelectConfigBean.ValueBean> interesting_sex = configBean.interesting_sex;
            for (SelectConfigBean.ValueBean bean : interesting_sex) {
                if (user.interesting_sex.equals(bean.value)) {
                    interestingSexTv.setText(bean.text);
                }
            }
        }
        if (TextUtil.isValidate(user.height) && !"0".equals(user.height)) {
            List<SelectConfigBean.ValueBean> heightList = configBean.height;
            for (SelectConfigBean.ValueBean bean : heightList) {
                if (user.height.equals(bean.value)) {
                    heightTv.setText(bean.text);
                }
            }
        }

        if (TextUtil.isValidate(user.body_type) && !"0".equals(user.body_type)) {
            List<SelectConfigBean.ValueBean> weightList = configBean.body_type;
            for (SelectConfigBean.ValueBean bean : weightList) {
                if (user.body_type.equals(bean.value)) {
                    weightTv.setText(bean.text);
                }
            }
        }

        if (TextUtil.isValidate(user.race) && !"0".equals(user.race)) {
            List<SelectConfigBean.ValueBean> raceList = configBean.race;
            for (SelectConfigBean.ValueBean bean : raceList) {
                if (user.race.equals(bean.value)) {
                    raceTv.setText(bean.text);
                }
            }
        }
        if (TextUtil.isValidate(user.hair_color) && !"0".equals(user.hair_color)) {
            List<SelectConfigBean.ValueBean> hairColorList = configBean.hair_color;
            for (SelectConfigBean.ValueBean bean : hairColorList) {
                if (user.hair_color.equals(bean.value)) {
                    hairColorTv.setText(bean.text);
                }
            }
        }
        if (TextUtil.isValidate(user.education) && !"0".equals(user.education)) {
            List<SelectConfigBean.ValueBean> educationList = configBean.education;
            for (SelectConfigBean.ValueBean bean : educationList) {
                if (user.education.equals(bean.value)) {
                    educationTv.setText(bean.text);
                }
            }
        }
        if (TextUtil.isValidate(user.marriage) && !"0".equals(user.marriage)) {
            List<SelectConfigBean.ValueBean> marriageList = configBean.marriage;
            for (SelectConfigBean.ValueBean bean : marriageList) {
                if (user.marriage.equals(bean.value)) {
                    marriageTv.setText(bean.text);
                }
            }
        }
        if (TextUtil.isValidate(user.lifestyle) && !"0".equals(user.lifestyle)) {
            List<SelectConfigBean.ValueBean> lifestyleList = configBean.lifestyle;
            for (SelectConfigBean.ValueBean bean : lifestyleList) {
                if (user.lifestyle.equals(bean.value)) {
                    lifestyleTv.setText(bean.text);
                }
            }
        }

        if (TextUtil.isValidate(user.assets) && !"0".equals(user.assets)) {
            List<SelectConfigBean.ValueBean> assetsList = configBean.assets;
            for (SelectConfigBean.ValueBean bean : assetsList) {
                if (user.assets.equals(bean.value)) {
                    assetsTv.setText(bean.text);
                }
            }
        }
        if (TextUtil.isValidate(user.annual_income) && !"0".equals(user.annual_income)) {
            List<SelectConfigBean.ValueBean> incomeList = configBean.annual_income;
            for (SelectConfigBean.ValueBean bean : incomeList) {
                if (user.annual_income.equals(bean.value)) {
                    incomeTv.setText(bean.text);
                }
            }
        }

        if (TextUtil.isValidate(user.child) && !"0".equals(user.child)) {
            List<SelectConfigBean.ValueBean> childrenList = configBean.child;
            for (SelectConfigBean.ValueBean bean : childrenList) {
                if (user.child.equals(bean.value)) {
                    childrenTv.setText(bean.text);
                }
            }
        }

        if (TextUtil.isValidate(user.smoke) && !"0".equals(user.smoke)) {
            List<SelectConfigBean.ValueBean> smokeList = configBean.smoke;
            for (SelectConfigBean.ValueBean bean : smokeList) {
                if (user.smoke.equals(bean.value)) {
                    smokeTv.setText(bean.text);
                }
            }
        }
        if (TextUtil.isValidate(user.drink) && !"0".equals(user.drink)) {
            List<SelectConfigBean.ValueBean> drinkList = configBean.drink;
            for (SelectConfigBean.ValueBean bean : drinkList) {
                if (user.drink.equals(bean.value)) {
                    drinkTv.setText(bean.text);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {// 位置改变时
        ImageView nView = (ImageView) pointLl.getChildAt(position);
        ImageView currentView = (ImageView) pointLl.getChildAt(current_circle);
        if (nView == null || currentView == null)
            return;
        // The old dot is cleared before the new one is set, so when both indexes are the same the
        // dot still ends up selected.
        currentView.setImageResource(R.drawable.shape_indicator_unselected);
        nView.setImageResource(R.drawable.shape_indicator_selected);
        current_circle = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
