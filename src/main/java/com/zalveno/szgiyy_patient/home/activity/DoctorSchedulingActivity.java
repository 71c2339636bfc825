/*
 * Lets the patient pick a weekday and a half day and lists the experts scheduled for that slot.
 * Two radio buttons open a drop-down panel: a FrameLayout holding one single-choice list per
 * filter, with a mask view behind it. togglePopup, selectOption and hidePopup share the
 * popupShowing flag and the buttons' checked state to decide whether to show, swap or hide the
 * panel. initData fetches all schedules once. refreshDoctors then filters them locally, using the
 * buttons' current text, into the experts list that backs the adapter, and tapping an expert opens
 * its detail screen.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.home.adapter.ExpertAdapter;
import com.zalveno.szgiyy_patient.home.adapter.SingleChoiceStringAdapter;
import com.zalveno.szgiyy_patient.home.model.DsList;
import com.zalveno.szgiyy_patient.home.model.Expert;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DoctorSchedulingActivity extends BaseTitleActivity {
	@BindView(R.id.rl_tip)
	RelativeLayout rl_tip;
    @BindView(R.id.sc_maskView)
    TextView maskView;
    @BindView(R.id.sc_listview_content)
    FrameLayout popupMenuViews;
    @BindView(R.id.sc_week)
    RadioButton sc_week;
    @BindView(R.id.sc_half)
    RadioButton sc_half;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.sc_listview)
    ListView sc_listview;
    private SingleChoiceStringAdapter weekAdapter;
    private SingleChoiceStringAdapter halfAdapter;
    private ExpertAdapter doctorAdapter;
    private List<Expert> experts = new ArrayList<Expert>();
    /**
     * Part numbers are 1-based. The panel child for a part sits at index part - 1, matching the
     * order in which initPopupMenu adds the two lists.
     */
    private final int dayIndex = 1;
    private final int halfIndex = 2;
    /**
     * Choosing an item copies one of these labels into its button, and refreshDoctors compares the
     * button text with each schedule's week and half strings using equals. Only exact matches
     * yield experts.
     */
    private String[] weekNames = {"周一","周二","周三","周四","周五","周六","周日"};
    private String[] halfNames = {"上午","下午"};
    /**
     * 显示的各部分的数组
     */
    private List<View> popupViews = new ArrayList<View>();
    /**
     * True while the panel is open. It decides whether togglePopup animates the panel in and
     * whether hidePopup and the back key act.
     */
    private boolean popupShowing = false;
    /**
     * Null until the schedule request succeeds; refreshDoctors does nothing while it is null.
     */
    private List<DsList> schedules;
    /**
     * onClick calls this before selectOption, so isChecked still shows the state before the tap: a
     * checked button means its list is open, and the tap closes the panel. Otherwise the panel is
     * shown with this part's list visible, animated only if it was closed. The other part's list
     * is hidden, so switching between buttons swaps lists without replaying the animation.
     */
    private void togglePopup(int part) {
        if(part == dayIndex) {
            if(sc_week.isChecked()) {
                hidePopup();
            } else {//控件点中时
                if(!popupShowing){
                    popupMenuViews.setVisibility(View.VISIBLE);
                    popupMenuViews
                            .setAnimation(AnimationUtils.loadAnimation(DoctorSchedulingActivity.this, R.anim.push_top_in));
                    maskView.setVisibility(View.VISIBLE);
                    maskView.setAnimation(AnimationUtils.loadAnimation(DoctorSchedulingActivity.this, R.anim.push_top_mask_in));
                    popupMenuViews.getChildAt(dayIndex - 1).setVisibility(View.VISIBLE);
                } else {
                    popupMenuViews.getChildAt(dayIndex - 1).setVisibility(View.VISIBLE);
                }
                popupShowing = true;
            } 
        }else {
            // Any tap on the half-day button hides the day list, whether the panel opens or
            // closes.
            popupMenuViews.getChildAt(dayIndex - 1).setVisibility(View.GONE);
        }
        
        
        // Same logic as the day branch, applied to the half-day list at child index 1.
        if(part == halfIndex) {
            if(sc_half.isChecked()) {
            	hidePopup();
            } else {//控件点中时
                if(!popupShowing){
                    popupMenuViews.setVisibility(View.VISIBLE);
                    popupMenuViews
                            .setAnimation(AnimationUtils.loadAnimation(DoctorSchedulingActivity.this, R.anim.push_top_in));
                    maskView.setVisibility(View.VISIBLE);
                    maskView.setAnimation(AnimationUtils.loadAnimation(DoctorSchedulingActivity.this, R.anim.push_top_mask_in));
                    popupMenuViews.getChildAt(halfIndex - 1).setVisibility(View.VISIBLE);
                } else {
                    popupMenuViews.getChildAt(halfIndex - 1).setVisibility(View.VISIBLE);
                }
                popupShowing = true;
            } 
        }else {
            popupMenuViews.getChildAt(halfIndex - 1).setVisibility(View.GONE);
        }
        
    }
    
      /** 初始化PopuMenu中被放置内容，需要添加ListView*/
    private void initPopupMenu() {
        //初始化::first控件
        ListView firstListView = new ListView(this);
        // The week list becomes child 0 and the half-day list child 1 through the add order below.
        // A divider height of 0 removes the lines between items.
        weekAdapter = new SingleChoiceStringAdapter(this,R.layout.doctor_scheduling_list_item,Arrays.asList(weekNames));
        firstListView.setDividerHeight(0);
        firstListView.setAdapter(weekAdapter);
        //初始化::second控件
        ListView secondListView = new ListView(this);
        secondListView.setDividerHeight(0);
        halfAdapter = new SingleChoiceStringAdapter(DoctorSchedulingActivity.this,R.layout.doctor_scheduling_list_item,Arrays.asList(halfNames));
        secondListView.setAdapter(halfAdapter);
        //两个控件添加到popuViews集合中
        popupViews.add(firstListView);
        popupViews.add(secondListView);
        //监听
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Choosing a day marks it in the adapter and writes its label into the button; for
            // example, position 2 sets the text to weekNames[2]. It then unchecks both buttons,
            // closes the panel and refilters the experts.
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                weekAdapter.setSelectedPosition(position);
                sc_week.setText(weekNames[position]);
                sc_week.setChecked(false);
                sc_half.setChecked(false);
                hidePopup();
                refreshDoctors();
            }
        });
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Mirrors the day handler for the half-day filter, writing halfNames[position] into
            // its button.
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                halfAdapter.setSelectedPosition(position);
                sc_half.setText(halfNames[position]);
                sc_week.setChecked(false);
                sc_half.setChecked(false);
                hidePopup();
                refreshDoctors();
            }
        });
        //将控件依次添加到FrameLayout中
        for(int i = 0; i < popupViews.size(); i++) {
        	// Full width and content height, so each list is only as tall as its items inside the
        	// panel.
        	popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Inserting at index i keeps each child index equal to part - 1, which togglePopup
            // relies on.
            popupMenuViews.addView(popupViews.get(i),i);
        }
    }
    
    /** 选择某个选项*/
    public void selectOption(int part) {
        // Runs after togglePopup and leaves at most one button checked. Tapping the checked button
        // unchecks both; tapping the other button checks it alone.
        if(part == dayIndex) {
            if(sc_week.isChecked()) {
                sc_week.setChecked(false);
                sc_half.setChecked(false);
            } else {
                sc_week.setChecked(true);
                sc_half.setChecked(false);
            } 
        }else if(part == halfIndex){
            if(sc_half.isChecked()) {
                sc_half.setChecked(false);
                sc_week.setChecked(false);
            } else {
                sc_half.setChecked(true);
                sc_week.setChecked(false);
            } 
        }
    }
    
    
    @Override
    protected void initTitle(TextView mTitle) {
		mTitle.setText(R.string.ds_title2);
	}

	@Override
    public int getLayoutId() {
		return R.layout.activity_doctor_scheduling;
	}

	/**
	 * Both filter buttons run togglePopup before selectOption, because togglePopup reads the
	 * checked state that selectOption then flips.
	 */
	@OnClick({ R.id.sc_chooseday, R.id.sc_choosepm, R.id.sc_maskView,R.id.iv_clear })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sc_chooseday:
            togglePopup(dayIndex);
            selectOption(dayIndex);
			break;
		case R.id.sc_choosepm:
            togglePopup(halfIndex);
            selectOption(halfIndex);
			break;
			
		case R.id.sc_maskView:
            // Tapping the mask behind the panel dismisses it and clears both buttons.
            sc_week.setChecked(false);
            sc_half.setChecked(false);
            hidePopup();
			break;
		case R.id.iv_clear:
			// The clear icon only hides the tip banner.
			rl_tip.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		// Binding has to happen first, because initPopupMenu and the adapter setup below use the
		// bound views.
		ButterKnife.bind(this);
		initPopupMenu();
		// The adapter wraps the shared experts list, so refreshDoctors only has to change that
		// list and notify.
		doctorAdapter = new ExpertAdapter(DoctorSchedulingActivity.this,R.layout.doctor_scheduling_list_doc,experts);
		sc_listview.setAdapter(doctorAdapter);
		sc_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The expert's id and name go to the detail screen as the "key_1" and "key_2"
				// extras.
				Expert expert = (Expert)parent.getItemAtPosition(position);
				startActivity(new Intent(DoctorSchedulingActivity.this, ExpertDetailActivity.class)
						.putExtra("key_1", expert.getId()).putExtra("key_2", expert.getName()));
			}
		});
	}

	@Override
	public void initData() {
		TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital-app.example:18088/v2/schedule/query");
        request.prepare();
        HttpClient.send(DoctorSchedulingActivity.this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // The "list" payload is kept in full and filtered at once with whatever the
                // buttons currently show.
                schedules = response.getData("list", new TypeToken<List<DsList>>() {
                });
                refreshDoctors();
            }

            @Override
            public void onFailure(ApiResponse response) {

            }
        });
    }
    

	@Override
	public void onBackPressed() {
        // When the panel is open, back only closes it and stays on this screen.
        if(popupShowing) {
            hidePopup();
        } else {
            super.onBackPressed();
        }
    }
	/**隐藏PopupMenu*/
    public void hidePopup() {
        // The flag check stops repeated calls from replaying the exit animations.
        if(popupShowing) {
            popupMenuViews.setVisibility(View.GONE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_top_out));
            maskView.setVisibility(View.GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_top_mask_out));
            popupShowing = false;
        }
    }


	public void refreshDoctors() {
			// The filter is the buttons' visible text. An entry is kept only when both its week
			// and half strings equal that text, and every matching entry adds all of its experts.
			String week = sc_week.getText().toString();
			String half = sc_half.getText().toString();
			if (schedules != null) {
				// The list is cleared in place rather than replaced, because the adapter holds
				// this same list object.
				experts.clear();
				for(int i=0; i<schedules.size();i++){
					if(week.equals(schedules.get(i).getWeek())&&half.equals(schedules.get(i).getHalf())){
						experts.addAll(schedules.get(i).getExperts());
					}
				}
				// initView normally creates the adapter, so the notify branch runs; the null
				// branch would build one with a different row layout.
				if (doctorAdapter == null) {
					doctorAdapter = new ExpertAdapter(DoctorSchedulingActivity.this, R.layout.simple_list_item3, experts);
					sc_listview.setAdapter(doctorAdapter);
				} else {
					doctorAdapter.notifyDataSetChanged();
				}
			}
	}

}
