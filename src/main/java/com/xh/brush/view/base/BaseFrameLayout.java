package com.xh.brush.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xh.brush.listener.OnChildViewClickListener;

/**
 * A compound view built from one layout. The layout from layoutId() is inflated into this view and
 * its @BindView fields are bound; then, in this order, initAttributeSet, initView, initListener
 * and initData run. Children report to the host through onChildViewClick.
 */
public abstract class BaseFrameLayout extends FrameLayout {

    protected Context context;
    /**
     * The view the layout was inflated into (this view itself).
     */
    protected View rootView;
    protected OnChildViewClickListener onChildViewClickListener;
    protected Unbinder unbinder;

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        int layoutId = layoutId();
        if (layoutId != 0) {
            rootView = LayoutInflater.from(context).inflate(layoutId, this, true);
        } else {
            rootView = this;
        }
        unbinder = ButterKnife.bind(this, this);
        initAttributeSet(attrs);
        initView();
        initListener();
        initData();
    }

    /**
     * The layout to inflate; 0 for none.
     */
    protected abstract int layoutId();

    protected void initAttributeSet(AttributeSet attrs) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    public OnChildViewClickListener getOnChildViewClickListener() {
        return onChildViewClickListener;
    }

    protected void onChildViewClick(View childView, int action) {
        onChildViewClick(childView, action, null);
    }

    protected void onChildViewClick(View childView, int action, Object obj) {
        if (onChildViewClickListener != null) {
            onChildViewClickListener.onChildViewClick(childView, action, obj);
        }
    }
}
