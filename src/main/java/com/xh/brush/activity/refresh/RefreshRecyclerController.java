/*
 * RecyclerView form of the refresh controller. The RecyclerView comes from the layout when it has
 * one, else it is made new, and it gets a vertical LinearLayoutManager only if none is set.
 * Scrolling down onto the bottom edge calls onReachEnd. attachAdapter joins the screen's adapter
 * and a one-row footer adapter in a ConcatAdapter, so the footer line always follows the last
 * item.
 */
package com.xh.brush.activity.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.brush.adapter.IListAdapter;

/**
 * {@link BaseRefreshController} over a RecyclerView (vertical list by default; the screen may set
 * another layout manager); the adapter must be a RecyclerView.Adapter. The footer line follows the
 * items through a ConcatAdapter.
 */
public class RefreshRecyclerController<T> extends BaseRefreshController<T, RecyclerView> {

    public RefreshRecyclerController(Context context, IListAdapter<T> listAdapter) {
        super(context, listAdapter);
    }

    @Override
    protected RecyclerView createContentView(Context context) {
        RecyclerView inLayout = findInLayout(context, RecyclerView.class);
        RecyclerView recyclerView = inLayout != null ? inLayout : new RecyclerView(context);
        // A layout manager already set on a RecyclerView taken from the layout is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Only a downward scroll that leaves no room below counts; a list too short to
                // scroll never reports dy > 0 here, so its end is not reported by this listener.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    onReachEnd();
                }
            }
        });
        return recyclerView;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void attachAdapter(RecyclerView contentView, IListAdapter<T> adapter, View footer) {
        if (!(adapter instanceof RecyclerView.Adapter)) {
            throw new IllegalArgumentException("A RecyclerView list needs a RecyclerView.Adapter: " + adapter);
        }
        // The item adapter's notify calls still reach the view through the ConcatAdapter, so
        // screens keep calling notifyDataSetChanged on their own adapter.
        contentView.setAdapter(new ConcatAdapter(
                (RecyclerView.Adapter<? extends RecyclerView.ViewHolder>) adapter, new FooterAdapter(footer)));
    }

    /** One row holding the footer line, shown while the line is visible. */
    private static final class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final View footer;

        FooterAdapter(View footer) {
            this.footer = footer;
            // RecyclerView params are set up front so the footer row fills the width and wraps its
            // height.
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A view can have only one parent. If the holder is made again, the footer is first
            // taken off its old parent, or adding it would throw.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Always one row; whether the line shows is left to the footer view's own visibility.
            return 1;
        }
    }
}
