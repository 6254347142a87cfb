/*
 * Shows one book's details and its download button, and hands all decisions to a
 * BookDetailPresenter created in initPresenter. The presenter fills the screen through the
 * IBookDetailView setters. During a download it opens the download dialog, feeds it through
 * onProcess, and may switch to the retry or low-disk dialogs. The screen can bind
 * BatchDownloadService, and the connection passes the binder on to the presenter. EventBus
 * messages can close the screen or unbind the service. batchDownloadBound records the binding so
 * that onDestroy unbinds only when a binding is still open.
 */
package com.xh.abrustu.physics.bookstore.ui.impl;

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
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.physics.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.physics.bookstore.ui.IBookDetailView;
import com.xh.abrustu.physics.mine.ui.impl.ClearActivity;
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

    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_download_count)
    TextView tvBookDownloadCount;
    @BindView(R.id.tv_book_file_size)
    TextView tvBookFileSize;
    @BindView(R.id.tv_book_description)
    XHRichText tvBookDescription;
    @BindView(R.id.tv_download_book)
    DrawableStateTextView tvDownloadBook;
    @BindView(R.id.tv_look_question)
    TextView tvLookQuestion;
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;
    @BindView(R.id.tv_book_content)
    TextView tvBookContent;
    @BindView(R.id.book_content)
    RelativeLayout bookContent;
    @BindView(R.id.layout_content)
    ViewGroup layoutContent;
    @BindView(R.id.book_detail_line)
    View bookDetailLine;
    @BindView(R.id.tv_book_question_count)
    TextView tvBookQuestionCount;
    @BindView(R.id.recImage)
    ImageView recImage;
    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;
    @BindView(R.id.forward_book_back_list)
    LinearLayout forwardBookBackList;
    @BindView(R.id.tv_look_catalogue)
    TextView tvLookCatalogue;

    /**
     * Delay given to ViewHandler.runOnMainDelayed in stopDownloadCountDown before the stop button
     * becomes usable.
     */
    private static final int TWO_SECOND = 1000;
    /**
     * These four are set only by showDownloadDialog and stay null before its first call, which is
     * why onProcess, hideDownloadDialog and stopDownloadCountDown check for null.
     */
    AlertDialog downloadDialog;
    TextView stopDownloadView;
    TextView tvProcessInfo;
    ProgressBar progressBar;
    /**
     * True while batchDownloadConn is bound.
     */
    private boolean batchDownloadBound;
    /**
     * On connect, the binder goes straight to the presenter. On disconnect the event is only
     * logged, so the presenter keeps the binder it was given.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            // The cast holds only if the bound service returns a BatchDownloadBinder; any other
            // IBinder would throw ClassCastException here.
            BatchDownloadService.BatchDownloadBinder batchDownloadBinder = (BatchDownloadService.BatchDownloadBinder) service;
            //收到来自服务端的回调，绑定服务成功
            ((BookDetailPresenter) presenter).setBatchDownloadBinder(batchDownloadBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };

    @Override
    public BookDetailPresenter initPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar color is set before super.onCreate, so it applies before the base class
        // sets up the screen.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);
    }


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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports focus changes to Matrix method tracing.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true subscribes this activity to EventBus, which is how onMsgEvent receives
        // its actions.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unbinding a connection that is not bound makes Android throw IllegalArgumentException,
        // so the flag guards the call and is cleared afterwards. The presenter is released after
        // super.onDestroy.
        if (batchDownloadBound) {
            unbindService(batchDownloadConn);
            batchDownloadBound = false;
        }
        super.onDestroy();
        if (presenter != null) {
            ((BookDetailPresenter) presenter).onDestroy();
        }
    }

    @Override
    public void setDownloadCount(String text) {
        tvBookDownloadCount.setText(text);
    }

    @Override
    public void setBookFileSize(String size) {
        // A fixed label is put in front of the size, so "12M" is shown as "大小：12M".
        String text = "大小：" + size;
        tvBookFileSize.setText(text);
    }

    @Override
    public void setBookName(String text) {
        tvBookName.setText(text);
    }

    @Override
    public void setBookIntroduction(String text) {
        // Html.fromHtml turns the HTML introduction into styled text. Any exception from the parse
        // or the lookup is printed and swallowed, which leaves recImage's visibility unchanged.
        // recImage is shown only when BookUtil.isKnowledge accepts the presenter's book id.
        try {
            tvBookDescription.setText(Html.fromHtml(text));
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
    public void setQuestionCount(String text) {
        // The count view is made visible each time a count is set.
        tvBookQuestionCount.setVisibility(View.VISIBLE);
        tvBookQuestionCount.setText(text);
    }

    @Override
    public void setDownloadText(String text) {
        tvDownloadBook.setText(text);
    }

    @Override
    public void setDownloadClickEnable(boolean enable) {
        // Both flags are set so the button neither reacts to taps nor draws its enabled state when
        // false.
        tvDownloadBook.setClickable(enable);
        tvDownloadBook.setEnabled(enable);
    }

    @Override
    public void setDownloadTextDisable(boolean disable) {
        tvDownloadBook.setDisable(disable);
    }

    /**
     * 书籍已经下载
     *
     * @param select true
     */
    @Override
    public void setDownloadTextSelect(boolean select) {
        tvDownloadBook.setBackground(Utils.getDrawable(this, R.drawable.bg_round_color_book_downloaded));
        tvDownloadBook.setTextColor(Utils.getColor(this, com.xh.abrutchrank.R.color.color_6c9fff));
    }

    @Override
    public void setBookCoverUrl(String bookCoverUrl) {
        GlideUtils.loadImage(bookCoverUrl, ivBookCover);
    }


    /**
     * Runs on the main thread. bookSeriesItemClick is received but does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg event) {
        switch (event.getAction()) {
            case "bookSeriesItemClick":
                break;
            case "EVENT_JUMP_TO_REFEREE_AREA":
                // The isFinishing check keeps finish from being called again on a screen that is
                // already closing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                // Clearing the flag afterwards stops onDestroy from unbinding the same connection
                // a second time.
                unbindService(batchDownloadConn);
                batchDownloadBound = false;
                break;
            default:
                break;
        }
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
    public void onProcess(String info, int progress) {
        // Calls that arrive before showDownloadDialog has created the views are silently ignored.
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
        // When the presenter's status reports download status 1, leaving needs confirmation. The
        // positive button dismisses the prompt and leaves, and the negative button only dismisses
        // it. A null status or any other value leaves at once.
        FileDownloadStatus status = ((BookDetailPresenter) presenter).getFileDownloadStatus();
        if (status != null && status.getDownloadStatus() == 1) {
            DialogUtil.showAlertDialog(this, com.xh.common.R.string.exit_book_store_on_download, com.xh.common.R.string.confirm_exit_book_store, com.xh.common.R.string.cancel_exit_book_store, (dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        super.onBackPressed();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                    default:
                }
                // Every button press in the prompt is recorded for Sensors analytics, whichever
                // branch ran.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            });
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_look_catalogue, R.id.tv_download_book, R.id.tv_look_question})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download_book:
                // The button's state is read from its visible label. Only the exact text "打开", as
                // set through setDownloadText, opens the book via turnBookDetail; any other label
                // starts a download.
                if ("打开".equals(tvDownloadBook.getText().toString())) {
                    ((BookDetailPresenter) presenter).turnBookDetail(this);
                } else {
                    // While a batch download is running, a notice with no cancel option is shown
                    // instead of starting a second download.
                    if (((BookDetailPresenter) presenter).isOnBatchDownloading()) {
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6),
                                "好的，我知道了", null);

                    } else {
                        ((BookDetailPresenter) presenter).downloadBook(false);
                    }

                }
                break;
            case R.id.tv_look_catalogue:
            // Both views go to turnPage, and the presenter receives the view itself so it can tell
            // them apart.
            case R.id.tv_look_question:
                ((BookDetailPresenter) presenter).turnPage(v);
                break;


            // tv_stop_download is not in @OnClick; clicks reach this case because
            // showDownloadDialog sets this activity as its listener. The download is stopped, and
            // super.onBackPressed then leaves without the confirmation prompt from the override
            // above.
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
        // Every click is recorded for analytics, including ids matched by no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showDownloadDialog() {
        // A new layout is inflated on each call, and the field references move to the new views.
        // The stop button starts disabled and grey until stopDownloadCountDown enables it. The
        // dialog width is 460dp converted to pixels.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = view.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(this);
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));
        downloadDialog = AlertDialogUtil.showDialog(view, NumberUtil.dip2px(this, 460));
        tvProcessInfo = view.findViewById(R.id.process_info);
        progressBar = view.findViewById(R.id.process);
        // With cancelable off, the back key and outside taps cannot close the dialog; it closes
        // through the stop button or hideDownloadDialog.
        downloadDialog.setCancelable(false);
        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {
        // Confirming restarts the download with the retry flag set to true.
        SelectQuestionJudgeDialog.showCustomCenterDialog(this, "下载重试", "书籍下载失败，是否重试？",
                "确定", new DialogUtil.CallBack() {
                    @Override
                    public void back(int which, Object data) {
                        ((BookDetailPresenter) presenter).downloadBook(true);
                    }
                });
    }

    /**
     * The delayed task reads stopDownloadView when it runs, not when it is scheduled. If the
     * dialog was rebuilt in the meantime, the newest stop button is the one that gets enabled and
     * turns to color_999999.
     */
    private void stopDownloadCountDown() {
        ViewHandler.runOnMainDelayed(() -> {
            if (stopDownloadView != null) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_999999));
            }

        }, TWO_SECOND);
    }

    @Override
    public void bindBatchDownloadService() {
        // BIND_AUTO_CREATE starts the service if it is not running. The flag is set as soon as
        // bindService is called, before onServiceConnected delivers the binder.
        Intent intent = new Intent(BookDetailActivity.this, BatchDownloadService.class);
        bindService(intent, batchDownloadConn, Context.BIND_AUTO_CREATE);
        batchDownloadBound = true;

    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // The download dialog is closed first, so the low-disk prompt is the only dialog left
        // open. Its action opens ClearActivity.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(this, "提示", "磁盘空间不足，请先清理", "去清理", (which, data) -> {
            Intent intent = new Intent(BookDetailActivity.this, ClearActivity.class);
            startActivity(intent);
        });


    }
}
