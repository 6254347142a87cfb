package com.xh.brush.activity.refresh;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.xh.brush.activity.BaseBrushActivity;
import com.xh.brush.adapter.IListAdapter;

/**
 * A brush screen showing one RecyclerView list driven by a {@link RefreshRecyclerController}: the
 * subclass gives its layout and the adapter ({@link #createAdapter()}) and loads pages in its
 * {@link #setOnRefreshPageListener page listener}. The list goes into the layout's
 * "refresh_controller_container" (see {@link RefreshControllerHost}). Page 1 loads by itself
 * once the screen is set up, unless the controller's auto pull-down is turned off.
 */
public abstract class BaseRefreshRecyclerControllerActivity<T> extends BaseBrushActivity {

    private RefreshRecyclerController<T> refreshController;
    private boolean firstLoadDone;

    protected abstract IListAdapter<T> createAdapter();

    @Override
    protected void onViewBound() {
        super.onViewBound();
        refreshController = new RefreshRecyclerController<>(this, createAdapter());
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

    public RefreshRecyclerController<T> getRefreshController() {
        return refreshController;
    }

    public void setOnRefreshPageListener(OnRefreshPageListener listener) {
        refreshController.setOnRefreshPageListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshController.setOnRefreshListener(listener);
    }
}
