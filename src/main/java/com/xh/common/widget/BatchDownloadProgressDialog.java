/*
 * Keeps a list of books and a map of results keyed by book id, and mirrors them into a ListView, a
 * summary line and a start button. Every change ends in refresh(), which recounts finished, failed
 * and pending results, enables the start button only while something is pending, and redraws every
 * row. The two notify methods hand refresh() to the UI thread, through the Activity or the
 * window's decor view; the other mutators call it on the calling thread. updateDataList gives each
 * book that has an id but no result a fresh, frequent, not-started one.
 */
package com.xh.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.common.R;
import com.xh.common.db.tableBean.BookBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dialog of a batch update of books: one row per book with its state (not started, waiting,
 * updating, updated, failed with the reason). "全部更新" hands every book that is not started, or
 * that failed, to the {@link OnStartDownloadListener} as a new not-started result; the download
 * service then reports back through {@link #addBookDownloadResult}, {@link #notifyProgress} and
 * {@link #notifyAllData}. Results are kept per book id; a book without one gets a not-started
 * result.
 */
public class BatchDownloadProgressDialog extends Dialog {
    /** Status values of a {@link BatchDownloadResult}. */
    private static final int STATUS_NOT_STARTED = -1;
    private static final int STATUS_WAITING = 0;
    private static final int STATUS_DOWNLOADING = 1;
    private static final int STATUS_FINISHED = 2;

    public interface OnStartDownloadListener {
        void onStartDownload(List<BatchDownloadResult> downloadList);
    }

    private final List<BookBean> books = new ArrayList<>();
    /**
     * A ConcurrentHashMap takes no null keys or values, so every put below first checks the id for
     * null.
     */
    private final Map<String, BatchDownloadResult> results = new ConcurrentHashMap<>();
    private final OnStartDownloadListener onStartDownloadListener;
    private final BookAdapter adapter = new BookAdapter();
    private final TextView tvSummary;
    private final TextView tvStart;

    public BatchDownloadProgressDialog(Context context, List<BookBean> bookList,
                                       ConcurrentHashMap<String, BatchDownloadResult> resultMap,
                                       OnStartDownloadListener listener) {
        super(context, R.style.WidgetDialogStyle);
        this.onStartDownloadListener = listener;
        View root = LayoutInflater.from(context).inflate(R.layout.widget_dialog_batch_download, null);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ListView listView = root.findViewById(R.id.widget_batch_list);
        listView.setAdapter(adapter);
        tvSummary = root.findViewById(R.id.widget_batch_summary);
        tvStart = root.findViewById(R.id.widget_batch_start);
        tvStart.setOnClickListener(v -> startDownload());
        root.findViewById(R.id.widget_batch_close).setOnClickListener(v -> dismiss());
        updateDataList(bookList, resultMap);
    }

    /** Replaces the books and their results. */
    public void updateDataList(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap) {
        // Both collections are copied, so later changes to the caller's list or map are not seen
        // here, and changes made here do not reach them.
        books.clear();
        results.clear();
        if (bookList != null) {
            books.addAll(bookList);
        }
        if (resultMap != null) {
            results.putAll(resultMap);
        }
        for (BookBean book : books) {
            // Books with a null id get no result and are skipped by the counts and by
            // startDownload; an existing result, whatever its state, is kept.
            if (book != null && book.getBookId() != null && !results.containsKey(book.getBookId())) {
                results.put(book.getBookId(), newResult(book.getBookId(), book.getBookName()));
            }
        }
        refresh();
    }

    private static BatchDownloadResult newResult(String bookId, String bookName) {
        // A new result is unsuccessful, carries no reason and is not started; isFrequent = true
        // makes it eligible for the next batch.
        BatchDownloadResult result = new BatchDownloadResult(bookId, bookName, false, null, STATUS_NOT_STARTED);
        result.isFrequent = true;
        return result;
    }

    public BatchDownloadResult getDownloadResult(String bookId) {
        return bookId == null ? null : results.get(bookId);
    }

    public void addBookDownloadResult(BatchDownloadResult result) {
        if (result == null || result.getBookId() == null) {
            return;
        }
        results.put(result.getBookId(), result);
        // A result for an unknown id adds a placeholder book that carries only that id, so the
        // result gets a row.
        if (indexOfBook(result.getBookId()) < 0) {
            BookBean book = new BookBean();
            book.setBookId(result.getBookId());
            books.add(book);
        }
        refresh();
    }

    /** The book is no longer one of the frequent books: it is left out of the next batch. */
    public void updateBookResultType(String bookId) {
        BatchDownloadResult result = getDownloadResult(bookId);
        if (result != null) {
            // The result keeps its status; refresh() stops counting it as pending, and if it was
            // not started its row shows an empty status.
            result.isFrequent = false;
        }
        refresh();
    }

    public void removeBookResult(String bookId) {
        int index = indexOfBook(bookId);
        if (index >= 0) {
            books.remove(index);
        }
        // Checked because the map takes no null key.
        if (bookId != null) {
            results.remove(bookId);
        }
        refresh();
    }

    /** A book's state changed; every row and the summary are redrawn. */
    public void notifyAllData(String bookId) {
        // refresh() changes views, so it must run on the UI thread.
        runOnUi(this::refresh);
    }

    /** A book's download moved on; its row is redrawn. */
    public void notifyProgress(String bookId) {
        runOnUi(this::refresh);
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread, while post always queues
     * it on the decor view.
     */
    private void runOnUi(Runnable runnable) {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            getWindow().getDecorView().post(runnable);
        }
    }

    private int indexOfBook(String bookId) {
        for (int i = 0; i < books.size(); i++) {
            // Linear search by id; null entries and a null id never match, which gives -1.
            if (books.get(i) != null && bookId != null && bookId.equals(books.get(i).getBookId())) {
                return i;
            }
        }
        return -1;
    }

    private void startDownload() {
        List<BatchDownloadResult> toStart = new ArrayList<>();
        for (BookBean book : books) {
            BatchDownloadResult result = getDownloadResult(book.getBookId());
            // Results no longer frequent are left out even when they are not started or have
            // failed.
            if (result == null || !result.isFrequent) {
                continue;
            }
            // A failure is a finished result that did not succeed.
            boolean failed = result.getStatus() == STATUS_FINISHED && !result.isDownloadSuccess();
            if (result.getStatus() == STATUS_NOT_STARTED || failed) {
                // A failed result is replaced by a new not-started one under the same id, so the
                // listener gets clean state and the row reads "not started" again; a not-started
                // result is passed on unchanged.
                BatchDownloadResult fresh = failed ? newResult(book.getBookId(), book.getBookName()) : result;
                results.put(book.getBookId(), fresh);
                toStart.add(fresh);
            }
        }
        // refresh() runs before the listener, so the rows already show the reset state when the
        // batch begins.
        refresh();
        // The listener is called only when at least one book qualifies, and gets them in list
        // order.
        if (!toStart.isEmpty() && onStartDownloadListener != null) {
            onStartDownloadListener.onStartDownload(toStart);
        }
    }

    private void refresh() {
        // Example: three frequent books, one succeeded, one failed, one not started: done 1,
        // failed 1, pending 2, so the start button stays enabled. Waiting and downloading results
        // count in none of the three.
        int done = 0;
        int failed = 0;
        int pending = 0;
        for (BookBean book : books) {
            BatchDownloadResult result = getDownloadResult(book.getBookId());
            if (result == null) {
                continue;
            }
            if (result.getStatus() == STATUS_FINISHED) {
                if (result.isDownloadSuccess()) {
                    done++;
                } else {
                    failed++;
                    if (result.isFrequent) {
                        pending++;
                    }
                }
            } else if (result.getStatus() == STATUS_NOT_STARTED && result.isFrequent) {
                pending++;
            }
        }
        // The total is the size of the whole list, books without a result included.
        tvSummary.setText(getContext().getString(R.string.widget_batch_summary, books.size(), done, failed));
        tvStart.setEnabled(pending > 0);
        // A disabled button is drawn at 40% opacity.
        tvStart.setAlpha(tvStart.isEnabled() ? 1f : 0.4f);
        adapter.notifyDataSetChanged();
    }

    private String statusText(BatchDownloadResult result) {
        if (result == null) {
            return "";
        }
        switch (result.getStatus()) {
            case STATUS_WAITING:
                return getContext().getString(R.string.widget_batch_waiting);
            case STATUS_DOWNLOADING:
                return getContext().getString(R.string.widget_batch_downloading);
            case STATUS_FINISHED:
                if (result.isDownloadSuccess()) {
                    return getContext().getString(R.string.widget_batch_success);
                }
                // A failure shows its own reason when it has one, otherwise the generic failure
                // text.
                return result.getFailReason() != null ? result.getFailReason()
                        : getContext().getString(R.string.widget_batch_failed);
            default:
                // Not started, and any status not listed above, shows the not-started text only
                // while the book is frequent.
                return result.isFrequent ? getContext().getString(R.string.widget_batch_not_started) : "";
        }
    }

    private class BookAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return books.size();
        }

        @Override
        public Object getItem(int position) {
            return books.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are reused, so every field is set again on each call and no text or colour
            // from another book remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_item_batch_download, parent, false);
            }
            BookBean book = books.get(position);
            BatchDownloadResult result = getDownloadResult(book.getBookId());
            ((TextView) convertView.findViewById(R.id.widget_batch_item_name)).setText(book.getBookName());
            TextView tvStatus = convertView.findViewById(R.id.widget_batch_item_status);
            tvStatus.setText(statusText(result));
            boolean failed = result != null && result.getStatus() == STATUS_FINISHED && !result.isDownloadSuccess();
            // Failed rows get their own colour; every other state shares one.
            tvStatus.setTextColor(failed ? 0xFFFF5A5A : 0xFF999999);
            return convertView;
        }
    }
}
