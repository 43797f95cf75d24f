/*
 * Wraps a Baidu map Marker in the shared CMapMarker model. MarkerBuilder gathers the bound
 * CBaiduMapView, the model, callbacks and flags, and add() then turns the model into an icon on
 * the view's BaiduMap. Each add tags the overlay with its key, drops any earlier entry with that
 * key from the view's marker set, and restacks markers by layer level. The bubble methods add a
 * second CBaiduMarker and may post a later map move, while update() rebuilds the overlay,
 * sometimes shrinking it first. Every method first asks ASMUtils for a handler under its class key
 * and its own index; if one exists, the call goes to it and the body is skipped.
 */
package ctrip.android.map.baidu;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.HotelSmallIconMarkerHolder;
import ctrip.android.map.util.MapUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.List;

public class CBaiduMarker extends CMapMarker{
	
	/**
	 * View this marker draws on. destory() sets it to null, after which add() returns false and
	 * update() returns at once.
	 */
	private CBaiduMapView mCMapView;
	
	/**
	 * When true, add(boolean) shares one BitmapDescriptor per selection state through
	 * HotelSmallIconMarkerHolder, so every caching marker in that state shows whichever icon was
	 * created first.
	 */
	private boolean canCacheBitmap;

	/**
	 * Only MarkerBuilder calls this. isFadeIn is stored in growPending and isFadeOut in
	 * growEnabled; update() reads growEnabled to choose its animated path.
	 */
	private CBaiduMarker(CBaiduMapView cMapView , CtripMapMarkerModel paramsModel , CMapMarkerCallback<CBaiduMarker> callback,
						 Bundle extrainfo , boolean canCacheBitmap , boolean isFadeIn , boolean isFadeOut){
	    super(paramsModel,callback,extrainfo);
		this.mCMapView =  cMapView;
		this.canCacheBitmap = canCacheBitmap;
		this.growPending=isFadeIn;
		this.growEnabled=isFadeOut;

	}

	/**
	 * Used by buildV2; it is the same as the other constructor but also keeps the unselected
	 * callback.
	 */
	private CBaiduMarker(CBaiduMapView cMapView , CtripMapMarkerModel paramsModel , CMapMarkerCallback<CBaiduMarker> callback,
						 CMapMarkerUnSelectedCallback<CBaiduMarker> unSelectedCallback , Bundle extrainfo , boolean canCacheBitmap , boolean isFadeIn , boolean isFadeOut){
		this(cMapView,paramsModel,callback,extrainfo,canCacheBitmap,isFadeIn,isFadeOut);
		this.unSelectedCallback = unSelectedCallback;
	}

	public Marker getMarker() {
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 1) != null) {
			return (Marker) ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 1).accessFunc(1, new Object[0], this);
		}
		// Null before the first successful add and again after remove().
		return mapMarker;
	}

	public void setMarker(Marker marker) {
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 2) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 2).accessFunc(2, new Object[]{marker}, this);
			return;
		}
		mapMarker = marker;
	}
	
	/**
	 * add marker
	 */
	public boolean add() {
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 3) != null) {
			return (boolean) ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 3).accessFunc(3, new Object[0], this);
		}
		if(mCMapView == null)
			return false;

		// The metric is logged only on the view's first add and only when the model has a
		// coordinate. An empty bizType logs nothing, and test environments show a toast instead.
		if(mCMapView.isFirstAddMarker()&&mParamsModel!=null&&mParamsModel.mCoordinate!=null){
			if(StringUtil.isEmpty(mCMapView.getBizType())){
				if(Env.isTestEnv()){
					Toast.makeText(mCMapView.getContext(),"bizType is empty",Toast.LENGTH_SHORT).show();
				}
			}else{
				HashMap<String,Object> extendInfo = new HashMap<String,Object>();
				extendInfo.put("bizType",mCMapView.getBizType());
				// Region comes from the model's own coordinate, passed as longitude then latitude.
				extendInfo.put("type",CTLocationUtil.isMainlandLocation(new CTCoordinate2D(mParamsModel.mCoordinate.getLongitude(),mParamsModel.mCoordinate.getLatitude()))?"mainland":"overseas");
				extendInfo.put("mapprovider","BaiduMap");
				extendInfo.put("app",mParamsModel.isAppTypeIBU?"trip":"ctrip");
				LogUtil.logMetric("o_map_show",(Number) 1,extendInfo);

			}
		}
		// The flag is cleared even when nothing was logged, for example with a null coordinate, so
		// the metric is tried at most once unless the view sets the flag again.
		mCMapView.setFirstAddMarker(false);
		// false marks this as a normal marker, so it is registered with the view, unlike bubbles
		// and rebuilds.
		return add(false);
	}
	
	private boolean add(boolean isBubble) {
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 4) != null) {
			return (boolean) ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 4).accessFunc(4, new Object[]{new Byte(isBubble ? (byte) 1 : (byte) 0)}, this);
		}
		//相同的marker公用同一个图标
		BitmapDescriptor iconBitmap;
		// Example: with caching on, the first unselected marker creates the normal icon and stores
		// it, and every later unselected caching marker reuses that icon even if its model
		// differs.
		if(canCacheBitmap){
			if(mParamsModel.isSelected){
				if(HotelSmallIconMarkerHolder.getIconBitmapSelected()==null){
					iconBitmap = createBitmapView();
					HotelSmallIconMarkerHolder.setIconBitmapSelected((BitmapDescriptor)iconBitmap);
				}else{
					iconBitmap = HotelSmallIconMarkerHolder.getIconBitmapSelected();
				}
			}else{
				if(HotelSmallIconMarkerHolder.getIconBitmapNormal() == null){
					iconBitmap = createBitmapView();
					HotelSmallIconMarkerHolder.setIconBitmapNormal((BitmapDescriptor)iconBitmap);
				}else{
					iconBitmap = HotelSmallIconMarkerHolder.getIconBitmapNormal();
				}
			}
		}else{
			// Without caching, each add renders a fresh descriptor from this marker's model.
			iconBitmap = createBitmapView();
		}
		return add(iconBitmap,isBubble);
	}
	
	private boolean add(BitmapDescriptor iconBitmap , boolean isBubble) {
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 5) != null) {
			return (boolean) ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 5).accessFunc(5, new Object[]{iconBitmap,new Byte(isBubble ? (byte) 1 : (byte) 0)}, this);
		}
		// A missing icon is the only case that reports failure. A missing map returns true
		// although nothing is drawn.
		if (iconBitmap == null) {
            return false;
        }
		
		if(mCMapView == null || mCMapView.getBaiduMap() == null)
			return true;
		
		mapMarker = addToMap( mCMapView.getBaiduMap() , iconBitmap);
		
		if(mapMarker != null){
			// Tags the overlay with mMapMarkerKey under "extar_marker_key" so the Baidu marker
			// carries this wrapper's key.
			Bundle extrinfo = new Bundle();
			extrinfo.putString("extar_marker_key", mMapMarkerKey);
			mapMarker.setExtraInfo(extrinfo);
			// Bubbles and rebuilds pass isBubble true, so registerMarker runs only for the plain
			// add() path.
			if(!isBubble){
				mCMapView.registerMarker(this);
			}
			// Removing by key before adding keeps one wrapper per key in mMapMarkerSet when a
			// marker is rebuilt.
			mCMapView.removeMarkerByKey(mMapMarkerKey);
			mCMapView.mMapMarkerSet.add(this);
			// Each setToTop call puts a marker above all others. Markers are raised in the order
			// of the layer-level list, so the last one in that list ends highest, and a selected
			// marker is raised once more to stay above them all.
			if(!isForceBottom()){
				this.setToTop();
				if(!MapUtil.isMarkersLayerLevelAllDefault(mCMapView.getAllAnnotations())){
					List<CMapMarker> orderMarkerList= MapUtil.getOrderedMarkerListByLayerLevel(mCMapView.getAllAnnotations());
					if(orderMarkerList!=null&&!orderMarkerList.isEmpty()){
						for(CMapMarker item : orderMarkerList){
							item.setToTop();
						}
					}
				}
				if(mParamsModel.isSelected)
					this.setToTop();
			}
			

			
		}
		return true;
	}
	
	/**
	 * show bubble
	 */
	@Override
	public void showBubble() {
		// Shows the bubble and, one posted step later, asks the map to move so this marker is
		// clear of the nav bar and the sliding panel.
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 6) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 6).accessFunc(6, new Object[0], this);
			return;
		}
		super.showBubble();
		// The bubble goes through public add(), so it can also log the first-add metric and is
		// registered with the view.
		if(getBubble() instanceof CBaiduMarker){
			((CBaiduMarker)getBubble()).add();
			// Posted to run later rather than inline. The view may have been destroyed by then,
			// hence the null check inside.
			ThreadUtils.post(new Runnable() {
				@Override
				public void run() {
					if (ASMUtils.getInterface("132b5828ee0e500c7f3c9a334da92bf4", 1) != null) {
						ASMUtils.getInterface("132b5828ee0e500c7f3c9a334da92bf4", 1).accessFunc(1, new Object[0], this);
						return;
					}

					if (mCMapView != null) {
						int topPadding;
						int maxUpHeight = 0;
						// Top padding is the nav bar's bottom edge while it is shown, otherwise 0.
						if (mCMapView.getMapNavBarView() != null && mCMapView.getMapNavBarView().isShown()) {
							topPadding = mCMapView.getMapNavBarView().getBottom();
						} else {
							topPadding = 0;
						}

						if (mCMapView.getSlidingUpPanelLayout() != null && mCMapView.getSlidingUpPanelLayout().isShown()) {
							// An anchor of 1.0 is treated as 0.5. On a 1920 px screen that gives
							// 960 px, and an anchor of 0.3 gives 576 px. With no visible panel the
							// value stays 0.
							maxUpHeight = Math.round((mCMapView.getAnchorPoint() == 1.0f ? 0.5f : mCMapView.getAnchorPoint()) * DeviceUtil.getScreenHeight());
						}
						LogUtil.d("CMapMarker","mCMapView.getMapNavBarView().getBottom()=" + topPadding + "paddingBottom =" + maxUpHeight);

						// Moves relative to this marker's overlay, not the bubble's.
						moveMapIfNeed(mCMapView.getBaiduMap(), mapMarker, topPadding, maxUpHeight);
					}
				}
			});
		}
	}
	
	@Override
	public void showBubbleV2(boolean isAnim) {
		// Adds the bubble like showBubble() but never moves the map.
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 7) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 7).accessFunc(7, new Object[]{new Byte(isAnim ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		super.showBubbleV2(isAnim);
		if(getBubble() instanceof CBaiduMarker){
			((CBaiduMarker)getBubble()).add();
		}
	}
	
	@Override
	public void showBubble(boolean isAnim) {
		// Calls the no-argument super.showBubble(). isAnim only decides whether the posted map
		// move happens.
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 8) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 8).accessFunc(8, new Object[]{new Byte(isAnim ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		super.showBubble();
		if(getBubble() instanceof CBaiduMarker){
			((CBaiduMarker)getBubble()).add();
			if(isAnim){
				ThreadUtils.post(new Runnable(){
					@Override
					public void run() {
						if (ASMUtils.getInterface("68bad359f81cb8419dbc1972c75d08db", 1) != null) {
							ASMUtils.getInterface("68bad359f81cb8419dbc1972c75d08db", 1).accessFunc(1, new Object[0], this);
							return;
						}

						if(mCMapView != null) {
							int topPadding;
							int maxUpHeight = 0;
							if(mCMapView.getMapNavBarView()!=null&&mCMapView.getMapNavBarView().isShown()){
								topPadding = mCMapView.getMapNavBarView().getBottom();
							}else{
								topPadding=0;
							}

							if(mCMapView.getSlidingUpPanelLayout()!=null&&mCMapView.getSlidingUpPanelLayout().isShown()){
								// Same height rule as in showBubble(): an anchor of 1.0 counts as
								// half the screen height.
								maxUpHeight = Math.round((mCMapView.getAnchorPoint() == 1.0f ? 0.5f : mCMapView.getAnchorPoint())*DeviceUtil.getScreenHeight());
							}
							LogUtil.d("CMapMarker","mCMapView.getMapNavBarView().getBottom()="+topPadding +"paddingBottom ="+maxUpHeight);

						    moveMapIfNeed(mCMapView.getBaiduMap(), mapMarker, topPadding, maxUpHeight);
						}
					}
				});
			}
		}
	}

	public void showBubbleForCRNMap(CMapMarker clikedMarker) {
		// Draws clikedMarker's icon at this marker's coordinate, raised above it, and makes
		// clikedMarker the shadow marker. It returns without drawing if the icon or the map is
		// missing.
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 9) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 9).accessFunc(9, new Object[]{clikedMarker}, this);
			return;
		}
		if(clikedMarker == null)
			return;

		BitmapDescriptor descriptor = clikedMarker.createBitmapView();
		if (descriptor == null) {
			return;
		}
		
		if(mCMapView == null || mCMapView.getBaiduMap() == null)
			return ;	
		MarkerOptions markerOption = new MarkerOptions();

		// The shadow's vertical lift is derived from this marker's height.
		clikedMarker.mAnchorY = this.markerHeight;
		int displayYOffset = 0;
		//-19762 表示未设置 yOffset
		if (clikedMarker.mParamsModel.yOffset != -19762) {
			displayYOffset = DeviceUtil.getPixelFromDip(clikedMarker.mParamsModel.yOffset);
		}
		// Example: markerHeight 100 with yOffset unset gives yOffset -33 when unselected and -58
		// when selected. A yOffset that converts to 20 px makes the unselected value -13.
		float verticalRatio =isSelected()? 0.58f:0.33f;
		markerOption.icon(descriptor)
				.position(mParamsModel.mCoordinate.convertBD02LatLng())
				.extraInfo(extraInfo)
				.yOffset( Math.round(-(clikedMarker.mAnchorY*verticalRatio)+displayYOffset));

		// Start and destination markers always use the 0.58 ratio and drop the model's yOffset,
		// replacing the value set above.
		if(mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.START_POS || mParamsModel.mIconType == CtripMapMarkerModel.MarkerIconType.DEST_POS)
			markerOption.yOffset(Math.round(-(clikedMarker.mAnchorY*0.58f)));

		// This local variable shadows the field, so this marker's own overlay is left untouched.
		// The new overlay belongs to clikedMarker.
		Marker mapMarker = (Marker) mCMapView.getBaiduMap().addOverlay(markerOption);
		mapMarker.setToTop();
		clikedMarker.mIsShowing = true;
		clikedMarker.setMapMarker(mapMarker);
		mCMapMarkerShadow = clikedMarker;

		// The shadow is tagged with its own key and registered with the view like a normal marker.
		Bundle extrinfo = new Bundle();
		extrinfo.putString("extar_marker_key", mCMapMarkerShadow.mMapMarkerKey);
		mCMapMarkerShadow.getMapMarker().setExtraInfo(extrinfo);
		mCMapView.registerMarker((CBaiduMarker) mCMapMarkerShadow);

		mIsBubbleShowing = true;
	}

	@Override
	protected void showCallout(View view) {
		// Replaces this marker's overlay with one rendered from the given view. The rebuild passes
		// isBubble true, so the marker is not registered again, and then it is selected on the
		// view.
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 10) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 10).accessFunc(10, new Object[]{view}, this);
			return;
		}
		if(view == null)
			return;
		BitmapDescriptor descriptor = createBitmapDescriptor(view);
		if (descriptor == null) {
			return;
		}
	
		if(mapMarker != null)
			mapMarker.remove();

		add(descriptor,true);

		mCMapView.selectMarker(this);
	}


	@Override
	public void hideCustaomCallout() {
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 11) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 11).accessFunc(11, new Object[0], this);
			return;
		}
		// Restores the normal icon by rebuilding from the current model.
		update(mParamsModel);
	}

	public void update(CtripMapMarkerModel paramsModel) {
		// Rebuilds the overlay from mParamsModel. The paramsModel argument is only null-checked,
		// and a null view makes the call do nothing.
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 12) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 12).accessFunc(12, new Object[]{paramsModel}, this);
			return;
		}
		if(paramsModel == null || mCMapView == null)
			return ;

		// With no overlay yet, the marker is simply added and selected.
		if(mapMarker == null){
			doUpdate();
		}else if(growEnabled){
			if(isSelected()){
				if (mapMarker != null)
					mapMarker.remove();
				// growDisabled is false for the immediate selected rebuild and true after the
				// shrink; it is set before doUpdate so the rebuild sees it.
				growDisabled =false;
				doUpdate();
			}else{
				ScaleAnimation animation = new ScaleAnimation(1.0f,0.0f);
				animation.setDuration(250);
				animation.setRepeatMode(Animation.RepeatMode.RESTART);
				animation.setRepeatCount(0);
				// Of the listener's callbacks, only onAnimationEnd does work; the others only
				// check for a handler.
				animation.setAnimationListener(new Animation.AnimationListener(){

					@Override
					public void onAnimationCancel() {
						if (ASMUtils.getInterface("0ae6554f00816d534027176ce1db619e", 3) != null) {
							ASMUtils.getInterface("0ae6554f00816d534027176ce1db619e", 3).accessFunc(3, new Object[0], this);
							return;
						}

					}

					@Override
					public void onAnimationEnd() {
						if (ASMUtils.getInterface("0ae6554f00816d534027176ce1db619e", 2) != null) {
							ASMUtils.getInterface("0ae6554f00816d534027176ce1db619e", 2).accessFunc(2, new Object[0], this);
							return;
						}

						// The overlay may already have been removed while the animation ran, hence
						// the null check.
						if(mapMarker!=null){
							mapMarker.remove();
						}
						growDisabled=true;
						doUpdate();
					}

					@Override
					public void onAnimationRepeat() {
						if (ASMUtils.getInterface("0ae6554f00816d534027176ce1db619e", 4) != null) {
							ASMUtils.getInterface("0ae6554f00816d534027176ce1db619e", 4).accessFunc(4, new Object[0], this);
							return;
						}

					}

					@Override
					public void onAnimationStart() {
						if (ASMUtils.getInterface("0ae6554f00816d534027176ce1db619e", 1) != null) {
							ASMUtils.getInterface("0ae6554f00816d534027176ce1db619e", 1).accessFunc(1, new Object[0], this);
							return;
						}

					}

				});
				((Marker)mapMarker).setAnimation(animation);
				((Marker)mapMarker).startAnimation();
			}
		}else{
			// Without growEnabled, the overlay is replaced directly. A showing shadow bubble is
			// removed and redrawn against the current position before the marker itself is
			// rebuilt.
			mapMarker.remove();
			if(mCMapMarkerShadow != null && mIsBubbleShowing) {
				mCMapMarkerShadow.getMapMarker().remove();
				showBubbleForCRNMap(mCMapMarkerShadow);
			}
			doUpdate();
		}

        
	}

	private void doUpdate() {
		// Re-adds the marker as a rebuild, with no second registration, and then selects it on the
		// view.
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 13) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 13).accessFunc(13, new Object[0], this);
			return;
		}
		add(true);
		mCMapView.selectMarker(this);
	}

	@Override
	public void hideBubble() {
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 14) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 14).accessFunc(14, new Object[0], this);
			return;
		}
		// After the parent's handling, the info window is hidden and the shadow marker, if any, is
		// removed from the map.
		super.hideBubble();
			
			if(mCMapView != null)
			    mCMapView.getBaiduMap().hideInfoWindow();
			
			if(mCMapMarkerShadow != null){
				if(mCMapMarkerShadow instanceof CBaiduMarker){
					((CBaiduMarker) mCMapMarkerShadow).remove();	
				}
			}
		
			
			
	}

	@Override
	public void hideBubbleV2() {
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 15) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 15).accessFunc(15, new Object[0], this);
			return;
		}
		// Hides only the bubble's own info window, and only when the view, map, bubble and window
		// all exist.
		super.hideBubbleV2();
		if(mCMapView != null && mCMapView.getBaiduMap()!=null&&getBubble()!=null&&getBubble().mInfoWindow!=null)
			mCMapView.getBaiduMap().hideInfoWindow(getBubble().mInfoWindow);
	}

	@Override
	public void remove() {
		// Does nothing when there is no overlay, and in that case a shadow marker is left as it
		// is.
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 16) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 16).accessFunc(16, new Object[0], this);
			return;
		}
		if(mapMarker !=null ){
			mapMarker.remove();
			if(mCMapMarkerShadow != null){
				if(mCMapMarkerShadow instanceof CBaiduMarker){
					((CBaiduMarker) mCMapMarkerShadow).remove();	
				}
			}
			// Show flags are reset and selection is cleared in the view, so later show calls start
			// from a hidden state.
			mapMarker = null;
			calloutShowing = false;
			
			mIsShowing = false;
			mIsBubbleShowing = false;
			
			mCMapView.clearSelectedMarker(this);
		}
	}
	
	
	/**
	 * Tears the marker down for good. With the model and view cleared, add() returns false and
	 * update() returns at once afterwards.
	 */
	public void destory() {
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 17) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 17).accessFunc(17, new Object[0], this);
			return;
		}
		remove();
		calloutShowing = false;
		
		mParamsModel = null;
		mCMapView = null;
	}

	public LatLng getPosition(){
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 18) != null) {
			return (LatLng) ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 18).accessFunc(18, new Object[0], this);
		}
		// Null when the marker is not on the map.
		if(mapMarker != null){
			return ((Marker)mapMarker).getPosition();
		}else{
			return null;
		}
	}

	@Override
	public void updateSelectedStatus(boolean isSelected) {
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 19) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 19).accessFunc(19, new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		if(mParamsModel!=null&&mapMarker!=null){
			mParamsModel.isSelected = isSelected;
			update(mParamsModel);
		}

	}

	@Override
	public void setToTop() {
		if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 20) != null) {
			ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 20).accessFunc(20, new Object[0], this);
			return;
		}
		// Only overlays already on the map can be raised.
		if(mapMarker!=null){
			((Marker)mapMarker).setToTop();
		}
	}

	/**
	 * Collects construction arguments without checking them. A builder without a bound view yields
	 * a marker whose add() returns false.
	 */
	public static class MarkerBuilder{
		private CBaiduMapView mBindedView;
		private CMapMarkerCallback<CBaiduMarker> mCallback;
		private CMapMarkerUnSelectedCallback<CBaiduMarker> mUnSelectedCallback;
		private CtripMapMarkerModel mParamsModel;
		private Bundle mExtraInfo;
		private boolean canCacheBitmap;
		/**
		 * Passed to the constructor as isFadeIn, which sets growPending.
		 */
		private boolean addWithAnimation;
		/**
		 * Passed as isFadeOut, which sets growEnabled and so selects the shrink-then-rebuild path
		 * in update().
		 */
		private boolean updateWithAnimation;
		
		public MarkerBuilder setBindedMapView(CBaiduMapView view){
			if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 1) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 1).accessFunc(1, new Object[]{view}, this);
			}
			mBindedView=view;
			return this;
		}
		
		public MarkerBuilder setMarkerCallback(CMapMarkerCallback<CBaiduMarker> callback){
			if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 2) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 2).accessFunc(2, new Object[]{callback}, this);
			}
			mCallback = callback;
			return this;
		}
		
		public MarkerBuilder setUnSelectedCallback(CMapMarkerUnSelectedCallback<CBaiduMarker> callback){
			if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 3) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 3).accessFunc(3, new Object[]{callback}, this);
			}
			mUnSelectedCallback = callback;
			return this;
		}
		
		public MarkerBuilder setMapMarkerModel(CtripMapMarkerModel params){
			if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 4) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 4).accessFunc(4, new Object[]{params}, this);
			}
			mParamsModel = params;
			return this;
		}
		public MarkerBuilder setExtraInfo(Bundle extra){
			if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 5) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 5).accessFunc(5, new Object[]{extra}, this);
			}
			mExtraInfo = extra;
			return this;
		}
		
		public MarkerBuilder canCacheBitmap(boolean canCache){
			if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 6) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 6).accessFunc(6, new Object[]{new Byte(canCache ? (byte) 1 : (byte) 0)}, this);
			}
			canCacheBitmap = canCache;
			return this;
		}
		
		public MarkerBuilder addWithAnimation(boolean anim){
			if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 7) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 7).accessFunc(7, new Object[]{new Byte(anim ? (byte) 1 : (byte) 0)}, this);
			}
			addWithAnimation = anim;
			return this;
		}
		
		public MarkerBuilder updateWithAnimation(boolean anim){
			if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 8) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 8).accessFunc(8, new Object[]{new Byte(anim ? (byte) 1 : (byte) 0)}, this);
			}
			updateWithAnimation = anim;
			return this;
		}
		
		public CBaiduMarker build(){
			if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 9) != null) {
				return (CBaiduMarker) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 9).accessFunc(9, new Object[0], this);
			}
			// Leaves the unselected callback unset, even if setUnSelectedCallback was called.
			return new CBaiduMarker(mBindedView, mParamsModel, mCallback, mExtraInfo,canCacheBitmap,addWithAnimation,updateWithAnimation);
		}

		public CBaiduMarker buildV2(){
			if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 10) != null) {
				return (CBaiduMarker) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 10).accessFunc(10, new Object[0], this);
			}
			// Same as build() but also passes the unselected callback.
			return new CBaiduMarker(mBindedView, mParamsModel, mCallback, mUnSelectedCallback,mExtraInfo,canCacheBitmap,addWithAnimation,updateWithAnimation);
		}

	}

}
