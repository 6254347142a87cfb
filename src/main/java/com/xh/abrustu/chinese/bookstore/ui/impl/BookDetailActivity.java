/*
 * Shows one book's details and drives its download, working through BookDetailPresenter. initView
 * hands the launch Intent to the presenter, and the IBookDetailView setters below write values
 * into the ButterKnife-bound views. The download button opens the book when its label is "打开".
 * Otherwise it refuses while a batch download runs, or starts a single download. That download
 * shows a non-cancelable progress dialog whose stop button unlocks after a delay.
 * BatchDownloadService is bound on request, its binder is passed to the presenter, and the binding
 * is dropped by an EventBus event or in onDestroy, with batchDownloadBound kept in step.
 */
package com.xh.abrustu.chinese.bookstore.ui.impl;

import android.annotation.SuppressLint;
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
import com.xh.abrustu.chinese.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.chinese.bookstore.ui.IBookDetailView;
import com.xh.abrustu.chinese.mine.ui.impl.ClearActivity;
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

public class BookDetailActivity extends BaseActivity
        implements IBookDetailView, View.OnClickListener {
    /**
     * Delay passed to ViewHandler.runOnMainDelayed in stopDownloadCountDown before the
     * stop-download button becomes usable.
     */
    private static final int TWO_SECOND = 1000;
    // 书籍内容部分
    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.tv_book_file_size)
    TextView tvBookFileSize;
    @BindView(R.id.tv_book_question_count)
    TextView tvBookQuestionCount;
    @BindView(R.id.tv_book_download_count)
    TextView tvBookDownloadCount;
    @BindView(R.id.tv_book_description)
    XHRichText tvBookDescription;
    @BindView(R.id.tv_look_question)
    TextView tvLookQuestion;
    @BindView(R.id.tv_look_catalogue)
    TextView tvLookCatalogue;
    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;
    @BindView(R.id.book_detail_line)
    View bookDetailLine;
    @BindView(R.id.layout_content)
    ViewGroup layoutContent;
    @BindView(R.id.tv_download_book)
    DrawableStateTextView tvDownloadBook;
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.forward_book_back_list)
    LinearLayout forwardBookBackList;
    @BindView(R.id.book_content)
    RelativeLayout bookContent;
    @BindView(R.id.recImage)
    ImageView recImage;

    @BindView(R.id.tv_book_content)
    TextView tvBookContent;
    /**
     * Assigned only in showDownloadDialog and replaced on each call; it stays null until the first
     * dialog is shown.
     */
    TextView stopDownloadView;

    /**
     * This field and tvProcessInfo are also assigned only in showDownloadDialog, which is why
     * onProcess checks both for null.
     */
    ProgressBar progressBar;
    TextView tvProcessInfo;
    /**
     * True while batchDownloadConn is bound.
     */
    private boolean batchDownloadBound;
    /**
     * On connect, the IBinder is cast to BatchDownloadService.BatchDownloadBinder and handed to
     * the presenter, so the service must return that binder type. On disconnect it only logs;
     * nothing is passed to the presenter.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder binder =
                    (BatchDownloadService.BatchDownloadBinder) iBinder;
            ((BookDetailPresenter) presenter).setBatchDownloadBinder(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };
    // 下载进度弹窗
    AlertDialog downloadDialog;

    /**
     * The casts to BookDetailPresenter throughout this class assume the presenter field holds the
     * object created here.
     */
    @Override
    public BookDetailPresenter initPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Colours the system bar before the base class setup runs.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Reading the launch Intent is left to the ((BookDetailPresenter) presenter).
        ((BookDetailPresenter) presenter).handleExtras(getIntent());
    }

    @Override
    public void showContent() {
        layoutContent.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void onDestroy() {
        // Unbinding only when the flag is set avoids calling unbindService for a connection that
        // was never bound or was already released by the unbind event.
        if (batchDownloadBound) {
            unbindService(batchDownloadConn);
            batchDownloadBound = false;
        }
        super.onDestroy();
        // The presenter is torn down after super.onDestroy and only if one was created.
        if (null != presenter) {
            ((BookDetailPresenter) presenter).onDestroy();
        }
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        tvBookDownloadCount.setText(downloadCount);
    }

    /**
     * Delivered on the main thread, so finish and unbindService run on it; isRegisterEventBus
     * returning true is what opts this screen in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msgEvent) {
        String action = msgEvent.getAction();
        // Switching on a String throws NullPointerException if the event carries no action.
        switch (action) {
            case "EVENT_JUMP_TO_REFEREE_AREA":
                if (!isFinishing()) {
                    finish();
                }
                break;
            // Consumed with no effect on this screen.
            case "bookSeriesItemClick":
                break;
            // Unlike onDestroy, this unbinds without checking the flag; clearing it afterwards
            // stops onDestroy from unbinding a second time.
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                unbindService(batchDownloadConn);
                batchDownloadBound = false;
                break;
            default:
                break;
        }
    }


    @Override
    public void setBookFileSize(String fileSize) {
        // Adds a fixed label, so "12MB" is shown as "大小：12MB".
        fileSize = "大小：" + fileSize;
        tvBookFileSize.setText(fileSize);
    }

    @Override
    public void setBookName(String bookName) {
        tvBookName.setText(bookName);
    }

    @Override
    public void setBookIntroduction(String bookIntroductionUrl) {
        try {
            // Html.fromHtml turns the argument into styled text. Any exception from parsing or
            // from the book id check is printed and swallowed, which can leave the description set
            // but recImage unchanged.
            tvBookDescription.setText(Html.fromHtml(bookIntroductionUrl));
            // recImage is shown only when BookUtil.isKnowledge accepts the presenter's book id,
            // and is removed from layout otherwise.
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
    public void setQuestionCount(String questionCount) {
        // Makes the count visible as well as setting its text.
        tvBookQuestionCount.setVisibility(View.VISIBLE);
        tvBookQuestionCount.setText(questionCount);
    }

    @Override
    public void setDownloadText(String downloadText) {
        tvDownloadBook.setText(downloadText);
    }

    @Override
    public void setDownloadClickEnable(boolean downloadEnable) {
        // Setting both flags means the button neither takes clicks nor draws itself as enabled
        // when false.
        tvDownloadBook.setClickable(downloadEnable);
        tvDownloadBook.setEnabled(downloadEnable);
    }

    @Override
    public void setDownloadTextDisable(boolean disable) {
        // DrawableStateTextView's own disabled styling, separate from setEnabled.
        tvDownloadBook.setDisable(disable);
    }

    @Override
    public void setDownloadTextSelect(boolean selected) {
        // The selected flag is not read: every call applies the downloaded background and the
        // color_6c9fff text colour.
        tvDownloadBook.setBackground(Utils.getDrawable(this,
                R.drawable.bg_round_color_book_downloaded));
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

    @Override
    public void showProcessBar(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideProcessBar() {
        hideProgressDialog();
    }

    @Override
    public void onProcess(String name, int process) {
        // Before the first download dialog these views are null, and only the non-null ones are
        // updated.
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(name);
        }
        //  更新进度
        if (progressBar != null) {
            // A negative value such as -1 leaves the bar where it was, while the text still
            // changes.
            if (process >= 0) {
                progressBar.setProgress(process);
            }
        }
    }

    @Override
    public void hideDownloadDialog() {
        // Dismisses the dialog but keeps the reference, so the stop-button and progress fields
        // still point at its views.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Only a status of exactly 1 prompts for confirmation; a null status or any other value
        // goes straight back.
        FileDownloadStatus fileDownloadStatus = ((BookDetailPresenter) presenter).getFileDownloadStatus();
        // 下载中退出前先确认
        if (fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 1) {
            DialogUtil.showAlertDialog(this, com.xh.common.R.string.exit_book_store_on_download,
                    com.xh.common.R.string.confirm_exit_book_store, com.xh.common.R.string.cancel_exit_book_store,
                    (dialog, which) -> {
                        // The negative button just closes the dialog and stays on the screen,
                        // while the positive one closes it and then performs the normal back
                        // action.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        } else if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                            super.onBackPressed();
                        }
                        // Tracked for whichever button was pressed.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * ButterKnife wires the three listed ids; tv_stop_download reaches this method because
     * showDownloadDialog sets this activity as its listener.
     */
    @OnClick({R.id.tv_download_book, R.id.tv_look_question, R.id.tv_look_catalogue})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_download_book:
                // The branch depends on the label text, so whatever setDownloadText writes decides
                // between opening and downloading.
                if ("打开".equals(tvDownloadBook.getText().toString())) {
                    ((BookDetailPresenter) presenter).turnBookDetail(this);
                } else {
                    // While a batch download runs, a notice is shown and no single download
                    // starts.
                    if (((BookDetailPresenter) presenter).isOnBatchDownloading()) {
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "教辅更新中",
                                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6),
                                "好的，我知道了", null);
                    } else {
                        // 单本下载方式
                        ((BookDetailPresenter) presenter).downloadBook(false);
                    }
                }
                break;
            case R.id.tv_look_question:
            case R.id.tv_look_catalogue:
                ((BookDetailPresenter) presenter).turnPage(view);
                break;
            // Closes the dialog and stops the download, then calls super.onBackPressed directly,
            // skipping the confirmation in this class's onBackPressed.
            case R.id.tv_stop_download:
                // 中止下载
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                if (null != presenter) {
                    // 停止下载
                    ((BookDetailPresenter) presenter).stopExamBook();
                }
                super.onBackPressed();
                break;
            default:
                break;
        }
        // Runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void showDownloadDialog() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = view.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(this);
        // The stop button starts disabled and greyed out; stopDownloadCountDown enables it later.
        stopDownloadView.setEnabled(false);
        stopDownloadView
                .setTextColor(Utils.getColor(XHApplication.getXHApplication(),
                        com.xh.abrutchrank.R.color.color_split));
        downloadDialog = AlertDialogUtil
                .showDialog(view, NumberUtil.dip2px(this, 460));
        tvProcessInfo = view.findViewById(R.id.process_info);
        progressBar = view.findViewById(R.id.process);
        // Not cancelable, so the back key and outside taps do not dismiss it; the stop button is
        // the way out.
        downloadDialog.setCancelable(false);

        stopDownloadCountDown();
    }


    /**
     * 下载重试提示框
     */
    @Override
    public void showDownloadRetryDialog() {
        // The callback runs downloadBook(true), unlike the false that the download button passes.
        SelectQuestionJudgeDialog
                .showCustomCenterDialog(this, "下载重试", "书籍下载失败，是否重试？", "确定",
                        new DialogUtil.CallBack() {
                            @Override
                            public void back(int result, Object object) {
                                ((BookDetailPresenter) presenter).downloadBook(true);
                            }
                        });
    }

    /**
     * 显示中止下载按钮倒计时
     */
    private void stopDownloadCountDown() {
        // The field is read when the delayed task runs, so if a newer dialog has replaced
        // stopDownloadView, the newer button is the one enabled.
        ViewHandler.runOnMainDelayed(() -> {
            if (null != stopDownloadView) {
                stopDownloadView.setEnabled(true);
                stopDownloadView
                        .setTextColor(Utils.getColor(XHApplication.getXHApplication(),
                                com.xh.abrutchrank.R.color.color_999999));
            }
        }, TWO_SECOND);
    }

    /**
     * 绑定批量下载服务
     */
    @Override
    public void bindBatchDownloadService() {
        Intent intent = new Intent(this, BatchDownloadService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later in
        // batchDownloadConn.onServiceConnected.
        bindService(intent, batchDownloadConn, Context.BIND_AUTO_CREATE);
        // Set as soon as bindService is called, without waiting for the connection, so onDestroy
        // will unbind.
        batchDownloadBound = true;
    }

    /**
     * 磁盘空间不足提示
     */
    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // Closes the progress dialog before the disk-space prompt appears.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(this, "提示",
                "磁盘空间不足，请先清理", "去清理",
                new DialogUtil.CallBack() {
                    @Override
                    public void back(int result, Object object) {
                        // Confirming opens ClearActivity, leaving this screen on the back stack.
                        startActivity(new Intent(BookDetailActivity.this, ClearActivity.class));
                    }
                });
    }

}
