package io.rong.imlib.model;

import android.net.Uri;

/**
 * Stand-in for RongCloud's user info (part of the RongIM stand-in, see io.rong.imkit.RongIM):
 * made from a user's id, name and portrait, which the stand-in has no use for.
 */
public class UserInfo {

    /**
     * The arguments are discarded here; RongCloud's UserInfo stores them.
     */
    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
