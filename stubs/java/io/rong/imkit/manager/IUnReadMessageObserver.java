package io.rong.imkit.manager;

/**
 * Stand-in for RongCloud's unread-count observer (part of the RongIM stand-in, see
 * io.rong.imkit.RongIM).
 */
public interface IUnReadMessageObserver {

    void onCountChanged(int count);
}
