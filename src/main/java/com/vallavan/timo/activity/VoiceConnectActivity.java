/*
 * Fills a call screen from the serialized VoiceIntentBean in the "intent_bean" extra and closes on
 * hang-up. No call state is kept, so finishing the activity is the whole of hanging up.
 */
package com.vallavan.timo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavan.timo.R;
import com.vallavan.timo.bean.VoiceIntentBean;
import com.vallavan.timo.util.GlideUtils;
import com.vallavan.timo.util.TextUtil;

/**
 * The call screen for the member in the "intent_bean" extra: avatar, nickname and price per
 * minute, and a hang-up that ends the screen. The voice channel itself is not connected here.
 */
public class VoiceConnectActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_voice_connect);
        super.onCreate(savedInstanceState);
        initStatLinear();

        // The extra is required, because every field below is read from it without a null check.
        VoiceIntentBean intentBean = (VoiceIntentBean) getIntent().getSerializableExtra("intent_bean");
        ImageView avatarImg = (ImageView) findViewById(R.id.activity_voice_connect_avatar_img);
        // Without a valid avatar URL the image view keeps whatever image the layout sets.
        if (TextUtil.isValidate(intentBean.avatar)) {
            GlideUtils.disPlayCircleImage(getApplicationContext(), intentBean.avatar, avatarImg);
        }
        ((TextView) findViewById(R.id.activity_voice_connect_name_tv)).setText(intentBean.nickname);
        ((TextView) findViewById(R.id.activity_voice_connect_price_tv)).setText(
                intentBean.coin + getResources().getString(R.string.mask_money_per_minute));
        // Hang-up only finishes the activity.
        findViewById(R.id.activity_voice_connect_hang_up_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
