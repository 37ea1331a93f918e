/*
 * Extends ListView with a pull-down header and a pull-up footer, both resized by hand from
 * onTouchEvent: the header through its container's layout height, the footer through its content's
 * bottom margin. Each finger move grows or shrinks them by the move divided by OFFSET_RATIO. On
 * release the list either starts a refresh or a load more and tells the listener, or springs the
 * view back. pullRefreshing and pullLoading block a second request until the owner calls
 * stopRefresh or stopLoadMore; setPullLoadEnable shows or hides the footer and makes a tap on it
 * load more.
 */
package com.vallavan.timo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallavan.timo.R;

/**
 * A list with pull-down refresh and pull-up (or tap) load more. The header is always the list's
 * first row, so the adapter's rows start at position 1; the footer follows the adapter's rows
 * and shows only while loading more is enabled. The listener hears onRefresh and onLoadMore, and
 * the owner ends them with stopRefresh and stopLoadMore.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The finger moves this much further than the header or footer grows.
     */
    private static final float OFFSET_RATIO = 1.8f;
    /**
     * How far (dp) the footer must be pulled up to load more on release.
     */
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;

    private IXListViewListener listener;
    /**
     * -1 means no gesture is being tracked; the next touch event takes its raw Y as the starting
     * point.
     */
    private float lastY = -1;

    private View headerContainer;
    private View headerContent;
    private TextView headerHintTv;
    private ProgressBar headerProgressBar;
    /**
     * Full height of the header content. Pulling past it arms a refresh, and a running refresh
     * holds the header open at this height.
     */
    private int headerHeight;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    private View footerView;
    private View footerContent;
    private TextView footerHintTv;
    private ProgressBar footerProgressBar;
    /**
     * Guards setAdapter so the footer view is added only on the first call.
     */
    private boolean footerAdded = false;
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;
    /**
     * PULL_LOAD_MORE_DELTA_DP in pixels; at density 2 it is 100 px of footer margin.
     */
    private int pullLoadMoreDelta;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates, so density 1.5 gives 75 px.
        pullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA_DP * density);

        LayoutInflater inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContainer = headerView.findViewById(R.id.xlistview_header_container);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerHintTv = (TextView) headerView.findViewById(R.id.xlistview_header_hint_tv);
        headerProgressBar = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        // This is the height declared in the layout params, not a measured one, so the header
        // content needs a fixed height there for the comparisons in onTouchEvent to mean anything.
        headerHeight = headerContent.getLayoutParams().height;
        // Added as not selectable, so the header row never acts as a clickable item.
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerHintTv = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_tv);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        // The footer starts collapsed and GONE, with no click listener, until
        // setPullLoadEnable(true).
        hideFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, after the adapter's rows.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE keeps the header content laid out but not drawn.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            // Dropping pullLoading abandons any load in progress, so a later enable can start a
            // new one.
            pullLoading = false;
            hideFooter();
        } else {
            footerContent.setVisibility(View.VISIBLE);
            // Undoes the zero height set by hideFooter.
            footerContent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            footerContent.requestLayout();
            setFooterState(false, false);
            // A tap loads more just as a pull does; startLoadMore ignores taps while a load is
            // running.
            footerContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Ends a refresh: the header closes.
     */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            // Closes the header fully and puts the normal hint back.
            setHeaderVisibleHeight(0);
            setHeaderState(false, false);
        }
    }

    /**
     * Ends a load more: the footer shows its normal hint again.
     */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            setFooterState(false, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN was seen, the first event sets the baseline, so the first delta is zero.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move only at the top of the list, and only while it is open
                // or the finger moves down, so an upward move first shrinks an open header before
                // the list scrolls.
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // A 90 px downward move grows the header by 50 px.
                    setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RATIO));
                    setHeaderState(getHeaderVisibleHeight() > headerHeight, false);
                    // Keeps the list pinned to its first row while the header grows.
                    setSelection(0);
                } else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // Subtracts because an upward move gives a negative deltaY: a 36 px upward
                    // move adds 20 px of margin.
                    setFooterBottomMargin((int) (getFooterBottomMargin() - deltaY / OFFSET_RATIO));
                    setFooterState(getFooterBottomMargin() > pullLoadMoreDelta, false);
                }
                break;
            // Any action other than DOWN and MOVE, including UP and CANCEL, ends the gesture: the
            // baseline is reset and the header and footer settle.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
                    // Released past full height: a refresh starts, and the header is held at
                    // headerHeight while the listener works.
                    if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerHeight) {
                        pullRefreshing = true;
                        setHeaderState(false, true);
                        setHeaderVisibleHeight(headerHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else if (!pullRefreshing) {
                        // Released short of full height with no refresh running: the header
                        // closes.
                        setHeaderVisibleHeight(0);
                    } else {
                        // A refresh is already running, so the header goes back to headerHeight
                        // whatever the pull was.
                        setHeaderVisibleHeight(headerHeight);
                    }
                }
                if (getFooterBottomMargin() > 0) {
                    // Load more starts only if the footer was pulled past pullLoadMoreDelta.
                    // Either way the margin springs back to 0, and the hint shows loading if a
                    // load started.
                    if (enablePullLoad && getFooterBottomMargin() > pullLoadMoreDelta) {
                        startLoadMore();
                    }
                    setFooterBottomMargin(0);
                }
                break;
        }
        // The event still reaches ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Both the footer tap and the pull release come here. The early return keeps onLoadMore
        // from being called twice before stopLoadMore.
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        setFooterState(false, true);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int getHeaderVisibleHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // Clamped at 0, so a large upward move closes the header instead of giving it a negative
        // height.
        params.height = Math.max(0, height);
        headerContainer.setLayoutParams(params);
    }

    private void setHeaderState(boolean ready, boolean refreshing) {
        headerProgressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        if (refreshing) {
            headerHintTv.setText(R.string.xlistview_header_hint_loading);
        } else if (ready) {
            headerHintTv.setText(R.string.xlistview_header_hint_ready);
        } else {
            headerHintTv.setText(R.string.xlistview_header_hint_normal);
        }
    }

    private int getFooterBottomMargin() {
        // The cast requires footerContent's parent in the footer layout to be a LinearLayout.
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        params.bottomMargin = Math.max(0, margin);
        footerContent.setLayoutParams(params);
    }

    private void setFooterState(boolean ready, boolean loading) {
        footerProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            // The footer's loading text uses the header's loading string.
            footerHintTv.setText(R.string.xlistview_header_hint_loading);
        } else if (ready) {
            footerHintTv.setText(R.string.xlistview_footer_hint_ready);
        } else {
            footerHintTv.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    private void hideFooter() {
        footerContent.setOnClickListener(null);
        // Zero height together with GONE takes the footer out of the layout, while the view itself
        // stays in the list.
        footerContent.getLayoutParams().height = 0;
        footerContent.setVisibility(View.GONE);
        footerContent.requestLayout();
    }
}
