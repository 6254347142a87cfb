/*
 * Shows a swipeable pager of images passed in through the launching intent, one fragment per
 * image, with a position counter such as "3/7". initView reads the images from the "images" extra,
 * builds a ShowImageFragment for each URL and hands the list to ViewPageAdapter. initListener then
 * keeps the counter in step with the selected page and closes the screen from the back button.
 * Both methods read the shared photos list, so the counter's total matches the number of pages. A
 * tips dialog may also appear, depending on a stored preference.
 */
package com.xh.abrustu.biology.exam;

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
    @BindView(R.id.descText)
    Button descText;
    @BindView(com.xh.common.R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.photoViewPager)
    PhotoViewPager photoViewPager;
    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;
    /**
     * Starts empty, so a missing extra still gives zero pages and a size of 0 instead of a null
     * list.
     */
    ArrayList<ExamQuestionInfoEntity.ImageDto> photos;

    public ShowImagesActivity() {
        AppMethodBeat.i(4019);
        photos = new ArrayList<>();
        AppMethodBeat.o(4019);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4023);
        super.initView();
        titleText.setText("答题卡");
        // The extra is null when the launcher did not supply it. In that case photos stays the
        // empty list created in the constructor.
        ArrayList<ExamQuestionInfoEntity.ImageDto> parcelableArrayList = getIntent().getParcelableArrayListExtra("images");
        if (parcelableArrayList != null) {
            photos = parcelableArrayList;
        }
        // A raw list type, but every element added is a ShowImageFragment, which matches the
        // adapter's List<ShowImageFragment> parameter.
        ArrayList list = new ArrayList();
        for (int i = 0; i < photos.size(); i++) {
            ExamQuestionInfoEntity.ImageDto imageDto = photos.get(i);
            ShowImageFragment showImageFragment = new ShowImageFragment();
            // Each fragment receives only the image URL under the key "img". No other ImageDto
            // data is passed on.
            Bundle bundle = new Bundle();
            bundle.putString("img", imageDto.getImageUrl());
            showImageFragment.setArguments(bundle);
            list.add(showImageFragment);
        }
        photoViewPager.setAdapter(new ViewPageAdapter(list, getSupportFragmentManager()));
        // With no images the counter is neither set nor made visible here, so "1/0" is never
        // written.
        if (photos.size() > 0) {
            descText.setText("1/" + photos.size());
            descText.setVisibility(View.VISIBLE);
        }
        // When the preference check is true but the activity is already finishing, the method
        // returns early. That skips both the dialog and the putShowImgesTips write, so the stored
        // preference stays unchanged.
        if (PreferenceUtil.hasShowImgesTips()) {
            if (isFinishing()) {
                AppMethodBeat.o(4023);
                return;
            }
            ShowImagesDialogFragment showImagesDialogFragment = new ShowImagesDialogFragment();
            showImagesDialogFragment.setCancelable(true);
            showImagesDialogFragment.show(getSupportFragmentManager());
            PreferenceUtil.putShowImgesTips();
        }
        AppMethodBeat.o(4023);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4024);
        super.initListener();
        // The back button only finishes the activity. The tracking call then records the click
        // view for analytics.
        leftImage.setOnClickListener(view -> {
            AppMethodBeat.i(4025);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(4025);
        });
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                AppMethodBeat.i(4016);
                // The page index is zero-based. Selecting the second of five images gives position = 1
                // and shows "2/5".
                descText.setText((position + 1) + "/" + photos.size());
                AppMethodBeat.o(4016);
            }
        });
        AppMethodBeat.o(4024);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_images;
    }

    /**
     * An inner class holding pages created up front. getItem returns the same fragment instance
     * for a position each time rather than building a new one.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {
        List<ShowImageFragment> fragmentList;

        public ViewPageAdapter(List<ShowImageFragment> list, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            AppMethodBeat.i(4017);
            Fragment fragment = this.fragmentList.get(position);
            AppMethodBeat.o(4017);
            return fragment;
        }

        @Override
        public int getCount() {
            AppMethodBeat.i(4018);
            int size = this.fragmentList.size();
            AppMethodBeat.o(4018);
            return size;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
