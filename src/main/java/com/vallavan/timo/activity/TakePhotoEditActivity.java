/*
 * The crop view and the four click handlers are wired by ButterKnife annotations. Next is the only
 * path that produces output. When there is no cropped bitmap or no saved path, it stops without a
 * message and leaves the screen open.
 */
package com.vallavan.timo.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.vallavan.timo.R;
import com.vallavan.timo.util.FileUtil;
import com.vallavan.timo.util.NoticeObserver;

import java.io.File;

/**
 * Photo editing: shows the image of the intent's data, rotates it, and on next saves the cropped
 * part to a file and sends "picture_finish" with that file's Uri.
 */
public class TakePhotoEditActivity extends BaseActivity {
    @BindView(R.id.activity_take_photo_edit_head_img)
    public CropImageView headImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_take_photo_edit);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        headImg.setImageURI(getIntent().getData());
    }

    @OnClick(R.id.activity_take_photo_edit_next_tv)
    public void nextOnclick() {
        Bitmap bitmap = headImg.getCroppedBitmap();
        // Null means there is nothing to crop, so the screen stays open.
        if (bitmap == null) {
            return;
        }
        String path = FileUtil.getPathToBitmap(this, bitmap);
        // A null path means the bitmap was not saved, so no observer is notified.
        if (path == null) {
            return;
        }
        // Observers receive a file Uri that points at the saved bitmap.
        NoticeObserver.getInstance().notifyObservers("picture_finish", Uri.fromFile(new File(path)));
        finish();
    }

    @OnClick(R.id.activity_take_photo_edit_back_img)
    public void backOnclick() {
        finish();
    }

    @OnClick(R.id.activity_take_photo_edit_left_rotate_tv)
    public void leftRotateOnclick() {
        // ROTATE_M90D turns the image 90 degrees to the left and ROTATE_90D turns it to the right;
        // the rotation changes what nextOnclick crops.
        headImg.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
    }

    @OnClick(R.id.activity_take_photo_edit_right_rotate_tv)
    public void rightRotateOnclick() {
        headImg.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }
}
