package com.xh.brush.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xh.brush.listener.OnItemChildViewClickListener;

/**
 * Holder of one RecyclerView row. Built from a parent, it inflates layoutId() into its item view
 * (a frame that takes the row's size from the layout); built from a view, it uses that view.
 * Then @BindView fields are bound and initView/initListener run once; update(T) fills the row
 * each time it is bound.
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;
    protected T data;
    private OnItemChildViewClickListener onItemChildViewClickListener;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        init();
    }

    public BaseRecyclerViewHolder(Context context, ViewGroup parent) {
        super(new FrameLayout(context));
        this.context = context;
        FrameLayout frame = (FrameLayout) itemView;
        int layoutId = layoutId();
        if (layoutId != 0) {
            View content = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            if (lp != null) {
                // The frame takes the row's own size, in the params its list's layout manager
                // expects (a flexbox manager wants its own); the content fills the frame.
                RecyclerView.LayoutManager manager = parent instanceof RecyclerView
                        ? ((RecyclerView) parent).getLayoutManager() : null;
                ViewGroup.LayoutParams frameLp = manager != null ? manager.generateDefaultLayoutParams()
                        : parent instanceof RecyclerView ? new RecyclerView.LayoutParams(lp.width, lp.height)
                        : new ViewGroup.LayoutParams(lp.width, lp.height);
                ViewGroup.MarginLayoutParams ml = lp instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) lp : null;
                frameLp.width = lp.width >= 0 && ml != null ? lp.width + ml.leftMargin + ml.rightMargin : lp.width;
                frameLp.height = lp.height >= 0 && ml != null ? lp.height + ml.topMargin + ml.bottomMargin : lp.height;
                frame.setLayoutParams(frameLp);
                FrameLayout.LayoutParams childLp = new FrameLayout.LayoutParams(
                        lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                        lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT);
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                    childLp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
                }
                frame.addView(content, childLp);
            } else {
                frame.addView(content);
            }
        }
        init();
    }

    /** A holder whose row is inflated without a parent: it takes the full width of the list. */
    public BaseRecyclerViewHolder(Context context) {
        this(context, new FrameLayout(context));
        ViewGroup.LayoutParams own = itemView.getLayoutParams();
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                own != null ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void init() {
        ButterKnife.bind(this, itemView);
        initView();
        initListener();
    }

    protected abstract int layoutId();

    protected abstract void update(T data);

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    public T getData() {
        return data;
    }

    /**
     * Called by the adapter for each bind.
     */
    public void bind(T data) {
        this.data = data;
        update(data);
    }

    public void setOnItemChildViewClickListener(OnItemChildViewClickListener onItemChildViewClickListener) {
        this.onItemChildViewClickListener = onItemChildViewClickListener;
    }

    protected void onItemChildViewClick(View view, int action) {
        onItemChildViewClick(view, action, data);
    }

    protected void onItemChildViewClick(View view, int action, Object obj) {
        if (onItemChildViewClickListener != null) {
            onItemChildViewClickListener.onItemChildViewClick(view, getAdapterPosition(), action, obj);
        }
    }
}
