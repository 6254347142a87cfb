package com.xh.brush.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.xh.brush.util.BrushToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog built from one layout: getLayoutId() is inflated into rootView on a clear, title-less
 * window, its @BindView fields are bound, then initView, initListener and initData run in that
 * order. dismissDialog closes it even after the host's state is saved.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context context;
    protected View rootView;
    private Unbinder unbinder;
    private LoaderDialog loader;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /**
     * Closes the dialog; safe when it is not shown or the host's state is already saved.
     */
    public void dismissDialog() {
        if (getDialog() != null && isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public void showToast(String message) {
        if (context != null) {
            BrushToastUtil.showToast(context, message);
        }
    }

    public void showLoader() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loader == null) {
            loader = new LoaderDialog(activity);
        }
        loader.show();
    }

    public void closeLoader() {
        if (loader != null) {
            loader.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        closeLoader();
        loader = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Shows the dialog under its class name as tag; also when the host's state is already saved.
     */
    public void show(androidx.fragment.app.FragmentManager manager) {
        if (manager == null || manager.isDestroyed() || isAdded()) {
            return;
        }
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /** Whether the dialog is on screen. */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
