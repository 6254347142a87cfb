/*
 * Shows the question images passed in the launching Intent as swipeable pages, with a
 * "current/total" counter. initView reads the images, builds one ShowImageFragment per image
 * carrying its URL, and hands them to ViewPageAdapter. initListener keeps the counter in step with
 * the selected page. The photos list is shared between both steps, so the counter's total matches
 * what initView loaded. A tips dialog is also shown when a stored preference flag says so, and the
 * flag is then updated.
 */
package com.xh.abrustu.chemistry.exam;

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

    /**
     * Starts empty in the constructor, so the size checks and the counter work even when the
     * Intent carries no images.
     */
    ArrayList<ExamQuestionInfoEntity.ImageDto> photos;

    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;
    @BindView(com.xh.common.R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.photoViewPager)
    PhotoViewPager photoViewPager;
    @BindView(R.id.descText)
    Button descText;

    public ShowImagesActivity() {
        AppMethodBeat.i(4023);
        photos = new ArrayList<>();
        AppMethodBeat.o(4023);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4026);
        super.initView();
        this.titleText.setText("答题卡");
        // Replaced only when the extra is present; a missing extra leaves the empty list and an
        // adapter with zero pages.
        ArrayList<ExamQuestionInfoEntity.ImageDto> imageDtos = getIntent().getParcelableArrayListExtra("images");
        if (imageDtos != null) {
            photos = imageDtos;
        }

        List<ShowImageFragment> fragments = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            ExamQuestionInfoEntity.ImageDto imageDto = photos.get(i);
            ShowImageFragment fragment = new ShowImageFragment();
            // Each fragment receives only the image URL, under the key "img".
            Bundle bundle = new Bundle();
            bundle.putString("img", imageDto.getImageUrl());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        photoViewPager.setAdapter(new ViewPageAdapter(fragments, getSupportFragmentManager()));
        // The counter starts at page 1, so three images show "1/3". With no images it is left
        // untouched and keeps whatever visibility the layout gives it.
        if (photos.size() > 0) {
            descText.setText("1/" + photos.size());
            descText.setVisibility(View.VISIBLE);
        }

        if (PreferenceUtil.hasShowImgesTips()) {
            // Returning early means no dialog is added to an activity that is going away, and
            // putShowImgesTips is skipped, so the flag stays as it was.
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

        // The back button closes the screen, and the click is then reported to the analytics
        // helper.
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
                AppMethodBeat.i(4016);
                // Positions are zero-based, so the second page (position 1) of four shows "2/4".
                descText.setText((position + 1) + "/" + photos.size());
                AppMethodBeat.o(4016);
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

    /**
     * Serves a fixed, prebuilt fragment list and never creates fragments itself, so the page count
     * is always the list size.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {
        List<ShowImageFragment> fragmentList;

        public ViewPageAdapter(List<ShowImageFragment> fragmentList, FragmentManager fm) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            AppMethodBeat.i(4018);
            ShowImageFragment showImageFragment = fragmentList.get(position);
            AppMethodBeat.o(4018);
            return showImageFragment;
        }

        @Override
        public int getCount() {
            AppMethodBeat.i(4020);
            int size = fragmentList.size();
            AppMethodBeat.o(4020);
            return size;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes to the trace helper after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
