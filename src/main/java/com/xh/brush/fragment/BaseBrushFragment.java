/*
 * Holds context from onAttach, and rootView plus its ButterKnife binding from onCreateView until
 * onDestroyView, which closes the loader and unbinds. Three callbacks, onResume,
 * setUserVisibleHint and onHiddenChanged, each check whether the fragment is now resumed, visible
 * to the user and not hidden; whichever sees that first sets lazyLoaded and runs onLazyLoadData.
 * The loader dialog is made on first use and reused until the view is destroyed.
 */
package com.xh.brush.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xh.brush.util.BrushToastUtil;

/**
 * Fragment built from one layout: getLayoutId() is inflated into rootView, its @BindView fields
 * are bound, then initView, initListener and initData run in that order. showLoader/closeLoader
 * show a blocking progress dialog. onLazyLoadData runs the first time the fragment becomes
 * visible to the user (resumed and, inside a pager, the current page).
 */
public abstract class BaseBrushFragment extends Fragment {

    protected Context context;
    protected View rootView;
    private Unbinder unbinder;
    private Dialog loader;
    /**
     * Never reset, so onLazyLoadData runs at most once per fragment instance, even if its view is
     * destroyed and created again.
     */
    private boolean lazyLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners may rely on views set up in initView, and initData may rely on both.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Outside a pager the visible hint stays true, so a plain fragment loads on its first
        // resume.
        if (!lazyLoaded && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            onLazyLoadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the fragment is resumed; isResumed defers that case to
        // onResume.
        if (isVisibleToUser && !lazyLoaded && isResumed()) {
            lazyLoaded = true;
            onLazyLoadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers fragments shown again with a show/hide transaction after their first resume.
        if (!hidden && !lazyLoaded && isResumed() && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoadData();
        }
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * Runs once, when the fragment is first shown to the user.
     */
    protected void onLazyLoadData() {
    }

    public View getRootView() {
        return rootView;
    }

    public void showToast(String message) {
        BrushToastUtil.showToast(context, message);
    }

    public void showLoader() {
        // No loader is made or shown without a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loader == null) {
            // Tied to the activity present on first use and kept for reuse.
            loader = new Dialog(getActivity());
            // Neither back nor an outside touch closes it; only closeLoader does.
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            loader.setContentView(new ProgressBar(getActivity()));
            if (loader.getWindow() != null) {
                loader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Repeated calls do not open a second dialog.
        if (!loader.isShowing()) {
            loader.show();
        }
    }

    public void closeLoader() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the reference is dropped so the window is not left on screen; a later
        // showLoader builds a new one.
        closeLoader();
        loader = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
