/*
 * Connects MyStudyInfoActivity's view fields and click handlers to views found under a root view,
 * following ButterKnife's Unbinder contract, and undoes this in unbind. The three clickable views
 * get DebouncingOnClickListeners that forward to the activity's onClick, and are kept in fields so
 * unbind can detach those listeners. Each method body is bracketed by AppMethodBeat.i and
 * AppMethodBeat.o calls sharing one id.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.R;
import com.xh.common.widget.radarview.RadarView;

public class MyStudyInfoActivity_ViewBinding implements Unbinder {
	private MyStudyInfoActivity target;
    private View backView;
    private View rangeView;
    private View weakSpotView;
	
	/**
	 * The window's decor view is the root, so the activity's content must be set before this runs.
	 */
	public MyStudyInfoActivity_ViewBinding(MyStudyInfoActivity target) {
		this(target, target.getWindow().getDecorView());
		AppMethodBeat.i(5909);
		AppMethodBeat.o(5909);
	}
	
	/**
	 * Each findRequired call looks up an id under source; the quoted text names the field in the
	 * error raised when a view is missing or of the wrong type.
	 */
	public MyStudyInfoActivity_ViewBinding(MyStudyInfoActivity target, View source) {
		AppMethodBeat.i(5910);
		this.target=target;
		target.mTvTitle=Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class); 
		target.mTvSubTitle=Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class); 
		target.mStudyAbilityChart=Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'mStudyAbilityChart'", RadarView.class); 
		// Found as a plain View first so the same reference can get the listener and be kept for
		// unbind.
		View view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack' and method 'onClick'"); 
		target.mIvBack=Utils.castView(view, com.xh.abrutchrank.R.id.iv_back, "field 'mIvBack'", ImageView.class); 
		backView=view;
		// The debouncing listener drops a click that comes before a pending one is handled, then
		// doClick hands the view to the activity's switch.
		view.setOnClickListener(new DebouncingOnClickListener(){
				
				@Override
				public void doClick(View clicked){
					AppMethodBeat.i(5887);
					target.onClick(clicked); 
					AppMethodBeat.o(5887);
				}
			}); 
		view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange' and method 'onClick'"); 
		target.mLayoutRange=Utils.castView(view, com.xh.abrustu.math.R.id.layout_range, "field 'mLayoutRange'", LinearLayout.class); 
		rangeView=view;
		view.setOnClickListener(new DebouncingOnClickListener(){
				
				@Override
				public void doClick(View clicked){
					AppMethodBeat.i(5896);
					target.onClick(clicked); 
					AppMethodBeat.o(5896);
				}
			}); 
		view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining' and method 'onClick'"); 
		target.mTvWeakSpotTraining=Utils.castView(view, com.xh.abrustu.math.R.id.tv_weak_spot_training, "field 'mTvWeakSpotTraining'", TextView.class); 
		weakSpotView=view;
		view.setOnClickListener(new DebouncingOnClickListener(){
				
				@Override
				public void doClick(View clicked){
					AppMethodBeat.i(5906);
					target.onClick(clicked); 
					AppMethodBeat.o(5906);
				}
			}); 
		target.mTvSubjectFilter=Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class); 
		target.mIvSelectTriangle=Utils.findRequiredViewAsType(source, R.id.iv_select_triangle, "field 'mIvSelectTriangle'", ImageView.class); 
		target.mIvEmptyData=Utils.findRequiredViewAsType(source, R.id.iv_empty_data, "field 'mIvEmptyData'", ImageView.class); 
		target.mTvCheckDetailStudyInfo=Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_check_detail_study_info, "field 'mTvCheckDetailStudyInfo'", TextView.class);
		AppMethodBeat.o(5910);
	}  
	
	@Override
	public void unbind(){
		AppMethodBeat.i(5911);
		MyStudyInfoActivity target=this.target;
		// Clearing target first makes a second call throw; the exit marker is recorded before
		// throwing so the tracing pair stays balanced.
		if(target == null){ 
			java.lang.IllegalStateException granularity=new IllegalStateException("Bindings already cleared.");
			AppMethodBeat.o(5911);
			throw granularity; 
		} 
		this.target = null; 
		target.mTvTitle = null; 
		target.mTvSubTitle = null; 
		target.mStudyAbilityChart = null; 
		target.mIvBack = null; 
		target.mLayoutRange = null; 
		target.mTvWeakSpotTraining = null; 
		target.mTvSubjectFilter = null; 
		target.mIvSelectTriangle = null; 
		target.mIvEmptyData = null; 
		target.mTvCheckDetailStudyInfo = null;
        // Removing listeners stops the views from holding the anonymous classes that reference the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        rangeView.setOnClickListener(null);
        rangeView = null;
        weakSpotView.setOnClickListener(null);
        weakSpotView = null;
		AppMethodBeat.o(5911);
	}
	
}
