/*
 * Full-screen image pager that receives a list of image entries through the "images" intent extra
 * and builds one ShowImageFragment per image, passing that image's URL as the "img" argument. The
 * fragments go into a FragmentPagerAdapter on the PhotoViewPager. A counter button shows
 * "current/total" and is updated from the page-change listener. The screen may also show a
 * one-time tips dialog, controlled by PreferenceUtil flags. photos is filled in initView and then
 * read by the page listener, so initView must run before any page selection.
 */
package com.xh.abrustu.chinesebasic.exam;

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

    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;
    @BindView(com.xh.common.R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.photoViewPager)
    PhotoViewPager photoViewPager;
    @BindView(R.id.descText)
    Button descText;

    /**
     * Initialised to an empty list in the constructor, so it is never null even when the intent
     * carries no images.
     */
    ArrayList<ExamQuestionInfoEntity.ImageDto> photos;

    public ShowImagesActivity() {
        AppMethodBeat.i(4025);
        photos = new ArrayList<>();
        AppMethodBeat.o(4025);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_images;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4033);
        super.initView();
        // The title is set to a fixed string, whatever images are passed in.
        titleText.setText("答题卡");

        // If the extra is missing, photos stays empty: the pager gets zero pages and the counter
        // stays in its layout-defined state.
        ArrayList<ExamQuestionInfoEntity.ImageDto> data = getIntent().getParcelableArrayListExtra("images");
        if (data != null) {
            photos=data;
        }

        List<ShowImageFragment> fragments = new ArrayList<>();
        // Fragments are created up front in list order, so pager position i always shows
        // photos.get(i).
        for (int i = 0; i < photos.size(); i++) {
            ExamQuestionInfoEntity.ImageDto imageDto = photos.get(i);
            ShowImageFragment showImageFragment = new ShowImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("img",imageDto.getImageUrl());
            showImageFragment.setArguments(bundle);
            fragments.add(showImageFragment);
        }

        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(fragments, getSupportFragmentManager());
        photoViewPager.setAdapter(viewPageAdapter);
        // The counter is shown only when at least one image exists. For example, 3 images shows
        // "1/3" because the pager opens on the first page.
        if (photos.size() > 0) {
            descText.setText("1/"+photos.size());
            descText.setVisibility(View.VISIBLE);
        }

        // The dialog is shown only when hasShowImgesTips returns true, and putShowImgesTips is
        // called right after it is shown.
        boolean hasShowImgesTips = PreferenceUtil.hasShowImgesTips();
        if (hasShowImgesTips) {
            // Returns without showing the dialog if the activity is already closing, since a
            // dialog fragment cannot be shown on a finishing activity.
            if (isFinishing()) {
                AppMethodBeat.o(4033);
                return;
            }
            ShowImagesDialogFragment showImagesDialogFragment = new ShowImagesDialogFragment();
            showImagesDialogFragment.setCancelable(true);
            showImagesDialogFragment.show(getSupportFragmentManager());
            PreferenceUtil.putShowImgesTips();
        }
        AppMethodBeat.o(4033);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4042);
        super.initListener();
        // Back closes the screen. The analytics click tracking is still recorded after finish() is
        // requested.
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(4044);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(4044);
        });
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(4019);
                descText.setText((position+1)+"/"+photos.size());
                AppMethodBeat.o(4019);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AppMethodBeat.o(4042);
    }

    /**
     * Serves the prebuilt fragment instances directly: getItem returns the same object for a
     * position each time it is asked, rather than creating a new one.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {

        List<ShowImageFragment> fragmentList;

        public ViewPageAdapter(List<ShowImageFragment> views, FragmentManager fm) {
            super(fm);
            this.fragmentList = views;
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
