/*
 * Carries avatar, coin, nickname and user_id; being Serializable, it can be written with Java
 * serialization.
 */
package com.vallavan.timo.bean;

import java.io.Serializable;

public class VoiceIntentBean implements Serializable {
    public String avatar;
    public String coin;
    public String nickname;
    public String user_id;
}
