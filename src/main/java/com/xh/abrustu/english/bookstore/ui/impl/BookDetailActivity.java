/*
 * Shows one book's details and download button on behalf of BookDetailPresenter, which it creates
 * and to which it forwards the launching Intent, clicks and the batch-download binder. The
 * IBookDetailView methods put text, the cover and the button state on the page, and open the
 * progress, retry and low-disk-space dialogs. Download progress goes to a dialog that
 * showDownloadDialog inflates and onProcess updates. The BatchDownloadService binding is tracked
 * by batchDownloadBound, which bindBatchDownloadService sets and which an EventBus event or
 * onDestroy clears. Main-thread EventBus messages can also close the page.
 */
package com.xh.abrustu.english.bookstore.ui.impl;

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
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.english.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.english.bookstore.ui.IBookDetailView;
import com.xh.abrustu.english.mine.ui.impl.ClearActivity;
import com.xh.abrustu.math.R;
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

/**
 * 書籍详情页面
 */
public class BookDetailActivity extends BaseActivity implements IBookDetailView, View.OnClickListener {

    /**
     * Delay handed to ViewHandler.runOnMainDelayed before the stop button in the download dialog
     * becomes usable.
     */
    private static final int TWO_SECOND = 1000;
    @BindView(R.id.recImage)
    ImageView recImage;
    @BindView(R.id.tv_book_content)
    TextView tvBookContent;

    @BindView(R.id.book_content)
    RelativeLayout bookContent;

    @BindView(R.id.tv_book_file_size)
    TextView tvBookFileSize;
    @BindView(R.id.book_detail_line)
    View bookDetailLine;

    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_download_count)
    TextView tvBookDownloadCount;
    @BindView(R.id.tv_book_question_count)
    TextView tvBookQuestionCount;
    @BindView(R.id.tv_book_description)
    XHRichText tvBookDescription;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;
    @BindView(R.id.tv_look_catalogue)
    TextView tvLookCatalogue;
    @BindView(R.id.tv_look_question)
    TextView tvLookQuestion;
    @BindView(R.id.tv_download_book)
    DrawableStateTextView tvDownloadBook;
    @BindView(R.id.layout_content)
    ViewGroup layoutContent;
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;
    @BindView(R.id.forward_book_back_list)
    LinearLayout forwardBookBackList;


    /**
     * Progress views of the current download dialog; both stay null until showDownloadDialog first
     * inflates one, which is why onProcess checks them.
     */
    ProgressBar progressBar;
    TextView tvProcessInfo;

    /**
     * Dialog from the latest showDownloadDialog call; each call replaces it, and it is null before
     * the first.
     */
    AlertDialog downloadDialog;

    @Override
    public BookDetailPresenter initPresenter() {
        return new BookDetailPresenter();
    }

    /**
     * 获取布局id
     *
     * @return id
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Colors the system bar before BaseActivity's own onCreate steps run.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);
    }

    /**
     * Passes the Intent that opened this page to the presenter; the activity reads no extras
     * itself.
     */
    @Override
    public void initView() {
        ((BookDetailPresenter) presenter).handleExtras(getIntent());
    }

    @Override
    public void showContent() {
        layoutContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    /**
     * Returning true asks for EventBus registration, which onMsgEvent needs in order to receive
     * messages.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The flag prevents a second unbind after the unbind event has already released the
        // connection; Android throws IllegalArgumentException when unbinding a connection that is
        // not bound.
        if (batchDownloadBound) {
            unbindService(batchDownloadConn);
            batchDownloadBound = false;
        }
        super.onDestroy();
        // The presenter is released after the activity's own teardown; the null check covers a
        // presenter that was never set.
        if (presenter != null) {
            ((BookDetailPresenter) presenter).onDestroy();
        }
    }

    @Override
    public void setDownloadCount(String count) {
        tvBookDownloadCount.setText(count);
    }


    /**
     * Runs on the main thread, so the cases can change the service binding and finish the page
     * directly; bookSeriesItemClick and unknown actions have no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        switch (msg.getAction()) {
            case "bookSeriesItemClick":
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                // Unbinding is driven by this event, or by onDestroy if still bound.
                unbindService(batchDownloadConn);
                batchDownloadBound = false;
                break;
            case "EVENT_JUMP_TO_REFEREE_AREA":
                // Skips finish when the page is already closing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setBookFileSize(String size) {
        // Prefixes the size with a label, e.g. 2.3M becomes 大小：2.3M.
        String text = "大小：" + size;
        tvBookFileSize.setText(text);
    }

    @Override
    public void setBookName(String name) {
        tvBookName.setText(name);
    }

    @Override
    public void setBookIntroduction(String introduction) {

        // Html.fromHtml turns the introduction's markup into styled text, and recImage is shown
        // only when BookUtil.isKnowledge accepts the presenter's book id. Exceptions are only
        // printed, so a failure in setText leaves recImage's visibility as it was.
        try {
            tvBookDescription.setText(Html.fromHtml(introduction));
            if (BookUtil.isKnowledge(((BookDetailPresenter) presenter).getBookId())) {
                recImage.setVisibility(View.VISIBLE);
            } else {
                recImage.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void setQuestionCount(String count) {
        // Visibility is set on every call, so the count shows as soon as a count arrives.
        tvBookQuestionCount.setVisibility(View.VISIBLE);
        tvBookQuestionCount.setText(count);
    }

    @Override
    public void setDownloadText(String text) {
        tvDownloadBook.setText(text);
    }

    @Override
    public void setDownloadClickEnable(boolean enable) {
        // Both flags are set so the button neither takes clicks nor draws as enabled.
        tvDownloadBook.setClickable(enable);
        tvDownloadBook.setEnabled(enable);
    }

    @Override
    public void setDownloadTextDisable(boolean disable) {
        tvDownloadBook.setDisable(disable);
    }

    @Override
    public void setDownloadTextSelect(boolean selected) {
        tvDownloadBook.setBackground(Utils.getDrawable(this, R.drawable.bg_round_color_book_downloaded));
        tvDownloadBook.setTextColor(Utils.getColor(this, com.xh.abrutchrank.R.color.color_6c9fff));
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
    public void showProcessBar(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideProcessBar() {
        hideProgressDialog();
    }

    @Override
    public void onProcess(String info, int process) {
        // Updates made before the first download dialog is shown are dropped; a negative process
        // changes only the text, e.g. onProcess(info, -1) leaves the bar where it was.
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(info);
        }
        if (progressBar != null && process >= 0) {
            progressBar.setProgress(process);
        }
    }

    @Override
    public void hideDownloadDialog() {
        // The reference is kept after dismiss, so a later call dismisses the same dialog again
        // rather than being skipped.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter's current download status decides whether leaving needs confirmation.
        FileDownloadStatus downloadStatus = ((BookDetailPresenter) presenter).getFileDownloadStatus();
        // status 1: the book is still downloading
        if (downloadStatus != null && downloadStatus.getDownloadStatus() == 1) {
            // Asks before leaving mid-download: cancel only closes the dialog, while confirm calls
            // BookDetailActivity.super.onBackPressed, which bypasses this override so the status
            // check cannot reopen the prompt.
            DialogUtil.showAlertDialog(BookDetailActivity.this, com.xh.common.R.string.exit_book_store_on_download,
                    com.xh.common.R.string.confirm_exit_book_store, com.xh.common.R.string.cancel_exit_book_store, (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                BookDetailActivity.super.onBackPressed();
                                break;
                            default:
                                break;
                        }
                        // The dialog press is reported to the analytics helper whichever button
                        // was used.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    });
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_download_book, R.id.tv_look_catalogue, R.id.tv_look_question})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download_book:
                // The branch follows the label last set through setDownloadText: when it reads 打开
                // the presenter opens the book; otherwise a first, non-retry download is
                // attempted.
                if ("打开".equals(tvDownloadBook.getText().toString())) {
                    ((BookDetailPresenter) presenter).turnBookDetail(this);
                } else {
                    // 如果当前正在全局批量下载中，则阻止用户操作
                    if (((BookDetailPresenter) presenter).isOnBatchDownloading()) {
                        // While a global batch download runs, a dialog with a single
                        // acknowledgement button appears and no download starts.
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "教辅更新中",
                                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6), "好的，我知道了", null);
                    } else {
                        ((BookDetailPresenter) presenter).downloadBook(false);
                    }
                }
                break;
            // Both buttons share one presenter call, which receives the clicked view to tell them
            // apart.
            case R.id.tv_look_catalogue:
            case R.id.tv_look_question:
                ((BookDetailPresenter) presenter).turnPage(v);
                break;
            // tv_stop_download is not in the @OnClick list; it arrives through the listener set in
            // showDownloadDialog. The presenter stops the download, and super.onBackPressed leaves
            // without the in-progress confirmation.
            case R.id.tv_stop_download:
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                if (presenter != null) {
                    ((BookDetailPresenter) presenter).stopExamBook();
                }
                super.onBackPressed();
                break;
            default:
                break;
        }
        // Every click routed here is reported for analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Stop button of the newest download dialog, replaced on each showDownloadDialog call.
     */
    TextView stopDownloadView;

    @Override
    public void showDownloadDialog() {
        // Inflated without a parent because the view becomes the dialog's content.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = inflate.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(this);
        // The stop button starts disabled and greyed until stopDownloadCountDown enables it after
        // the delay.
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));
        // Passes 460 dp, converted to pixels, to AlertDialogUtil.showDialog along with the
        // content.
        downloadDialog = AlertDialogUtil.showDialog(inflate, NumberUtil.dip2px(this, 460));
        // The progress views come from this inflation, so onProcess writes into the dialog just
        // shown.
        tvProcessInfo = inflate.findViewById(R.id.process_info);
        progressBar = inflate.findViewById(R.id.process);
        // Not cancelable, so dismissal is left to the stop button or to hideDownloadDialog.
        downloadDialog.setCancelable(false);
        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {
        // Confirming retries with downloadBook(true), whereas the download button passes false.
        SelectQuestionJudgeDialog.showCustomCenterDialog(this, "下载重试", "书籍下载失败，是否重试？", "确定", new DialogUtil.CallBack() {
            @Override
            public void back(int position, Object object) {
                ((BookDetailPresenter) presenter).downloadBook(true);
            }
        });
    }

    private void stopDownloadCountDown() {
        // The task reads the field when it runs, so if another dialog was shown during the delay,
        // the newest stop button is the one enabled.
        ViewHandler.runOnMainDelayed(() -> {
            if (stopDownloadView != null) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_999999));
            }
        }, TWO_SECOND);
    }

    /**
     * 绑定批量下载服务
     */
    @Override
    public void bindBatchDownloadService() {
        // BIND_AUTO_CREATE creates the service if it is not running; the flag is set as soon as
        // the bind is requested, before onServiceConnected delivers the binder.
        bindService(new Intent(this, BatchDownloadService.class), batchDownloadConn, Context.BIND_AUTO_CREATE);
        batchDownloadBound = true;
    }

    /**
     * True while batchDownloadConn is bound.
     */
    private boolean batchDownloadBound;
    /**
     * Hands the service binder to the presenter once connected; a disconnect is only logged.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            ((BookDetailPresenter) presenter).setBatchDownloadBinder(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // The download dialog is dismissed first; the dialog's 去清理 button then opens
        // ClearActivity.
        hideDownloadDialog();

        SelectQuestionJudgeDialog.showCustomDialog(this, "提示", "磁盘空间不足，请先清理",
                "去清理", (p, d) -> startActivity(new Intent(BookDetailActivity.this, ClearActivity.class)));
    }
}
