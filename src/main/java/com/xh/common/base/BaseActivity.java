package com.xh.common.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xh.abrustu.math.R;
import com.xh.common.http.RequestFailBean;
import com.xh.xhcore.common.base.XhBasePresenter;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. On create it lays out {@link #getLayoutResId()} (under a
 * {@link HeadWidget} title bar when {@link #isNeedHeadView()}), binds the ButterKnife fields,
 * makes the presenter with {@link #initPresenter()} and attaches itself to it, registers with the
 * EventBus when {@link #isRegisterEventBus()}, then runs {@link #initView()}. Subclasses reach
 * their presenter through {@link #presenter}, cast to its class.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBasicView {

    /** Extra set on a launch intent that carried a link, so the start flow forwards it. */
    public static final String EXTRA_FROM_SCHEME = "fromScheme";
    private static final int REQUEST_FILE_PERMISSION = 0x0F11;
    private static final long DOUBLE_BACK_INTERVAL = 2000;

    /** The presenter made by initPresenter(), attached to this screen until it is destroyed. */
    public XhBasePresenter presenter;
    /** The title bar; null when the screen has none (isNeedHeadView() false). */
    protected HeadWidget mHeadWidget;

    private ProgressDialogHolder progressDialog;
    private long lastBackClickTime;

    public abstract int getLayoutResId();

    public abstract XhBasePresenter initPresenter();

    public abstract void initView();

    /**
     * Whether the screen gets the {@link HeadWidget} title bar above its layout.
     */
    protected boolean isNeedHeadView() {
        return true;
    }

    /**
     * Whether the screen subscribes to EventBus events while it lives.
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Whether the layout keeps clear of the status bar. A screen that draws under the bar itself
     * returns false.
     */
    protected boolean needBar() {
        return true;
    }

    /**
     * Whether this screen may be opened by a link, so that {@link #checkSchemaUri(Intent)} looks at
     * its launch intent.
     */
    public boolean isCheckSchemaUri() {
        return false;
    }

    /**
     * Called by a start flow right before it opens the app's first screen, so that a screen
     * opened by a link can note it; the base has nothing to note.
     */
    public void autoOpenSchemaUriView() {
    }

    /**
     * Runs once the app may use its storage (at once where no runtime permission is needed).
     */
    public void workAfterFilePermission() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(buildContentView());
        ButterKnife.bind(this);
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        if (!isFinishing()) {
            checkFilePermission();
        }
    }

    private View buildContentView() {
        View content;
        if (isNeedHeadView()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            mHeadWidget = new HeadWidget(this);
            mHeadWidget.setTitleText(getTitle());
            mHeadWidget.setLeftImgOnClickListener(v -> onBackPressed());
            root.addView(mHeadWidget, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.base_content_container);
            getLayoutInflater().inflate(getLayoutResId(), container, true);
            root.addView(container, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            content = root;
        } else {
            FrameLayout holder = new FrameLayout(this);
            content = getLayoutInflater().inflate(getLayoutResId(), holder, false);
        }
        if (needBar()) {
            content.setFitsSystemWindows(true);
        }
        return content;
    }

    private void checkFilePermission() {
        // From Android 10 on the app's own storage needs no runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            workAfterFilePermission();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_FILE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_FILE_PERMISSION) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            workAfterFilePermission();
        } else {
            showToast("需要存储权限才能使用");
        }
    }

    /**
     * Looks at the launch intent of a screen that may be opened by a link
     * ({@link #isCheckSchemaUri()}). An intent with a link is marked with {@link #EXTRA_FROM_SCHEME}
     * for the start flow. A plain launcher start while the app is already open beneath this screen
     * only brings the app forward: the screen finishes and true is returned, so the caller skips the
     * rest of its setup.
     */
    protected boolean checkSchemaUri(Intent intent) {
        if (!isCheckSchemaUri() || intent == null) {
            return false;
        }
        Uri data = intent.getData();
        if (data != null) {
            intent.putExtra(EXTRA_FROM_SCHEME, true);
            return false;
        }
        if (!isTaskRoot() && Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Sets the status bar's colour (a colour value, not a resource id).
     */
    public void setStatusBarColor(int color) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }

    /**
     * Leaves the app on the second back press within two seconds; the first one only tells how.
     */
    protected void doubleBackClickExist() {
        long now = System.currentTimeMillis();
        if (now - lastBackClickTime > DOUBLE_BACK_INTERVAL) {
            lastBackClickTime = now;
            showToast("再按一次退出程序");
        } else {
            AppManager.getAppManager().appExit();
        }
    }

    public void showProgressDialog(String msg) {
        runOnUiThread(() -> {
            if (progressDialog == null) {
                progressDialog = new ProgressDialogHolder(this);
            }
            progressDialog.show(msg);
        });
    }

    public void hideProgressDialog() {
        runOnUiThread(() -> {
            if (progressDialog != null) {
                progressDialog.hide();
            }
        });
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void showProgress(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void showToast(String msg) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void httpFailed(RequestFailBean requestFailBean) {
        hideProgress();
        if (requestFailBean != null) {
            showToast(requestFailBean.getTipInfo());
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
