/*
 * Shows the two player names, a countdown digit image and short-lived tips. initData builds the
 * lookup from countdown strings to digit images and hides the image. update then shows or hides
 * the image on each tick. While a digit is visible, updateTips shows no new tip.
 */
package com.xh.abrustu.chinese.pk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseDataFrameLayout;
import com.xh.common.pk.PkUserBean;
import com.xh.common.user.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PkExerciseHeaderView extends BaseDataFrameLayout {

    @BindView(R.id.myName)
    TextView myName;

    @BindView(R.id.taName)
    TextView taName;


    @BindView(R.id.timeImage)
    ImageView timeImage;

    @BindView(R.id.tipsTextView)
    TextView tipsTextView;

    /**
     * Posted on the tips view itself, so updateTips can cancel a pending hide with
     * removeCallbacks.
     */
    private final Runnable hideTipsRunnable = () -> tipsTextView.setVisibility(View.GONE);

    /**
     * Maps countdown text to a drawable id. Only "0" to "5" have entries.
     */
    Map<String, Integer> map;

    @Override
    public void update(Object data) {
        update((String) data);
    }

    public PkExerciseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_pk_exercise_header;
    }

    @Override
    protected void initData() {
        super.initData();
        map = new HashMap<>();
        map.put("5", R.mipmap.img_pk_small_five_red);
        map.put("4", R.mipmap.img_pk_small_four_red);
        map.put("3", R.mipmap.img_pk_small_three_red);
        map.put("2", R.mipmap.img_pk_small_two_red);
        map.put("1", R.mipmap.img_pk_small_one_red);
        map.put("0", R.mipmap.img_pk_small_zero_red);

        timeImage.setVisibility(View.INVISIBLE);
    }

    public void update(String index) {
        // Anything outside "0" to "5", including null, hides the image. For example, "3" shows the
        // three image.
        if (map.containsKey(index)) {
            int imageResource = map.get(index);
            timeImage.setImageResource(imageResource);
            timeImage.setVisibility(View.VISIBLE);
        } else {
            timeImage.setVisibility(View.INVISIBLE);
        }
    }

    public void updateName(List<PkUserBean> data) {
        // Only a list of exactly two users is handled. Any other size leaves both names unchanged.
        if (data.size() == 2) {
            PkUserBean userEntity1 = data.get(0);
            PkUserBean userEntity2 = data.get(1);

            // The user matching UserManager's id is shown as me with userName, and the other as
            // the opponent with title. If neither matches, nothing changes.
            if ((userEntity1.getUserId().toString()).equals(UserManager.getInstance().getUserId())) {
                myName.setText(userEntity1.getUserName());
                taName.setText(userEntity2.getTitle());
            } else if ((userEntity2.getUserId().toString()).equals(UserManager.getInstance().getUserId())) {
                myName.setText(userEntity2.getUserName());
                taName.setText(userEntity1.getTitle());
            }
        }
    }

    public void updateTips(String tips){
        if(tipsTextView != null){
            if(timeImage.getVisibility() == View.VISIBLE){
                return;
            }

            tipsTextView.setText(tips);
            tipsTextView.setVisibility(View.VISIBLE);
            // Removing the pending hide first restarts the 3000 ms timer, so each new tip stays a
            // full 3 seconds.
            tipsTextView.removeCallbacks(hideTipsRunnable);
            tipsTextView.postDelayed(hideTipsRunnable, 3000);
        }
    }

}
