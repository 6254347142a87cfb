/*
 * Shows one book's details and drives its download through a BookDetailPresenter created here and
 * given the launch Intent. The IBookDetailView methods fill in text, cover, counts and download
 * button state, and they open or close the progress, retry and low-disk dialogs. Clicks, back
 * presses and the retry dialog call back into the presenter. A batch download service can be bound
 * on request; its binder goes to the presenter, and the connection is released by an EventBus
 * message or in onDestroy. Download progress appears in a non-cancelable dialog whose stop button
 * unlocks after a delay.
 */
package com.xh.abrustu.chemistry.bookstore.ui.impl;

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
import com.xh.abrustu.chemistry.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.chemistry.bookstore.ui.IBookDetailView;
import com.xh.abrustu.chemistry.mine.ui.impl.ClearActivity;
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
 * 书籍详情页面
 */
public class BookDetailActivity extends BaseActivity implements
        IBookDetailView, View.OnClickListener {


    /**
     * Delay handed to ViewHandler.runOnMainDelayed before the stop-download button in the download
     * dialog becomes usable.
     */
    private static final int TWO_SECOND = 1000;
    @BindView(R.id.recImage)
    ImageView recImage;
    @BindView(R.id.tv_book_download_count)
    TextView tvBookDownloadCount;
    @BindView(R.id.tv_book_question_count)
    TextView tvBookQuestionCount;
    @BindView(R.id.tv_look_catalogue)
    TextView tvLookCatalogue;
    @BindView(R.id.tv_look_question)
    TextView tvLookQuestion;
    @BindView(R.id.book_detail_line)
    View bookDetailLine;
    @BindView(R.id.tv_book_description)
    XHRichText tvBookDescription;
    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;
    @BindView(R.id.tv_book_file_size)
    TextView tvBookFileSize;
    @BindView(com.xh.abrutchrank.R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.book_cover_layout)
    RelativeLayout bookCoverLayout;
    @BindView(R.id.iv_book_cover)
    ImageView ivBookCover;
    @BindView(R.id.tv_book_content)
    TextView tvBookContent;
    @BindView(R.id.book_content)
    RelativeLayout bookContent;
    @BindView(R.id.tv_download_book)
    DrawableStateTextView tvDownloadBook;
    @BindView(R.id.forward_book_back_list)
    LinearLayout forwardBookBackList;
    @BindView(R.id.layout_content)
    ViewGroup layoutContent;
    /**
     * Views of the download dialog: null until showDownloadDialog first runs, then replaced each
     * time it inflates a new dialog, which is why onProcess and hideDownloadDialog check for null.
     */
    TextView tvProcessInfo;
    ProgressBar progressBar;
    TextView stopDownloadView;
    AlertDialog downloadDialog;
    /**
     * True while batchDownloadConn is bound.
     */
    private boolean batchDownloadBound;
    /**
     * Hands the batch download binder to the presenter once bound. The connection is released
     * through the EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE event or in onDestroy.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            // The cast requires BatchDownloadService to hand back its BatchDownloadBinder; any
            // other binder would throw ClassCastException here.
            BatchDownloadService.BatchDownloadBinder batchDownloadBinder =
                    (BatchDownloadService.BatchDownloadBinder) iBinder;
            ((BookDetailPresenter) presenter).setBatchDownloadBinder(batchDownloadBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only logs; the binder already given to the presenter is not withdrawn here.
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };

    @Override
    public XhBasePresenter initPresenter() {
        // Every cast of presenter to BookDetailPresenter in this class relies on createPresenter
        // returning that type.
        return createPresenter();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Asks for EventBus registration; onMsgEvent needs it to receive EventMsg posts.
        return true;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_detail;
    }

    /**
     * Gives the launching Intent to the presenter, which reads the book's extras from it.
     */
    @Override
    public void initView() {
        ((BookDetailPresenter) presenter).handleExtras(getIntent());
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The system bar is coloured before super.onCreate runs the base activity setup.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);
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
        // Guarded by the flag because the connection may already have been released through
        // EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE; unbinding an unregistered connection throws.
        if (batchDownloadBound) {
            unbindService(batchDownloadConn);
            batchDownloadBound = false;
        }
        super.onDestroy();
        // The presenter is shut down after the base teardown; the null check covers a destroy
        // before any presenter exists.
        if (presenter != null) {
            ((BookDetailPresenter) presenter)
                    .onDestroy();
        }
    }

    @Override
    public void setDownloadCount(String count) {
        tvBookDownloadCount.setText(count);
    }


    @Override
    public void setBookFileSize(String size) {
        // Adds a label prefix, so a size of 3.2M shows as 大小：3.2M.
        tvBookFileSize.setText("大小：" + size);
    }

    @Override
    public void setBookName(String bookName) {
        tvBookName.setText(bookName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        String action = msg.getAction();
        // Delivered on the main thread, so finishing and unbinding happen on the UI thread;
        // unknown actions are ignored.
        switch (action) {
            case "EVENT_JUMP_TO_REFEREE_AREA":
                // Skips finish when the activity is already finishing.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                unbindService(batchDownloadConn);
                // Cleared so onDestroy does not unbind this connection a second time.
                batchDownloadBound = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void setBookIntroduction(String introductionFile) {
        try {
            // Html.fromHtml turns the introduction's markup into styled text. The recommendation
            // image shows only when BookUtil.isKnowledge accepts the presenter's book id. If
            // anything here throws, the exception is printed and the image keeps its earlier
            // visibility.
            tvBookDescription.setText(Html.fromHtml(introductionFile));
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
        // Made visible on every call so the count appears even if the view was hidden before.
        tvBookQuestionCount.setVisibility(View.VISIBLE);
        tvBookQuestionCount.setText(count);
    }


    @Override
    public void setDownloadText(String text) {
        tvDownloadBook.setText(text);
    }

    @Override
    public void setDownloadClickEnable(boolean disable) {
        // Passing true makes the download button both clickable and enabled; false turns both off.
        tvDownloadBook.setClickable(disable);
        tvDownloadBook.setEnabled(disable);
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
    public void setBookCoverUrl(String url) {
        GlideUtils.loadImage(url,ivBookCover);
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
        // These views exist only after showDownloadDialog, so earlier calls are ignored. A
        // negative process updates only the text; for example, onProcess(info, -1) leaves the bar
        // where it was.
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(info);
        }
        if (progressBar != null) {
            if (process >= 0) {
                progressBar.setProgress(process);
            }
        }
    }

    @Override
    public void hideDownloadDialog() {
        // Null until the first showDownloadDialog, so hiding before any dialog is a no-op.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports focus changes to the Matrix method tracer.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onBackPressed() {

        FileDownloadStatus fileDownloadStatus = ((BookDetailPresenter) presenter).getFileDownloadStatus();
        // A status of 1 from the presenter triggers a confirmation before leaving; a null status
        // or any other value leaves at once.
        if (fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 1) {
            DialogUtil.showAlertDialog(this, com.xh.common.R.string.exit_book_store_on_download,
                    com.xh.common.R.string.confirm_exit_book_store,
                    com.xh.common.R.string.cancel_exit_book_store, (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                // super.onBackPressed is called rather than onBackPressed, which
                                // would show this confirmation again.
                                super.onBackPressed();
                                break;

                            default:

                                break;
                        }
                        // Tracked for every button, after the switch.
                        SensorsDataAutoTrackHelper.trackDialog(dialog,which);

                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @OnClick({R.id.tv_download_book,
            R.id.tv_look_question, R.id.tv_look_catalogue})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_download_book:
                // The button's label decides the action: when it reads 打开 the book opens.
                // Otherwise, a running batch download blocks a single download with a notice, and
                // only then does downloadBook(false) start one.
                if ("打开".equals(tvDownloadBook.getText().toString())) {
                    ((BookDetailPresenter) presenter).turnBookDetail(this);
                } else if (((BookDetailPresenter) presenter).isOnBatchDownloading()) {
                    SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "教辅更新中",
                            StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6), "好的，我知道了", null);
                } else {
                    ((BookDetailPresenter) presenter).downloadBook(false);
                }
                break;


            case R.id.tv_look_question:
            case R.id.tv_look_catalogue:
                ((BookDetailPresenter) presenter)
                        .turnPage(v);
                break;

            // Reached only through the listener set in showDownloadDialog, since @OnClick does not
            // list this id. It dismisses the dialog, stops the presenter's download and leaves
            // through super.onBackPressed, skipping the confirmation in onBackPressed.
            case R.id.tv_stop_download://中止下载
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                if (presenter != null) {
                    ((BookDetailPresenter) presenter)
                            .stopExamBook();
                }
                super.onBackPressed();
                break;

            default:

                break;
        }
        // Runs for each clicked view, including ids the switch does not match.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showDownloadDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_downloading, null);

        // The stop button starts disabled and greyed; stopDownloadCountDown enables it after
        // TWO_SECOND.
        stopDownloadView = view.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(this);
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));

        // 460 dp is converted to pixels for the dialog; the progress views are then looked up in
        // the same inflated layout.
        downloadDialog = AlertDialogUtil.showDialog(view,
                NumberUtil.dip2px(this, 460));
        tvProcessInfo = view.findViewById(R.id.process_info);
        progressBar = view.findViewById(R.id.process);

        // Not cancelable, so back or an outside tap cannot close it; it goes away through the stop
        // button, hideDownloadDialog or the low-disk prompt.
        downloadDialog.setCancelable(false);
        stopDownloadCountDown();

    }

    @Override
    public void showDownloadRetryDialog() {
        // Confirming retries with downloadBook(true), unlike the download button's
        // downloadBook(false).
        SelectQuestionJudgeDialog.showCustomCenterDialog(this, "下载重试",
                "书籍下载失败，是否重试？", "确定", new DialogUtil.CallBack() {
                    @Override
                    public void back(int which, Object obj) {
                        ((BookDetailPresenter) presenter).downloadBook(true);
                    }
                });
    }

    /**
     * 停止下载的按钮倒计时
     */
    private void stopDownloadCountDown() {
        ViewHandler.runOnMainDelayed(() -> {
            // Reads the field when the delay ends, so it enables the button of the most recently
            // shown dialog.
            if (stopDownloadView != null) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_999999));
            }
        }, TWO_SECOND);
    }

    @Override
    public void bindBatchDownloadService() {
        Intent intent = new Intent(this, BatchDownloadService.class);
        // BIND_AUTO_CREATE starts the service if needed; the binder reaches the presenter later
        // through onServiceConnected, so the presenter has none right after this call.
        bindService(intent, batchDownloadConn, BIND_AUTO_CREATE);
        // Set as soon as binding is requested, which lets onDestroy release it even if the
        // connection never completed.
        batchDownloadBound = true;
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // The download dialog cannot be cancelled, so it is closed first rather than left open
        // behind this prompt.
        hideDownloadDialog();

        SelectQuestionJudgeDialog.showCustomDialog(this, "提示",
                "磁盘空间不足，请先清理", "去清理", (which, obj) -> {
                    // The 去清理 button opens ClearActivity so space can be freed.
                    Intent intent = new Intent(BookDetailActivity.this, ClearActivity.class);
                    startActivity(intent);
                });
    }

}
