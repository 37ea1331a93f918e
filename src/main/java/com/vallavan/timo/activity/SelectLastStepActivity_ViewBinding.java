/*
 * Connects SelectLastStepActivity's fields to the views and string resources of its layout, and
 * wires the confirm view to sureOnclick. The constructor looks up each required view by id from a
 * root view and casts it. It also reads the four strings from the same context's resources. unbind
 * reverses the view part and can run only once per instance.
 */
package com.vallavan.timo.activity;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavan.timo.R;

/**
 * 选择最后一步视图绑定类
 */
public class SelectLastStepActivity_ViewBinding extends BaseActivity_ViewBinding {

    //目标对象
    private SelectLastStepActivity target;
    //确定按钮点击对象
    private View sureView;

    /**
     * Uses the activity's window decor view as the root, so every id is searched in the whole
     * window.
     */
    @UiThread
    public SelectLastStepActivity_ViewBinding(SelectLastStepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLastStepActivity_ViewBinding(final SelectLastStepActivity target, View source) {
        // The base binding is set up first, before this class's own fields are bound.
        super(target, source.getContext());
        this.target = target;

        View view;
        //绑定个性签名编辑框
        target.personalitySignatureEdt = Utils.findRequiredViewAsType(source,
                R.id.activity_select_last_step_personality_signature_edt, "field 'personalitySignatureEdt'",
                EditText.class);
        //绑定自我介绍编辑框
        target.selfIntroductionEdt = Utils.findRequiredViewAsType(source,
                R.id.activity_select_last_step_self_introduction_edt, "field 'selfIntroductionEdt'",
                EditText.class);
        //绑定约会目的编辑框
        target.datingGoalsEdt = Utils.findRequiredViewAsType(source,
                R.id.activity_select_last_step_dating_goals_edt, "field 'datingGoalsEdt'",
                EditText.class);
        //绑定确定按钮点击对象
        view = Utils.findRequiredView(source, R.id.activity_select_last_step_sure_tv,
                "field 'sureTv' and method 'sureOnclick'");
        // The same found view serves as both the sureTv field and the click source, so the button
        // and its handler always refer to one view.
        target.sureTv = Utils.castView(view, R.id.activity_select_last_step_sure_tv, "field 'sureTv'",
                TextView.class);
        // The view is kept so unbind can remove the listener later.
        sureView = view;
        // ButterKnife's debouncing listener ignores a second click posted before the first one has
        // been handled, which limits repeat submits from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sureOnclick();
            }
        });
        //绑定自我介绍提示小框
        target.selfIntroductionLl = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_self_introduction_ll,
                "field 'selfIntroductionLl'", LinearLayout.class);
        //绑定自我介绍不足提示
        target.selfIntroductionHintTv = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_self_introduction_hint_tv,
                "field 'selfIntroductionHintTv'", TextView.class);
        //绑定自我介绍提示
        target.selfIntroductionTv = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_self_introduction_tv,
                "field 'selfIntroductionTv'", TextView.class);
        //绑定约会目的提示小框
        target.datingGoalsLl = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_dating_goals_ll,
                "field 'datingGoalsLl'", LinearLayout.class);
        //绑定约会目的不足提示
        target.datingGoalsHintTv = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_dating_goals_hint_tv,
                "field 'datingGoalsHintTv'", TextView.class);
        //绑定约会目的提示
        target.datingGoalsTv = Utils.findRequiredViewAsType(source, R.id.activity_select_last_step_dating_goals_tv,
                "field 'datingGoalsTv'", TextView.class);
        //获取资源
        Resources resources = source.getContext().getResources();
        //初始化字数
        target.wordsStr = resources.getString(R.string.number_of_words);
        //初始化自我介绍
        target.selfIntroductionStr = resources.getString(R.string.self_introduction);
        //初始化约会目的
        target.datingGoalsStr = resources.getString(R.string.dating_goals);
        //初始化太短提示
        target.soShortStr = resources.getString(R.string.edt_so_short_hint);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a second call hits
        // the null check and throws.
        SelectLastStepActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        //清除 个性签名编辑框
        target.personalitySignatureEdt = null;
        //清除 自我介绍编辑框
        target.selfIntroductionEdt = null;
        //清除 约会目的编辑框
        target.datingGoalsEdt = null;
        //清除 确定按钮
        target.sureTv = null;
        //清除 自我介绍提示小框
        target.selfIntroductionLl = null;
        //清除 自我介绍不足提示
        target.selfIntroductionHintTv = null;
        //清除 自我介绍提示
        target.selfIntroductionTv = null;
        //清除 约会目的提示小框
        target.datingGoalsLl = null;
        //清除 约会目的不足提示
        target.datingGoalsHintTv = null;
        //清除约会目的提示
        target.datingGoalsTv = null;

        // Removing the listener breaks the link from the view to the anonymous class that refers
        // to the activity.
        sureView.setOnClickListener(null);
        sureView = null;
        // The base binding is released last, after this class's own references are cleared.
        super.unbind();
    }
}
