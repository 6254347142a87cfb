/*
 * Shows a swipeable gallery of the images passed in the launching intent, one fragment per image,
 * with a position counter below it. initView reads the image list, builds the fragments and the
 * pager adapter, and sets the counter to the first page. It may also show a one-time tips dialog.
 * initListener wires the back button and keeps the counter in step with the selected page. Both
 * steps read the shared photos field, so the counter divides by the same list that built the
 * pages.
 */
package com.xh.abrustu.englishword.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.exam.fragment.ShowImageFragment;
import com.xh.abrustu.chinese.exam.fragment.ShowImagesDialogFragment;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.ExamQuestionInfoEntity;
import com.xh.brush.activity.BaseBrushActivity;
import com.xh.brush.view.PhotoViewPager;
import com.xh.common.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ShowImagesActivity
 * @Description 图片切换  所带的参数  images  List<ExamQuestionInfoEntity.ImageDto>
 */
public class ShowImagesActivity extends BaseBrushActivity {
    @BindView(com.xh.common.R.id.leftImage)
    ImageView leftImage;
    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;
    @BindView(R.id.photoViewPager)
    PhotoViewPager photoViewPager;
    @BindView(R.id.descText)
    Button descText;


    /**
     * Starts empty, so a missing intent extra still yields a valid zero-page pager instead of a
     * null list.
     */
    ArrayList<ExamQuestionInfoEntity.ImageDto> photos = new ArrayList<>();

    /**
     * Serves fragments created up front in initView; getItem hands back the stored instance rather
     * than creating one, and the page count is the list size.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {

        List<ShowImageFragment> fragmentList;

        public ViewPageAdapter(List<ShowImageFragment> fragmentList, FragmentManager fm) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            AppMethodBeat.i(4020);
            Fragment fragment = fragmentList.get(position);
            AppMethodBeat.o(4020);
            return fragment;
        }

        @Override
        public int getCount() {
            AppMethodBeat.i(4021);
            int size = fragmentList.size();
            AppMethodBeat.o(4021);
            return size;
        }
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4026);
        super.initView();
        titleText.setText("答题卡");

        // Expects an ArrayList of parcelable ImageDto under the key images; when it is absent the
        // empty default stays in place.
        ArrayList<ExamQuestionInfoEntity.ImageDto> tempPhotos = getIntent().getParcelableArrayListExtra("images");
        if (tempPhotos != null) {
            photos = tempPhotos;
        }

        List<ShowImageFragment> fragmentList = new ArrayList<>();

        for (int i = 0; i < photos.size(); i++) {
            ExamQuestionInfoEntity.ImageDto imageDto = photos.get(i);
            ShowImageFragment showImageFragment = new ShowImageFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives only the image URL, under the argument key img.
            bundle.putString("img", imageDto.getImageUrl());
            showImageFragment.setArguments(bundle);
            fragmentList.add(showImageFragment);
        }

        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(fragmentList, getSupportFragmentManager());
        photoViewPager.setAdapter(viewPageAdapter);

        // With no images the counter keeps its layout visibility; with, say, 4 images it starts at
        // 1/4, matching page index 0.
        if (photos.size() > 0) {
            descText.setText("1" + "/" + photos.size());
            descText.setVisibility(View.VISIBLE);
        }
        // The dialog is shown when hasShowImgesTips returns true, and putShowImgesTips is written
        // right after showing it.
        boolean showTips = PreferenceUtil.hasShowImgesTips();
        if (showTips) {
            // Skipping while the activity is finishing avoids showing a dialog on a screen that is
            // being closed; the early return still closes the tracing span.
            if (isFinishing()) {
                AppMethodBeat.o(4026);
                return;
            }
            ShowImagesDialogFragment showImagesDialogFragment = new ShowImagesDialogFragment();
            showImagesDialogFragment.setCancelable(true);
            showImagesDialogFragment.show(getSupportFragmentManager());

            PreferenceUtil.putShowImgesTips();
        }
        AppMethodBeat.o(4026);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4027);
        super.initListener();
        // The back button only finishes the activity; the click is then reported to the analytics
        // auto-tracker.
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(4028);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(4028);
        });


        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(4018);
                // Pages are zero-based, so selecting index 2 of 5 images shows 3/5.
                descText.setText((position + 1) + "" + "/" + photos.size());
                AppMethodBeat.o(4018);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AppMethodBeat.o(4027);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_images;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the window focus change to the method tracer.
        AppMethodBeat.at(this, hasFocus);
    }
}
