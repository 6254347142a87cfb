package com.xh.abrustu.chinese.refereearea.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.abrustu.math.R;
import com.xh.common.base.CustomLoadMoreModule;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the games not yet uploaded: book, time, questions and accuracy, and the upload and
 * delete buttons. Clicks are posted on the EventBus ({@link #MSG_UPLOAD_GAME},
 * {@link #MSG_DELETE_GAME}, {@link #MSG_ON_ITEM_CLICK}) with the row's position as tag and the game
 * as object; the list screen handles them. Rows are games of any subject's own not-uploaded bean
 * type (a StudentGameBean). This copy stands for all subjects.
 */
public class NotYetUploadGameAdapter<T extends StudentGameBean> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

    public static final String MSG_UPLOAD_GAME = "MSG_UPLOAD_GAME";
    public static final String MSG_DELETE_GAME = "MSG_DELETE_GAME";
    public static final String MSG_ON_ITEM_CLICK = "MSG_ON_ITEM_CLICK";
    /** Status of a game once the server has it. */
    public static final int STATUS_UPLOADED = 5;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public NotYetUploadGameAdapter() {
        super(R.layout.item_not_yet_upload_game, null);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, T item) {
        holder.setText(R.id.tv_book_name, item.getBookName());
        long time = item.getUpdateTime() > 0 ? item.getUpdateTime() : item.getCreateTime();
        holder.setText(R.id.tv_game_time, time > 0 ? dateFormat.format(new Date(time)) : "");
        holder.setText(R.id.tv_game_info, "共" + item.getQuestionCount() + "题  正确率" + item.getAccuracy() + "%");
        boolean uploaded = item.getStatus() == STATUS_UPLOADED;
        holder.setText(R.id.tv_upload, uploaded ? "已上传" : "上传");
        View upload = holder.getView(R.id.tv_upload);
        upload.setEnabled(!uploaded);
        holder.setGone(R.id.tv_delete, uploaded);
        upload.setOnClickListener(v -> post(MSG_UPLOAD_GAME, holder, item));
        holder.getView(R.id.tv_delete).setOnClickListener(v -> post(MSG_DELETE_GAME, holder, item));
        holder.itemView.setOnClickListener(v -> post(MSG_ON_ITEM_CLICK, holder, item));
    }

    private void post(String action, BaseViewHolder holder, T item) {
        int position = holder.getBindingAdapterPosition();
        if (position == -1) {
            return;
        }
        EventMsg msg = new EventMsg(action, item);
        msg.setTag(position);
        EventBusUtil.sendMsg(msg);
    }
}
