/*
 * Connects SelectPhotoActivity's image and seek bar fields to the layout, and wires the back image
 * to backOnclick. The seek bar listener is not set here; the activity attaches itself in initView.
 * unbind clears the fields and the click listener, and can run only once per instance.
 */
package com.vallavan.timo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

/**
 * 选择照片视图绑定类
 */
public class SelectPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * The bound activity. It is cleared in unbind to mark that the bindings are released.
     */
    private SelectPhotoActivity target;
    //返回按钮点击对象
    private View backView;

    @UiThread
    public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
        // Uses the activity's window decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPhotoActivity_ViewBinding(final SelectPhotoActivity target, View source) {
        super(target, source.getContext());
        this.target = target;

        View view;

        //绑定头像
        target.headImg = Utils.findRequiredViewAsType(source, R.id.activity_select_photo_head_img,
                "field 'headImg'", ImageView.class);
        // The seek bar's id name does not follow this screen's prefix, so the layout must use that
        // exact id.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.lottery_code_use_seek_bar,
                "field 'seekBar'", SeekBar.class);
        // The back image is only a click source and gets no field, so only the listener reference
        // is kept.
        view = Utils.findRequiredView(source, R.id.activity_select_photo_back_img,
                "method 'backOnclick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backOnclick();
            }
        });
    }

    @Override
    public void unbind() {
        SelectPhotoActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        //清除 头像
        target.headImg = null;
        //清除 seek_bar
        target.seekBar = null;
        //清除 返回按钮
        backView.setOnClickListener(null);
        // The back view reference is dropped after its listener is removed, so this binding holds
        // no views once unbind finishes.
        backView = null;
        super.unbind();
    }
}
