/*
 * Shows three child fragments as pages of a ViewPager, with three text tabs above it that act as
 * the page switcher. Tapping a tab moves the pager to that index. The resulting page change
 * reaches onPageSelected, which recolours the tabs so exactly one uses selectedColor. The
 * fragments list is shared state: initView fills it, and the adapter reads it, so its order fixes
 * which page sits at index 0, 1 and 2. The click handlers and the switch in onPageSelected both
 * rely on that order. onCreateView must bind views before initView runs, and onDestroyView
 * releases those bindings.
 */
package com.vallavan.timo.fragment;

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

import java.util.ArrayList;
import java.util.List;

public class FavouriteFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView calls unbind on it, after
     * which the view fields below are null.
     */
    private Unbinder unbinder;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.fragment_favourite_look_at_tv)
    public TextView lookAtTv;
    @BindView(R.id.fragment_favourite_pay_attention_tv)
    public TextView payAttentionTv;
    @BindView(R.id.fragment_favourite_i_care_tv)
    public TextView iCareTv;
    @BindView(R.id.fragment_favourite_view_pager)
    public ViewPager viewPager;//页卡内容
    @BindColor(R.color.primary)
    public int selectedColor;
    @BindColor(R.color.gray_9c)
    public int unselectedColor;

    /**
     * Page order matters: index 0 is lookAtMeFragment, 1 is payAttentionMeFragment and 2 is
     * iCareFragment, matching the tab click handlers and onPageSelected.
     */
    private List<Fragment> fragments;
    private LookAtMeFragment lookAtMeFragment;
    private PayAttentionMeFragment payAttentionMeFragment;
    private ICareFragment iCareFragment;
    private MyTabPageIndicatorAdapter adapter;
    private FragmentManager fm;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_favourite, null);
        // Binding must come before initView, because initView uses viewPager.
        unbinder = ButterKnife.bind(this, view);
        initView();
        tvTitle.setText(R.string.favorite);
        return view;
    }


    /**
     * 初始化控件
     */
    private void initView() {
        //初始化Fragment
        fragments = new ArrayList<>();
        lookAtMeFragment = new LookAtMeFragment();
        payAttentionMeFragment = new PayAttentionMeFragment();
        iCareFragment = new ICareFragment();

        fragments.add(lookAtMeFragment);
        fragments.add(payAttentionMeFragment);
        fragments.add(iCareFragment);

        // The child fragment manager keeps the page fragments nested under this fragment's
        // lifecycle rather than the activity's.
        fm = getChildFragmentManager();
        adapter = new MyTabPageIndicatorAdapter(fm);
        viewPager.setAdapter(adapter);
        // With a limit of 2 and three pages, the current page plus up to two on each side stay
        // alive, so on page 0 pages 1 and 2 are both kept and none is rebuilt while swiping.
        viewPager.setOffscreenPageLimit(2);//左右可以缓存几个页卡
        // This fragment is the listener; only onPageSelected does work, recolouring the tabs.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Each of these three methods gives selectedColor to exactly one tab and unselectedColor to
     * the other two.
     */
    private void selectLookAtMeView() {
        lookAtTv.setTextColor(selectedColor);
        payAttentionTv.setTextColor(unselectedColor);
        iCareTv.setTextColor(unselectedColor);
    }

    private void selectPayAttentionMeView() {
        lookAtTv.setTextColor(unselectedColor);
        payAttentionTv.setTextColor(selectedColor);
        iCareTv.setTextColor(unselectedColor);
    }

    private void selectICareMeView() {
        lookAtTv.setTextColor(unselectedColor);
        payAttentionTv.setTextColor(unselectedColor);
        iCareTv.setTextColor(selectedColor);
    }

    /**
     * Viewpager的数据适配器
     */
    public class MyTabPageIndicatorAdapter extends FragmentPagerAdapter {

        public MyTabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView; FragmentPagerAdapter calls getItem only
            // when it does not already hold a fragment for that position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the tabs are the separate text views bound above.
            return "";
        }
    }

    @OnClick(R.id.fragment_favourite_look_at_tv)
    public void lookAtOnclick() {
        // If 0 is not already the current page, the change fires onPageSelected, which recolours
        // the tabs.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.fragment_favourite_pay_attention_tv)
    public void payAttentionOnclick() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.fragment_favourite_i_care_tv)
    public void iCareOnclick() {
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and removes the tab click listeners.
        unbinder.unbind();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //当前页面滑动时调用
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    //新的页面被选中时调用
    @Override
    public void onPageSelected(int position) {
        // Cases 0 to 2 follow the order of the fragments list; any other position leaves the
        // colours unchanged.
        switch (position) {
            case 0:
                selectLookAtMeView();
                break;
            case 1:
                selectPayAttentionMeView();
                break;
            case 2:
                selectICareMeView();
                break;
            default:
                break;
        }
    }
}
