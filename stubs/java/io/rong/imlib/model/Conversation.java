package io.rong.imlib.model;

/**
 * Stand-in for RongCloud's conversation model (part of the RongIM stand-in, see
 * io.rong.imkit.RongIM): only the conversation types the app names.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE, SYSTEM
    }
}
