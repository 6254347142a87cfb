package com.xh.brush.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.xh.brush.listener.OnItemChildViewClickListener;

/**
 * Holder of one ListView row. The row layout from layoutId() is inflated at construction, its
 * @BindView fields are bound and initView/initListener run once; update(T) fills the row each
 * time it is shown, with position set to the row's position first.
 */
public abstract class BaseViewHolder<T> {

    protected Context context;
    protected View rootView;
    protected int position;
    protected T data;
    private OnItemChildViewClickListener onItemChildViewClickListener;

    public BaseViewHolder(Context context) {
        this.context = context;
        // A throw-away parent gives the row its layout parameters from the XML.
        rootView = LayoutInflater.from(context).inflate(layoutId(), new FrameLayout(context), false);
        rootView.setTag(this);
        ButterKnife.bind(this, rootView);
        initView();
        initListener();
    }

    protected abstract int layoutId();

    protected abstract void update(T data);

    protected void initView() {
    }

    protected void initListener() {
    }

    public View getRootView() {
        return rootView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public T getData() {
        return data;
    }

    /**
     * Called by the adapter for each row it shows.
     */
    public void bind(int position, T data) {
        this.position = position;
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
            onItemChildViewClickListener.onItemChildViewClick(view, position, action, obj);
        }
    }
}
