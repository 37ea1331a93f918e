package com.vallavan.timo.provider;

/**
 * The app's template for private conversations, which MainActivity registers with RongIM. The IM
 * kit stand-in only keeps the templates it is given (the app's chat runs through its own
 * server), so the template has no members of its own.
 */
public class MyPrivateConversationProvider {
}
