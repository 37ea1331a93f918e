/*
 * Runs profile setup as a chain of handler replies keyed by msg.what: initView requests OSS
 * credentials (6), the next button saves nickname and avatar (5), and that success reloads the
 * user (22) and chooses the next screen. A chosen image goes through a storage-permission check to
 * the crop screen, returns as a "picture_finish" Uri, is previewed and uploaded, and the upload
 * sets avatarUrl. The screen registers with NoticeObserver in initView and unregisters in
 * onDestroy. avatarUrl stays null until an upload succeeds, and next sends whatever it holds.
 */
package com.vallavan.timo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.OssTokenBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.util.Configs;
import com.vallavan.timo.util.FileUtil;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.NoticeObserver;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.TimeUtils;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.util.UserInfoUtil;
import com.vallavan.timo.view.LoadDialog;

import java.io.File;
import java.util.List;

/**
 * Nickname and avatar after registering. The avatar is taken or picked, cropped in
 * TakePhotoEditActivity ("picture_finish") and uploaded to OSS; next saves both, reloads the user
 * and goes on to SelectBirthdayAndPlaceActivity, or to MainActivity when birthday and region are
 * already set. It closes on "improve_data_finish".
 */
public class EditNickAndHeadActivity extends BaseActivity implements NoticeObserver.Observer {
    private ImageView headImg;
    private EditText nickEdt;
    //上传后的头像地址
    private String avatarUrl;
    //获取图库的uri
    private Uri uri;

    /**
     * Replies share one shape: objects[1] equal to "1" is success and objects[2] is the message;
     * msg.what names the request that answered.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] objects = (Object[]) msg.obj;
            if (((String) objects[1]).equals("1")) {
                switch (msg.what) {
                    case 6:
                        // Only the first credential entry is used; a null or empty list skips
                        // initPicData.
                        List<OssTokenBean> list = (List<OssTokenBean>) objects[0];
                        if (list != null && list.size() > 0) {
                            initPicData(list.get(0));
                        }
                        break;
                    case 5:
                        // After a successful save the user is fetched again, so the stored copy
                        // reflects the new nickname and avatar.
                        ToastUtil.showToast(context, (String) objects[2], Toast.LENGTH_SHORT);
                        LoadDialog.show(context);
                        JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
                        break;
                    case 22:
                        List<UserBean.User> userList = (List<UserBean.User>) objects[0];
                        if (userList != null && userList.size() > 0) {
                            // The fresh user is saved and read back, so userBean matches what
                            // UserInfoUtil holds.
                            userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                        }
                        // Both a valid birthday and a non-null region are needed to go straight to
                        // MainActivity; an empty user list reaches this check with the old user.
                        if (TextUtil.isValidate(userBean.user.birthday) && userBean.user.region != null) {
                            // Also closes this screen and LoginActivity.
                            NoticeObserver.getInstance().notifyObservers("improve_data_finish", "");
                            intentActivity(MainActivity.class);
                        } else {
                            intentActivity(SelectBirthdayAndPlaceActivity.class);
                        }
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) objects[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_nick_and_head);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {
        // Registered here and removed in onDestroy; between the two, update receives
        // "improve_data_finish" and "picture_finish".
        NoticeObserver.getInstance().addObserver(this);
        headImg = (ImageView) findViewById(R.id.activity_edit_nick_and_head_head_img);
        nickEdt = (EditText) findViewById(R.id.activity_edit_nick_and_head_nick_edt);
        headImg.setOnClickListener(v -> showDialogs(LayoutInflater.from(context).inflate(R.layout.activity_edit_nick_and_head, null)));
        findViewById(R.id.activity_edit_nick_and_head_next_tv).setOnClickListener(v -> nextOnclick());
        //获取阿里云的oss初始化参数
        JsonUtils.getOssStsToken(context, 6, null, handler);
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps NoticeObserver from calling into a destroyed screen.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    public void nextOnclick() {
        // Trimmed first, so a nickname of only spaces counts as empty.
        String nick = nickEdt.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.showToast(context, getString(R.string.nick_not_null), Toast.LENGTH_SHORT);
            return;
        }
        LoadDialog.show(context);
        // avatarUrl is still null here unless an upload has finished.
        JsonUtils.updateNickAndAvatar(context, userBean.token, nick, avatarUrl, 5, null, handler);
    }

    /**
     * 上传头像
     */
    private void uploadFile(final String filePath) {
        // Object key is "images/", the current time string, "/", the current millis and the file's
        // extension; for "/x/crop.jpg" the key ends in "<millis>.jpg", and a path with no dot gets
        // no extension.
        String url = "images/" + TimeUtils.getCurrentTime() + "/" + System.currentTimeMillis() + (filePath.lastIndexOf(".") < 0 ? "" : filePath.substring(filePath.lastIndexOf(".")));
        PutObjectRequest put = new PutObjectRequest(Configs.OSS_BUCKET, url, filePath);
        // Nothing is sent while oss is null; the loading dialog the caller opened is closed here
        // instead.
        if (oss == null) {
            LoadDialog.dismiss(this);
            ToastUtil.showToast(this, getResources().getString(R.string.please_waitting), Toast.LENGTH_SHORT);
            return;
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                // The callback runs off the main thread.
                runOnUiThread(() -> {
                    LoadDialog.dismiss(context);
                    // avatarUrl is set only on success, from the key the request used, so a later
                    // next sends the uploaded image.
                    avatarUrl = "http://images.example/" + request.getObjectKey();
                    // The local file is removed only after a successful upload; a failure leaves
                    // it in place.
                    if (FileUtil.fileIsExists(filePath)) {
                        FileUtil.delFile(new File(filePath));
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On failure avatarUrl keeps its previous value and the user is asked to check the
                // network.
                runOnUiThread(() -> {
                    LoadDialog.dismiss(context);
                    ToastUtil.showToast(context, getString(R.string.check_net), Toast.LENGTH_SHORT);
                });
            }
        });
    }

    /**
     * update hands the crop result over as a Message, so preview and upload run in this handler
     * rather than inside the observer call; anything other than a Uri is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler picHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof Uri) {
                Uri uri = (Uri) msg.obj;
                // The preview is shown before uploading; the dialog opened next is closed by the
                // upload callbacks or by the oss check in uploadFile.
                headImg.setImageBitmap(FileUtil.getBitmapFromUri(context, uri));
                LoadDialog.show(context);
                uploadFile(FileUtil.getPath(context, uri));
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // A camera shot counts only when the result is OK and no data intent came back;
                // the image is then read from cameraUri.
                if (resultCode == Activity.RESULT_OK && data == null) {
                    intentPhotoEdit(cameraUri);
                }
                break;
            case REQUEST_GALLERY:
                // A gallery result needs only non-null data, whatever resultCode is.
                if (data != null) {
                    intentPhotoEdit(data.getData());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 5000 is the request code intentPhotoEdit uses when asking for storage access.
        if (requestCode == 5000) {
            // Only the first result is checked, which is the read permission, first in
            // PERMISSIONS_STORAGE.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, TakePhotoEditActivity.class);
                // uri was stored by intentPhotoEdit before asking, so the crop screen still gets
                // the chosen image after the dialog.
                intent.setData(uri);
                startActivity(intent);
            } else {
                // On denial no crop screen opens; initPhoneStateSetPopWindow is shown instead.
                initPhoneStateSetPopWindow(LayoutInflater.from(this).inflate(R.layout.activity_edit_nick_and_head, null));
            }
        }
    }

    private void intentPhotoEdit(Uri uri) {
        // Kept in the field so onRequestPermissionsResult can continue with the same image after
        // the permission dialog.
        this.uri = uri;
        String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //判断是否有存储权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only write access is checked, but both read and write are requested together.
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_STORAGE, 5000);
        } else {
            Intent intent = new Intent(this, TakePhotoEditActivity.class);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    @Override
    public <T> void update(String type, T data) {
        // "improve_data_finish" closes this screen, including when it sent the notice itself;
        // "picture_finish" carries the cropped image.
        if (type.equals("improve_data_finish")) {
            finish();
        } else if (type.equals("picture_finish")) {
            Message message = new Message();
            message.obj = data;
            picHandler.sendMessage(message);
        }
    }
}
