/*
 * Shows one book's details and drives its download, with BookDetailPresenter doing the work and
 * the IBookDetailView setters updating the screen. initView hands the launching intent to the
 * presenter. The download button either opens an already downloaded book or starts a download,
 * whose progress arrives through showDownloadDialog, onProcess and hideDownloadDialog.
 * bindBatchDownloadService binds BatchDownloadService, and batchDownloadConn passes the service's
 * binder to the presenter; onDestroy and an EventBus message unbind it. A back press while the
 * status reads downloading asks for confirmation first.
 */
package com.xh.abrustu.math.bookstore.ui.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.math.bookstore.ui.IBookDetailView;
import com.xh.abrustu.math.mine.ui.impl.ClearActivity;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.BookUtil;
import com.xh.common.util.DialogUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.richtext.XHRichText;
import com.xh.xhcore.common.http.strategy.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends BaseActivity implements IBookDetailView, View.OnClickListener {

    /**
     * Delay in milliseconds (1000) after which stopDownloadCountDown enables the download dialog's
     * stop button.
     */
    private static final int TWO_SECOND = 1000;
    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;
    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_file_size)
    TextView tvBookFileSize;
    @BindView(R.id.tv_book_question_count)
    TextView tvBookQuestionCount;
    @BindView(R.id.tv_book_download_count)
    TextView tvBookDownloadCount;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.tv_book_content)
    TextView tvBookContent;
    @BindView(R.id.tv_book_description)
    XHRichText tvBookDescription;
    @BindView(R.id.book_detail_line)
    View bookDetailLine;
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.book_content)
    RelativeLayout bookContent;
    @BindView(R.id.tv_download_book)
    DrawableStateTextView tvDownloadBook;
    @BindView(R.id.forward_book_back_list)
    LinearLayout forwardBookBackList;
    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;
    AlertDialog downloadDialog;
    TextView tvProcessInfo;
    ProgressBar progressBar;
    @BindView(R.id.recImage)
    ImageView recImage;
    TextView stopDownloadView;
    @BindView(R.id.tv_look_question)
    TextView tvLookQuestion;
    @BindView(R.id.tv_look_catalogue)
    TextView tvLookCatalogue;

    @BindView(R.id.layout_content)
    ViewGroup layoutContent;

    /**
     * True while batchDownloadConn is bound.
     */
    private boolean batchDownloadBound;
    /**
     * Gives the bound service's binder to the presenter; the cast throws ClassCastException unless
     * the service returns a BatchDownloadBinder.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            ((BookDetailPresenter)presenter).setBatchDownloadBinder(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);

    }

    /**
     * Content setup is left to the presenter, which receives the launching intent and its extras.
     */
    @Override
    public void initView() {
        ((BookDetailPresenter)presenter).handleExtras(getIntent());
    }

    @Override
    public void showContent() {
        // layoutContent is made visible nowhere else in this class, so the page body appears only
        // after showContent is called.
        layoutContent.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_detail;
    }

    /**
     * Returning true asks BaseActivity to register this activity with EventBus, which onMsgEvent
     * needs to receive events.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public BookDetailPresenter initPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unbinds only when bindBatchDownloadService set the flag, since unbindService throws
        // IllegalArgumentException for a connection that is not bound; clearing the flag keeps a
        // repeat call harmless.
        if (batchDownloadBound) {
            unbindService(batchDownloadConn);
            batchDownloadBound = false;
        }
        super.onDestroy();
        // Presenter cleanup runs after the base class's onDestroy; the null check covers a
        // presenter that was never created.
        if (presenter != null) {
            ((BookDetailPresenter)presenter).onDestroy();
        }
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        tvBookDownloadCount.setText(downloadCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg event) {

        // Actions are matched by exact string, and any other action is ignored.
        switch (event.getAction()) {
            // Clearing the flag after unbinding stops onDestroy from unbinding the same connection
            // again.
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                unbindService(batchDownloadConn);
                batchDownloadBound = false;
                break;
            // The isFinishing check skips finish when the screen is already closing.
            case "EVENT_JUMP_TO_REFEREE_AREA":
                if (!isFinishing()) {
                    finish();
                }
                break;
            case "bookSeriesItemClick":

        }
    }

    @Override
    public void setBookFileSize(String fileSize) {
        // Prefixes a size label, so "12MB" is shown as "大小：12MB".
        fileSize = "大小：" + fileSize;
        tvBookFileSize.setText(fileSize);
    }

    @Override
    public void setBookName(String name) {
        tvBookName.setText(name);
    }

    @Override
    public void setBookIntroduction(String introduction) {
        try {
            // The introduction is rendered as HTML; recImage is shown only when
            // BookUtil.isKnowledge accepts the presenter's book id, and hidden otherwise.
            tvBookDescription.setText(Html.fromHtml(introduction));
            if (BookUtil.isKnowledge(((BookDetailPresenter)presenter).getBookId())) {
                recImage.setVisibility(View.VISIBLE);
            } else {
                recImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @OnClick({R.id.tv_download_book, R.id.tv_look_question, R.id.tv_look_catalogue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_download_book:
                // The button text doubles as state: when it reads "打开" the book opens in the
                // presenter instead of downloading again.
                if ("打开".equals(tvDownloadBook.getText().toString())) {
                    ((BookDetailPresenter)presenter).turnBookDetail(this);
                } else {
                    // While a batch download is running, a notice dialog is shown and no
                    // single-book download starts.
                    if (((BookDetailPresenter)presenter).isOnBatchDownloading()) {
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                                this, "教辅更新中",
                                StringUtils.loadStringRes(R.string.batch_download_msg6),
                                "好的，我知道了",
                                null
                        );
                    } else {
                        ((BookDetailPresenter)presenter).downloadBook(false);
                    }
                }
                break;
            // Both buttons share turnPage, which receives the clicked view.
            case R.id.tv_look_question:
            case R.id.tv_look_catalogue:
                ((BookDetailPresenter)presenter).turnPage(view);
                break;
            // tv_stop_download is not in @OnClick; clicks reach here through the listener set in
            // showDownloadDialog.
            case R.id.tv_stop_download:
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                if (presenter != null) {
                    ((BookDetailPresenter)presenter).stopExamBook();
                }
                // Calls the superclass directly so this class's onBackPressed does not ask for
                // confirmation about the download that was just stopped.
                super.onBackPressed();
                break;
        }
        // Analytics tracking runs for every click, including ids no case matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setQuestionCount(String questionCount) {
        // Visibility is set on each call, so the count shows even if the layout starts with the
        // view hidden.
        tvBookQuestionCount.setVisibility(View.VISIBLE);
        tvBookQuestionCount.setText(questionCount);
    }

    @Override
    public void setDownloadText(String downloadText) {
        tvDownloadBook.setText(downloadText);
    }

    @Override
    public void setDownloadClickEnable(boolean isCancel) {
        // The flag sets both clickable and enabled; false stops clicks and gives the button its
        // disabled look.
        tvDownloadBook.setClickable(isCancel);
        tvDownloadBook.setEnabled(isCancel);
    }

    @Override
    public void setDownloadTextDisable(boolean disable) {
        tvDownloadBook.setDisable(disable);
    }

    @Override
    public void setDownloadTextSelect(boolean select) {
        tvDownloadBook.setBackground(Utils.getDrawable(this, R.drawable.bg_round_color_book_downloaded));
        tvDownloadBook.setTextColor(Utils.getColor(this, R.color.color_6c9fff));
    }

    @Override
    public void setBookCoverUrl(String url) {
        GlideUtils.loadImage(url, ivBookCover);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showProcessBar(String text) {
        showProgressDialog(text);
    }

    @Override
    public void hideProcessBar() {
        hideProgressDialog();
    }

    @Override
    public void onProcess(String info, int progress) {
        // Before showDownloadDialog runs, these views are null and the call does nothing. A
        // negative progress updates only the text, so onProcess(info, -1) leaves the bar where it
        // was.
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(info);
        }
        if (progressBar != null && progress >= 0) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void hideDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter's current status decides whether leaving needs confirmation; a null status
        // leaves at once.
        FileDownloadStatus status = ((BookDetailPresenter)presenter).getFileDownloadStatus();
        // 1: downloading
        if (status != null && status.getDownloadStatus() == 1) {
            DialogUtil.showAlertDialog(this, R.string.exit_book_store_on_download,
                    R.string.confirm_exit_book_store, R.string.cancel_exit_book_store,
                    (dialog, which) -> {
                        // Negative only closes the dialog and stays; positive closes it and leaves
                        // through the superclass, bypassing this override so the prompt does not
                        // reappear.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                BookDetailActivity.super.onBackPressed();
                        }
                        // Every button press in the dialog is sent to analytics.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showDownloadDialog() {
        // A new dialog is built on each call and the fields are pointed at its views, so onProcess
        // and hideDownloadDialog act on the newest dialog.
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = layout.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(this);
        // The stop button starts disabled and in color_split until stopDownloadCountDown enables
        // it.
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), R.color.color_split));
        // AlertDialogUtil gets 460 dp converted to pixels for this device's density.
        downloadDialog = AlertDialogUtil.showDialog(layout, NumberUtil.dip2px(this, 460));
        tvProcessInfo = layout.findViewById(R.id.process_info);
        progressBar = layout.findViewById(R.id.process);
        // Not cancelable, so back presses and outside taps cannot close it; the stop button and
        // hideDownloadDialog are the ways it closes.
        downloadDialog.setCancelable(false);
        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {
        SelectQuestionJudgeDialog.showCustomCenterDialog(
                this, "下载重试", "书籍下载失败，是否重试？", "确定",
                new DialogUtil.CallBack() {
                    // Confirming calls downloadBook with true, whereas the download button passes
                    // false.
                    @Override
                    public void back(int position, Object data) {
                        ((BookDetailPresenter)presenter).downloadBook(true);
                    }
                }
        );
    }

    // Enables the stop button only after a short delay
    private void stopDownloadCountDown() {
            // After TWO_SECOND milliseconds on the main thread, enables the stop button and
            // switches its text to color_999999.
            ViewHandler.runOnMainDelayed(() -> {
                if (stopDownloadView != null) {
                    stopDownloadView.setEnabled(true);
                    stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), R.color.color_999999));
                }
            }, TWO_SECOND);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void bindBatchDownloadService() {
        Intent intent = new Intent(this, BatchDownloadService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; setting the flag lets
        // onDestroy unbind it.
        bindService(intent, batchDownloadConn, Context.BIND_AUTO_CREATE);
        batchDownloadBound = true;
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // Closes any open download dialog first, then offers a button that opens ClearActivity to
        // free space.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(
                this,
                "提示",
                "磁盘空间不足，请先清理",
                "去清理",
                (position, data) -> startActivity(new Intent(BookDetailActivity.this, ClearActivity.class))
        );
    }

}
