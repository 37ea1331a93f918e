/*
 * Runs the app's main screen: a five-tab bottom bar whose clicks swap one fragment into a shared
 * container, plus the work done once at start-up. initView registers this activity for notices and
 * location updates, connects chat with the stored token, installs RongIM's user-info provider and
 * unread-count observer, and fires four JsonUtils requests. Every reply comes back to the single
 * handler, keyed by the request code passed in, which caches profiles, offers an app update or
 * schedules configured auto-messages. The update path runs popup, storage permission, OkHttp
 * download, signature check and then the installer intent. onDestroy undoes the registrations and
 * disconnects chat unless the user logged out.
 */
package com.vallavan.timo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.ConfigBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.bean.VersionBean;
import com.vallavan.timo.fragment.FavouriteFragment;
import com.vallavan.timo.fragment.MessageFragment;
import com.vallavan.timo.fragment.MyAccountFragment;
import com.vallavan.timo.fragment.SearchFragment;
import com.vallavan.timo.fragment.VoiceFragment;
import com.vallavan.timo.listener.MyLocationListener;
import com.vallavan.timo.provider.MyPrivateConversationProvider;
import com.vallavan.timo.util.Configs;
import com.vallavan.timo.util.FileUtil;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as a NoticeObserver.Observer, receiving update calls, and as a MyLocationListener,
 * receiving location results; fields used without a declaration here, such as context, userBean,
 * point and popupWindow, come from BaseActivity.
 */
public class MainActivity extends BaseActivity implements NoticeObserver.Observer, MyLocationListener {


    /**
     * Each tab has an icon and label pair bound by Butter Knife; the select*View methods repaint
     * every pair so that exactly one tab looks selected.
     */
    @BindView(R.id.activity_main_tab_home_img)
    public ImageView tabHomeImg;
    @BindView(R.id.activity_main_tab_home_tv)
    public TextView tabHomeTv;
    @BindView(R.id.activity_main_tab_favorite_img)
    public ImageView tabFavoriteImg;
    @BindView(R.id.activity_main_tab_favorite_tv)
    public TextView tabFavoriteTv;
    @BindView(R.id.activity_main_tab_near_img)
    public ImageView tabNearImg;
    @BindView(R.id.activity_main_tab_near_tv)
    public TextView tabNearTv;
    @BindView(R.id.activity_main_tab_message_img)
    public ImageView tabMessageImg;
    @BindView(R.id.activity_main_tab_message_tv)
    public TextView tabMessageTv;
    @BindView(R.id.activity_main_tab_personal_img)
    public ImageView tabPersonalImg;
    @BindView(R.id.activity_main_tab_personal_tv)
    public TextView tabPersonalTv;
    /**
     * Unread badge over the message tab, shown and hidden only by unReadMessageObserver.
     */
    @BindView(R.id.activity_main_unread_tv)
    public TextView unreadTv;

    /**
     * Label colours for the selected tab and for the other four.
     */
    @BindColor(R.color.tab_selected)
    public int selectedColor;
    @BindColor(R.color.tab_unselected)
    public int unselectedColor;

    /**
     * Shared toast text for every download or install failure path in downFile.
     */
    @BindString(R.string.load_fail)
    public String loadFailStr;


    /**
     * Normal and selected icons for each tab; the near tab uses the voice icons and opens
     * VoiceFragment.
     */
    @BindDrawable(R.drawable.tab_favorite)
    public Drawable tabFavoriteDrawable;
    @BindDrawable(R.drawable.tab_voice)
    public Drawable tabNearDrawable;
    @BindDrawable(R.drawable.tab_personal)
    public Drawable tabPersonalDrawable;
    @BindDrawable(R.drawable.tab_message)
    public Drawable tabMessageDrawable;
    @BindDrawable(R.drawable.tab_home_selected)
    public Drawable tabHomeDrawableSelected;
    @BindDrawable(R.drawable.tab_favorite_selected)
    public Drawable tabFavoriteSelectedDrawable;
    @BindDrawable(R.drawable.tab_voice_selected)
    public Drawable tabNearSelectedDrawable;
    @BindDrawable(R.drawable.tab_message_selected)
    public Drawable tabMessageSelectedDrawable;
    @BindDrawable(R.drawable.tab_personal_selected)
    public Drawable tabPersonalSelectedDrawable;
    @BindDrawable(R.drawable.tab_home)
    public Drawable tabHomeDrawable;

    /**
     * Each tab switch begins a fresh transaction, because a FragmentTransaction can be committed
     * only once and cannot be reused.
     */
    private FragmentManager manager;
    private FragmentTransaction transaction;

    /**
     * Guide page views kept as fields so the guide's click listener can flip from page one to page
     * two.
     */
    private View guideOneView;
    private View guideTwoView;
    private View pointOneView;
    private View pointTwoView;
    /**
     * The update popup, dismissed before a download starts and by its cancel icon.
     */
    private PopupWindow myPopupWindow;

    /**
     * Holds the offered version so onRequestPermissionsResult can start the download once storage
     * permission is granted.
     */
    private VersionBean versionBean;

    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    public final int REQUEST_PERMISSION = 1004;

    private TimerTask task = null;

    /**
     * Shows the unread total for PRIVATE and SYSTEM conversations; for example 150 shows "99+", 5
     * shows "5", and 0 hides the badge.
     */
    private IUnReadMessageObserver unReadMessageObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            Log.d("ly", "unReadMessageObserver :" + count);
            if (count > 0) {
                if (count > 99) {
                    unreadTv.setText("99+");
                } else {
                    unreadTv.setText(String.valueOf(count));
                }
                unreadTv.setVisibility(View.VISIBLE);
            } else {
                unreadTv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Created on the main thread, so every JsonUtils reply is handled on the UI thread and may
     * touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Replies that arrive after finish() has begun are dropped, so no dialog or popup is
            // shown for a closing activity.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            // Reply layout: index 0 is the result list, index 1 the status code string, index 2
            // the message shown on failure.
            Object[] object = (Object[]) msg.obj;
            String errorCode = (String) object[1];
            // Status "1" means success; any other value takes the failure branch below.
            if (errorCode.equals("1")) {
                List<?> datas = null;
                switch (msg.what) {
                    // Reply to myUserInfo from initView; the first list item replaces the cached
                    // user.
                    case 22:
                        datas = (List<?>) object[0];
                        if (datas != null && datas.size() > 0) {
                            userBean.user = (UserBean.User) datas.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            // Saved and then read back, so the field holds the stored copy rather
                            // than the freshly parsed object.
                            userBean = UserInfoUtil.getUserBean(context);
                        }

                        break;
                    // Reply to viewUser, which the user-info provider requests for ids other than
                    // the current user's.
                    case 24:
                        datas = (List<?>) object[0];
                        if (datas != null && datas.size() > 0) {
                            UserBean.User user = (UserBean.User) datas.get(0);
                            // With no valid avatar the cache entry is refreshed with a null
                            // portrait URI instead.
                            if (TextUtil.isValidate(user.avatar)) {
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.id, user.nickname, Uri.parse(user.avatar)));
                            } else {
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.id, user.nickname, null));
                            }
                        }
                        break;
                    // Reply to submitPoint; a success needs no action.
                    case 17:

                        break;
                    case 36:
                        Log.d("ly", "提交本地信息成功");
                        break;
                    // Reply to updateApp: compares the server's version number with the installed
                    // version code.
                    case 39:
                        datas = (List<?>) object[0];
                        if (datas != null && datas.size() > 0) {
                            VersionBean versionBean = (VersionBean) datas.get(0);
                            // version must be a decimal string; for example "12" against an
                            // installed 10 opens the update popup.
                            int newCode = Integer.valueOf(versionBean.version);
                            int oldCode = Configs.getVerCode(context);
                            // An equal or lower server version skips the update; the
                            // notification-settings popup then appears only if notifications are
                            // disabled.
                            if (newCode != -1 && newCode != oldCode && newCode > oldCode) {
                                updatePopWindow(versionBean);
                            } else {
                                if (!FileUtil.isNotificationEnabled(context)) {
                                    initSetPopWindow(LayoutInflater.from(context).inflate(R.layout.activity_main, null));
                                }
                            }
                        }
                        break;
                    // Reply to getConfig: stores the WeChat app id globally, then may start the
                    // configured auto-messages.
                    case 48:
                        datas = (List<?>) object[0];
                        if (datas != null && datas.size() > 0) {
                            Configs.APP_ID = ((ConfigBean) datas.get(0)).wx_appid;
                            // The inherited flag is cleared before sending, so one registration
                            // triggers the auto-message sequence at most once.
                            if (isRegisterSuccess) {
                                isRegisterSuccess = false;
                                autoSendMessage((ConfigBean) datas.get(0));
                            }
                        }
                        break;
                    case 49:
                        Log.d("ly", "自动发送消息成功");
                        break;

                }

            } else {
                // Failures of the profile lookup, update check, point submit and local submit stay
                // silent; any other failing request shows the server's message.
                switch (msg.what) {
                    case 24:
                    case 39:
                    case 17:
                    case 36:
                        return;
                }
                ToastUtil.showToast(context, (String) object[2], Toast.LENGTH_SHORT);

            }
        }
    };


    /**
     * Index of the next auto-message to send; it is never reset here, so the sequence runs at most
     * once per activity instance.
     */
    private int sendNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that any view setup done by the base class
        // already has views to find; initView then writes to the bound tab views.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);

        setTranslucentStatusBar();
        initStatRelative();

        initView();
    }


    /**
     * Order matters: the first fragment and the RongIM provider and observer are set up before the
     * network replies that use them can arrive through the handler.
     */
    private void initView() {
        selectHomeView();

        // Cleared so that onDestroy disconnects chat unless something sets the flag again before
        // the activity is destroyed.
        isLogout = false;


        // Matched by removeObserver in onDestroy; without it update would not receive notices.
        NoticeObserver.getInstance().addObserver(this);


        // Routes location results to getLocationSuccess and getLocationFail below.
        setAllLocationListener(this);

        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);


        // Connects chat with the token stored in the user profile.
        connect(userBean.rongcloud_token);

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // The first fragment is added; tab clicks later replace whatever sits in the same
        // container.
        transaction.add(R.id.fl_container, new SearchFragment());
        transaction.commitAllowingStateLoss();


        setUserInfoProvider();

        RongIM.getInstance().registerConversationTemplate(new MyPrivateConversationProvider());


        // Only private and system conversations count toward the badge.
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.SYSTEM};
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver, conversationTypes);


        // Each request passes its own code so the handler can tell the replies apart: 22 profile,
        // 36 local info, 39 update check, 48 config.
        JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);

        JsonUtils.submitLocal(context, userBean.token, 36, null, handler);

        JsonUtils.updateApp(context, 39, null, handler);

        JsonUtils.getConfig(context, 48, null, handler);

    }

    /**
     * For the current user, RongIM gets name and avatar straight from the cached profile. For
     * anyone else the provider starts a viewUser request and returns null; the reply (code 24)
     * later pushes the info with refreshUserInfoCache. The true argument asks RongIM to cache what
     * it is given.
     */
    private void setUserInfoProvider() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String user_id) {
                if (user_id.equals(userBean.user.id)) {
                    if (TextUtil.isValidate(userBean.user.avatar)) {
                        return new UserInfo(userBean.user.id, userBean.user.nickname, Uri.parse(userBean.user.avatar));
                    }
                    return new UserInfo(userBean.user.id, userBean.user.nickname, null);
                }

                JsonUtils.viewUser(context, userBean.token, user_id, 24, null, handler);

                return null;

            }

        }, true);
    }

    /**
     * Sends the inherited point string, set by getLocationSuccess; its reply uses code 17.
     */
    private void submitPoint() {
        JsonUtils.submitPoint(context, userBean.token, point, 17, null, handler);
    }

    /**
     * Runs only when send_switch is exactly "1"; register_delay is in seconds, so "5" waits 5000
     * ms before the loop starts.
     */
    private void autoSendMessage(final ConfigBean configBean) {
        if (configBean.autoSendMessageInfo != null && TextUtil.isValidate(configBean.autoSendMessageInfo.send_switch) && configBean.autoSendMessageInfo.send_switch.equals("1")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed run is skipped if the activity is finishing by then.
                    if (isFinishing()) {
                        return;
                    }
                    if (TextUtil.isValidate(configBean.autoSendMessageInfo.content) && configBean.autoSendMessageInfo.content.length > 0) {
                        loopSendMessage(configBean);
                    }
                }
            }, Integer.valueOf(configBean.autoSendMessageInfo.register_delay) * 1000);
        }
    }

    /**
     * Each run sends one message and schedules the next after send_interval seconds. With a delay
     * of 5, an interval of 3 and three messages, sends happen about 8, 11 and 14 seconds in, and
     * the fourth run stops because sendNum equals the length. Replies use code 49.
     */
    private void loopSendMessage(final ConfigBean configBean) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (sendNum < configBean.autoSendMessageInfo.content.length) {
                    JsonUtils.autoSendMessage(context, userBean.token, configBean.autoSendMessageInfo.user_id, configBean.autoSendMessageInfo.content[sendNum], 49, null, handler);
                    sendNum++;
                    // Recursion through postDelayed keeps one pending run at a time rather than
                    // scheduling every message at once.
                    loopSendMessage(configBean);
                }
            }
        }, Integer.parseInt(configBean.autoSendMessageInfo.send_interval) * 1000);
    }

    /**
     * Builds a full-screen popup with the version name and release notes. Any is_force_update
     * value other than "0" hides the cancel icon and its divider, so the only way out is the
     * update button.
     */
    protected void updatePopWindow(VersionBean versionBean) {
        this.versionBean = versionBean;
        View updateView = LayoutInflater.from(context).inflate(R.layout.pop_view_update, null);

        TextView updateTv = (TextView) updateView.findViewById(R.id.pop_view_update_tv);
        ImageView cancelImg = (ImageView) updateView.findViewById(R.id.pop_view_update_cancel_img);
        TextView contentTv = (TextView) updateView.findViewById(R.id.pop_view_update_content_tv);

        TextView versionNameTv = (TextView) updateView.findViewById(R.id.pop_view_update_version_name);

        versionNameTv.setText("V" + versionBean.version_name);

        contentTv.setText(versionBean.content);
        View lineView = updateView.findViewById(R.id.pop_view_update_line_view);
//强制更新
        if (!versionBean.is_force_update.equals("0")) {
            cancelImg.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        myPopupWindow = new PopupWindow(updateView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        myPopupWindow.setContentView(updateView);
        // Focusable only when the update is optional.
        myPopupWindow.setFocusable(versionBean.is_force_update.equals("0"));
        myPopupWindow.setOutsideTouchable(false);
        myPopupWindow.setClippingEnabled(false);
        myPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        myPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        myPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        myPopupWindow.showAtLocation(LayoutInflater.from(this).inflate(R.layout.activity_main, null), Gravity.NO_GRAVITY, 0, 0);
        updateView.setFocusable(true);
        updateView.setFocusableInTouchMode(true);

        // The download needs external storage: without the permission it is requested first and
        // onRequestPermissionsResult continues the flow; with it, the popup closes and the
        // download starts.
        updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
                } else {
                    if (myPopupWindow != null && myPopupWindow.isShowing()) {
                        myPopupWindow.dismiss();
                    }

                    downFile(versionBean.apk_url);
                }

            }
        });

        // Present only for optional updates; it just closes the popup.
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myPopupWindow != null && myPopupWindow.isShowing()) {
                    myPopupWindow.dismiss();
                }

            }
        });

    }

    /**
     * Resumes the update after a grant, using the stored versionBean; a denial, or an empty result
     * array, opens the install-settings popup instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (versionBean != null) {
                    if (myPopupWindow != null && myPopupWindow.isShowing()) {
                        myPopupWindow.dismiss();
                    }

                    downFile(versionBean.apk_url);
                }
            } else {
                initInstallSetPopWindow(LayoutInflater.from(context).inflate(R.layout.activity_main, null));
            }
        }
    }

    /**
     * OkHttp runs the request on its own thread, so both callbacks run off the UI thread. The body
     * is streamed in 2 KB chunks to a fixed file, which FileOutputStream truncates, so each
     * download overwrites the previous one.
     */
    private void downFile(String url) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ToastUtil.showToast(context, loadFailStr, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // Used only for the logged progress: 512000 of 1024000 bytes logs progress=51
                    // after rounding down to an int, 50.
                    long total = response.body().contentLength();
                    File dirFile = new File(Environment.getExternalStorageDirectory(), "/cm/file/");
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    File file = new File(dirFile, "caimao.apk");
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        int progress = (int) (sum * 1.0f / total * 100);
                        Log.d("h_bl", "progress=" + progress);
                    }
                    fos.flush();
                    Log.d("h_bl", "文件下载成功");
                    // The file goes to the installer only when its package name and signatures
                    // match the running app; otherwise the same failure toast appears.
                    if (hasMatchingSignature(file)) {
                        install(file);
                    } else {
                        ToastUtil.showToast(context, loadFailStr, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // Any error while writing or checking the file ends with the failure toast;
                    // the finally block then closes both streams and ignores errors from closing.
                    ToastUtil.showToast(context, loadFailStr, Toast.LENGTH_SHORT);
                    Log.d("h_bl", e.toString());
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * Parses the downloaded archive and compares it with the installed package. False when the
     * archive cannot be read, has no signatures or names another package; otherwise Arrays.equals
     * requires the same signatures in the same order.
     */
    private boolean hasMatchingSignature(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from the inherited context even when the call comes
        // from the download callback.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.vallavan.timo.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            uri = Uri.fromFile(file);
        }
        Log.d("ly", "uri = " + uri);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    private void initGuidePage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initGuidePageWindow(LayoutInflater.from(context).inflate(R.layout.activity_main, null));
            }
        }, 1000);

    }


    /**
     * Undoes the registrations made in initView. Chat stays connected only when isLogout is true,
     * in which case the disconnect is left to the logout path.
     */
    @Override
    protected void onDestroy() {
        NoticeObserver.getInstance().removeObserver(this);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver);
        if (!isLogout) {
            RongIM.getInstance().disconnect();
        }
        super.onDestroy();

    }

    /**
     * Each select*View method sets all five tabs: the chosen tab gets its selected icon and
     * colour, and the other four are reset, so any earlier selection is cleared.
     */
    private void selectHomeView() {
        tabHomeTv.setTextColor(selectedColor);
        tabHomeImg.setImageDrawable(tabHomeDrawableSelected);

        tabNearImg.setImageDrawable(tabNearDrawable);
        tabNearTv.setTextColor(unselectedColor);

        tabFavoriteImg.setImageDrawable(tabFavoriteDrawable);
        tabFavoriteTv.setTextColor(unselectedColor);

        tabMessageImg.setImageDrawable(tabMessageDrawable);
        tabMessageTv.setTextColor(unselectedColor);

        tabPersonalImg.setImageDrawable(tabPersonalDrawable);
        tabPersonalTv.setTextColor(unselectedColor);
    }

    /**
     * Selected state for the favourite tab.
     */
    private void selectFavoriteView() {
        tabHomeTv.setTextColor(unselectedColor);
        tabHomeImg.setImageDrawable(tabHomeDrawable);

        tabNearImg.setImageDrawable(tabNearDrawable);
        tabNearTv.setTextColor(unselectedColor);

        tabFavoriteImg.setImageDrawable(tabFavoriteSelectedDrawable);
        tabFavoriteTv.setTextColor(selectedColor);

        tabMessageImg.setImageDrawable(tabMessageDrawable);
        tabMessageTv.setTextColor(unselectedColor);

        tabPersonalImg.setImageDrawable(tabPersonalDrawable);
        tabPersonalTv.setTextColor(unselectedColor);

    }

    /**
     * Selected state for the near tab, drawn with the voice icons.
     */
    private void selectNearView() {
        tabHomeTv.setTextColor(unselectedColor);
        tabHomeImg.setImageDrawable(tabHomeDrawable);

        tabNearImg.setImageDrawable(tabNearSelectedDrawable);
        tabNearTv.setTextColor(selectedColor);

        tabFavoriteImg.setImageDrawable(tabFavoriteDrawable);
        tabFavoriteTv.setTextColor(unselectedColor);

        tabMessageImg.setImageDrawable(tabMessageDrawable);
        tabMessageTv.setTextColor(unselectedColor);

        tabPersonalImg.setImageDrawable(tabPersonalDrawable);
        tabPersonalTv.setTextColor(unselectedColor);
    }

    /**
     * Selected state for the message tab.
     */
    private void selectMessageView() {
        tabHomeTv.setTextColor(unselectedColor);
        tabHomeImg.setImageDrawable(tabHomeDrawable);

        tabNearImg.setImageDrawable(tabNearDrawable);
        tabNearTv.setTextColor(unselectedColor);

        tabFavoriteImg.setImageDrawable(tabFavoriteDrawable);
        tabFavoriteTv.setTextColor(unselectedColor);

        tabMessageImg.setImageDrawable(tabMessageSelectedDrawable);
        tabMessageTv.setTextColor(selectedColor);

        tabPersonalImg.setImageDrawable(tabPersonalDrawable);
        tabPersonalTv.setTextColor(unselectedColor);

    }

    /**
     * Selected state for the personal tab.
     */
    private void selectPersonalView() {
        tabHomeTv.setTextColor(unselectedColor);
        tabHomeImg.setImageDrawable(tabHomeDrawable);

        tabNearImg.setImageDrawable(tabNearDrawable);
        tabNearTv.setTextColor(unselectedColor);

        tabFavoriteImg.setImageDrawable(tabFavoriteDrawable);
        tabFavoriteTv.setTextColor(unselectedColor);

        tabMessageImg.setImageDrawable(tabMessageDrawable);
        tabMessageTv.setTextColor(unselectedColor);

        tabPersonalImg.setImageDrawable(tabPersonalSelectedDrawable);
        tabPersonalTv.setTextColor(selectedColor);
    }

    /**
     * Each tab click starts a new transaction, repaints the bar and replaces the container with a
     * new fragment instance, so fragment state is not kept between tab switches.
     */
    @OnClick(R.id.activity_main_tab_home_ll)
    public void tabHomeOnclick() {
        // The field must be refreshed here; committing the old transaction a second time would
        // throw.
        transaction = manager.beginTransaction();
        selectHomeView();
        transaction.replace(R.id.fl_container, new SearchFragment());
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.activity_main_tab_favorite_ll)
    public void tabFavoriteOnclick() {
        transaction = manager.beginTransaction();
        selectFavoriteView();
        transaction.replace(R.id.fl_container, new FavouriteFragment());
        transaction.commitAllowingStateLoss();

    }

    @OnClick(R.id.activity_main_tab_near_ll)
    public void tabNearOnclick() {
        transaction = manager.beginTransaction();
        selectNearView();
        transaction.replace(R.id.fl_container, new VoiceFragment());
        transaction.commitAllowingStateLoss();

    }

    @OnClick(R.id.activity_main_tab_message_ll)
    public void tabMessageOnclick() {
        transaction = manager.beginTransaction();
        selectMessageView();
        transaction.replace(R.id.fl_container, new MessageFragment());
        transaction.commitAllowingStateLoss();

    }

    @OnClick(R.id.activity_main_tab_personal_ll)
    public void tabPersonalOnclick() {
        transaction = manager.beginTransaction();
        selectPersonalView();
        transaction.replace(R.id.fl_container, new MyAccountFragment());
        transaction.commitAllowingStateLoss();

    }

    /**
     * Shows a two-page full-screen guide in the inherited popupWindow field. The first link moves
     * to page two and its indicator dot; the finish link closes the popup and saves
     * is_show_guide_page as false.
     */
    public void initGuidePageWindow(View view) {
        View guidePageView = LayoutInflater.from(this).inflate(R.layout.pop_view_guide_page, null);

        guideOneView = guidePageView.findViewById(R.id.guide_page_one_view);
        guideTwoView = guidePageView.findViewById(R.id.guide_page_two_view);

        pointOneView = guidePageView.findViewById(R.id.guide_page_point_one_view);
        pointTwoView = guidePageView.findViewById(R.id.guide_page_point_two_view);

        TextView talkLater = (TextView) guidePageView.findViewById(R.id.item_guide_one_talk_later_tv);

        TextView finishTv = (TextView) guidePageView.findViewById(R.id.item_guide_two_finish_tv);

        setUnderline(talkLater);
        setUnderline(finishTv);
        talkLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideOneView.setVisibility(View.GONE);
                guideTwoView.setVisibility(View.VISIBLE);
                pointOneView.setBackgroundResource(R.drawable.shape_indicator_unselected);
                pointTwoView.setBackgroundResource(R.drawable.shape_indicator_selected);
            }
        });
        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Persisted and read back, so the stored profile and the field agree.
                userBean.is_show_guide_page = false;
                UserInfoUtil.saveUserBean(context, userBean);
                userBean = UserInfoUtil.getUserBean(context);
            }
        });

        popupWindow = new PopupWindow(guidePageView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(guidePageView);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        // Set to false after the constructor passed true.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        guidePageView.setFocusable(true);
        guidePageView.setFocusableInTouchMode(true);
    }


    private long firstTime = 0;

    /**
     * Back first closes the inherited dialog if it is showing. Otherwise a press within 2000 ms of
     * the previous one exits the process: a press at 0 ms shows the toast, one at 1500 ms exits,
     * and one at 2500 ms shows the toast again and restarts the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                if (secondTime - firstTime < 2000) {
                    System.exit(0);
                } else {
                    ToastUtil.showToast(context, "再按一次退出程序", Toast.LENGTH_SHORT);
                    firstTime = System.currentTimeMillis();
                }
            }

            // Back is always consumed here, so the default finish never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Handles notices by source: "browse_members" switches to the home tab, "3" shows a cancelled
     * or refused call hint, and "2" shows a hung-up hint; any other source is ignored.
     */
    @Override
    public <T> void update(String from, T data) {
        if (from.equals("browse_members")) {
            transaction = manager.beginTransaction();
            selectHomeView();
            transaction.replace(R.id.fl_container, new SearchFragment());
            transaction.commitAllowingStateLoss();
        } else if (from.equals("3")) {
            // Only this branch is posted to the UI thread; the hang-up branch builds its popup on
            // the calling thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Connection state 1 means the other side cancelled; any other state is
                    // reported as a refusal.
                    if (Configs.CONNECT_STATE == 1) {
                        initVoiceHintPopWindow(context.getResources().getString(R.string.other_has_canceled));
                    } else {
                        initVoiceHintPopWindow(context.getResources().getString(R.string.other_has_refused));
                    }
                }
            });
        } else if (from.equals("2")) {
            initVoiceHintPopWindow(context.getResources().getString(R.string.other_has_hungup));
        }
    }


    /**
     * Shows a full-screen notice with one confirm button that closes it. The local popupWindow
     * shadows the inherited field, so this notice never replaces the guide popup stored there.
     */
    public void initVoiceHintPopWindow(String title) {

        View voiceViewPop = LayoutInflater.from(context).inflate(R.layout.pop_view_voice_hint, null);

        TextView titleTv = (TextView) voiceViewPop.findViewById(R.id.pop_view_voice_title_tv);
        TextView sureTv = (TextView) voiceViewPop.findViewById(R.id.pop_view_setting_sure_tv);
        titleTv.setText(title);

        final PopupWindow popupWindow = new PopupWindow(voiceViewPop, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(voiceViewPop);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(LayoutInflater.from(context).inflate(R.layout.activity_main, null), Gravity.NO_GRAVITY, 0, 0);
        voiceViewPop.setFocusable(true);
        voiceViewPop.setFocusableInTouchMode(true);

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }


            }
        });
    }


    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * point is "longitude latitude" separated by one space, for example "116.4 39.9"; city is
     * stored as well, and the point is submitted straight away. A null location changes nothing.
     */
    @Override
    public void getLocationSuccess(AMapLocation location) {
        if (location != null) {
            point = String.valueOf(location.getLongitude()) + " " +
                    String.valueOf(location.getLatitude());
            //解析定位结果
            city = location.getCity();
            submitPoint();
        }
    }

    /**
     * A failed fix is ignored: point and city keep their previous values and nothing is submitted.
     */
    @Override
    public void getLocationFail(AMapLocation location) {

    }

}
