/*
 * Shows a list of exam images from the intent as swipeable pages, with a button that shows the
 * current page out of the total. initView turns each image entry into a ShowImageFragment that
 * carries its URL and hands the fragments to a pager adapter. It may also show a tips dialog.
 * initListener updates the page counter when the page changes and closes the screen from the back
 * image. The fragment list is built from photos, so the counter's total matches the number of
 * pages.
 */
package com.xh.abrustu.english.exam;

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
     * Starts empty so the size checks in initView work when no "images" extra is supplied;
     * otherwise it is replaced by the intent's list.
     */
    ArrayList<ExamQuestionInfoEntity.ImageDto> photos;

    public ShowImagesActivity() {
        AppMethodBeat.i(4022);
        this.photos = new ArrayList<>();
        AppMethodBeat.o(4022);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(4023);
        super.initView();
        this.titleText.setText("答题卡");
        ArrayList<ExamQuestionInfoEntity.ImageDto> imagesExtra = getIntent().getParcelableArrayListExtra("images");
        // When the extra is missing, the empty list stays and the pager gets zero pages.
        if (imagesExtra != null) {
            this.photos = imagesExtra;
        }
        List<ShowImageFragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < this.photos.size(); i++) {
            ExamQuestionInfoEntity.ImageDto dto = this.photos.get(i);
            ShowImageFragment fragment = new ShowImageFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives only the image URL under "img"; no other field of the entry
            // is passed on.
            bundle.putString("img", dto.getImageUrl());
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // All fragments are created up front and held by the adapter, so the pages appear in the
        // same order as photos.
        ViewPageAdapter adapter = new ViewPageAdapter(fragmentList, getSupportFragmentManager());
        this.photoViewPager.setAdapter(adapter);
        // With no photos, the counter's text and visibility stay as the layout defines them;
        // otherwise the counter starts at page one, e.g. "1/4" for four images.
        if (this.photos.size() > 0) {
            this.descText.setText("1/" + this.photos.size());
            this.descText.setVisibility(View.VISIBLE);
        }
        // When hasShowImgesTips() returns true, the dialog is shown and putShowImgesTips() is
        // called afterwards, so whether it appears again depends on what that call stores.
        if (PreferenceUtil.hasShowImgesTips()) {
            // A finishing activity skips both the dialog and the preference update, leaving the
            // preference unchanged; the pages are already set up by this point.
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
        this.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShowImagesActivity.this.onLeftImageClick(view);
            }
        });
        this.photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(4019);
                // Positions are zero-based, so selecting the third of five pages (position 2)
                // shows "3/5".
                ShowImagesActivity.this.descText.setText((position + 1) + "/" + ShowImagesActivity.this.photos.size());
                AppMethodBeat.o(4019);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        AppMethodBeat.o(4024);
    }

    private void onLeftImageClick(View view) {
        AppMethodBeat.i(4025);
        // The activity finishes first and the analytics click tracking runs after it, both on the
        // same click.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        AppMethodBeat.o(4025);
    }

    /**
     * Serves the prebuilt fragment list by index, and its count is the list's size, so the page
     * count equals the number of photos it was built from.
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
            // Returns the same stored instance on every call instead of creating a new fragment.
            ShowImageFragment showImageFragment = this.fragmentList.get(position);
            AppMethodBeat.o(4020);
            return showImageFragment;
        }

        @Override
        public int getCount() {
            AppMethodBeat.i(4021);
            int size = this.fragmentList.size();
            AppMethodBeat.o(4021);
            return size;
        }
    }

    @Override
    protected int getLayoutId() {
        return com.xh.abrustu.math.R.layout.activity_show_images;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change to AppMethodBeat after the platform has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
