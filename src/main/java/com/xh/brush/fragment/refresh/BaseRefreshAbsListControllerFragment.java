package com.xh.brush.fragment.refresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xh.brush.R;
import com.xh.brush.activity.refresh.OnRefreshListener;
import com.xh.brush.activity.refresh.OnRefreshPageListener;
import com.xh.brush.activity.refresh.RefreshAbsListController;
import com.xh.brush.adapter.IListAdapter;
import com.xh.brush.fragment.BaseBrushFragment;

/**
 * A fragment showing a paged ListView through a RefreshAbsListController. The adapter comes from
 * createAdapter(); the list goes into the layout's brush_refresh_container when it has one, else
 * under the layout's root. The first load starts when the fragment is first shown, unless
 * auto pull-down refresh is turned off (the fragment then loads in onLazyLoadData itself).
 */
public abstract class BaseRefreshAbsListControllerFragment<T> extends BaseBrushFragment {

    protected RefreshAbsListController<T> refreshController;
    protected ListView contentView;

    protected abstract IListAdapter<T> createAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        refreshController = new RefreshAbsListController<>(context, createAdapter());
        contentView = refreshController.getContentView();
        View slot = root != null ? root.findViewById(R.id.brush_refresh_container) : null;
        ViewGroup parent = slot instanceof ViewGroup ? (ViewGroup) slot
                : (root instanceof ViewGroup ? (ViewGroup) root : null);
        if (parent != null) {
            parent.addView(refreshController.getRootView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    public RefreshAbsListController<T> getRefreshController() {
        return refreshController;
    }

    public ListView getContentView() {
        return contentView;
    }

    public void setOnRefreshPageListener(OnRefreshPageListener listener) {
        refreshController.setOnRefreshPageListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshController.setOnRefreshListener(listener);
    }

    @Override
    protected void onLazyLoadData() {
        super.onLazyLoadData();
        if (refreshController != null && refreshController.isAutoPullDownRefresh()) {
            refreshController.refreshBegin();
        }
    }
}
