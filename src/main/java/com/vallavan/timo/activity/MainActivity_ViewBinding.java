/*
 * Connects MainActivity's bottom tab bar for five tabs: home, favorite, near, message and
 * personal. Each tab gets a text view, an icon view and a clickable layout whose debounced
 * listener calls that tab's click method. It also loads the selected and unselected colours, a
 * normal and a selected drawable for each tab, and a load-fail string. unbind() clears the views
 * and listeners but leaves the loaded resources on the activity.
 */
package com.vallavan.timo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    private View tabHomeLayout;
    private View tabFavoriteLayout;
    private View tabNearLayout;
    private View tabMessageLayout;
    private View tabPersonalLayout;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is used as the lookup root, so the search covers the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // Every tab has one TextView and one ImageView, and each is checked for type. unreadTv is
        // a single TextView that is not tied to any one tab.
        target.tabHomeTv = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_home_tv, "field 'tabHomeTv'", TextView.class);
        target.tabHomeImg = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_home_img, "field 'tabHomeImg'", ImageView.class);
        target.tabNearImg = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_near_img, "field 'tabNearImg'", ImageView.class);
        target.tabNearTv = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_near_tv, "field 'tabNearTv'", TextView.class);
        target.tabFavoriteImg = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_favorite_img, "field 'tabFavoriteImg'", ImageView.class);
        target.tabFavoriteTv = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_favorite_tv, "field 'tabFavoriteTv'", TextView.class);
        target.tabMessageImg = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_message_img, "field 'tabMessageImg'", ImageView.class);
        target.tabMessageTv = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_message_tv, "field 'tabMessageTv'", TextView.class);
        target.tabPersonalImg = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_personal_img, "field 'tabPersonalImg'", ImageView.class);
        target.tabPersonalTv = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_personal_tv, "field 'tabPersonalTv'", TextView.class);
        target.unreadTv = Utils.findRequiredViewAsType(source, R.id.activity_main_unread_tv, "field 'unreadTv'", TextView.class);

        View view;
        // Clicks go to the tab's enclosing layout rather than its icon or text, so the whole tab
        // area responds. Each layout is kept in a field so that unbind() can remove its listener.
        view = Utils.findRequiredView(source, R.id.activity_main_tab_home_ll, "method 'tabHomeOnclick'");
        tabHomeLayout = view;
        // Debouncing drops quick repeated taps, so one tap triggers only one tab switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabHomeOnclick();
            }
        });
        // Each following block repeats the same pattern for one tab: look up the layout, store it
        // and attach a listener that calls the matching tab method.
        view = Utils.findRequiredView(source, R.id.activity_main_tab_favorite_ll, "method 'tabFavoriteOnclick'");
        tabFavoriteLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabFavoriteOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_tab_near_ll, "method 'tabNearOnclick'");
        tabNearLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabNearOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_tab_message_ll, "method 'tabMessageOnclick'");
        tabMessageLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabMessageOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_tab_personal_ll, "method 'tabPersonalOnclick'");
        tabPersonalLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tabPersonalOnclick();
            }
        });
        Context context = source.getContext();
        // The Resources object is used only for the load-fail string. Colours and drawables go
        // through ContextCompat.
        Resources res = context.getResources();
        target.selectedColor = ContextCompat.getColor(context, R.color.tab_selected);
        target.unselectedColor = ContextCompat.getColor(context, R.color.tab_unselected);
        // Each tab has a pair of drawables, a normal one and a selected one. The near tab's pair
        // comes from the tab_voice resources.
        target.tabHomeDrawable = ContextCompat.getDrawable(context, R.drawable.tab_home);
        target.tabHomeDrawableSelected = ContextCompat.getDrawable(context, R.drawable.tab_home_selected);
        target.tabNearDrawable = ContextCompat.getDrawable(context, R.drawable.tab_voice);
        target.tabNearSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.tab_voice_selected);
        target.tabFavoriteDrawable = ContextCompat.getDrawable(context, R.drawable.tab_favorite);
        target.tabFavoriteSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.tab_favorite_selected);
        target.tabMessageDrawable = ContextCompat.getDrawable(context, R.drawable.tab_message);
        target.tabMessageSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.tab_message_selected);
        target.tabPersonalDrawable = ContextCompat.getDrawable(context, R.drawable.tab_personal);
        target.tabPersonalSelectedDrawable = ContextCompat.getDrawable(context, R.drawable.tab_personal_selected);
        target.loadFailStr = res.getString(R.string.load_fail);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind() throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are nulled here. The colour, drawable and string fields keep their
        // values after unbinding.
        target.tabHomeTv = null;
        target.tabHomeImg = null;
        target.tabNearImg = null;
        target.tabNearTv = null;
        target.tabFavoriteImg = null;
        target.tabFavoriteTv = null;
        target.tabMessageImg = null;
        target.tabMessageTv = null;
        target.tabPersonalImg = null;
        target.tabPersonalTv = null;
        target.unreadTv = null;

        // Removing each layout's listener stops the anonymous classes that hold target from
        // calling a released activity.
        tabHomeLayout.setOnClickListener(null);
        tabHomeLayout = null;
        tabFavoriteLayout.setOnClickListener(null);
        tabFavoriteLayout = null;
        tabNearLayout.setOnClickListener(null);
        tabNearLayout = null;
        tabMessageLayout.setOnClickListener(null);
        tabMessageLayout = null;
        tabPersonalLayout.setOnClickListener(null);
        tabPersonalLayout = null;

        // Runs after this class has cleared its own state.
        super.unbind();
    }
}
