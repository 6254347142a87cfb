package com.xh.abrutchrank;

/**
 * Resource ids as compile-time constants for annotation values (such as ButterKnife's
 * {@code @BindView}), each the same as in R. Holds the ids that annotations name.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        public static final int iv_back = R.id.iv_back;
        public static final int layout_head_view = R.id.layout_head_view;
        public static final int layout_subject = R.id.layout_subject;
        public static final int recycler_view = R.id.recycler_view;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int stub_empty_view = R.id.stub_empty_view;
        public static final int tv_date_filter = R.id.tv_date_filter;
        public static final int tv_subject_filter = R.id.tv_subject_filter;
        public static final int tv_title = R.id.tv_title;
        public static final int txt_head_achieve_score = R.id.txt_head_achieve_score;
        public static final int txt_head_question_count = R.id.txt_head_question_count;
        public static final int view_strength = R.id.view_strength;

        private id() {
        }
    }
}
