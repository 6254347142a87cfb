/*
 * Shows one book's details and drives its download, while BookDetailPresenter holds the logic:
 * initPresenter creates it, initView hands it the launch intent, and it writes back through the
 * IBookDetailView setters. The download button either opens the book, when its label is "打开", or
 * starts a download unless a batch download is running. showDownloadDialog builds a non-cancelable
 * progress dialog whose stop button unlocks after one second, and onProcess updates it.
 * bindBatchDownloadService binds the batch service and passes its binder to the presenter; an
 * EventBus event or onDestroy unbinds it. Pressing back while the download status is 1 asks for
 * confirmation first.
 */
package com.xh.abrustu.biology.bookstore.ui.impl;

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
import com.xh.abrustu.biology.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.biology.bookstore.ui.IBookDetailView;
import com.xh.abrustu.biology.mine.ui.impl.ClearActivity;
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

public class BookDetailActivity extends BaseActivity implements IBookDetailView, View.OnClickListener {

    /**
     * These four stay null until showDownloadDialog first runs, which is why onProcess and
     * hideDownloadDialog check them for null.
     */
    AlertDialog downloadDialog;
    ProgressBar progressBar;
    TextView tvProcessInfo;
    TextView stopDownloadView;
    /**
     * True while batchDownloadConn is bound.
     */
    private boolean batchDownloadBound;
    /**
     * Only bindBatchDownloadService binds this connection, and the unbind event or onDestroy
     * releases it.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            // The cast holds because only bindBatchDownloadService binds this connection, and its
            // intent names BatchDownloadService.
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            ((BookDetailPresenter) presenter).setBatchDownloadBinder(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs here; batchDownloadBound stays true, so onDestroy still unbinds the
            // connection.
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };

    @BindView(R.id.book_content)
    RelativeLayout bookContent;
    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;
    @BindView(R.id.tv_book_download_count)
    TextView tvBookDownloadCount;
    @BindView(R.id.tv_book_file_size)
    TextView tvBookFileSize;
    /**
     * This id comes from the com.xh.abrutchrank resources, not from this module's R.
     */
    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_question_count)
    TextView tvBookQuestionCount;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.tv_book_content)
    TextView tvBookContent;
    @BindView(R.id.book_detail_line)
    View bookDetailLine;
    @BindView(R.id.tv_book_description)
    XHRichText tvBookDescription;
    @BindView(R.id.forward_book_back_list)
    LinearLayout forwardBookBackList;
    @BindView(R.id.tv_download_book)
    DrawableStateTextView tvDownloadBook;
    @BindView(R.id.tv_look_catalogue)
    TextView tvLookCatalogue;
    @BindView(R.id.tv_look_question)
    TextView tvLookQuestion;
    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;

    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;

    private static final int TWO_SECOND = 1000;

    @BindView(R.id.layout_content)
    ViewGroup layoutContent;

    @BindView(R.id.recImage)
    ImageView recImage;

    @Override
    public BookDetailPresenter initPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);
    }

    /**
     * Setup here only hands the launch intent to the presenter; the visible fields are filled
     * later through the IBookDetailView setters, and layoutContent stays hidden until showContent.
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
    public int getLayoutResId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The flag guard matters because unbindService throws IllegalArgumentException for a
        // connection that is not bound, for example after the unbind event already released it.
        if (batchDownloadBound) {
            unbindService(batchDownloadConn);
            batchDownloadBound = false;
        }
        super.onDestroy();
        // The presenter is torn down after super.onDestroy, and only if it was created.
        if (presenter != null) {
            ((BookDetailPresenter) presenter).onDestroy();
        }
    }

    @Override
    public void setDownloadCount(String count) {
        tvBookDownloadCount.setText(count);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * MAIN delivery runs this handler on the UI thread, where unbindService and finish are called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg event) {
        switch (event.getAction()) {
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                unbindService(batchDownloadConn);
                // Clearing the flag stops onDestroy from unbinding a second time.
                batchDownloadBound = false;
                break;
            case "EVENT_JUMP_TO_REFEREE_AREA":
                // The isFinishing check avoids calling finish again on an activity that is already
                // closing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            // This action is accepted but deliberately does nothing in this screen.
            case "bookSeriesItemClick":
                break;
        }


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to Matrix method tracing after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void setBookFileSize(String size) {
        // The label prefix is added here, so the caller passes only the formatted size: "12MB"
        // shows as "大小：12MB".
        tvBookFileSize.setText("大小：" + size);
    }

    @Override
    public void setBookName(String name) {
        tvBookName.setText(name);
    }

    @Override
    public void setBookIntroduction(String intro) {
        // Any exception from HTML parsing or the book-id check is only printed, leaving the
        // description and recImage as they were.
        try {
            tvBookDescription.setText( Html.fromHtml(intro));
            // recImage is shown only when BookUtil.isKnowledge accepts the presenter's current
            // book id; otherwise it is removed from layout with GONE.
            if(BookUtil.isKnowledge(((BookDetailPresenter) presenter).getBookId())){
                recImage.setVisibility(View.VISIBLE);
            }else{
                recImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setQuestionCount(String questionCount) {
        // The question count view becomes visible only once a count is set.
        tvBookQuestionCount.setVisibility(View.VISIBLE);
        tvBookQuestionCount.setText(questionCount);
    }

    @Override
    public void setDownloadText(String text) {
        tvDownloadBook.setText(text);
    }

    @Override
    public void setDownloadClickEnable(boolean enable) {
        // Both flags are set so that click handling and the enabled-state drawing change together.
        tvDownloadBook.setClickable(enable);
        tvDownloadBook.setEnabled(enable);
    }

    @Override
    public void setDownloadTextDisable(boolean disable) {
        tvDownloadBook.setDisable(disable);
    }

    @Override
    public void setDownloadTextSelect(boolean select) {
        tvDownloadBook.setBackground(Utils.getDrawable(this, R.drawable.bg_round_color_book_downloaded));
        tvDownloadBook.setTextColor(Utils.getColor(this, com.xh.abrutchrank.R.color.color_6c9fff));
    }
    @Override
    public void setBookCoverUrl(String fileUrl) {
        GlideUtils.loadImage(fileUrl,ivBookCover);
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
    public void onProcess(String info,int progress) {
        // Text and bar are updated separately, so a call with progress -1 changes only the info
        // text and leaves the bar where it was.
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(info);
        }
        if (progressBar != null) {
            if(progress >= 0) {
                progressBar.setProgress(progress);
            }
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
        // Status 1 is the in-progress case that triggers the confirmation; a null status or any
        // other value leaves at once.
        FileDownloadStatus fileDownloadStatus = ((BookDetailPresenter) presenter).getFileDownloadStatus();
        // 下载中退出前先确认
        if (fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 1) {
            DialogUtil.showAlertDialog(this, com.xh.common.R.string.exit_book_store_on_download, com.xh.common.R.string.confirm_exit_book_store, com.xh.common.R.string.cancel_exit_book_store,
                    (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                // super here targets Activity's back handling, so confirming
                                // leaves without re-entering this override and its dialog.
                                super.onBackPressed();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                        // Records the dialog button press for Sensors analytics, whichever button
                        // was chosen.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    });
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_download_book, R.id.tv_look_catalogue, R.id.tv_look_question})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download_book: {
                // The path is chosen by the button's current label, so the presenter must set
                // exactly "打开" through setDownloadText for the open path; any other label takes
                // the download path.
                if ("打开".equals(tvDownloadBook.getText().toString())) {
                    ((BookDetailPresenter) presenter).turnBookDetail( this);
                } else {
                    // While a batch download runs, only a notice is shown and no download starts;
                    // otherwise downloadBook gets false, whereas the retry dialog passes true.
                    if (((BookDetailPresenter) presenter).isOnBatchDownloading()) {
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this,"教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6),"好的，我知道了",null);
                    } else {
                        ((BookDetailPresenter) presenter).downloadBook(false);
                    }
                }
                break;
            }
            // Both buttons go to turnPage, which receives the clicked view to tell them apart.
            case R.id.tv_look_catalogue:
            case R.id.tv_look_question:
                ((BookDetailPresenter) presenter).turnPage(v);
                break;
            // tv_stop_download is not in the @OnClick list; clicks reach here through the
            // setOnClickListener(this) call in showDownloadDialog.
            case R.id.tv_stop_download:
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                if (presenter != null) {
                    ((BookDetailPresenter) presenter).stopExamBook();
                }
                // Leaving through super skips the download confirmation in onBackPressed, since
                // the download has just been stopped.
                super.onBackPressed();
                break;
            default:
                break;
        }
        // Every click, including unmatched ids, is reported to Sensors analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void showDownloadDialog() {
        // A fresh layout is inflated each time, so the dialog fields always point at the newest
        // dialog's views.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = view.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(this);
        // The stop button starts disabled and greyed out; stopDownloadCountDown enables it 1000 ms
        // later.
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));
        // The dialog width is 460 dp converted to pixels for this device.
        downloadDialog = AlertDialogUtil.showDialog(view, NumberUtil.dip2px(this, 460));

        tvProcessInfo = view.findViewById(R.id.process_info);
        progressBar = view.findViewById(R.id.process);

        // Not cancelable, so back or outside taps cannot dismiss it; only the stop button or
        // hideDownloadDialog closes it.
        downloadDialog.setCancelable(false);
        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {
        // The callback ignores which and data and always retries with downloadBook(true).
        SelectQuestionJudgeDialog.showCustomCenterDialog(this, "下载重试", "书籍下载失败，是否重试？", "确定", new DialogUtil.CallBack() {
            @Override
            public void back(int which, Object data) {
                ((BookDetailPresenter) presenter).downloadBook(true);
            }
        });
    }

    private void stopDownloadCountDown() {
        // Runs on the main thread after 1000 ms: it enables the stop button and swaps the disabled
        // colour for color_999999.
        ViewHandler.runOnMainDelayed(() -> {
            if (stopDownloadView != null) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_999999));
            }

        }, 1000);
    }

    @Override
    public void bindBatchDownloadService() {
        // 绑定批量下载服务
        Intent intent = new Intent(this, BatchDownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the unbind event or onDestroy
        // releases the connection.
        bindService(intent, batchDownloadConn, BIND_AUTO_CREATE);
        // The flag is set as soon as binding is requested, before onServiceConnected, so onDestroy
        // unbinds even if the connection never came up.
        batchDownloadBound = true;
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // The progress dialog is closed first so the disk-space prompt replaces it instead of
        // stacking beside it.
        hideDownloadDialog();
        // Choosing "去清理" opens ClearActivity on top; this activity stays open beneath it.
        SelectQuestionJudgeDialog.showCustomDialog(this, "提示", "磁盘空间不足，请先清理", "去清理", (which, data) -> {
            Intent intent = new Intent(BookDetailActivity.this, ClearActivity.class);
            startActivity(intent);
        });
    }
}
