package com.xh.brush.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xh.abrustu.math.R;
import com.xh.brush.activity.refresh.OnRefreshListener;
import com.xh.brush.activity.refresh.OnRefreshPageListener;
import com.xh.brush.activity.refresh.RefreshAbsListController;
import com.xh.brush.activity.refresh.RefreshControllerHost;
import com.xh.brush.adapter.IListAdapter;

/**
 * A brush screen showing one ListView list driven by a {@link RefreshAbsListController}: the
 * subclass gives the adapter ({@link #createAdapter()}) and loads pages in its
 * {@link #setOnRefreshPageListener page listener}. The list goes into the layout's
 * "refresh_controller_container" (see {@link RefreshControllerHost}). The header views "leftImage",
 * "titleText" and "rightText" of the layout are at hand as fields. Page 1 loads by itself once
 * the screen is set up, unless the controller's auto pull-down is turned off.
 */
public abstract class BaseRefreshAbsListControllerActivity<T> extends BaseBrushActivity {

    protected ImageView leftImage;
    protected TextView titleText;
    protected TextView rightText;
    private RefreshAbsListController<T> refreshController;
    private boolean firstLoadDone;

    protected abstract IListAdapter<T> createAdapter();

    @Override
    protected void onViewBound() {
        super.onViewBound();
        leftImage = findViewById(R.id.leftImage);
        titleText = findViewById(R.id.titleText);
        rightText = findViewById(R.id.rightText);
        refreshController = new RefreshAbsListController<>(this, createAdapter());
        RefreshControllerHost.place(this, refreshController.getRootView());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!firstLoadDone) {
            firstLoadDone = true;
            if (refreshController.isAutoPullDownRefresh()) {
                refreshController.refreshBegin();
            }
        }
    }

    public RefreshAbsListController<T> getRefreshController() {
        return refreshController;
    }

    public void setOnRefreshPageListener(OnRefreshPageListener listener) {
        refreshController.setOnRefreshPageListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshController.setOnRefreshListener(listener);
    }
}
