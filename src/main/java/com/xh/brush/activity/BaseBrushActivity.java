package com.xh.brush.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.xh.abrustu.math.R;
import com.xh.brush.util.BrushToastUtil;
import com.xh.common.base.AppManager;

import butterknife.ButterKnife;

/**
 * Activity built from one layout: getLayoutId() is set as the content, its @BindView fields are
 * bound, then initView, initListener and initData run in that order. showLoader/closeLoader show
 * a blocking progress dialog. setTitle also shows the title in the layout's "titleText" view when
 * the layout has one.
 */
public abstract class BaseBrushActivity extends AppCompatActivity {

    protected Context context;
    private LoaderDialog loader;
    private boolean titleSet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onViewBound();
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    /**
     * Runs once the layout is set and bound, before initView.
     */
    protected void onViewBound() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    @Override
    public void setTitle(CharSequence title) {
        titleSet = true;
        super.setTitle(title);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // the app's label, given before any setTitle, leaves the layout's own title text
        if (!titleSet) {
            return;
        }
        View titleView = findViewById(R.id.titleText);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    public void showToast(String message) {
        BrushToastUtil.showToast(this, message);
    }

    public void showLoader() {
        if (isFinishing()) {
            return;
        }
        if (loader == null) {
            loader = new LoaderDialog(this);
        }
        loader.show();
    }

    /**
     * The progress dialog, with the message (when there is one) shown as a toast.
     */
    public void showLoader(String message) {
        showLoader();
        if (message != null && !message.isEmpty()) {
            showToast(message);
        }
    }

    public void closeLoader() {
        if (loader != null) {
            loader.dismiss();
        }
    }

    /**
     * Opens the given screen and closes this one.
     */
    public void nextFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    @Override
    protected void onDestroy() {
        closeLoader();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The back image of the layout's header (id "leftImage"), null when the layout has none.
     */
    protected android.widget.ImageView getLeftImage() {
        return findViewById(R.id.leftImage);
    }
}
