/*
 * Shows a swipeable set of images passed in by intent, one page per image, with a counter for the
 * current page. initView turns each image entry into a ShowImageFragment whose only argument is
 * the image URL. It hands that list to a ViewPageAdapter and may show a tips dialog. initListener
 * wires the back button and keeps the counter in step with the pager. Both methods read the shared
 * photos list, and its size supplies the counter's total.
 */
package com.xh.abrustu.chinese.exam;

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
     * Starts empty so the loop and the size checks still work when the intent carries no images.
     */
    ArrayList<ExamQuestionInfoEntity.ImageDto> photos =new ArrayList<>();
    @Override
    public void initView() {
        AppMethodBeat.i(4012);
        super.initView();
        titleText.setText("答题卡");
        // Replaces the default list only when the extra is present; otherwise zero pages are
        // built.
        ArrayList<ExamQuestionInfoEntity.ImageDto> imageDtos = this.getIntent().getParcelableArrayListExtra("images");
        if (imageDtos != null) {
            photos=imageDtos;
        }
        List<ShowImageFragment> fragments=new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            ExamQuestionInfoEntity.ImageDto imageDto = photos.get(i);
            ShowImageFragment fragment = new ShowImageFragment();
            Bundle bundle=new Bundle();
            // ShowImageFragment receives only the URL, under the key "img"; the image entry's
            // other fields are not passed on.
            bundle.putString("img",imageDto.getImageUrl());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        photoViewPager.setAdapter(new ViewPageAdapter(fragments,getSupportFragmentManager()));
        // With no images the counter keeps whatever visibility the layout gives it; with, say, 4
        // images it starts at "1/4".
        if(photos.size()>0){
            descText.setText("1/"+photos.size());
            descText.setVisibility(View.VISIBLE);
        }
        // The dialog is shown only when hasShowImgesTips() returns true. putShowImgesTips() is
        // called right after it, so the stored flag decides what later visits do.
        if (PreferenceUtil.hasShowImgesTips()) {
            // A finishing activity skips the dialog, and the exit trace call runs before returning
            // to keep the pair balanced.
            if (isFinishing()) {
                AppMethodBeat.o(4012);
                return;
            }

            ShowImagesDialogFragment showImagesDialogFragment = new ShowImagesDialogFragment();
            showImagesDialogFragment.setCancelable(true);
            showImagesDialogFragment.show(getSupportFragmentManager());
            PreferenceUtil.putShowImgesTips();
        }
        AppMethodBeat.o(4012);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4013);
        super.initListener();
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(4014);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(4014);
        });
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(4005);
                // Converts the 0-based page index to 1-based: selecting index 2 of 5 images shows
                // "3/5".
                descText.setText((position+1)+"/"+photos.size());
                AppMethodBeat.o(4005);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AppMethodBeat.o(4013);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_images;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Serves a fixed, prebuilt list of fragments; getItem returns the same stored instance for a
     * position rather than creating a new one.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {

        List<ShowImageFragment> fragmentList;

        public ViewPageAdapter(List<ShowImageFragment> mFragmentList, FragmentManager fm) {
            super(fm);
            fragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            AppMethodBeat.i(4006);
            Fragment fragment = fragmentList.get(position);
            AppMethodBeat.o(4006);
            return fragment;
        }

        @Override
        public int getCount() {
            AppMethodBeat.i(4007);
            int size = fragmentList.size();
            AppMethodBeat.o(4007);
            return size;
        }
    }
}
