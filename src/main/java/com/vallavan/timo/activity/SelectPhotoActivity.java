/*
 * Shows the picture whose URI arrives as the launching intent's data, and lets a seek bar enlarge
 * it. Each progress step adds 100 pixels to the width, and the height follows the bitmap's aspect
 * ratio.
 */
package com.vallavan.timo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.util.FileUtil;

/**
 * 选择照片
 */

public class SelectPhotoActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    //选择图片
    @BindView(R.id.activity_select_photo_head_img)
    public ImageView headImg;
    //seek_bar
    @BindView(R.id.lottery_code_use_seek_bar)
    public SeekBar seekBar;

    //相机拍摄的位图
    private Bitmap cameraBitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_photo);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The bitmap is loaded once here and kept in cameraBitmap, because onProgressChanged sizes
        // the image from its dimensions.
        cameraBitmap = FileUtil.getBitmapFromUri(this, getIntent().getData());
        headImg.setImageBitmap(cameraBitmap);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @OnClick(R.id.activity_select_photo_back_img)
    public void backOnclick() {
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, a 400x300 bitmap at progress 2 gives a width of 600, and the height below
        // is 300*600/400 = 450. Multiplying before dividing keeps integer precision.
        int width = 100 * progress + cameraBitmap.getWidth();
        // 按原图宽高比计算高度
        int height = cameraBitmap.getHeight() * width / cameraBitmap.getWidth();
        // New LinearLayout params replace the image view's previous size each time the seek bar
        // moves.
        headImg.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
