/*
 * Shows one book's details and runs its download as the view of BookDetailPresenter, which
 * initPresenter creates and initView hands the launch intent. The presenter fills text, cover and
 * button state through the setters, and download progress comes back through showDownloadDialog,
 * onProcess and hideDownloadDialog, which share the dialog's view fields. Clicks on the download,
 * catalogue and question views go to the presenter. On request the activity binds
 * BatchDownloadService and passes its binder to the presenter, while batchDownloadBound records
 * the binding so onDestroy or an event can release it.
 */
package com.xh.abrustu.chinesebasic.bookstore.ui.impl;

import android.content.ComponentName;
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
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.chinesebasic.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.chinesebasic.bookstore.ui.IBookDetailView;
import com.xh.abrustu.chinesebasic.mine.ui.impl.ClearActivity;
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
 * Implements View.OnClickListener itself so the stop button inflated inside the download dialog
 * can reuse onClick alongside the Butter Knife bound views.
 */
public class BookDetailActivity extends BaseActivity
        implements IBookDetailView, View.OnClickListener {

    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;

    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;

    @BindView(R.id.tv_book_description)
    XHRichText tvBookDescription;
    @BindView(R.id.tv_book_file_size)
    TextView tvBookFileSize;
    @BindView(R.id.tv_book_download_count)
    TextView tvBookDownloadCount;

    @BindView(R.id.recImage)
    ImageView recImage;

    @BindView(R.id.tv_book_question_count)
    TextView tvBookQuestionCount;

    @BindView(R.id.tv_download_book)
    DrawableStateTextView tvDownloadBook;

    @BindView(R.id.layout_content)
    ViewGroup layoutContent;

    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;

    @BindView(R.id.book_content)
    RelativeLayout bookContent;

    /**
     * Not bound by Butter Knife: these point into the download dialog's layout and stay null until
     * showDownloadDialog first inflates it, which is why onProcess checks them.
     */
    TextView tvProcessInfo;
    ProgressBar progressBar;

    /**
     * Set by showDownloadDialog, where each call replaces it with a new dialog; hideDownloadDialog
     * and the stop button dismiss the current one.
     */
    AlertDialog downloadDialog;

    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;

    @BindView(R.id.forward_book_back_list)
    LinearLayout forwardBookBackList;


    @BindView(R.id.tv_look_catalogue)
    TextView tvLookCatalogue;

    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.tv_book_content)
    TextView tvBookContent;

    @BindView(R.id.tv_look_question)
    TextView tvLookQuestion;

    @BindView(R.id.book_detail_line)
    View bookDetailLine;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected boolean isNeedHeadView() {
        // Returning false tells the base activity this screen needs no head view.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the system bar colour is set ahead of the base class's own
        // setup.
        ViewUtils.initSystemBar(BookDetailActivity.this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);
    }

    /**
     * Delegates setup to the presenter by passing it the launch intent; the cast relies on
     * initPresenter returning a BookDetailPresenter.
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
    public BookDetailPresenter initPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected void onDestroy() {
        // Unbinds only while the flag shows a live binding, then lets the base class finish before
        // the presenter releases its own resources.
        if (batchDownloadBound) {
            unbindService(batchDownloadConn);
            batchDownloadBound = false;
        }
        super.onDestroy();
        if (presenter != null) ((BookDetailPresenter) presenter).onDestroy();
    }

    /**
     * Receives EventMsg on the main thread because isRegisterEventBus returns true; the action
     * string picks the reaction and other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        switch (eventMsg.getAction()) {
            case "EVENT_JUMP_TO_REFEREE_AREA":
                // Closes this screen unless it is already finishing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                // Clearing the flag after unbinding keeps onDestroy from unbinding the same
                // connection a second time.
                unbindService(batchDownloadConn);
                batchDownloadBound = false;
                break;
            // Accepted but has no effect on this screen.
            case "bookSeriesItemClick":
                break;
        }
    }

    /**
     * 下载量
     *
     * @param downloadCount 下载量
     */
    @Override
    public void setDownloadCount(String downloadCount) {
        tvBookDownloadCount.setText(downloadCount);
    }


    @Override
    public void setBookFileSize(String fileSize) {
        // Prefixes the size label, so a size of 12M shows as 大小：12M.
        fileSize = "大小：" + fileSize;
        tvBookFileSize.setText(fileSize);
    }

    @Override
    public void setBookName(String bookName) {
        tvBookName.setText(bookName);
    }

    @Override
    public void setBookIntroduction(String bookIntroduction) {
        try {
            // Parses the introduction as HTML; any exception here or in the id lookup is printed
            // and swallowed, leaving the screen open with its earlier text and image state.
            tvBookDescription.setText(Html.fromHtml(bookIntroduction));

            // recImage is shown only for books BookUtil.isKnowledge accepts by id and hidden
            // otherwise.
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
    public void setQuestionCount(String questionsCount) {
        // Made visible on every call, so the count row appears as soon as the presenter supplies a
        // value.
        tvBookQuestionCount.setVisibility(View.VISIBLE);

        tvBookQuestionCount.setText(questionsCount);
    }

    @Override
    public void setDownloadText(String downloadText) {
        tvDownloadBook.setText(downloadText);
    }

    @Override
    public void setDownloadClickEnable(boolean isEnable) {
        // Clickable and enabled are set together so the two flags never disagree.
        tvDownloadBook.setClickable(isEnable);
        tvDownloadBook.setEnabled(isEnable);
    }

    @Override
    public void setDownloadTextDisable(boolean isEnable) {
        // Forwards to DrawableStateTextView.setDisable; this is separate from
        // setDownloadClickEnable, which decides whether taps are accepted.
        tvDownloadBook.setDisable(isEnable);
    }


    @Override
    public void setDownloadTextSelect(boolean selected) {
        // Switches the button to the downloaded background and the color_6c9fff text colour.
        tvDownloadBook.setBackground(Utils.getDrawable(this, R.drawable.bg_round_color_book_downloaded));
        tvDownloadBook.setTextColor(Utils.getColor(this, com.xh.abrutchrank.R.color.color_6c9fff));
    }


    @Override
    public void setBookCoverUrl(String bookCoverUrl) {
        GlideUtils.loadImage(bookCoverUrl, ivBookCover);
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    /**
     * 显示下载/下载结果进度
     */
    @Override
    public void showProcessBar(String msg) {
        // Uses the base activity's generic progress dialog, which is separate from the download
        // dialog built by showDownloadDialog.
        showProgressDialog(msg);
    }

    @Override
    public void hideProcessBar() {
        hideProgressDialog();
    }

    @Override
    public void onProcess(String processInfo, int process) {
        // Both views are null until showDownloadDialog has run, so updates sent before then are
        // dropped.
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(processInfo);
        }

        // A negative value updates only the text and leaves the bar where it was; for example
        // ("unzipping", -1) changes the label but not the bar.
        if (progressBar != null && process >= 0) {
            progressBar.setProgress(process);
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
        // The presenter's status decides whether leaving needs confirmation; a null status exits
        // directly.
        FileDownloadStatus fileDownloadStatus = ((BookDetailPresenter) presenter).getFileDownloadStatus();
        // 下载状态 1：下载中
        if (fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 1) {
            // Confirming exits through BookDetailActivity.super.onBackPressed, which skips this
            // override so the dialog does not appear again; cancelling only dismisses it.
            DialogUtil.showAlertDialog(this, com.xh.common.R.string.exit_book_store_on_download, com.xh.common.R.string.confirm_exit_book_store, com.xh.common.R.string.cancel_exit_book_store, (dialogInterface, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialogInterface.dismiss();
                        BookDetailActivity.super.onBackPressed();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialogInterface.dismiss();
                        break;
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @OnClick({R.id.tv_download_book, R.id.tv_look_catalogue, R.id.tv_look_question})
    public void onClick(View view) {
        // Butter Knife routes the three ids listed above here, and tv_stop_download arrives
        // directly because showDownloadDialog sets its listener to this activity.
        switch (view.getId()) {
            case R.id.tv_download_book:
                // The button label picks the action: once it reads 打开 the book opens; otherwise a
                // running batch download blocks the single download with a notice, or else the
                // presenter downloads with the retry flag false.
                if ("打开".equals(tvDownloadBook.getText().toString())) {
                    ((BookDetailPresenter) presenter).turnBookDetail(this);
                } else if (((BookDetailPresenter) presenter).isOnBatchDownloading()) {
                    SelectQuestionJudgeDialog.showCustomNoCancelDialog(this,"教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6),"好的，我知道了",null);
                } else {
                    ((BookDetailPresenter) presenter).downloadBook(false);
                }
                break;
            case R.id.tv_stop_download:
                // Dismisses the dialog and stops the presenter's download before leaving;
                // super.onBackPressed is used, so no exit confirmation appears.
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                if (presenter != null) {
                    ((BookDetailPresenter) presenter).stopExamBook();
                }
                super.onBackPressed();
                break;
            case R.id.tv_look_catalogue:
            case R.id.tv_look_question:
                ((BookDetailPresenter) presenter).turnPage(view);
                break;
            default:
                break;
        }
        // Runs for every click, including ids the switch ignores, so Sensors Data records each
        // tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Stop button of the most recent download dialog, kept as a field so the delayed task in
     * stopDownloadCountDown can enable it.
     */
    TextView stopDownloadView;

    @Override
    public void showDownloadDialog() {
        // Builds a fresh, non-cancelable dialog from dialog_downloading each time, sized from
        // 460dp via dip2px, with the stop button disabled and greyed until the countdown ends.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_downloading, null, false);
        stopDownloadView = contentView.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(this);
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));
        downloadDialog = AlertDialogUtil.showDialog(contentView, NumberUtil.dip2px(this, 460));
        // Re-pointed at the new dialog's views so later onProcess calls update this dialog.
        tvProcessInfo = contentView.findViewById(R.id.process_info);
        progressBar = contentView.findViewById(R.id.process);
        downloadDialog.setCancelable(false);
        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {
        // Confirming retries through the presenter with the retry flag set to true.
        SelectQuestionJudgeDialog.showCustomCenterDialog(this, "下载重试", "书籍下载失败，是否重试？", "确定", new DialogUtil.CallBack() {
            @Override
            public void back(int index, Object tag) {
                ((BookDetailPresenter) presenter).downloadBook(true);
            }
        });
    }

    /**
     * 停止下载倒计时
     */
    private void stopDownloadCountDown() {
        // Posts a task that, after the TWO_SECOND delay of 1000, enables the stop button and gives
        // it color_999999; it reads the field when it runs, so it acts on whichever dialog is
        // current at that moment.
        ViewHandler.runOnMainDelayed(() -> {
            if (stopDownloadView != null) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_999999));
            }
        }, TWO_SECOND);
    }


    /**
     * True while batchDownloadConn is bound.
     */
    private boolean batchDownloadBound;
    /**
     * On connect, the service's binder is cast and handed to the presenter; a disconnect is only
     * logged and clears nothing.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity","批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            ((BookDetailPresenter) presenter).setBatchDownloadBinder(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BookDetailActivity","批量下载服务连接中断");
        }
    };


    @Override
    public void bindBatchDownloadService() {
        // The flag is set right after bindService is called, before onServiceConnected arrives, so
        // onDestroy unbinds even if the connection never completed.
        bindService(new Intent(this, BatchDownloadService.class), batchDownloadConn, BIND_AUTO_CREATE);
        batchDownloadBound = true;
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // Closes the download dialog first so only the disk-space prompt remains; choosing 去清理
        // opens ClearActivity.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(this, "提示", "磁盘空间不足，请先清理", "去清理", (index, tag) -> {
            startActivity(new Intent(BookDetailActivity.this, ClearActivity.class));
        });
    }

    /**
     * Used only as the stop button's enable delay in stopDownloadCountDown.
     */
    private static final int TWO_SECOND = 1000;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to the Matrix AppMethodBeat trace.
        AppMethodBeat.at(this, hasFocus);
    }
}
