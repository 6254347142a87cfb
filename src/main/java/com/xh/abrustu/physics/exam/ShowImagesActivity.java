/*
 * Shows a swipeable pager of question images titled "答题卡" with a "current/total" counter on a
 * button. initView reads a parcelable list of ImageDto from the "images" extra and builds one
 * ShowImageFragment per image, passing each image URL under the "img" argument. It hands the
 * prebuilt fragments to an inner FragmentPagerAdapter. A page listener updates the counter. When
 * PreferenceUtil.hasShowImgesTips() returns true and the activity is not finishing, it shows a
 * cancelable ShowImagesDialogFragment and then calls PreferenceUtil.putShowImgesTips().
 */
package com.xh.abrustu.physics.exam;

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
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.ExamQuestionInfoEntity;
import com.xh.abrustu.chinese.exam.fragment.ShowImageFragment;
import com.xh.abrustu.chinese.exam.fragment.ShowImagesDialogFragment;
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
     * Set to an empty list in the constructor, so it is never null even if the intent carries no
     * images. initView replaces it only when the extra is present.
     */
    ArrayList<ExamQuestionInfoEntity.ImageDto> photos;

    public ShowImagesActivity() {
        AppMethodBeat.i(4022);
        photos = new ArrayList<>();
        AppMethodBeat.o(4022);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_images;
    }


    @Override
    public void initView() {
        AppMethodBeat.i(4027);
        super.initView();

        // 标题栏
        titleText.setText("答题卡");

        // getParcelableArrayListExtra returns null when the key is absent. In that case the empty
        // list stays, no fragments are built and the counter is never set.
        ArrayList<ExamQuestionInfoEntity.ImageDto> data = getIntent().getParcelableArrayListExtra("images");
        if (data != null) {
            photos = data;
        }

        List<ShowImageFragment> fragmentList = new ArrayList<>();
        // One fragment per image, in list order. For example, 3 images give 3 pages and the
        // counter starts at "1/3".
        for (int i = 0; i < photos.size(); i++) {
            ExamQuestionInfoEntity.ImageDto image = photos.get(i);
            ShowImageFragment fragment = new ShowImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("img", image.getImageUrl());
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        photoViewPager.setAdapter(new ViewPageAdapter(fragmentList, getSupportFragmentManager()));
        // The counter is shown only when there is at least one image, which avoids a "1/0" label.
        if (photos.size() > 0) {
            descText.setText("1/" + photos.size());
            descText.setVisibility(View.VISIBLE);
        }
        if (PreferenceUtil.hasShowImgesTips()) {
            // If the activity is already finishing, it returns early, so neither the dialog nor
            // putShowImgesTips runs.
            if (isFinishing()) {
                AppMethodBeat.o(4027);
                return;
            }
            ShowImagesDialogFragment fragment = new ShowImagesDialogFragment();
            fragment.setCancelable(true);
            fragment.show(getSupportFragmentManager());
            PreferenceUtil.putShowImgesTips();
        }
        AppMethodBeat.o(4027);
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4030);
        super.initListener();
        // The back button finishes the activity. trackViewOnClick then reports the click to
        // Sensors analytics.
        leftImage.setOnClickListener(v -> {
            AppMethodBeat.i(4031);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(4031);
        });

        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(4019);
                // position is zero-based, so 1 is added. The second of 4 pages shows "2/4".
                descText.setText((position + 1) + "/" + photos.size());
                AppMethodBeat.o(4019);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AppMethodBeat.o(4030);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to Matrix tracing.
        AppMethodBeat.at(this, hasFocus);
    }


    /**
     * Serves fragments from a list built in advance rather than creating them on demand.
     * FragmentPagerAdapter keeps fragments attached in the FragmentManager and calls getItem only
     * for a position it has no fragment for yet.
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


}
