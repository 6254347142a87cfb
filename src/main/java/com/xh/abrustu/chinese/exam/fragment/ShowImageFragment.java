/*
 * Shows one image, whose address comes from the fragment's "img" argument, in a PhotoView, with a
 * loader visible until the load callback runs.
 */
package com.xh.abrustu.chinese.exam.fragment;

import android.widget.ImageView;

import com.xh.brush.R;
import com.xh.brush.fragment.BaseBrushFragment;
import com.xh.brush.view.photo.PhotoView;
import com.xh.common.util.GlideUtils;

public class ShowImageFragment extends BaseBrushFragment {

    PhotoView photoView;

    @Override
    protected int getLayoutId() {
        return R.layout.brush_fragment_show_photo;
    }

    @Override
    protected void initView() {
        super.initView();
        photoView = (PhotoView) rootView.findViewById(R.id.photoView);

        // The arguments must be set before the view is built, or this call throws
        // NullPointerException.
        String imageUrl = getArguments().getString("img");

        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        showLoader();
        GlideUtils.loadImageWithBox(imageUrl, photoView, () -> closeLoader(), false, false, 0);
    }
}
