/*
 * Builds a Baidu map polyline for a driving route and reacts to taps on it. setData stores the
 * route, and getOverlayOptions and getOverlayStepsLatLng join every step's waypoints into one
 * list, dropping the final point of each step except the last. getOverlayOptions also gathers each
 * step's traffic indices for a textured line when direction display is on. Taps on a polyline held
 * in the inherited mOverlayList set its focus and reach polylineClickListener. Each method except
 * the constructor first asks ASMUtils for a handler under its own index and, if one exists,
 * delegates to it instead of running its body.
 */
package ctrip.business.map;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class CtripBaiduDrivingRouteOverlay extends CtripBaiduOverlayManager {
	/**
	 * Null until setData is called. While it is null, getOverlayOptions returns null and
	 * getOverlayStepsLatLng returns an empty list.
	 */
	private DrivingRouteLine mRouteLine = null;
	/**
	 * 0 means unset, so getRouteLineColor substitutes its default, and a fully transparent colour
	 * 0 cannot be chosen.
	 */
	private int mRouteLineColor = 0;
	/**
	 * 0 means unset, so getRouteLineWidth substitutes 12 pixels.
	 */
	private int mRouteLineWidth = 0;

	public CtripBaiduDrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	/**
	 * 设置路线的默认颜色，不调用默认为蓝色
	 * 
	 * @param color
	 *            线条颜色
	 */
	public void setRouteLineColor(int color) {
		 if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 1) != null) {
			 ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 1).accessFunc(1, new Object[]{color}, this);
			 return;
		 }

		mRouteLineColor = color;
	}
	
	/**
	 * 设置路线默认宽度
	 * 
	 * @param pxWidth
	 *            线条宽度
	 */
	public void setRouteLineWidth(int pxWidth) {
		 if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 2) != null) {
			 ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 2).accessFunc(2, new Object[]{pxWidth}, this);
			 return;
		 }

		mRouteLineWidth = pxWidth;
	}

	/**
	 * 重写此方法，返回起始点图片
	 */
	public BitmapDescriptor getStartMarker() {
		if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 8) != null) {
			return (BitmapDescriptor)ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 8).accessFunc(8, new Object[0], this);
		}

		return null;		
	}


	/**
	 * 返回路线的默认颜色
	 * 
	 * @return 路线颜色，没设置则默认为蓝色
	 */
	public int getRouteLineColor() {
		if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 3) != null) {
			return (Integer)ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 3).accessFunc(3, new Object[0], this);
		}

		// With no setter call, or after setRouteLineColor(0), the stored 0 yields the opaque
		// default 0xff00a8ff; any other value is returned unchanged.
		return mRouteLineColor == 0 ? 0xff00a8ff : mRouteLineColor;
	}
	
	/**
     * 返回路线的默认宽度
     * 
     *  @return 路线宽度，没设置则默认为12像素
     */
	 public int getRouteLineWidth() {
		 if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 4) != null) {
			 return (Integer)ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 4).accessFunc(4, new Object[0], this);
		 }

		 // setRouteLineWidth(0) gives 12 and setRouteLineWidth(8) gives 8. Negative values pass
		 // through unchanged.
		 return mRouteLineWidth == 0 ? 12 : mRouteLineWidth;
	}
	
	@Override
	public final List<OverlayOptions> getOverlayOptions() {
		if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 5) != null) {
			return (List<OverlayOptions>)ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 5).accessFunc(5, new Object[0], this);
		}

		// Without route data the result is null rather than an empty list.
		if (mRouteLine == null) return null;
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		
		if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0) {	
			List<DrivingRouteLine.DrivingStep> steps = mRouteLine.getAllStep();
			int size = steps.size();
			List<LatLng> allLatlngs = new ArrayList<LatLng>();
			ArrayList<Integer> custumColors = new ArrayList<Integer>();
			for (int i = 0; i < size; i++) {
				DrivingRouteLine.DrivingStep step = steps.get(i);
				// Null steps are skipped, but i still counts them, so the last-step test below
				// uses list position and not the count of non-null steps.
				if (step == null) {
					continue;
				}
				List<LatLng> latLngs = null;
				// Any Throwable from getWayPoints is printed and the step is treated as having no
				// points.
				try {
					latLngs = step.getWayPoints();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
				if (latLngs != null && !latLngs.isEmpty()) {
					// Every step but the last adds all its points except the final one. For
					// example, [A,B] then [B,C] gives [A,B,C]. If the last step is null or empty,
					// the point dropped from the step before it is not restored.
					if (i == size - 1) {
						allLatlngs.addAll(latLngs);
					} else {
						allLatlngs.addAll(latLngs.subList(0, latLngs.size() - 1));
					}

					// Traffic indices are appended in step order, only for steps that contributed
					// points, and later serve as the texture index list.
					if (step.getTrafficList()!=null) {
						if (step.getTrafficList().length > 0) {
							for (int j = 0; j < step.getTrafficList().length; j++) {
								custumColors.add(step.getTrafficList()[j]);
							}
							
						}
					}								
				}
				
			}
			
			// 线路绘制
			if (allLatlngs.size() >= 2) {

				// Reached only with two or more points; with fewer, an empty list is returned. The
				// line is dotted when direction is shown or isDottedLine is set.
				PolylineOptions polylineOptions = new PolylineOptions().points(allLatlngs).width(getLineWidth())
						.dottedLine(isShowDirection() || isDottedLine).focus(true).color(getLineColor()).zIndex(0);
				
				// With direction shown, the width is forced to 20, replacing getLineWidth. With
				// showTraffic on, each segment's texture comes from custumColors indexing
				// getCustomTextureList; otherwise one texture from getCustomTexture is used.
				if (isShowDirection() ) {
					if (this.showTraffic) {
						polylineOptions.textureIndex(custumColors);
						polylineOptions.width(20).customTextureList(getCustomTextureList());
					} else {
						polylineOptions.width(20).customTexture(getCustomTexture());
					}
				}
				options.add(polylineOptions);			
			}	
		}
		
		// Holds at most one PolylineOptions.
		return options;	
	}

	
	@Override
	public List<LatLng> getOverlayStepsLatLng() {
		if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 6) != null) {
			return (List<LatLng>)ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 6).accessFunc(6, new Object[0], this);
		}

		// Merges waypoints the same way as getOverlayOptions but returns the points themselves,
		// with no styling.
		List<LatLng> stepLatLngs = new ArrayList<LatLng>();	
		
		// Before setData, or after setData(null), an empty list is returned.
		if (mRouteLine != null && mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0) {
			List<DrivingRouteLine.DrivingStep> steps = mRouteLine.getAllStep();
			int size = steps.size();
			for (int i = 0; i < size; i++) {
				DrivingRouteLine.DrivingStep step = steps.get(i);
				if (step == null) {
					continue;
				}					
				List<LatLng> latLngs = null;
				try {
					latLngs = step.getWayPoints();
				} catch (Throwable e) {
					e.printStackTrace();
				}
								
				if (latLngs != null && !latLngs.isEmpty()) {
					if ( i == size - 1) {
						stepLatLngs.addAll(latLngs);
					} else {
						stepLatLngs.addAll(latLngs.subList(0, latLngs.size() - 1));
					}
				}				
			}
		}
		return stepLatLngs;
	}

	

	/**
	 * 设置路线数据
	 * 
	 * @param line
	 *            路线数据
	 */
	public void setData(DrivingRouteLine line) {
		 if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 7) != null) {
			 ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 7).accessFunc(7, new Object[]{line}, this);
			 return;
		 }

		// Passing null clears the route. The new value is read by the next call to
		// getOverlayOptions or getOverlayStepsLatLng.
		mRouteLine = line;
	}

	public int getLineColor() {
		if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 9) != null) {
			return (Integer)ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 9).accessFunc(9, new Object[0], this);
		}
		
		// getLineColor and getLineWidth feed getOverlayOptions, so overriding them changes the
		// drawn line without touching the stored colour or width.
		return getRouteLineColor();
	}

	public int getLineWidth() {
		if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 10) != null) {
			return (Integer)ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 10).accessFunc(10, new Object[0], this);
		}

		return getRouteLineWidth();
	}

	public BitmapDescriptor getTerminalMarker() {
		 if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 11) != null) {
			 return (BitmapDescriptor)ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 11).accessFunc(11, new Object[0], this);
		 }

		return null;
	}

	public boolean onRouteNodeClick(int i) {
		if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 12) != null) {
			return (Boolean)ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 12).accessFunc(12, new Object[]{i}, this);
		}

		// Expects setData to have been called with a route and i to be a valid step index. The
		// method only logs, then returns false.
		if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().get(i) != null) {
			Log.i("baidumapsdk", "CtripBaiduDrivingRouteOverlay onRouteNodeClick");
		} 
		return false;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 13) != null) {
			return (Boolean)ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 13).accessFunc(13, new Object[]{marker}, this);
		}

		// Every overlay in the list is checked, and a match whose extra info is present passes its
		// "index" int to onRouteNodeClick. The method returns true whether or not a marker
		// matched.
		for (Overlay mMarker : mOverlayList) {
			if (mMarker instanceof Marker && mMarker.equals(marker)) {
				if (marker.getExtraInfo() != null) {
					onRouteNodeClick(marker.getExtraInfo().getInt("index"));
				}
			}
		}
		return true;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 14) != null) {
			return (Boolean)ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 14).accessFunc(14, new Object[]{polyline}, this);
		}

		// Focus becomes true only if the tapped polyline belongs to this overlay's list, but the
		// listener is called in either case.
		boolean isFocus = false;
		for (Overlay mPolyline : mOverlayList) {
			if (mPolyline instanceof Polyline && mPolyline.equals(polyline)) {
				isFocus = true;
				break;
			}
		}
		setFocus(isFocus);
		if(polylineClickListener!=null){
			polylineClickListener.onPolylineClick(polyline);
		}
		return true;
	}

	/**
	 * Records the last value passed to setFocus.
	 */
	boolean focused = false;
	/**
	 * 设置路况是否是焦点
	 * @param focus
	 */
	public void setFocus(boolean focus){
		if (ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 15) != null) {
			// The boolean reaches the handler boxed as a Byte, 1 for true and 0 for false.
			ASMUtils.getInterface("256541edf8444febb729d89f791c7db1", 15).accessFunc(15, new Object[]{new Byte(focus ? (byte) 1 : (byte) 0)}, this);
			return;
		}

		this.focused = focus;
		// Only the first Polyline in mOverlayList changes focus, which matches the single polyline
		// getOverlayOptions produces.
		for (Overlay baiduLine : mOverlayList) {
			if (baiduLine instanceof Polyline){
				((Polyline)baiduLine).setFocus(focus);
				break;
			}
		}
	}
	
}
