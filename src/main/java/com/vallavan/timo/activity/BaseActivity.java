/*
 * Holds what every screen shares. Static fields carry the logged-in user, the select config and
 * the last location across screens. Instance helpers cover the title bar, popups, location, photos
 * and uploads. A subclass sets its layout before calling super.onCreate; that call sets context
 * and binds ButterKnife, and the helpers rely on both. Popups are kept in popupWindow, and
 * onDestroy closes them along with the location clients. A photo starts in showDialogs, goes
 * through takePhoto and, if needed, the permission reply, and ends in the screen's
 * onActivityResult. initPicData builds oss only once a token reply is passed in.
 */
package com.vallavan.timo.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.OssTokenBean;
import com.vallavan.timo.bean.SelectConfigBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.fragment.MaskCurrencyFragment;
import com.vallavan.timo.listener.EnterSetListener;
import com.vallavan.timo.listener.MyLocationListener;
import com.vallavan.timo.pickerview.TimePickerDialog;
import com.vallavan.timo.pickerview.listener.OnDateSetListener;
import com.vallavan.timo.util.Configs;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.ScoreDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;

/**
 * Base of every screen. A subclass calls setContentView before super.onCreate, so onCreate here
 * binds ButterKnife on the finished view tree. It keeps the state the screens share (the logged-in
 * user, the select config, the location) and the helpers they call: status bar, title, starting
 * screens, phone check, popups, location, date picker, photo choice and the OSS client.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Request codes of the camera and the gallery; the screens match them in onActivityResult.
     */
    protected static final int REQUEST_CAMERA = 1001;
    protected static final int REQUEST_GALLERY = 1002;

    /**
     * Shared by every screen through the static; screens replace it with the stored copy after
     * each save.
     */
    public static UserBean userBean;
    /**
     * The select-list config; it stays null until a screen fetches it, which
     * AdvancedSearchActivity does with request 8.
     */
    public static SelectConfigBean configBean;
    /**
     * Last known location as "longitude latitude", and its city.
     */
    public static String point;
    public static String city;
    /**
     * Set when the user logs out, so MainActivity skips the IM disconnect and the login screen
     * opens on its login tab.
     */
    public static boolean isLogout;
    /**
     * Set right after registering; MainActivity then starts the automatic messages once.
     */
    public static boolean isRegisterSuccess;

    /**
     * Injected by ButterKnife in onCreate, so verificationPhone has no texts to show before
     * super.onCreate has run.
     */
    @BindString(R.string.please_input_phone_number)
    public String pleaseInputPhoneStr;
    @BindString(R.string.phone_error)
    public String phoneErrorStr;

    /**
     * Set to this in onCreate; the helpers and the subclass handlers use it for toasts, dialogs
     * and requests.
     */
    public Context context;
    /**
     * The last popup shown by showHintPopWindow or showDialogs. Each new popup replaces it, and
     * onDestroy dismisses it if it is still showing.
     */
    public PopupWindow popupWindow;
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    public ScoreDialog dialog;
    /**
     * The date the birthday picker opens on when no birthday is set (month is 0-based).
     */
    public int defaultYear = 1990;
    public int defaultMonth = 0;
    public int defaultDay = 1;
    /**
     * Where the camera writes the photo it takes (request 1001).
     */
    public Uri cameraUri;
    /**
     * The upload client, built by initPicData; null until the token has arrived.
     */
    public OSS oss;

    /**
     * Returned by ButterKnife.bind; onDestroy unbinds and clears it so the bound views are not
     * held after the screen is gone.
     */
    private Unbinder unbinder;
    private MyLocationListener myLocationListener;
    private MyLocationListener allLocationListener;
    /**
     * There is one client per listener kind, so a page request and an activity request never stop
     * each other.
     */
    private AMapLocationClient myLocationClient;
    private AMapLocationClient allLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has already run in the subclass, so bind finds the views. A subclass that
        // sets its layout after this call gets no bindings.
        super.onCreate(savedInstanceState);
        context = this;
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Closing the popup and the dialog here keeps no window attached to a destroyed activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Both clients are stopped and freed, so no location fix reaches a listener after the
        // screen has gone.
        destroyLocationClient(myLocationClient);
        destroyLocationClient(allLocationClient);
        myLocationClient = null;
        allLocationClient = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- status bar and title

    /**
     * Lets the content draw under a translucent status bar.
     */
    public void setTranslucentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * For a screen whose root sits below the status bar: the bar takes the app colour.
     */
    public void initStatLinear() {
        // The translucent flag is cleared first, because a translucent bar would ignore the colour
        // set below.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.primary));
    }

    /**
     * For a screen with a translucent status bar: the root is moved down by the bar's height so
     * nothing is drawn under it.
     */
    public void initStatRelative() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // Nothing is moved while no layout has been set.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View root = content.getChildAt(0);
        // The bar height is added to the existing padding, so calling this twice moves the root
        // down twice. For example, a top padding of 10 px and a 63 px bar give 73 px.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + getStatusBarHeight(),
                root.getPaddingRight(), root.getPaddingBottom());
    }

    /**
     * A transparent status bar with the content drawn under it (a photo at the top of the page).
     */
    public void setTitleBarTransparent() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the content run under the bar, and LAYOUT_STABLE keeps the layout
        // from shifting when system bars change.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * A white status bar with dark icons.
     */
    public void statusBarLightMode(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.WHITE);
        View decor = activity.getWindow().getDecorView();
        // The light flag is ORed in, so the other system UI flags already set are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimen; if the lookup finds none the height is
        // 0 and initStatRelative adds nothing.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The screens draw their own title bar: the title goes to its tv_title text view.
     */
    @Override
    public void setTitle(int titleId) {
        // The window title is still set through super, even for screens that draw their own title
        // bar.
        super.setTitle(titleId);
        View titleTv = findViewById(R.id.tv_title);
        // A screen without a tv_title, or with a view under that id that is not a TextView, keeps
        // only the window title.
        if (titleTv instanceof TextView) {
            ((TextView) titleTv).setText(titleId);
        }
    }

    // ---------------------------------------------------------------- small helpers

    public void intentActivity(Class<?> cls) {
        // Uses the context field, so this works only after onCreate has set it.
        startActivity(new Intent(context, cls));
    }

    public void intentActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * True for an 11-digit mobile number starting with 1; otherwise toasts why and returns false.
     */
    public boolean verificationPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, pleaseInputPhoneStr, Toast.LENGTH_SHORT);
            return false;
        }
        // String.matches tests the whole string: "12345678901" passes, while a 10-digit number, a
        // leading "+86" or a space fails.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.showToast(context, phoneErrorStr, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    public void setUnderline(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Opens the date picker on the given date (month 0-based); the choice goes to the listener.
     */
    public void openDatePicker(int year, int month, int day, OnDateSetListener listener) {
        new TimePickerDialog(context, year, month, day, listener).show();
    }

    // ---------------------------------------------------------------- popups

    /**
     * A full-screen popup over the screen from the shared pop_view_setting layout: the message,
     * a cancel button and a sure button doing onSure after closing the popup.
     */
    private void showHintPopWindow(View parent, String message, String sureText, final Runnable onSure) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view_setting, null);
        TextView titleTv = (TextView) view.findViewById(R.id.pop_view_setting_title_tv);
        TextView cancelTv = (TextView) view.findViewById(R.id.pop_view_setting_cancel_tv);
        TextView sureTv = (TextView) view.findViewById(R.id.pop_view_setting_sure_tv);
        titleTv.setText(message);
        sureTv.setText(sureText);

        final PopupWindow window = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        // Stored so onDestroy can close it; a popup shown earlier is no longer tracked.
        popupWindow = window;
        window.setContentView(view);
        // Outside touches do not close this popup; only its two buttons do.
        window.setOutsideTouchable(false);
        window.setClippingEnabled(false);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before onSure runs, so an action that opens another popup or
                // screen starts with this one gone.
                window.dismiss();
                if (onSure != null) {
                    onSure.run();
                }
            }
        });
    }

    /**
     * Opens this app's page in the system settings, where its permissions and notifications are
     * switched on.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name opens this app's own details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK lets the settings page open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Notifications are off: asks to switch them on in the settings.
     */
    public void initSetPopWindow(View view) {
        showHintPopWindow(view, getString(R.string.pop_set_notification_hint), getString(R.string.go_to_set), new Runnable() {
            @Override
            public void run() {
                openAppSettings();
            }
        });
    }

    /**
     * No location (permission denied or locating failed): asks to allow it in the settings. The
     * listener hears that the user went there, so the screen can try again on its return.
     */
    public void initSetPopWindow(View view, final EnterSetListener listener) {
        showHintPopWindow(view, getString(R.string.pop_set_location_hint), getString(R.string.go_to_set), new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // enterSet runs before the settings page opens, so the screen knows to locate
                    // again when it resumes.
                    listener.enterSet();
                }
                openAppSettings();
            }
        });
    }

    /**
     * The storage permission the update download needs was denied.
     */
    public void initInstallSetPopWindow(View view) {
        showHintPopWindow(view, getString(R.string.pop_set_install_hint), getString(R.string.go_to_set), new Runnable() {
            @Override
            public void run() {
                openAppSettings();
            }
        });
    }

    /**
     * A permission the step needs (phone state, storage) was denied.
     */
    public void initPhoneStateSetPopWindow(View view) {
        showHintPopWindow(view, getString(R.string.pop_set_permission_hint), getString(R.string.go_to_set), new Runnable() {
            @Override
            public void run() {
                openAppSettings();
            }
        });
    }

    /**
     * Chat and calls need an authenticated member: the button starts the authentication chain.
     */
    public void initAuthenticationPopWindow(View view) {
        showHintPopWindow(view, getString(R.string.pop_authentication_hint), getString(R.string.go_to_authentication), new Runnable() {
            @Override
            public void run() {
                intentActivity(SelectHeightAndWeightActivity.class);
            }
        });
    }

    /**
     * The call can't be made now; shows the member's coin balance.
     */
    public void initVoiceFailedPopWindow(View view, String coin) {
        // There is no sure action, so the button only closes the popup.
        showHintPopWindow(view, getString(R.string.pop_voice_failed_hint, coin), getString(R.string.sure), null);
    }

    /**
     * Too few coins for the call: the button opens the wallet over this screen.
     */
    public void initMaskCurrencyNotEnoughPopWindow(View view) {
        showHintPopWindow(view, getString(R.string.pop_mask_currency_not_enough_hint), getString(R.string.go_to_recharge), new Runnable() {
            @Override
            public void run() {
                // The wallet fragment is added over the whole content with a back-stack entry, so
                // the back key removes it. Committing with state loss allowed keeps the tap from
                // throwing if the state is already saved.
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, new MaskCurrencyFragment())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
    }

    // ---------------------------------------------------------------- location

    /**
     * The listener of the screen's page (TouchMeFragment); requestLocation answers it.
     */
    public void setMyLocationListener(MyLocationListener listener) {
        // The listener is only stored; locating for it starts when requestLocation is called.
        myLocationListener = listener;
    }

    /**
     * The activity's own listener (MainActivity, which submits the point); locating starts at once.
     */
    public void setAllLocationListener(MyLocationListener listener) {
        allLocationListener = listener;
        // Setting the listener starts locating straight away.
        requestAllLocation();
    }

    public void requestLocation() {
        // The previous page client is stopped first, so a new call cancels any request still
        // waiting.
        destroyLocationClient(myLocationClient);
        myLocationClient = startLocation(false);
    }

    public void requestAllLocation() {
        destroyLocationClient(allLocationClient);
        allLocationClient = startLocation(true);
    }

    /**
     * One location fix, handed to the activity's listener (all) or the page's listener.
     */
    private AMapLocationClient startLocation(final boolean all) {
        AMapLocationClient client = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once-location gives a single fix and then stops, so each request answers at most once.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The listener is read when the fix arrives, so one set after the request still
                // receives it.
                MyLocationListener listener = all ? allLocationListener : myLocationListener;
                if (listener == null || isFinishing()) {
                    return;
                }
                // Error code 0 marks success. Any other code, or a null location, goes to
                // getLocationFail, which may receive null.
                if (location != null && location.getErrorCode() == 0) {
                    listener.getLocationSuccess(location);
                } else {
                    listener.getLocationFail(location);
                }
            }
        });
        client.startLocation();
        // The client is returned so the caller can stop it on the next request and in onDestroy.
        return client;
    }

    private void destroyLocationClient(AMapLocationClient client) {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
    }

    // ---------------------------------------------------------------- IM

    /**
     * Connects the IM with the user's token.
     */
    public void connect(String token) {
        // The callback results are only logged: no screen is told, and nothing is retried.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.d("ly", "IM token incorrect");
            }

            @Override
            public void onSuccess(String userId) {
                Log.d("ly", "IM connected: " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("ly", "IM connect error: " + errorCode);
            }
        });
    }

    // ---------------------------------------------------------------- photos and upload

    /**
     * Lets the user take a photo (request 1001, written to cameraUri) or pick one from the
     * gallery (request 1002); the screen's onActivityResult takes it from there.
     */
    public void showDialogs(View view) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.pop_view_select_photo, null);
        // The popup is focusable so it takes the touches and the back key while shown.
        final PopupWindow window = new PopupWindow(dialogView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        // This popup replaces any tracked one, so onDestroy closes this one.
        popupWindow = window;
        window.setContentView(dialogView);
        window.setOutsideTouchable(true);
        window.setClippingEnabled(false);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        dialogView.findViewById(R.id.pop_view_select_photo_camera_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                takePhoto();
            }
        });
        dialogView.findViewById(R.id.pop_view_select_photo_gallery_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                // Picks from the images collection; the chosen image comes back to
                // onActivityResult under request 1002.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
        dialogView.findViewById(R.id.pop_view_select_photo_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Takes a photo once the camera may be used; otherwise asks for it first (the answer comes to
     * onRequestPermissionsResult under the same request code).
     */
    private void takePhoto() {
        // Without the camera permission the method only asks for it; the reply calls it again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        // The external cache directory can be null when external storage is missing, so the
        // internal cache is used instead.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The timestamp gives each photo its own file, so a new shot never overwrites the last
        // one.
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(context, "com.vallavan.timo.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            cameraUri = Uri.fromFile(file);
        }
        // The camera writes the photo to this URI, so the screens read the photo from cameraUri
        // rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled here; other request codes get just the super call.
        if (requestCode == REQUEST_CAMERA) {
            // An empty result, as when the request is cancelled, counts as a denial. A grant runs
            // takePhoto again, which now passes the check and opens the camera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                initPhoneStateSetPopWindow(getWindow().getDecorView());
            }
        }
    }

    /**
     * Builds the OSS upload client from the getOssStsToken reply's temporary credentials, on the
     * endpoint Configs names.
     */
    public void initPicData(OssTokenBean tokenBean) {
        // Without credentials nothing changes: oss keeps its earlier value, which is null on a
        // first call.
        if (tokenBean == null || tokenBean.Credentials == null) {
            return;
        }
        // The temporary credentials are the key id, the secret and the security token from the
        // reply.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                tokenBean.Credentials.AccessKeyId, tokenBean.Credentials.AccessKeySecret,
                tokenBean.Credentials.SecurityToken);
        // An endpoint given as an IP address (as the timo.oss setting is) is sent the bucket's own host name in the
        // Host header.
        ClientConfiguration conf = new ClientConfiguration();
        // The host name is the bucket, a dot and the host of OSS_ENDPOINT; for example, bucket
        // "pics" and endpoint host "h" give "pics.h".
        conf.setIpWithHeader(Configs.OSS_BUCKET + "." + Uri.parse(Configs.OSS_ENDPOINT).getHost());
        // Each call builds a new client that replaces the old one, on the application context so
        // the client does not hold this activity.
        oss = new OSSClient(getApplicationContext(), Configs.getOssEndpoint(), credentialProvider, conf);
    }
}
