/*
 * Builds the load-more footer in code rather than from a layout file and installs it in the base
 * module. The constructor gives the module a CustomLoadMoreView. That view's getRootView stacks
 * the four state views in one row, and its getters return them by the ids set there. Those ids tie
 * the two halves together: a state view whose id is not set in getRootView cannot be found by its
 * getter.
 */
package com.xh.common.base;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.abrustu.math.R;

/**
 * The app's load-more module for list adapters: the app's own footer ("正在加载...", "没有更多了",
 * "加载失败，点击重试"), and no load-more while the list does not yet fill the screen.
 */
public class CustomLoadMoreModule extends BaseLoadMoreModule {

    public CustomLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        super(baseQuickAdapter);
        // Set in the constructor, so every adapter that holds this module shows this footer from
        // the start instead of the library's default one.
        setLoadMoreView(new CustomLoadMoreView());
        setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * The footer: a spinner with text while loading, a line of text at the end or on failure, and
     * nothing once a page has loaded.
     */
    static class CustomLoadMoreView extends BaseLoadMoreView {

        /**
         * All four state views share one FrameLayout at full size in the same place, so only one
         * state should be visible at a time.
         */
        @NonNull
        @Override
        public View getRootView(@NonNull ViewGroup parent) {
            // Density turns dp into pixels; the int cast truncates. For example, at density 1.5
            // the row is 48 × 1.5 = 72 px high.
            float density = parent.getResources().getDisplayMetrics().density;
            FrameLayout root = new FrameLayout(parent.getContext());
            // RecyclerView.LayoutParams because this root is the footer item of the list.
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

            LinearLayout loading = new LinearLayout(parent.getContext());
            loading.setId(R.id.base_load_more_loading);
            loading.setOrientation(LinearLayout.HORIZONTAL);
            loading.setGravity(Gravity.CENTER);
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            // The spinner is a 20 dp square, 30 px at density 1.5.
            int size = (int) (20 * density);
            loading.addView(progressBar, new LinearLayout.LayoutParams(size, size));
            TextView loadingText = text(parent, "正在加载...");
            // 8 dp of left padding keeps the loading text clear of the spinner.
            loadingText.setPadding((int) (8 * density), 0, 0, 0);
            loading.addView(loadingText);
            root.addView(loading, match());

            // The complete state is an empty View, so after a page loads the footer row stays
            // blank.
            View complete = new View(parent.getContext());
            complete.setId(R.id.base_load_more_complete);
            root.addView(complete, match());

            TextView end = text(parent, "没有更多了");
            end.setId(R.id.base_load_more_end);
            root.addView(end, match());

            TextView fail = text(parent, "加载失败，点击重试");
            fail.setId(R.id.base_load_more_fail);
            root.addView(fail, match());
            return root;
        }

        /**
         * Makes a new params object for each child that is added.
         */
        private static FrameLayout.LayoutParams match() {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        /**
         * Each text state uses the same centred grey 14 sp style.
         */
        private static TextView text(ViewGroup parent, String text) {
            TextView textView = new TextView(parent.getContext());
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            return textView;
        }

        @NonNull
        @Override
        public View getLoadingView(@NonNull BaseViewHolder holder) {
            // The id must match the one given to the loading row in getRootView.
            return holder.getView(R.id.base_load_more_loading);
        }

        @NonNull
        @Override
        public View getLoadComplete(@NonNull BaseViewHolder holder) {
            return holder.getView(R.id.base_load_more_complete);
        }

        @NonNull
        @Override
        public View getLoadEndView(@NonNull BaseViewHolder holder) {
            return holder.getView(R.id.base_load_more_end);
        }

        @NonNull
        @Override
        public View getLoadFailView(@NonNull BaseViewHolder holder) {
            return holder.getView(R.id.base_load_more_fail);
        }
    }
}
