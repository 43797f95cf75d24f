/*
 * Shows a map screen by hosting a HotelLocationComponent fragment in the map_layout container.
 * onCreate sets the layout, reads the NAVIGATION_DATA bundle, then adds the fragment with that
 * bundle as its arguments. navigationType, which defaults to 1, picks the back button background
 * and the exit animation. The zoom and back buttons route through the fragment or through
 * onKeyDown, and onDestroy unregisters the "NativeScene.map" handler from Leoma. Every method
 * first checks ASMUtils.getInterface and hands the whole call to the returned handler when there
 * is one.
 */
package com.ctrip.ct.map.hotelmap;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.miderel.patchdispatcher.ASMUtils;

@Route(path = "/Business/LocationActivity")
public class HotelLocationActivity extends BaseCorpActivity {
	/**
	 * This stays null until addMap runs, which is why the zoom handlers check it.
	 */
	private HotelLocationComponent fragment;
	/**
	 * After initData this is never null, and it becomes the fragment's arguments.
	 */
	private Bundle naviData;
	/**
	 * A value of 1 keeps the default back background and the slide-to-bottom exit; any other value
	 * switches both.
	 */
	private int navigationType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 1) != null) {
			ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		// initData must run before initUI, because addMap and the background choice read naviData
		// and navigationType.
		initData();
		initUI();
	}

	private void initData(){
		if (ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 2) != null) {
			ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 2).accessFunc(2, new Object[0], this);
			return;
		}
		naviData = getIntent().getBundleExtra("NAVIGATION_DATA");
		// When the extra is missing, an empty bundle is used, so navigationType falls back to 1
		// and the fragment still gets non-null arguments.
		if(naviData == null){
			naviData = new Bundle();
		}
		navigationType = naviData.getInt("navigationType", 1);
	}

	private void initUI(){
		if (ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 3) != null) {
			ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 3).accessFunc(3, new Object[0], this);
			return;
		}
		addMap();
		if (navigationType != 1){
			findViewById(R.id.location_back).setBackgroundResource(R.drawable.location_back);
		}
	}

	private void addMap() {
		if (ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 4) != null) {
			ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 4).accessFunc(4, new Object[0], this);
			return;
		}
		// A fragment already in the container, such as one the FragmentManager restored after
		// recreation, is reused instead of adding a second one.
		if(getSupportFragmentManager().findFragmentById(R.id.map_layout) != null){
			fragment  = (HotelLocationComponent)getSupportFragmentManager().findFragmentById(R.id.map_layout);
		}else{
			fragment = new HotelLocationComponent();
		}
		assert fragment != null;
		fragment.setArguments(naviData);
		// The commit is asynchronous, so the fragment is attached after this method returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.map_layout, fragment).commit();
	}

	public void onZoomIn(View v)
	{
		if (ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 5) != null) {
			ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 5).accessFunc(5, new Object[]{v}, this);
			return;
		}
		if(fragment != null) {
			fragment.mapZoomIn();
			// The zoom in and zoom out actions send different trace codes, and only when a
			// fragment exists.
			sendLogTrace("131292");
		}
	}

	public void onZoomOut(View v)
	{
		if (ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 6) != null) {
			ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 6).accessFunc(6, new Object[]{v}, this);
			return;
		}
		if(fragment != null) {
			fragment.mapZoomout();
			sendLogTrace("131293");
		}
	}

	public void onBackClick(View v){
		if (ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 7) != null) {
			ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 7).accessFunc(7, new Object[]{v}, this);
			return;
		}
		// A synthetic back key sends the on-screen button down the same exit path as the hardware
		// back key.
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Override
	public String generatePageCode() {
		if (ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 9) != null) {
			return (String) ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 9).accessFunc(9, new Object[0], this);
		}
		return "10650038105";
	}

	@Override
	protected void onDestroy() {
		if (ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 8) != null) {
			ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 8).accessFunc(8, new Object[0], this);
			return;
		}
		super.onDestroy();
		Leoma.getInstance().removeHandlerFromMap("NativeScene.map");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 10) != null) {
			return (Boolean) ASMUtils.getInterface("0b7812839b9ea47b6cdf622fcebdda6c", 10).accessFunc(10, new Object[]{new Integer(keyCode), event}, this);
		}
		// 对返回键及后退键进行处理
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishing goes through CorpActivityNavigator, and returning true stops super from
			// also handling back.
			CorpActivityNavigator.getInstance().finishActivity(this);
			if (navigationType == 1){
				// The exit animation depends on navigationType: stay-then-slide-down for 1, and a
				// left-to-right transition otherwise.
				this.overridePendingTransition(R.animator.frame_anime_stay,
						R.anim.frame_slide_out_to_bottom);
			}else{
				this.overridePendingTransition(R.animator.frame_anim_from_left,
						R.animator.frame_anim_to_right);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
