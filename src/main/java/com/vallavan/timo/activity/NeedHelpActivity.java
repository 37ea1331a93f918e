/*
 * Collects a feedback title and content and submits them with storeFeedBack under what 37. The
 * handler dismisses the load dialog and always toasts the server's message from result[2]. It
 * finishes the screen only when the status is "1". The content is required, while the title may be
 * empty.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vallavan.timo.R;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;

/**
 * 需要帮助：标题和内容通过 storeFeedBack 提交，提示服务器返回的信息后关闭；内容为空不提交
 */
public class NeedHelpActivity extends BaseActivity {
    private EditText titleEdt;
    private EditText contentEdt;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after finish are skipped, so no dialog or toast is attempted on
            // a closing screen.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] result = (Object[]) msg.obj;
            // The toast shows for failure and success alike; only success under what 37 closes the
            // screen.
            ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
            if (((String) result[1]).equals("1") && msg.what == 37) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_need_help);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        setTitle(R.string.need_help);

        titleEdt = (EditText) findViewById(R.id.activity_need_help_title_edt);
        contentEdt = (EditText) findViewById(R.id.activity_need_help_content_edt);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.activity_need_help_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOnclick();
            }
        });
    }

    private void submitOnclick() {
        String content = contentEdt.getText().toString().trim();
        // Content that is empty after trimming shows a prompt instead of sending; the title is
        // never checked.
        if (!TextUtil.isValidate(content)) {
            ToastUtil.showToast(context, getString(R.string.please_input_feedback_content), Toast.LENGTH_SHORT);
            return;
        }
        // The handler dismisses this dialog when the reply arrives.
        LoadDialog.show(context);
        JsonUtils.storeFeedBack(context, userBean.token, titleEdt.getText().toString().trim(), content, 37, null, handler);
    }
}
