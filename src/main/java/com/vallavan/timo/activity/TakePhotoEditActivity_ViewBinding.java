/*
 * Connects a TakePhotoEditActivity to its layout. The constructor finds the crop image view and
 * four clickable views in the source view, and stores the image view on the activity. Each
 * clickable view gets a debounced listener that calls one activity handler: next, back, rotate
 * left or rotate right. unbind reverses this: it drops the activity reference, clears headImg,
 * detaches all four listeners and then lets the base binding clean up.
 */
package com.vallavan.timo.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.vallavan.timo.R;

public class TakePhotoEditActivity_ViewBinding extends BaseActivity_ViewBinding
{
	private TakePhotoEditActivity target;
	/**
	 * These view fields are kept only so unbind can reach the same views again and remove their
	 * listeners.
	 */
	private View view7f09017d;
	private View view7f09017a;
	private View view7f09017c;
	private View view7f09017e;

	@UiThread
	public TakePhotoEditActivity_ViewBinding(TakePhotoEditActivity target)
	{
		// Binding against the window's decor view means every id is searched in the whole activity
		// window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TakePhotoEditActivity_ViewBinding(final TakePhotoEditActivity target, View source)
	{
		super(target, source.getContext());

		this.target = target;

		// findRequiredViewAsType fails with the quoted description if the id is missing or the
		// view is not a CropImageView.
		target.headImg = Utils.findRequiredViewAsType(source, R.id.activity_take_photo_edit_head_img, "field 'headImg'", CropImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.activity_take_photo_edit_next_tv, "method 'nextOnclick'");
		view7f09017d = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.nextOnclick();
			}
		});
		view = Utils.findRequiredView(source, R.id.activity_take_photo_edit_back_img, "method 'backOnclick'");
		view7f09017a = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.backOnclick();
			}
		});
		view = Utils.findRequiredView(source, R.id.activity_take_photo_edit_left_rotate_tv, "method 'leftRotateOnclick'");
		view7f09017c = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.leftRotateOnclick();
			}
		});
		view = Utils.findRequiredView(source, R.id.activity_take_photo_edit_right_rotate_tv, "method 'rightRotateOnclick'");
		view7f09017e = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.rightRotateOnclick();
			}
		});
	}

	@Override
	public void unbind()
	{
		TakePhotoEditActivity target = this.target;
		// A second unbind finds target already null and throws, instead of touching views that
		// were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.headImg = null;

		view7f09017d.setOnClickListener(null);
		view7f09017d = null;
		view7f09017a.setOnClickListener(null);
		view7f09017a = null;
		view7f09017c.setOnClickListener(null);
		view7f09017c = null;
		view7f09017e.setOnClickListener(null);
		view7f09017e = null;

		super.unbind();
	}
}
