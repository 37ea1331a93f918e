/*
 * Hosts a three-page swipeable search screen. The pages are the touch-me, online and new-entry
 * list fragments, and three text labels act as the tabs. Tapping a label moves the ViewPager to
 * that index. Every page change, by tap or by swipe, comes back through onPageSelected, which
 * recolors the labels and records a notice key for the visible page. The filter icon passes that
 * key to AdvancedSearchActivity, so the keys must stay in step with the page order 0, 1, 2 built
 * in initView. Views are bound in onCreateView and released in onDestroyView.
 */
package com.vallavan.timo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vallavan.timo.R;
import com.vallavan.timo.activity.AdvancedSearchActivity;
import com.vallavan.timo.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements ViewPager.OnPageChangeListener{

    @BindView(R.id.fragment_search_touch_me_tv)
    public TextView touchMeTv;

    @BindView(R.id.fragment_search_on_line_tv)
    public TextView onLineTv;

    @BindView(R.id.fragment_search_new_entry_tv)
    public TextView newEntryTv;

    @BindView(R.id.fragment_search_view_pager)
    public ViewPager viewPager;

    /**
     * Label colors, resolved from resources at bind time: the selected tab gets the primary color
     * and the other two get the gray.
     */
    @BindColor(R.color.primary)
    public int selectedColor;
    @BindColor(R.color.gray_9c)
    public int unselectedColor;

    private MainActivity activity;
    private List<Fragment> fragments;
    private FragmentManager fm;
    private MyTabPageIndicatorAdapter adapter;
    private Unbinder unbinder;
    public TouchMeFragment touchMeFragment;
    public OnlineFragment onLineFragment;
    public NewEntryFragment newEntryFragment;
    /**
     * Notice key sent with the filter intent. It starts as the page-0 key because the ViewPager
     * opens on page 0, and onPageSelected is not called for that initial page.
     */
    private String current_fragment = "touch_me_notice";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, null);
        // Binding must happen before initView, which uses viewPager and would otherwise see null.
        unbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    /**
     * Creates the pages in the order that the label clicks and onPageSelected assume: index 0 is
     * touch-me, 1 is online and 2 is new entry.
     */
    private void initView() {
        activity = (MainActivity) getActivity();
        fragments = new ArrayList<>();
        touchMeFragment = new TouchMeFragment();
        onLineFragment = new OnlineFragment();
        newEntryFragment = new NewEntryFragment();
        fragments.add(touchMeFragment);
        fragments.add(onLineFragment);
        fragments.add(newEntryFragment);

        // The child fragment manager makes the pages nested fragments of this one, so they follow
        // its lifecycle.
        fm = getChildFragmentManager();
        adapter = new MyTabPageIndicatorAdapter(fm);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so swiping
        // never destroys a page's view or its loaded list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; the label fields stay null until the next
        // onCreateView.
        unbinder.unbind();
    }

    // 选中接近我
    private void selectTouchMeView() {
        touchMeTv.setTextColor(selectedColor);
        onLineTv.setTextColor(unselectedColor);
        newEntryTv.setTextColor(unselectedColor);
    }

    // 选中在线
    private void selectOnLineView() {
        touchMeTv.setTextColor(unselectedColor);
        onLineTv.setTextColor(selectedColor);
        newEntryTv.setTextColor(unselectedColor);
    }

    // 选中新进
    private void selectNewEntryView() {
        touchMeTv.setTextColor(unselectedColor);
        onLineTv.setTextColor(unselectedColor);
        newEntryTv.setTextColor(selectedColor);
    }

    /**
     * 接近我点击事件
     */
    @OnClick(R.id.fragment_search_touch_me_tv)
    public void touchMeOnclick(){
        // Only moves the pager; the coloring and the notice key are updated by onPageSelected when
        // the page actually changes.
        viewPager.setCurrentItem(0);
    }

    /**
     * 在线点击事件
     */
    @OnClick(R.id.fragment_search_on_line_tv)
    public void onLineOnclick(){
        viewPager.setCurrentItem(1);
    }

    /**
     * 新进点击事件
     */
    @OnClick(R.id.fragment_search_new_entry_tv)
    public void newEntryOnclick(){
        viewPager.setCurrentItem(2);
    }


    /**
     * 列表筛选点击事件
     */
    @OnClick(R.id.fragment_search_screen_img)
    public void searchScreenOnclick(){
        // Passes the key of the visible page; for example, after swiping to page 1 the extra is
        // online_notice.
        Intent intent = new Intent(getActivity(), AdvancedSearchActivity.class);
        intent.putExtra("current_fragment", current_fragment);
        activity.startActivity(intent);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 2 match no case and change nothing.
        switch (position) {
            case 0:
                selectTouchMeView();
                current_fragment = "touch_me_notice";
                break;
            case 1:
                selectOnLineView();
                current_fragment = "online_notice";
                break;
            case 2:
                selectNewEntryView();
                current_fragment = "new_entry_notice";
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class MyTabPageIndicatorAdapter extends FragmentPagerAdapter {


        public MyTabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from the list built in initView, so the adapter's count and
            // order are that list's.
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every title is empty because the tab text lives in the three labels, not in the
            // pager.
            return "";
        }

    }

}
