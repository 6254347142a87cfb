package com.xh.abrustu.chinese.ranking.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A page of rules (how points are earned and raised): it shows the rules layout it is started with;
 * a view with the id iv_back closes it.
 */
public class PointRulesDetailActivity extends AppCompatActivity {
    public static final String KEY_RULE_LAYOUT = "KEY_RULE_LAYOUT";

    /** Opens the rules page showing the given layout. */
    public static void startRuleDetail(Activity activity, int layoutRes) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PointRulesDetailActivity.class);
        intent.putExtra(KEY_RULE_LAYOUT, layoutRes);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutRes = getIntent().getIntExtra(KEY_RULE_LAYOUT, 0);
        if (layoutRes == 0) {
            finish();
            return;
        }
        setContentView(layoutRes);
        View back = findViewById(com.xh.abrustu.math.R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }
}
