package com.xh.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xh.common.http.RequestFailBean;
import com.xh.xhcore.common.base.XhBasePresenter;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. On create it makes the presenter with {@link #initPresenter()},
 * attaches itself, reads its arguments in {@link #getBundleData()} and registers with the EventBus
 * when {@link #isRegisterEventBus()}. Its view is {@link #layoutId()}, bound with ButterKnife, and
 * {@link #initView()} runs once the view is in place. A fragment that makes its own view in
 * onCreateView calls initView itself.
 * <p>
 * Visibility: {@link #onUserVisible()} runs each time the fragment is shown to the user again (a
 * pager turning to it, or it being un-hidden); {@link #isVisibleToUser()} tells whether it is shown
 * now. {@link #exeNet()} is the hook a fragment loads its data in.
 */
public abstract class BaseFragment extends Fragment implements IBasicView {

    /** The presenter made by initPresenter(), attached to this fragment until it is destroyed. */
    public XhBasePresenter presenter;
    /** The fragment's view, made from layoutId(). */
    protected View mRootView;
    /** The activity the fragment is attached to; null while detached. */
    protected Activity mActivity;

    private Unbinder unbinder;
    private boolean viewMadeByBase;
    private ProgressDialogHolder progressDialog;

    protected abstract int layoutId();

    public abstract XhBasePresenter initPresenter();

    protected abstract void initView();

    /**
     * Reads the fragment's arguments; runs in onCreate after the presenter is made.
     */
    protected void getBundleData() {
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Runs each time the fragment becomes visible to the user again.
     */
    protected void onUserVisible() {
    }

    /**
     * Loads the fragment's data; subclasses call it when they are shown.
     */
    public void exeNet() {
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * Whether the fragment is shown to the user now: not hidden, its pager page is the current one,
     * and so for its parent fragment.
     */
    public boolean isVisibleToUser() {
        if (!getUserVisibleHint() || isHidden() || !isAdded()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            return ((BaseFragment) parent).isVisibleToUser();
        }
        return parent == null || (parent.getUserVisibleHint() && !parent.isHidden());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        getBundleData();
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        viewMadeByBase = true;
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mRootView == null) {
            mRootView = view;
        }
        if (viewMadeByBase) {
            initView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !wasVisible && mRootView != null) {
            onUserVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mRootView != null) {
            onUserVisible();
        }
    }

    @Override
    public void showProgress() {
        showProgress("");
    }

    @Override
    public void showProgress(String msg) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog(msg);
        } else if (activity != null) {
            activity.runOnUiThread(() -> {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialogHolder(activity);
                }
                progressDialog.show(msg);
            });
        }
    }

    @Override
    public void hideProgress() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressDialog();
        } else if (activity != null && progressDialog != null) {
            activity.runOnUiThread(() -> progressDialog.hide());
        }
    }

    @Override
    public void showToast(String msg) {
        Activity activity = getActivity();
        if (activity == null || msg == null || msg.isEmpty()) {
            return;
        }
        Context appContext = activity.getApplicationContext();
        activity.runOnUiThread(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void httpFailed(RequestFailBean requestFailBean) {
        hideProgress();
        if (requestFailBean != null) {
            showToast(requestFailBean.getTipInfo());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        viewMadeByBase = false;
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
