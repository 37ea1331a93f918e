/*
 * Lets the signed-in user view and edit their dating profile: avatar, nickname, birthday, region,
 * free-text fields, up to three public and three private photos, and a set of attributes picked
 * from server-supplied option lists. On creation it requests the user record (message 22) and
 * upload credentials (message 6), and the single `handler` routes each reply by its `what` code.
 * The reply fills the views and the shared `parameterBean`; later clicks, pickers, popups and
 * photo uploads only change that bean and the views. Saving checks the input, sends the bean
 * (message 23), then re-reads the user (message 35), caches it and closes the screen. Photos go to
 * object storage first, and only their resulting URLs are kept in `publicUrlList` or
 * `privateUrlList`.
 */
package com.vallavan.timo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vallavan.timo.R;
import com.vallavan.timo.adapter.ChooseSelectListAdapter;
import com.vallavan.timo.app.App;
import com.vallavan.timo.bean.OssTokenBean;
import com.vallavan.timo.bean.SelectAreaBean;
import com.vallavan.timo.bean.SelectConfigBean;
import com.vallavan.timo.bean.UpdateUserInfoParameterBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.pickerview.TimePickerDialog;
import com.vallavan.timo.pickerview.listener.OnDateSetListener;
import com.vallavan.timo.util.Configs;
import com.vallavan.timo.util.FileUtil;
import com.vallavan.timo.util.GlideUtils;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.TimeRender;
import com.vallavan.timo.util.TimeUtils;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;
import com.vallavan.timo.view.ScoreDialog;
import com.vallavan.timo.view.XListView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registers as a NoticeObserver so that `update` receives the region chosen in ChoosePlaceActivity
 * and the edited picture from the photo editor. It is also the item-click listener for every
 * option popup, which is why `onItemClick` must check `popFlag` to know which attribute was
 * chosen.
 */
public class ImprovePersonalDataActivity extends BaseActivity implements OnDateSetListener, NoticeObserver.Observer, AdapterView.OnItemClickListener {
    //个人头像
    @BindView(R.id.activity_improve_personal_data_head_img)
    public ImageView headImg;
    /**
     * Its text is read only when saving; an empty nickname blocks the save.
     */
    @BindView(R.id.activity_improve_personal_data_nick_edt)
    public EditText nickEdt;
    //昵称不能为空
    @BindString(R.string.nick_not_null)
    public String nickNotNullStr;
    /**
     * Shows the age worked out from the birthday, never the birthday itself; the birthday lives in
     * `parameterBean.birthday`.
     */
    @BindView(R.id.activity_improve_personal_data_age_tv)
    public TextView ageTv;
    @BindView(R.id.activity_improve_personal_data_interesting_sex_tv)
    public TextView interestingSexTv;
    //想要找他
    @BindString(R.string.i_want_to_look_for_it)
    public String interestingSexStr;
    /**
     * Shows "city，province，country"; the matching ids are kept in `parameterBean`, not read back
     * from this view.
     */
    @BindView(R.id.activity_improve_personal_data_place_tv)
    public TextView placeTv;
    @BindView(R.id.activity_improve_personal_data_personality_signature_edt)
    public EditText personalitySignatureEdt;
    /**
     * Row of photo tiles rebuilt by `refreshPublicPhotos` from `publicUrlList`; views added here
     * are thrown away on the next rebuild.
     */
    @BindView(R.id.activity_improve_personal_data_public_photos_ll)
    public LinearLayout publicPhotosLl;
    /**
     * Private-photo counterpart of `publicPhotosLl`, rebuilt from `privateUrlList`.
     */
    @BindView(R.id.activity_improve_personal_data_private_photos_ll)
    public LinearLayout privatePhotosLl;
    @BindView(R.id.activity_improve_personal_data_occupation_edt)
    public EditText occupationEdt;
    @BindView(R.id.activity_improve_personal_data_self_introduction_edt)
    public EditText selfIntroductionEdt;
    @BindString(R.string.self_introduction)
    public String selfIntroductionStr;
    /**
     * Counter row for the self-introduction; the watcher makes it visible on the first typed
     * character and never hides it again.
     */
    @BindView(R.id.activity_improve_personal_data_self_introduction_ll)
    public LinearLayout selfIntroductionLl;
    @BindView(R.id.activity_improve_personal_data_self_introduction_tv)
    public TextView selfIntroductionTv;
    /**
     * Too-short warning, visible only while the self-introduction has 1 to 14 characters.
     */
    @BindView(R.id.activity_improve_personal_data_self_introduction_hint_tv)
    public TextView selfIntroductionHintTv;
    @BindView(R.id.activity_improve_personal_data_dating_goals_edt)
    public EditText datingGoalsEdt;
    @BindString(R.string.dating_goals)
    public String datingGoalsStr;
    /**
     * Counter row for the dating goals; it follows the same rules as the self-introduction row.
     */
    @BindView(R.id.activity_improve_personal_data_dating_goals_ll)
    public LinearLayout datingGoalsLl;
    @BindView(R.id.activity_improve_personal_data_dating_goals_tv)
    public TextView datingGoalsTv;
    @BindView(R.id.activity_improve_personal_data_dating_goals_hint_tv)
    public TextView datingGoalsHintTv;
    //内容过短提示
    @BindString(R.string.edt_so_short_hint)
    public String soShortStr;
    //字数
    @BindString(R.string.number_of_words)
    public String wordsStr;
    @BindView(R.id.activity_improve_personal_data_lifestyle_tv)
    public TextView lifestyleTv;
    @BindString(R.string.lifestyle)
    public String lifestyleStr;
    @BindView(R.id.activity_improve_personal_data_net_assets_tv)
    public TextView netAssetsTv;
    @BindString(R.string.net_assets)
    public String netAssetsStr;
    @BindView(R.id.activity_improve_personal_data_annual_income_tv)
    public TextView annualIncomeTv;
    @BindString(R.string.annual_income)
    public String annualIncomeStr;
    @BindView(R.id.activity_improve_personal_data_height_tv)
    public TextView heightTv;
    @BindString(R.string.choose_height)
    public String chooseHeightStr;
    @BindView(R.id.activity_improve_personal_data_weight_tv)
    public TextView weightTv;
    @BindString(R.string.choose_weight)
    public String chooseWeightStr;
    @BindString(R.string.choose_race)
    public String chooseRaceStr;
    @BindView(R.id.activity_improve_personal_data_race_tv)
    public TextView raceTv;
    @BindString(R.string.choose_hair_color)
    public String chooseHairColorStr;
    @BindView(R.id.activity_improve_personal_data_hair_color_tv)
    public TextView hairColorTv;
    @BindString(R.string.is_smoke)
    public String smokeStr;
    @BindView(R.id.activity_improve_personal_data_smoke_tv)
    public TextView smokeTv;
    @BindString(R.string.is_drink)
    public String drinkStr;
    @BindView(R.id.activity_improve_personal_data_drink_tv)
    public TextView drinkTv;
    @BindView(R.id.activity_improve_personal_data_marriage_tv)
    public TextView marriageTv;
    @BindString(R.string.marriage)
    public String marriageStr;
    @BindView(R.id.activity_improve_personal_data_children_tv)
    public TextView childrenTv;
    @BindString(R.string.children)
    public String childrenStr;
    @BindView(R.id.activity_improve_personal_data_education_tv)
    public TextView educationTv;
    @BindString(R.string.education)
    public String educationStr;
    @BindView(R.id.activity_improve_personal_data_sex_img)
    public ImageView sexImg;
    //上传隐私照片的地址
    private List<String> privateUrlList;
    //上传公开照片的地址
    private List<String> publicUrlList;
    /**
     * Last region picked through `update("choose_place", ...)`; only its ids and names are copied
     * onward.
     */
    private SelectAreaBean selectAreaBean;
    //用户信息更新的参数
    private UpdateUserInfoParameterBean parameterBean;
    /**
     * Picks which attribute `onItemClick` writes: 1 body type, 2 race, 3 hair colour, 4 smoke, 5
     * drink, 6 marriage, 7 children, 8 education, 9 interesting sex, 10 lifestyle, 11 assets, 12
     * annual income, 13 height. Each attribute click handler sets it before any item can be
     * tapped.
     */
    private int popFlag = 1;
    //照片的类型：0：头像，1：公开照片，2：隐私照片
    private int photoFlag;
    /**
     * Last birthday chosen in a date picker, formatted "yyyy-MM-dd".
     */
    private String birthStr;
    //照片编辑返回后裁剪后的bitmap对象
    private Bitmap bitmap;
    //获取图库的uri
    private Uri uri;
    //照片是要更改的地址
    private String changeUrl;
    /**
     * One lazily built weight-1, zero-width LayoutParams shared by every tile wrapper, so the
     * tiles in a row split its width equally.
     */
    private LinearLayout.LayoutParams horizontalParam;
    /**
     * One lazily built match-parent LayoutParams shared by every inflated tile view.
     */
    private LinearLayout.LayoutParams layoutParams;
    //年龄最小限制
    @BindString(R.string.age_min_limit)
    public String ageMinLimitStr;
    //年龄最大限制
    @BindString(R.string.age_max_limit)
    public String ageMaxLimitStr;
    /**
     * Raw list from the user-info replies (22 and 35); only its first element is used.
     */
    private List<UserBean.User> mList;
    /**
     * Adapter for the option popup that is showing now; a new one is built for every popup.
     */
    private ChooseSelectListAdapter adapter;
    /**
     * Option list behind the current popup. `onItemClick` indexes into it, so it must stay the
     * same list while the popup is showing.
     */
    private List<SelectConfigBean.ValueBean> chooseList;
    //认证标识
    @BindView(R.id.activity_improve_personal_data_authentication_tv)
    public TextView authenticationTv;

    /**
     * Sets the layout before calling super.onCreate, then calls initView last because initView
     * uses the bound view fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With pan mode the window slides rather than resizes when the keyboard opens, so the long
        // form keeps its layout while a field is being edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_improve_personal_data);
        super.onCreate(savedInstanceState);
        initStatLinear();
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Registered here and removed in onDestroy; without the removal the observer list would
        // keep a reference to the finished activity.
        NoticeObserver.getInstance().addObserver(this);
        // Both photo lists must exist before the user reply arrives, because `initData` appends to
        // them.
        publicUrlList = new ArrayList<>();
        privateUrlList = new ArrayList<>();
        selfIntroductionEdt.addTextChangedListener(selfIntroductionTextWatcher);
        datingGoalsEdt.addTextChangedListener(datingGoalsTextWatcher);
        // A fresh bean starts with every field unset; `initData`, `refreshListData`, the pickers
        // and `saveOnclick` fill it step by step.
        parameterBean = new UpdateUserInfoParameterBean();
        // The loading dialog shown here is dismissed by `handler` when the first reply comes back,
        // whether it succeeds or fails.
        LoadDialog.show(context);
        // Reply code 22 routes to the branch that caches the user and calls `initData`.
        JsonUtils.myUserInfo(this, userBean.token, 22, null, handler);
        //获取阿里云的oss初始化参数
        JsonUtils.getOssStsToken(context, 6, null, handler);
    }

    @Override
    protected void onDestroy() {
        // Matches the addObserver in initView; it runs before super.onDestroy so that no notice
        // reaches the activity while it is being torn down.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * 自我介绍
     */
    private TextWatcher selfIntroductionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs on every edit and rebuilds the counter from the current length. For example, 10
        // characters give a visible warning and "10/4000 " plus the words label, while 20
        // characters hide the warning. The 15-character floor must match the check in
        // `saveOnclick`.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                selfIntroductionLl.setVisibility(View.VISIBLE);
                if (s.length() < 15) {
                    selfIntroductionHintTv.setVisibility(View.VISIBLE);
                } else {
                    selfIntroductionHintTv.setVisibility(View.GONE);
                }
                selfIntroductionTv.setText(s.length() + "/4000 " + wordsStr);
            } else {
                selfIntroductionHintTv.setVisibility(View.GONE);
                selfIntroductionTv.setText(s.length() + "/4000 " + wordsStr);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 约会目标
     */
    private TextWatcher datingGoalsTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Same rules as the self-introduction watcher, applied to the dating-goals field and its
        // own counter and warning views.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                datingGoalsLl.setVisibility(View.VISIBLE);
                if (s.length() < 15) {
                    datingGoalsHintTv.setVisibility(View.VISIBLE);
                } else {
                    datingGoalsHintTv.setVisibility(View.GONE);
                }
                datingGoalsTv.setText(s.length() + "/4000 " + wordsStr);
            } else {
                datingGoalsHintTv.setVisibility(View.GONE);
                datingGoalsTv.setText(s.length() + "/4000 " + wordsStr);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Created during field setup with no Looper argument, so it is bound to the main thread that
     * builds the activity and all its branches can touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the user has left; returning early keeps them from touching
            // views or starting new requests.
            if (ImprovePersonalDataActivity.this.isFinishing()) {
                return;
            }
            // Dismissed before the result is checked, so one reply of any kind ends the loading
            // state; branches that start a follow-up request show the dialog again.
            LoadDialog.dismiss(context);
            // Each reply carries an array: index 0 is the parsed data, index 1 is "1" on success,
            // and index 2 is the server's message, which is shown as a toast for 23 and for any
            // failure.
            Object[] objects = (Object[]) msg.obj;
            String isSuccess = (String) objects[1];
            if (isSuccess.equals("1")) {
                switch (msg.what) {
                    // First load: takes the first user, stores it in the cache, then re-reads
                    // `userBean` from the cache so the field and the cache match before `initData`
                    // fills the views. An empty list leaves the screen unfilled.
                    case 22:
                        mList = (List<UserBean.User>) objects[0];
                        if (mList != null && mList.size() > 0) {
                            userBean.user = mList.get(0);
                            //保存用户的个人资料在缓存中
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            initData();
                        }
                        break;
                    // The update succeeded. Shows the server message and fetches the user again
                    // under code 35, so the saved values come back from the server rather than
                    // from the local bean.
                    case 23:
                        ToastUtil.showToast(context, (String) objects[2], Toast.LENGTH_SHORT);
                        LoadDialog.show(context);
                        JsonUtils.myUserInfo(context, userBean.token, 35, null, handler);
                        break;
                    // After a save it caches the fresh user and refreshes the chat SDK's cached
                    // name and avatar (null avatar if none) so other screens show the new profile,
                    // then closes the activity. An empty list leaves the screen open.
                    case 35:
                        mList = (List<UserBean.User>) objects[0];
                        if (mList != null && mList.size() > 0) {
                            userBean.user = mList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            //刷新已保存的用户信息
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userBean.user.id, userBean.user.nickname, TextUtil.isValidate(userBean.user.avatar) ? Uri.parse(userBean.user.avatar) : null));
                            finish();
                        }
                        break;
                    // Stores the option lists in the shared `configBean`, so a later `initData`
                    // finds them and skips this request. It reads the list without a null or size
                    // check.
                    case 8:
                        List<SelectConfigBean> configBeans = (List<SelectConfigBean>) objects[0];
                        configBean = configBeans.get(0);
                        refreshListData();
                        break;
                    // Hands the first credential bean to `initPicData`; until an upload client
                    // exists, `uploadFile` refuses to send and shows a toast.
                    case 6:
                        List<OssTokenBean> list = (List<OssTokenBean>) objects[0];
                        if (list != null && list.size() > 0) {
                            initPicData(list.get(0));
                        }
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) objects[2], Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * 初始化页面数据
     */
    private void initData() {
        //判断是否处于审核
        if (App.getInstance().isAuditing()) {
            authenticationTv.setVisibility(View.GONE);
        }
        // Without a user record nothing can be shown, and the option-list request below is not
        // sent either.
        if (userBean.user == null) {
            return;
        }
        //判断用户性别显示不同的性别图标
        if (TextUtil.isValidate(userBean.user.sex) && userBean.user.sex.equals("2")) {
            sexImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_woman));
        }
        //判断用户是否认证
        if (TextUtil.isValidate(userBean.user.authentication) && userBean.user.authentication.equals("1")) {
            //已认证
            authenticationTv.setText(context.getResources().getString(R.string.authenticated));
            authenticationTv.setTextColor(context.getResources().getColor(R.color.primary));
        } else {
            authenticationTv.setText(context.getResources().getString(R.string.unauthorized));
            authenticationTv.setTextColor(context.getResources().getColor(R.color.gray_9c));
        }
        // The existing avatar URL goes into the bean, so a save without a new upload keeps it.
        if (TextUtil.isValidate(userBean.user.avatar)) {
            parameterBean.avatar = userBean.user.avatar;
            displayAvatar(userBean.user.avatar);
        }
        if (TextUtil.isValidate(userBean.user.nickname)) {
            nickEdt.setText(userBean.user.nickname);
        }
        // The bean keeps the raw birthday for the age checks in `saveOnclick`, and the view shows
        // the computed age.
        if (TextUtil.isValidate(userBean.user.birthday)) {
            parameterBean.birthday = userBean.user.birthday;
            ageTv.setText(String.valueOf(TimeRender.getAge(userBean.user.birthday)));
        }
        // Copies the country, province and city ids into the bean and builds the label from city
        // name, province name and the country's English name; it expects all three parts to be
        // present.
        if (userBean.user.region != null) {
            parameterBean.country_id = userBean.user.region.country.id;
            parameterBean.province_id = userBean.user.region.province.id;
            parameterBean.city_id = userBean.user.region.city.id;
            placeTv.setText(userBean.user.region.city.name + "，" + userBean.user.region.province.name + "，" + userBean.user.region.country.name_en);
        }
        if (TextUtil.isValidate(userBean.user.signature)) {
            personalitySignatureEdt.setText(userBean.user.signature);
        }
        // Loads the existing photos into the lists, which the save step later joins back into
        // comma-separated strings.
        initPublicPhotos();
        initPrivatePhotos();
        if (TextUtil.isValidate(userBean.user.career)) {
            occupationEdt.setText(userBean.user.career);
        }
        if (TextUtil.isValidate(userBean.user.introduction)) {
            selfIntroductionEdt.setText(userBean.user.introduction);
        }
        if (TextUtil.isValidate(userBean.user.dating_goals)) {
            datingGoalsEdt.setText(userBean.user.dating_goals);
        }
        // Option labels can only be shown once the option lists are loaded; if they are not
        // cached, reply 8 calls `refreshListData` later.
        if (configBean != null) {
            refreshListData();
        } else {
            LoadDialog.show(context);
            JsonUtils.getSelectConfig(context, 8, null, handler);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshListData() {
        // Each block copies the matched value into `parameterBean`, so attributes the user leaves
        // alone are sent back unchanged on save.
        if (TextUtil.isValidate(userBean.user.interesting_sex) && !"0".equals(userBean.user.interesting_sex)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.interesting_sex) {
                if (userBean.user.interesting_sex.equals(valueBean.value)) {
                    interestingSexTv.setText(valueBean.text);
                    parameterBean.interesting_sex = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.lifestyle) && !"0".equals(userBean.user.lifestyle)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.lifestyle) {
                if (userBean.user.lifestyle.equals(valueBean.value)) {
                    lifestyleTv.setText(valueBean.text);
                    parameterBean.lifestyle = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.assets) && !"0".equals(userBean.user.assets)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.assets) {
                if (userBean.user.assets.equals(valueBean.value)) {
                    netAssetsTv.setText(valueBean.text);
                    parameterBean.assets = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.annual_income) && !"0".equals(userBean.user.annual_income)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.annual_income) {
                if (userBean.user.annual_income.equals(valueBean.value)) {
                    annualIncomeTv.setText(valueBean.text);
                    parameterBean.annual_income = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.height) && !"0".equals(userBean.user.height)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.height) {
                if (userBean.user.height.equals(valueBean.value)) {
                    heightTv.setText(valueBean.text);
                    parameterBean.height = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.body_type) && !"0".equals(userBean.user.body_type)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.body_type) {
                if (userBean.user.body_type.equals(valueBean.value)) {
                    weightTv.setText(valueBean.text);
                    parameterBean.body_type = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.race) && !"0".equals(userBean.user.race)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.race) {
                if (userBean.user.race.equals(valueBean.value)) {
                    raceTv.setText(valueBean.text);
                    parameterBean.race = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.hair_color) && !"0".equals(userBean.user.hair_color)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.hair_color) {
                if (userBean.user.hair_color.equals(valueBean.value)) {
                    hairColorTv.setText(valueBean.text);
                    parameterBean.hair_color = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.education) && !"0".equals(userBean.user.education)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.education) {
                if (userBean.user.education.equals(valueBean.value)) {
                    educationTv.setText(valueBean.text);
                    parameterBean.education = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.marriage) && !"0".equals(userBean.user.marriage)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.marriage) {
                if (userBean.user.marriage.equals(valueBean.value)) {
                    marriageTv.setText(valueBean.text);
                    parameterBean.marriage = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.child) && !"0".equals(userBean.user.child)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.child) {
                if (userBean.user.child.equals(valueBean.value)) {
                    childrenTv.setText(valueBean.text);
                    parameterBean.child = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.smoke) && !"0".equals(userBean.user.smoke)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.smoke) {
                if (userBean.user.smoke.equals(valueBean.value)) {
                    smokeTv.setText(valueBean.text);
                    parameterBean.smoke = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.drink) && !"0".equals(userBean.user.drink)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.drink) {
                if (userBean.user.drink.equals(valueBean.value)) {
                    drinkTv.setText(valueBean.text);
                    parameterBean.drink = valueBean.value;
                }
            }
        }
    }

    /**
     * 初始化公开照片
     */
    private void initPublicPhotos() {
        if (userBean.user.public_photos != null && userBean.user.public_photos.length > 0) {
            for (String string : userBean.user.public_photos) {
                publicUrlList.add(string);
            }
            refreshPublicPhotos();
        } else {
            addDefaultPublicPhoto();
        }
    }

    /**
     * 初始化隐私照片
     */
    private void initPrivatePhotos() {
        if (userBean.user.private_photos != null && userBean.user.private_photos.length > 0) {
            for (String private_photo : userBean.user.private_photos) {
                privateUrlList.add(private_photo);
            }
            refreshPrivatePhotos();
        } else {
            addDefaultPrivatePhoto();
        }
    }

    /**
     * 刷新公开照片
     */
    private void refreshPublicPhotos() {
        publicPhotosLl.removeAllViews();
        if (publicUrlList.size() > 0) {
            for (final String url : publicUrlList) {
                LinearLayout imgLl = new LinearLayout(this);
                imgLl.setLayoutParams(getHorizontalParam());
                // The 10-pixel padding on both sides is the gap between neighbouring tiles.
                imgLl.setPadding(10, 0, 10, 0);
                //图片布局
                View view = LayoutInflater.from(context).inflate(R.layout.item_image, null);
                view.setLayoutParams(getLayoutParams());
                ImageView imageView = (ImageView) view.findViewById(R.id.item_image_img);
                GlideUtils.disPlayImage(context.getApplicationContext(), url, imageView);
                // Each tile captures its own URL, and photoFlag 1 tells the change/delete dialog
                // and any later upload to act on the public list.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoFlag = 1;
                        showChangeOrDeletePicDialog(url);
                    }
                });
                imgLl.addView(view);
                publicPhotosLl.addView(imgLl);
            }
            if (publicUrlList.size() < 3) {
                addDefaultPublicPhoto();
            }
        } else {
            addDefaultPublicPhoto();
        }
    }

    /**
     * 刷新隐私照片
     */
    private void refreshPrivatePhotos() {
        privatePhotosLl.removeAllViews();
        if (privateUrlList.size() > 0) {
            for (final String url : privateUrlList) {
                LinearLayout imgLl = new LinearLayout(this);
                imgLl.setLayoutParams(getHorizontalParam());
                imgLl.setPadding(10, 0, 10, 0);
                View view = LayoutInflater.from(context).inflate(R.layout.item_image, null);
                view.setLayoutParams(getLayoutParams());
                ImageView imageView = (ImageView) view.findViewById(R.id.item_image_img);
                GlideUtils.disPlayImage(context.getApplicationContext(), url, imageView);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoFlag = 2;
                        showChangeOrDeletePicDialog(url);
                    }
                });
                imgLl.addView(view);
                privatePhotosLl.addView(imgLl);
            }
            if (privateUrlList.size() < 3) {
                addDefaultPrivatePhoto();
            }
        } else {
            addDefaultPrivatePhoto();
        }
    }

    /**
     * Built on first use and then shared by every tile wrapper in both photo rows.
     */
    private LinearLayout.LayoutParams getHorizontalParam() {
        if (horizontalParam == null) {
            horizontalParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        return horizontalParam;
    }

    /**
     * Built on first use and then shared by every inflated tile and upload-slot view.
     */
    private LinearLayout.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return layoutParams;
    }

    /**
     * 增加默认公开照片
     */
    private void addDefaultPublicPhoto() {
        LinearLayout uploadLl = new LinearLayout(this);
        uploadLl.setLayoutParams(getHorizontalParam());
        uploadLl.setPadding(10, 0, 10, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload, null);
        view.setLayoutParams(getLayoutParams());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFlag = 1;
                changeUrl = null;
                // `showDialogs` is given a freshly inflated, detached copy of the activity layout.
                showDialogs(LayoutInflater.from(context).inflate(R.layout.activity_improve_personal_data, null));
            }
        });
        uploadLl.addView(view);
        publicPhotosLl.addView(uploadLl);
    }

    /**
     * 增加默认隐私照片
     */
    private void addDefaultPrivatePhoto() {
        LinearLayout uploadLl = new LinearLayout(this);
        uploadLl.setLayoutParams(getHorizontalParam());
        uploadLl.setPadding(10, 0, 10, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload, null);
        view.setLayoutParams(getLayoutParams());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFlag = 2;
                changeUrl = null;
                showDialogs(LayoutInflater.from(context).inflate(R.layout.activity_improve_personal_data, null));
            }
        });
        uploadLl.addView(view);
        privatePhotosLl.addView(uploadLl);
    }

    /**
     * 显示更改删除照片框
     */
    public void showChangeOrDeletePicDialog(final String url) {
        //展示照片删除和替换的框
        dialog = new ScoreDialog(context, R.layout.dialog_change_delete_pic, R.style.dialog_more_style);
        dialog.setParamsBottom();
        dialog.show();
        //更换
        dialog.findViewById(R.id.change)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Storing the old URL makes the upload callback replace that entry in
                        // place, keeping its position, instead of appending.
                        changeUrl = url;
                        showDialogs(LayoutInflater.from(context).inflate(R.layout.activity_improve_personal_data, null));
                    }
                });
        //删除
        dialog.findViewById(R.id.delete)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes every entry equal to `url`, so duplicate URLs all go in one
                        // delete. Removing through the iterator avoids a
                        // ConcurrentModificationException while looping. The row is then rebuilt,
                        // which brings the upload slot back.
                        if (photoFlag == 1) {
                            Iterator<String> iterator = publicUrlList.iterator();
                            while (iterator.hasNext()) {
                                String string = iterator.next();
                                if (url.equals(string)) {
                                    iterator.remove();
                                }
                            }
                            refreshPublicPhotos();
                        } else if (photoFlag == 2) {
                            Iterator<String> iterator = privateUrlList.iterator();
                            while (iterator.hasNext()) {
                                String string = iterator.next();
                                if (url.equals(string)) {
                                    iterator.remove();
                                }
                            }
                            refreshPrivatePhotos();
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
        dialog.getWindow().setWindowAnimations(R.style.dialog_more_style);
    }

    /**
     * 保存用户资料
     */
    @OnClick(R.id.activity_improve_personal_data_save_btn)
    public void saveOnclick() {
        if (!TextUtil.isValidate(nickEdt.getText().toString())) {
            ToastUtil.showToast(context, nickNotNullStr, Toast.LENGTH_SHORT);
            return;
        }
        // The nickname must be non-empty, but it is sent exactly as typed, without trimming.
        parameterBean.nickname = nickEdt.getText().toString();
        if (TextUtil.isValidate(personalitySignatureEdt.getText().toString())) {
            parameterBean.signature = personalitySignatureEdt.getText().toString();
        }
        // An empty introduction is allowed and skips the length rule; 14 characters are refused
        // and 15 pass, matching the watcher's warning.
        if (TextUtil.isValidate(selfIntroductionEdt.getText().toString())) {
            if (selfIntroductionEdt.getText().toString().length() < 15) {
                ToastUtil.showToast(context, selfIntroductionStr + soShortStr, Toast.LENGTH_SHORT);
                return;
            }
            parameterBean.introduction = selfIntroductionEdt.getText().toString();
        }
        if (TextUtil.isValidate(datingGoalsEdt.getText().toString())) {
            if (datingGoalsEdt.getText().toString().length() < 15) {
                ToastUtil.showToast(context, datingGoalsStr + soShortStr, Toast.LENGTH_SHORT);
                return;
            }
            parameterBean.dating_goals = datingGoalsEdt.getText().toString();
        }
        if (TextUtil.isValidate(occupationEdt.getText().toString())) {
            parameterBean.career = occupationEdt.getText().toString();
        }
        // Joins the URLs with commas, for example ["a","b"] becomes "a,b". An empty list is sent
        // empty, so deleting every photo clears them.
        parameterBean.public_photos = "";
        if (publicUrlList.size() > 0) {
            for (String string : publicUrlList) {
                parameterBean.public_photos += string + ",";
            }
            // Trims the trailing comma the loop leaves, so "a,b," becomes "a,b".
            parameterBean.public_photos = parameterBean.public_photos.substring(0, parameterBean.public_photos.length() - 1);
        }
        parameterBean.private_photos = "";
        if (privateUrlList.size() > 0) {
            for (String string : privateUrlList) {
                parameterBean.private_photos += string + ",";
            }
            parameterBean.private_photos = parameterBean.private_photos.substring(0, parameterBean.private_photos.length() - 1);
        }
        // Age is checked only when a birthday is set, and both ends are allowed: 18 and 90 pass,
        // 17 and 91 are refused.
        if (TextUtil.isValidate(parameterBean.birthday)) {
            int age = TimeRender.getAge(parameterBean.birthday);
            //需要加拦截，年龄小于18岁的
            if (age < 18) {
                ToastUtil.showToast(context, ageMinLimitStr, Toast.LENGTH_SHORT);
                return;
            }
            //需要加拦截，年龄大于90岁的
            if (age > 90) {
                ToastUtil.showToast(context, ageMaxLimitStr, Toast.LENGTH_SHORT);
                return;
            }
        }
        updateUserInfoRequest();
    }

    /**
     * 更新用户资料的请求
     */
    private void updateUserInfoRequest() {
        LoadDialog.show(context);
        JsonUtils.updateUserInfo(context, userBean.token, parameterBean, 23, null, handler);
    }

    /**
     * 更改或者添加头像
     */
    @OnClick(R.id.activity_improve_personal_data_head_ll)
    public void headImgOnclick() {
        photoFlag = 0;
        changeUrl = null;
        showDialogs(LayoutInflater.from(context).inflate(R.layout.activity_improve_personal_data, null));
    }

    /**
     * 修改名称
     */
    @OnClick(R.id.activity_improve_personal_data_nick_ll)
    public void nickOnclick() {
        // Puts the cursor at the end of the existing nickname before the keyboard opens.
        nickEdt.setSelection(nickEdt.getText().length());
        showSoftInputFromWindow(nickEdt);
    }

    /**
     * 选择生日
     */
    @OnClick(R.id.activity_improve_personal_data_age_ll)
    public void ageOnclick() {
        // Parses the stored "yyyy-MM-dd" birthday and subtracts one from the month for the picker,
        // which counts months from zero; `onDateSet` adds it back. For example, "1990-05-07" opens
        // at (1990, 4, 7). A value without three numeric parts would throw here.
        if (TextUtil.isValidate(userBean.user.birthday)) {
            String[] birthdays = userBean.user.birthday.split("-");
            openDatePicker(Integer.parseInt(birthdays[0]), Integer.parseInt(birthdays[1]) - 1, Integer.parseInt(birthdays[2]), this);
        } else {
            openDatePicker(defaultYear, defaultMonth, defaultDay, this);
        }
    }

    /**
     * 选择地区
     */
    @OnClick(R.id.activity_improve_personal_data_place_ll)
    public void placeOnclick() {
        // The chosen region comes back through `update` with type "choose_place", not through an
        // activity result.
        intentActivity(ChoosePlaceActivity.class);
    }

    /**
     * 个人签名
     */
    @OnClick(R.id.activity_improve_personal_data_personality_signature_ll)
    public void personalitySignatureOnclick() {
        showSoftInputFromWindow(personalitySignatureEdt);
    }

    /**
     * 工作
     */
    @OnClick(R.id.activity_improve_personal_data_occupation_ll)
    public void occupationOnclick() {
        showSoftInputFromWindow(occupationEdt);
    }

    /**
     * 我想找他
     */
    @OnClick(R.id.activity_improve_personal_data_interesting_sex_ll)
    public void interestingSex() {
        // Every attribute handler below follows the same pattern. It returns while the option
        // lists are not loaded yet, otherwise it shows the matching list and sets `popFlag` to
        // this attribute's code. The flag is set after the popup opens, but before any item can be
        // tapped.
        if (configBean == null || configBean.interesting_sex == null) {
            return;
        }
        chooseList = configBean.interesting_sex;
        initChooseListPopup(interestingSexStr);
        popFlag = 9;
    }

    /**
     * 生活方式
     */
    @OnClick(R.id.activity_improve_personal_data_lifestyle_ll)
    public void lifestyleOnclick() {
        if (configBean == null || configBean.lifestyle == null) {
            return;
        }
        chooseList = configBean.lifestyle;
        initChooseListPopup(lifestyleStr);
        popFlag = 10;
    }

    /**
     * 净资产
     */
    @OnClick(R.id.activity_improve_personal_data_net_assets_ll)
    public void netAssetsOnclick() {
        if (configBean == null || configBean.assets == null) {
            return;
        }
        chooseList = configBean.assets;
        initChooseListPopup(netAssetsStr);
        popFlag = 11;
    }

    /**
     * 年收入
     */
    @OnClick(R.id.activity_improve_personal_data_annual_income_ll)
    public void annualIncomeOnclick() {
        if (configBean == null || configBean.annual_income == null) {
            return;
        }
        chooseList = configBean.annual_income;
        initChooseListPopup(annualIncomeStr);
        popFlag = 12;
    }

    /**
     * 身高
     */
    @OnClick(R.id.activity_improve_personal_data_height_ll)
    public void heightOnclick() {
        if (configBean == null || configBean.height == null) {
            return;
        }
        chooseList = configBean.height;
        initChooseListPopup(chooseHeightStr);
        //身高
        popFlag = 13;
    }

    /**
     * 体重
     */
    @OnClick(R.id.activity_improve_personal_data_weight_ll)
    public void weightOnclick() {
        if (configBean == null || configBean.body_type == null) {
            return;
        }
        chooseList = configBean.body_type;
        initChooseListPopup(chooseWeightStr);
        //体型
        popFlag = 1;
    }

    /**
     * 种族
     */
    @OnClick(R.id.activity_improve_personal_data_race_ll)
    public void raceOnclick() {
        if (configBean == null || configBean.race == null) {
            return;
        }
        chooseList = configBean.race;
        initChooseListPopup(chooseRaceStr);
        //种族
        popFlag = 2;
    }

    /**
     * 选择发色
     */
    @OnClick(R.id.activity_improve_personal_data_hair_color_ll)
    public void hairColorOnclick() {
        if (configBean == null || configBean.hair_color == null) {
            return;
        }
        chooseList = configBean.hair_color;
        initChooseListPopup(chooseHairColorStr);
        //发色
        popFlag = 3;
    }

    /**
     * 学历
     */
    @OnClick(R.id.activity_improve_personal_data_education_ll)
    public void educationOnclick() {
        if (configBean == null || configBean.education == null) {
            return;
        }
        chooseList = configBean.education;
        initChooseListPopup(educationStr);
        //学历
        popFlag = 8;
    }

    /**
     * 婚姻状况
     */
    @OnClick(R.id.activity_improve_personal_data_marriage_ll)
    public void marriageOnclick() {
        if (configBean == null || configBean.marriage == null) {
            return;
        }
        chooseList = configBean.marriage;
        initChooseListPopup(marriageStr);
        //婚姻
        popFlag = 6;
    }

    /**
     * 儿女寄居
     */
    @OnClick(R.id.activity_improve_personal_data_children_ll)
    public void childrenOnclick() {
        if (configBean == null || configBean.child == null) {
            return;
        }
        chooseList = configBean.child;
        initChooseListPopup(childrenStr);
        //儿女
        popFlag = 7;
    }

    /**
     * 是否吸烟
     */
    @OnClick(R.id.activity_improve_personal_data_smoke_ll)
    public void smokeOnclick() {
        if (configBean == null || configBean.smoke == null) {
            return;
        }
        chooseList = configBean.smoke;
        initChooseListPopup(smokeStr);
        //吸烟
        popFlag = 4;
    }

    /**
     * 是否喝酒
     */
    @OnClick(R.id.activity_improve_personal_data_drink_ll)
    public void drinkOnclick() {
        if (configBean == null || configBean.drink == null) {
            return;
        }
        chooseList = configBean.drink;
        initChooseListPopup(drinkStr);
        //喝酒
        popFlag = 5;
    }

    /**
     * Shows `chooseList` in a full-screen, focusable popup with a title and pull-refresh and
     * load-more turned off. Item taps go to this activity's `onItemClick`. It replaces the
     * `adapter` and `popupWindow` fields each time, so only the newest popup can be closed through
     * `popupWindow`.
     */
    public void initChooseListPopup(String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view_choose_place, null);
        TextView titleTv = (TextView) view.findViewById(R.id.pop_view_choose_place_title_tv);
        titleTv.setText(title);
        XListView xListView = (XListView) view.findViewById(R.id.pop_view_choose_listView);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.setOnItemClickListener(this);
        adapter = new ChooseSelectListAdapter(this, chooseList);
        xListView.setAdapter(adapter);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置内容
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        // 设置可以触摸弹出框以外的区域
        popupWindow.setOutsideTouchable(true);
        // With clipping off the popup may extend past the screen edges, so the full-screen layout
        // also covers the status bar area.
        popupWindow.setClippingEnabled(false);
        // 设置popupWindow的背影
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //必须设置，不然会被输入挡住
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at 0,0 with no gravity, which together with the match-parent size covers the whole
        // screen.
        popupWindow.showAtLocation(LayoutInflater.from(this).inflate(R.layout.activity_choose_place, null), Gravity.NO_GRAVITY, 0, 0);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 上传文件
     */
    private void uploadFile(final String filePath) {
        // 构造上传请求
        String url = "images/" + TimeUtils.getCurrentTime() + "/" + System.currentTimeMillis() + (filePath.lastIndexOf(".") < 0 ? "" : filePath.substring(filePath.lastIndexOf("."), filePath.length()));
        // The object key is "images/", then `TimeUtils.getCurrentTime()`, "/", the current millis,
        // then the text from the path's last dot onward. For example, ".../crop.png" gives
        // "images/T/M.png", and a path with no dot gives no extension. The millis keep keys from
        // two uploads apart.
        final PutObjectRequest put = new PutObjectRequest(Configs.OSS_BUCKET, url, filePath);
        // Without an upload client it ends the loading state the caller started and asks the user
        // to wait, so no request is sent.
        if (oss == null) {
            LoadDialog.dismiss(this);
            ToastUtil.showToast(this, getResources().getString(R.string.please_waitting), Toast.LENGTH_SHORT);
            return;
        }
        // The callbacks are not assumed to run on the main thread, so list and view changes are
        // posted through `runOnUiThread`. The callbacks read photoFlag and changeUrl when the
        // upload finishes, so both must stay unchanged between picking a photo and the end of its
        // upload.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                if (ImprovePersonalDataActivity.this.isFinishing()) {
                    return;
                }
                Log.d("ly", "url = " + "http://images.example/" + request.getObjectKey());
                Log.d("ly", "photoFlag = " + photoFlag);
                LoadDialog.dismiss(context);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The public URL is the fixed image host prefix plus the object key.
                        // photoFlag 0 replaces the avatar and redraws it. 1 and 2 either replace
                        // the `changeUrl` entry in its list or append a new one, then rebuild that
                        // row.
                        if (photoFlag == 0) {
                            parameterBean.avatar = "http://images.example/" + request.getObjectKey();
                            displayAvatar(parameterBean.avatar);
                        } else if (photoFlag == 1) {
                            //公开照片
                            if (TextUtil.isValidate(changeUrl)) {
                                // Each list index equal to changeUrl gets the new URL. If
                                // changeUrl is no longer in the list, nothing is added.
                                for (int i = 0; i < publicUrlList.size(); i++) {
                                    if (changeUrl.equals(publicUrlList.get(i))) {
                                        publicUrlList.set(i, "http://images.example/" + request.getObjectKey());
                                        refreshPublicPhotos();
                                    }
                                }
                            } else {
                                publicUrlList.add("http://images.example/" + request.getObjectKey());
                                refreshPublicPhotos();
                            }
                        } else if (photoFlag == 2) {
                            if (TextUtil.isValidate(changeUrl)) {
                                for (int i = 0; i < privateUrlList.size(); i++) {
                                    if (changeUrl.equals(privateUrlList.get(i))) {
                                        privateUrlList.set(i, "http://images.example/" + request.getObjectKey());
                                        refreshPrivatePhotos();
                                    }
                                }
                            } else {
                                privateUrlList.add("http://images.example/" + request.getObjectKey());
                                refreshPrivatePhotos();
                            }
                        }
                        // Deletes the local file once uploaded. Both picture paths hand this
                        // method a local file, from `FileUtil.getPathToBitmap` or
                        // `FileUtil.getPath`.
                        if (FileUtil.fileIsExists(filePath)) {
                            File file = new File(filePath);
                            FileUtil.delFile(file);
                        }
                    }
                });
            }

            // Either exception may be null. A client-side error shows the network toast and a
            // service error shows a fixed message, and each ends the loading state, while the
            // lists and views stay unchanged.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                runOnUiThread(() -> {
                if (clientException != null) {
                    LoadDialog.dismiss(context);
                    // 本地异常如网络异常等
                    ToastUtil.showToast(context, getString(R.string.check_net), Toast.LENGTH_SHORT);
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    LoadDialog.dismiss(context);
                    // 服务异常
                    ToastUtil.showToast(context, "服务异常", Toast.LENGTH_SHORT);
                }
                });
            }
        });
    }

    /**
     * The picker gives a zero-based month, so one is added before formatting and single digits are
     * padded to two. For example, (1990, 4, 7) becomes "1990-05-07". Writing it to
     * `userBean.user.birthday` too makes the picker reopen on the same date.
     */
    public void onDateSet(DatePickerDialog view,
                          int year, int monthOfYear, int dayOfMonth) {
        monthOfYear += 1;
        String month = String.valueOf(monthOfYear);
        String day = String.valueOf(dayOfMonth);
        birthStr = year + "-" + (monthOfYear < 10 ? "0" + month : month) + "-" + (dayOfMonth < 10 ? "0" + day : day);
        userBean.user.birthday = birthStr;
        parameterBean.birthday = birthStr;
        ageTv.setText(String.valueOf(TimeRender.getAge(birthStr)));
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millis) {
        birthStr = TimeRender.getDateTimeFromMillisecondNotHour(millis);
        userBean.user.birthday = birthStr;
        parameterBean.birthday = birthStr;
        ageTv.setText(String.valueOf(TimeRender.getAge(birthStr)));
    }

    /**
     * Receives the edited picture's Uri from `update("picture_finish")` and uploads the file it
     * points to. Any other object in the message is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler picHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof Uri) {
                Uri uri = (Uri) msg.obj;
                // The loading dialog is shown here and dismissed by `uploadFile`'s callbacks or
                // its no-client branch.
                LoadDialog.show(context);
                uploadFile(FileUtil.getPath(context, uri));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera case goes on only on RESULT_OK with no returned Intent, because the shot is
        // taken from `cameraUri`. The gallery case goes on whenever an Intent is returned, and
        // both lead into the photo editor. Code 1103 expects a cropped bitmap in the extras.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK && data == null) {
                    //头像裁剪
                    intentPhotoEdit(cameraUri);
                }
                break;
            case REQUEST_GALLERY:
                if (data != null) {
                    //头像裁剪
                    intentPhotoEdit(data.getData());
                }
                break;
            case 1103:
                //设置头像
                setPicToView(data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes the bitmap from the "data" extra and uploads it once storage can be written. If the
     * permission is missing it asks under code 5001, and `onRequestPermissionsResult` finishes the
     * upload; with no extras nothing happens.
     */
    private void setPicToView(Intent data) {
        Bundle extras = null;
        if (data != null) {
            extras = data.getExtras();
        }
        if (extras != null) {
            // Kept in a field because, when permission has to be requested, the upload happens
            // later in `onRequestPermissionsResult`.
            bitmap = extras.getParcelable("data");
            LoadDialog.show(context);
            // Asks for both storage permissions but only checks WRITE. Request code 5001 is
            // handled in onRequestPermissionsResult.
            String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //判断是否有存储权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //没有权限就请求存储权限
                ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_STORAGE, 5001);
            } else {//有权限就直接上传
                // The bitmap is first written to a file by `FileUtil.getPathToBitmap`, because
                // `uploadFile` sends files, not bitmaps.
                uploadFile(FileUtil.getPathToBitmap(this, bitmap));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 5000 comes from `intentPhotoEdit`. Only the first grant result is checked. On grant
        // it opens the editor with the Uri saved earlier, otherwise it shows the permission popup.
        if (requestCode == 5000) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, TakePhotoEditActivity.class);
                intent.setData(uri);
                startActivity(intent);
            } else {
                initPhoneStateSetPopWindow(LayoutInflater.from(this).inflate(R.layout.activity_edit_nick_and_head, null));
            }
        } else if (requestCode == 5001) {
            // The cropped bitmap from setPicToView is uploaded once storage is granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadFile(FileUtil.getPathToBitmap(this, bitmap));
            } else {
                LoadDialog.dismiss(context);
            }
        }
    }

    /**
     * Saves the Uri so it is still there if the permission answer arrives later. The editor is
     * started without a result code, and its output comes back through `update("picture_finish")`.
     */
    private void intentPhotoEdit(Uri uri) {
        this.uri = uri;
        String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //判断是否有存储权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限就请求存储权限
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_STORAGE, 5000);
        } else {//有权限就直接进入照片编辑
            Intent intent = new Intent(this, TakePhotoEditActivity.class);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Notices arrive by type string, and other types are ignored. "choose_place" writes the fixed
     * country id "7", the province and city ids and a label ending in China. "picture_finish"
     * passes the data to `picHandler` as a message, so the upload starts from that handler's
     * queue.
     */
    @Override
    public <T> void update(String type, T data) {
        if (type.equals("choose_place")) {
            selectAreaBean = (SelectAreaBean) data;
            parameterBean.country_id = "7";
            parameterBean.province_id = selectAreaBean.regionBean.id;
            parameterBean.city_id = selectAreaBean.cityBean.id;
            placeTv.setText(selectAreaBean.cityBean.name + "，" + selectAreaBean.regionBean.name + "，China");
        } else if (type.equals("picture_finish")) {
            Message message = new Message();
            message.obj = data;
            picHandler.sendMessage(message);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the tapped position before indexing `chooseList`, so position 1 picks
        // the list's first entry. Each case writes the label to its view and the value to the
        // bean. The popup is then closed whichever case ran.
        switch (popFlag) {
            case 1:
                weightTv.setText(chooseList.get(position - 1).text);
                parameterBean.body_type = chooseList.get(position - 1).value;
                break;
            case 2:
                raceTv.setText(chooseList.get(position - 1).text);
                parameterBean.race = chooseList.get(position - 1).value;
                break;
            case 3:
                hairColorTv.setText(chooseList.get(position - 1).text);
                parameterBean.hair_color = chooseList.get(position - 1).value;
                break;
            case 4:
                smokeTv.setText(chooseList.get(position - 1).text);
                parameterBean.smoke = chooseList.get(position - 1).value;
                break;
            case 5:
                drinkTv.setText(chooseList.get(position - 1).text);
                parameterBean.drink = chooseList.get(position - 1).value;
                break;
            case 6:
                marriageTv.setText(chooseList.get(position - 1).text);
                parameterBean.marriage = chooseList.get(position - 1).value;
                break;
            case 7:
                childrenTv.setText(chooseList.get(position - 1).text);
                parameterBean.child = chooseList.get(position - 1).value;
                break;
            case 8:
                educationTv.setText(chooseList.get(position - 1).text);
                parameterBean.education = chooseList.get(position - 1).value;
                break;
            case 9:
                interestingSexTv.setText(chooseList.get(position - 1).text);
                parameterBean.interesting_sex = chooseList.get(position - 1).value;
                break;
            case 10:
                lifestyleTv.setText(chooseList.get(position - 1).text);
                parameterBean.lifestyle = chooseList.get(position - 1).value;
                break;
            case 11:
                netAssetsTv.setText(chooseList.get(position - 1).text);
                parameterBean.assets = chooseList.get(position - 1).value;
                break;
            case 12:
                annualIncomeTv.setText(chooseList.get(position - 1).text);
                parameterBean.annual_income = chooseList.get(position - 1).value;
                break;
            case 13:
                heightTv.setText(chooseList.get(position - 1).text);
                parameterBean.height = chooseList.get(position - 1).value;
                break;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Loads the avatar as a bitmap and sizes `headImg` to the full screen width at the image's
     * aspect ratio. The height is capped at four fifths of the screen height and never shrinks.
     * For example, on a 1080x1920 screen a 500x400 image gives 864, and a 400x1000 image gives
     * 2700, capped to 1536.
     */
    private void displayAvatar(String avatar) {
        GlideUtils.displayBitmap(context.getApplicationContext(), avatar, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int imgWidth = resource.getWidth();
                int imgHeight = resource.getHeight();
                ViewGroup.LayoutParams imgParams = headImg.getLayoutParams();
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels * 4 / 5;
                int imgLayoutHeight = (int) (width * imgHeight * 1.0f / imgWidth);
                if (imgLayoutHeight > height) {
                    imgLayoutHeight = height;
                }
                // The height only grows, so an earlier taller avatar or the layout's own height
                // stays in place.
                if (imgLayoutHeight > imgParams.height) {
                    imgParams.height = imgLayoutHeight;
                }
                headImg.setImageBitmap(resource);
            }
        });
    }
}
