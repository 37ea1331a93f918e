/*
 * Shows one of two fixed texts picked by the "flag" extra; any value other than "1", including a
 * missing extra, gives the user protocol.
 */
package com.vallavan.timo.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.vallavan.timo.R;

/**
 * Agreement page: the extra "flag" "0" shows the user protocol, "1" the privacy policy.
 */
public class AgreeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agree);
        super.onCreate(savedInstanceState);
        initStatLinear();
        // This call follows initStatLinear and overrides its bar colour with white and dark icons;
        // the later call wins.
        statusBarLightMode(this);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());

        TextView contentTv = (TextView) findViewById(R.id.activity_agree_content_tv);
        if ("1".equals(getIntent().getStringExtra("flag"))) {
            setTitle(R.string.privacy_policy);
            contentTv.setText(R.string.privacy_policy_content);
        } else {
            setTitle(R.string.user_protocol);
            contentTv.setText(R.string.user_protocol_content);
        }
    }
}
