/*
 * Second step of registration: the user picks the sweet-heart or winner image. The pick is
 * highlighted and RegisterNewThreeActivity starts with the received "sex" plus "registration",
 * which is "0" for sweet heart or "1" for winner. The activity joins the shared NoticeObserver on
 * create, leaves on destroy, and finishes on "register_finish".
 */
package com.vallavan.timo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavan.timo.R;
import com.vallavan.timo.util.NoticeObserver;

public class RegisterNewTwoActivity extends BaseActivity implements NoticeObserver.Observer {
    @BindView(R.id.iv_sweet_heart)
    public ImageView ivSweetHeart;
    @BindView(R.id.iv_winner)
    public ImageView ivWinner;

    /**
     * SWEET_HEART (1) and WINNER (2) only drive the image state. The "registration" extra uses "0"
     * and "1" instead.
     */
    static final int SWEET_HEART = 1;//可爱
    static final int WINNER = 2;//高富帅白富美

    int selected = 0;//未选中

    private String sex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_new_two);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
        setTitle(R.string.register);
    }

    private void initView() {
        NoticeObserver.getInstance().addObserver(this);
        // This is null if the extra is absent, and it is forwarded as is.
        sex = getIntent().getStringExtra("sex");
    }

    @Override
    protected void onDestroy() {
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @OnClick(R.id.iv_winner)
    public void successfulOnclick() {
        selected = WINNER;
        changeState();

        // Each tap starts a new RegisterNewThreeActivity. This screen stays below it, so going
        // back returns here with the choice still highlighted.
        Intent intent = new Intent(context, RegisterNewThreeActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("registration", "1");
        startActivity(intent);
    }

    @OnClick(R.id.iv_sweet_heart)
    public void charismaticOnclick() {
        selected = SWEET_HEART;
        changeState();

        Intent intent = new Intent(context, RegisterNewThreeActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("registration", "0");
        startActivity(intent);
    }


    /**
     * The initial 0 matches neither branch and leaves both images unchanged.
     */
    private void changeState() {
        if (selected == SWEET_HEART) {
            ivSweetHeart.setImageResource(R.drawable.ic_sweet_heart_selected);
            ivWinner.setImageResource(R.drawable.ic_winner_unselected);
        } else if (selected == WINNER) {
            ivSweetHeart.setImageResource(R.drawable.ic_sweet_heart_unselected);
            ivWinner.setImageResource(R.drawable.ic_winner_selected);
        }
    }

    @Override
    public <T> void update(String event, T data) {
        if (event.equals("register_finish")) {
            finish();
        }
    }

}
