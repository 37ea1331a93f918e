/*
 * Shows one conversation and keeps extending it. onCreate shows the load dialog and calls
 * loadRecords. Each reply under what 63 is appended to the adapter, and a full page of 10 starts
 * the next fetch from the new last id. Sending replies under what 61; it clears the text box and
 * fetches again after the last id, so the sent message comes back as a new record. Both replies
 * reach the one handler, which reads msg.obj as payload, status and message.
 */
package com.vallavan.timo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.vallavan.timo.R;
import com.vallavan.timo.adapter.ChatRecordAdapter;
import com.vallavan.timo.bean.ChatRecordBean;
import com.vallavan.timo.util.JsonUtils;
import com.vallavan.timo.util.TextUtil;
import com.vallavan.timo.util.ToastUtil;
import com.vallavan.timo.view.LoadDialog;

import java.util.List;

/**
 * The conversation with the member in the "user_id" extra: chatRecordIndex pages of 10 after the
 * last record shown, fetched until a short page; the text box sends through saveChatRecord, and
 * the records after the last one are then fetched again, the sent message among them.
 */
public class MessageActivity extends BaseActivity {

    /**
     * The member whose records are fetched and to whom messages are saved; it is read once from
     * the extra in onCreate.
     */
    private String userId;
    private ListView listView;
    private EditText contentEdt;
    private ChatRecordAdapter adapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after finish(), so returning here keeps the handler away from the
            // views and dialog of a closing screen.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] obj = (Object[]) msg.obj;
            // Status "1" is success. Any other status shows the server's message from obj[2] and
            // leaves the rows and the text box as they were.
            if (((String) obj[1]).equals("1")) {
                switch (msg.what) {
                    // 聊天记录
                    case 63:
                        List<ChatRecordBean> list = (List<ChatRecordBean>) obj[0];
                        adapter.addList(list, true);
                        // Scrolls to the newest row after each page is appended.
                        listView.setSelection(adapter.getCount() - 1);
                        // A page of 10 or more may have more behind it, so the next page is asked
                        // for after the new last id. For example, 25 records arrive as 10, 10 and
                        // 5, and fetching stops after the 5.
                        if (list.size() >= 10) {
                            loadRecords();
                        }
                        break;
                    // 发送消息
                    case 61:
                        contentEdt.setText("");
                        loadRecords();
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.onCreate(savedInstanceState);
        initStatLinear();

        userId = getIntent().getStringExtra("user_id");
        listView = (ListView) findViewById(R.id.activity_message_list_view);
        contentEdt = (EditText) findViewById(R.id.activity_message_content_edt);
        // false means rows on this screen do not open another conversation when tapped.
        adapter = new ChatRecordAdapter(this, false);
        listView.setAdapter(adapter);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.activity_message_send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOnclick();
            }
        });

        // The first reply dismisses this dialog; later pages are fetched without showing it again.
        LoadDialog.show(context);
        loadRecords();
    }

    private void loadRecords() {
        // getLastId is "0" while the adapter is empty, so the first call starts from the
        // beginning; the result comes back as what 63.
        JsonUtils.chatRecordIndex(context, userBean.token, userId, adapter.getLastId(), 63, null, handler);
    }

    private void sendOnclick() {
        String content = contentEdt.getText().toString().trim();
        // A blank or whitespace-only message is dropped without a request or a toast.
        if (!TextUtil.isValidate(content)) {
            return;
        }
        LoadDialog.show(context);
        JsonUtils.saveChatRecord(context, userBean.token, userId, content, 61, null, handler);
    }
}
