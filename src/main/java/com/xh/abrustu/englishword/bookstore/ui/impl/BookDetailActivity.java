/*
 * Shows one book's details and runs its download, as the IBookDetailView driven by a
 * BookDetailPresenter. initPresenter creates the presenter, and initView hands it the launching
 * Intent so it can fill the screen through the setter methods. A download button click goes to the
 * presenter, which reports progress back through showDownloadDialog, onProcess and
 * hideDownloadDialog. Binding the batch download service passes its binder to the presenter.
 * EventBus messages can unbind that service or close the screen, and the back key asks for
 * confirmation while the presenter reports a download in progress.
 */
package com.xh.abrustu.englishword.bookstore.ui.impl;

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
import com.xh.abrustu.englishword.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.englishword.bookstore.ui.IBookDetailView;
import com.xh.abrustu.englishword.mine.ui.impl.ClearActivity;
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
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every presenter call casts the base presenter field to BookDetailPresenter; the cast holds
 * because initPresenter returns the instance built by createPresenter.
 */
public class BookDetailActivity extends BaseActivity implements IBookDetailView, View.OnClickListener {
    /**
     * Delay value of 1000 handed to ViewHandler.runOnMainDelayed before the stop-download button
     * in the progress dialog becomes usable.
     */
    private static final int TWO_SECOND = 1000;


    @BindView(R.id.tv_look_question)
    TextView tvLookQuestion;

    @BindView(R.id.tv_download_book)
    DrawableStateTextView tvDownloadBook;

    @BindView(R.id.tv_look_catalogue)
    TextView tvLookCatalogue;

    @BindView(R.id.layout_content)
    ViewGroup layoutContent;

    @BindView(R.id.tv_book_download_count)
    TextView tvBookDownloadCount;

    @BindView(R.id.tv_book_file_size)
    TextView tvBookFileSize;

    /**
     * This id comes from the com.xh.abrutchrank R class rather than the app's own R.
     */
    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;

    @BindView(R.id.tv_book_description)
    XHRichText tvBookDescription;

    @BindView(R.id.tv_book_question_count)
    TextView tvBookQuestionCount;

    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;

    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;

    @BindView(R.id.forward_book_back_list)
    LinearLayout forwardBookBackList;

    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;

    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;

    @BindView(R.id.book_content)
    RelativeLayout bookContent;

    @BindView(R.id.tv_book_content)
    TextView tvBookContent;

    @BindView(R.id.recImage)
    ImageView recImage;

    @BindView(R.id.book_detail_line)
    View bookDetailLine;


    /**
     * These four are set each time showDownloadDialog runs and stay null until then, which is why
     * onProcess, hideDownloadDialog and the delayed enable step check them for null.
     */
    AlertDialog downloadDialog;
    TextView tvProcessInfo;
    ProgressBar progressBar;
    TextView stopDownloadView;
    /**
     * True while batchDownloadConn is bound.
     */
    private boolean batchDownloadBound;
    /**
     * onServiceConnected hands the service's binder to the presenter, so the presenter has no
     * binder until the connection completes after bindBatchDownloadService.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            // The cast assumes BatchDownloadService returns a BatchDownloadBinder from its bind
            // call.
            BatchDownloadService.BatchDownloadBinder downloadBinder = (BatchDownloadService.BatchDownloadBinder) service;
            ((BookDetailPresenter) presenter).setBatchDownloadBinder(downloadBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; the presenter keeps the binder it was given earlier.
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Colors the system bar from a hex color string before the base class finishes creating
        // the screen.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView() {
        ((BookDetailPresenter) presenter).handleExtras(getIntent());
    }

    @Override
    public void showContent() {
        layoutContent.setVisibility(View.VISIBLE);
    }


    public BookDetailPresenter createPresenter() {
        return new BookDetailPresenter();
    }


    @Override
    protected void onDestroy() {
        // The flag guards against unbinding a connection that was never bound or was already
        // released by the unbind event.
        if (batchDownloadBound) {
            unbindService(batchDownloadConn);
            batchDownloadBound = false;
        }
        super.onDestroy();
        // Presenter cleanup runs after the base class's onDestroy and only when a presenter
        // exists.
        if (presenter != null) {
            ((BookDetailPresenter) presenter).onDestroy();
        }
    }


    @Override
    public void setDownloadCount(String downloadCount) {
        tvBookDownloadCount.setText(downloadCount);
    }

    /**
     * Delivered on the main thread because the handlers touch the service connection and finish
     * the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        String action = eventMsg.getAction();
        switch (action) {
            // Releases the batch service here and clears the flag so onDestroy does not unbind a
            // second time.
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                unbindService(batchDownloadConn);
                batchDownloadBound = false;
                break;
            case "EVENT_JUMP_TO_REFEREE_AREA":
                // The isFinishing check avoids calling finish again on a screen that is already
                // closing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case "bookSeriesItemClick":
                break;
        }
    }

    @Override
    public void setBookFileSize(String bookFileSize) {
        // Adds a fixed label prefix, so an input of "12MB" is shown as "大小：12MB".
        bookFileSize = "大小：" + bookFileSize;
        tvBookFileSize.setText(bookFileSize);
    }

    @Override
    public void setBookName(String bookName) {
        tvBookName.setText(bookName);
    }

    @Override
    public void setBookIntroduction(String bookIntroduction) {
        try {
            // The introduction is parsed as HTML. The recImage marker is shown only when
            // BookUtil.isKnowledge accepts the presenter's current book id.
            tvBookDescription.setText(Html.fromHtml(bookIntroduction));
            if (BookUtil.isKnowledge(((BookDetailPresenter) presenter).getBookId())) {
                recImage.setVisibility(View.VISIBLE);
            } else {
                recImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so a bad introduction can leave the
            // description or marker unchanged without stopping the screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void setQuestionCount(String questionCount) {
        // The count view is made visible only once a count arrives.
        tvBookQuestionCount.setVisibility(View.VISIBLE);
        tvBookQuestionCount.setText(questionCount);
    }

    @Override
    public void setDownloadText(String downloadText) {
        tvDownloadBook.setText(downloadText);
    }

    @Override
    public void setDownloadClickEnable(boolean clickEnable) {
        // Both clickable and enabled are set so the button neither receives taps nor shows an
        // active state.
        tvDownloadBook.setClickable(clickEnable);
        tvDownloadBook.setEnabled(clickEnable);
    }

    @Override
    public void setDownloadTextDisable(boolean disable) {
        tvDownloadBook.setDisable(disable);
    }

    @Override
    public void setDownloadTextSelect(boolean select) {

        // 变成已下载背景色
        tvDownloadBook.setBackground(Utils.getDrawable(this, R.drawable.bg_round_color_book_downloaded));
        // 已下载字体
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
    public void showProcessBar(String title) {
        showProgressDialog(title);
    }

    @Override
    public void hideProcessBar() {
        hideProgressDialog();
    }

    /**
     * 显示下载进度
     *
     * @param statusMessage 状态信息
     * @param percent       下载进度百分比
     */
    public void onProcess(String statusMessage, int percent) {
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(statusMessage);
        }
        if (progressBar != null && percent >= 0) {
            progressBar.setProgress(percent);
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
        // The download status comes from the presenter, and a null status is treated as not
        // downloading.
        FileDownloadStatus downloadStatus = ((BookDetailPresenter) presenter).getFileDownloadStatus();
        // 1: 正在下载
        if (downloadStatus != null && downloadStatus.getDownloadStatus() == 1) {
            // While a download runs, leaving needs confirmation: the positive button dismisses the
            // dialog and performs the normal back action, and the negative button only dismisses
            // it.
            DialogUtil.showAlertDialog(this, com.xh.common.R.string.exit_book_store_on_download, com.xh.common.R.string.confirm_exit_book_store, com.xh.common.R.string.cancel_exit_book_store, (dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        // The qualified super call skips this override, so confirming does not
                        // show the prompt again.
                        BookDetailActivity.super.onBackPressed();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;

                }
                // Every button choice in this dialog is reported to the analytics tracker.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @OnClick({R.id.tv_download_book, R.id.tv_look_question, R.id.tv_look_catalogue})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_question:
            case R.id.tv_look_catalogue:
                ((BookDetailPresenter) presenter).turnPage(v);
                break;
            case R.id.tv_download_book:
                // The button's current label picks the action: when it reads "打开" the book is
                // opened through the presenter; any other label starts a download.
                if ("打开".equals(tvDownloadBook.getText().toString())) {
                    ((BookDetailPresenter) presenter).turnBookDetail(this);
                } else {
                    // While a batch download is in progress, a single-button notice is shown and
                    // no single-book download starts.
                    if (((BookDetailPresenter) presenter).isOnBatchDownloading()) {
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6), "好的，我知道了", null);
                    } else {
                        ((BookDetailPresenter) presenter).downloadBook(false);
                    }
                }
                break;

            // This id is not in the @OnClick list. It arrives because showDownloadDialog sets this
            // activity as the stop button's listener.
            case R.id.tv_stop_download:
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                if (presenter != null) {
                    ((BookDetailPresenter) presenter).stopExamBook();
                }
                super.onBackPressed();
                break;
        }
        // Runs after the switch, so every click handled here, including the stop button, is
        // tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showDownloadDialog() {

        // Each call inflates a fresh dialog view and replaces the stored dialog, progress text,
        // bar and stop button with the new ones.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = view.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(this);
        // The stop button starts disabled and greyed, and stopDownloadCountDown enables it after
        // the delay.
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));
        // The dialog is built from the inflated view with a size of 460 dp converted to pixels.
        downloadDialog = AlertDialogUtil.showDialog(view, NumberUtil.dip2px(this, 460));
        tvProcessInfo = view.findViewById(R.id.process_info);
        progressBar = view.findViewById(R.id.process);
        // The dialog cannot be cancelled, so the back key does not close it; it closes through the
        // stop button, hideDownloadDialog or showDiskSpaceNotEnoughDialog.
        downloadDialog.setCancelable(false);

        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {

        // The confirm callback restarts the download with true, which marks it as a retry.
        SelectQuestionJudgeDialog.showCustomCenterDialog(this, "下载重试", "书籍下载失败，是否重试？", "确定", new DialogUtil.CallBack() {
            @Override
            public void back(int action, Object data) {
                ((BookDetailPresenter) presenter).downloadBook(true);
            }
        });
    }

    // 延迟后才允许点击停止下载
    private void stopDownloadCountDown() {

        // The delayed task reads the stopDownloadView field when it runs, so if another dialog was
        // shown in the meantime, the newest stop button is the one enabled.
        ViewHandler.runOnMainDelayed(() -> {
            if (stopDownloadView != null) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_999999));
            }
        }, TWO_SECOND);
    }

    @Override
    public void bindBatchDownloadService() {
        // BIND_AUTO_CREATE starts the service if it is not already running.
        Intent intent = new Intent(this, BatchDownloadService.class);
        bindService(intent, batchDownloadConn, Context.BIND_AUTO_CREATE);
        // The flag is set right after the bind request, before onServiceConnected delivers the
        // binder, so onDestroy and the unbind event treat the connection as held from this point.
        batchDownloadBound = true;
    }


    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // The progress dialog cannot be cancelled by the user, so it is closed first, before the
        // low-space prompt appears.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(this, "提示", "磁盘空间不足，请先清理", "去清理", (type, data) -> {
            // The prompt's action button opens ClearActivity so the user can free storage.
            startActivity(new Intent(BookDetailActivity.this, ClearActivity.class));
        });
    }

}
