/*
 * Implements indoor positioning on the Baidu location SDK. isReadyToLaunch fails unless the app is
 * in the foreground. startLocate requires fine-location permission, then reuses or creates a
 * LocationClient, applies options, registers a callback and starts it. The callback works in two
 * stages: the first fix that has a floor only switches the client into indoor mode, and later
 * fixes with a floor become results that go to the listener and to LogUtil.logCode. stop reverses
 * these steps and clears the shared fields hasIndoorModeOpened, mLocationListener and
 * mLocationClient, so the next startLocate builds everything afresh.
 */
package com.ctrip.ct.map.crnmap.util;

import android.Manifest;

import androidx.core.content.PermissionChecker;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.location.CtripMapLatLng;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.login.User;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.geo.convert.GeoType;

import java.util.HashMap;
import java.util.Map;

class IndoorLocationManager {

    static final String TAG = "IndoorLocationManager";

    static class IndoorLocationHelper implements IIndoorLocationHelper{
        @Override
        public boolean isReadyToLaunch(IndoorLocationListener listener) {

            // Every method here, including the SDK callback, is forwarded to an ASMUtils handler
            // when one exists for its key and index, and then skips its own body.
            if (ASMUtils.getInterface("89394596a247617ff4204a09afc662e7", 1) != null) {
                return (boolean) ASMUtils.getInterface("89394596a247617ff4204a09afc662e7", 1).accessFunc(1, new Object[]{listener}, this);
            }
            // When the app is in the background, the listener (if any) gets NOT_FOREGROUND, and
            // the failure is reported with fail_reason leave_app whether or not a listener was
            // given.
            boolean currentOnForegruond = DeviceUtil.isAppOnForeground();

            if (!currentOnForegruond) {
                LogUtil4LocationTask.i(TAG,"=====应用不在前台，不满足室内定位条件=====");
                if (listener != null){
                    listener.onIndoorLocationFailed(IndoorLocationFailedType.NOT_FOREGROUND);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("fail_reason", "leave_app");
                LogUtil.logCode("o_report_indoor_location_fail", map);
            }
            return currentOnForegruond;
        }


        @Override
        public void startLocate(IndoorLocationListener listener) {
            if (ASMUtils.getInterface("89394596a247617ff4204a09afc662e7", 2) != null) {
                ASMUtils.getInterface("89394596a247617ff4204a09afc662e7", 2).accessFunc(2, new Object[]{listener}, this);
                return;
            }
            LogUtil4LocationTask.i(TAG,"=====开始进行室内定位=====");
            // Only ACCESS_FINE_LOCATION is checked. On denial the method returns before any client
            // exists, so a later stop finds nothing to undo.
            int permissionCheck = PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck != PermissionChecker.PERMISSION_GRANTED) {
                if (listener != null)
                listener.onIndoorLocationFailed(IndoorLocationFailedType.NO_PERMISSION);
                Map<String, Object> map = new HashMap<>();
                map.put("fail_reason", "no_authority");
                LogUtil.logCode("o_report_indoor_location_fail", map);
                LogUtil4LocationTask.i(TAG,"=====未开启定位权限，流程结束=====");
                return;
            }

            // The client survives between startLocate calls until stop nulls it, while the options
            // are applied again on every call.
            if (this.mLocationClient == null) {
                // 创建LocationClient对象
                this.mLocationClient = new LocationClient(FoundationContextHolder.getContext());
            }
            // 配置定位参数
            this.mLocationClient.setLocOption(this.setupLocationOption());

            // The callback is built only once and captures the listener passed to the startLocate
            // call that built it. Later calls with another listener still deliver to the first one
            // until stop clears mLocationListener.
            if (this.mLocationListener == null) {
                this.mLocationListener = new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        if (ASMUtils.getInterface("611d517021371a9a046f419b6376521a", 1) != null) {
                            ASMUtils.getInterface("611d517021371a9a046f419b6376521a", 1).accessFunc(1, new Object[]{location}, this);
                            return;
                        }
                        //判断location及楼层是否为空，不为空，继续
                        if (location != null && location.getFloor() != null) {
                            // The first fix with a floor is not delivered. With the 5000 ms scan
                            // span, the earliest result reaches the listener on a later callback,
                            // after indoor mode is on.
                            if (!IndoorLocationHelper.this.hasIndoorModeOpened) {
                                LogUtil4LocationTask.i(TAG,"=====当前环境支持室内定位，开启室内定位模式，等待下一次优化后的室内定位数据=====");
                                //此处开启室内定位模式
                                IndoorLocationHelper.this.mLocationClient.startIndoorMode();
                                IndoorLocationHelper.this.hasIndoorModeOpened = true;

                            } else {
                                LogUtil4LocationTask.i(TAG,"=====当前环境支持室内定位，室内定位模式已开启=====");
                                // The coordinate is tagged BD09 to match the bd09ll coordinate
                                // type set in setupLocationOption.
                                IndoorLocationResult indoorLocationResult = new IndoorLocationResult(new CtripMapLatLng(GeoType.BD09, location.getLatitude(), location.getLongitude()), location.getBuildingID(), location.getBuildingName(), location.getFloor());
                                //此处可以获取经过室内定位优化后的定位数据
                                if (listener !=null) {
                                    listener.onIndoorLocationReceived(indoorLocationResult);
                                }

                                // The success report carries the user ID and client ID, besides
                                // the building, floor and coordinates.
                                Map<String, Object> mapDetail = new HashMap<>();
                                mapDetail.put("buildingID", location.getBuildingID());
                                mapDetail.put("buildingName", location.getBuildingName());
                                mapDetail.put("floor", location.getFloor());
                                mapDetail.put("uid", User.getUserID());
                                mapDetail.put("cid", ClientID.getClientID());
                                mapDetail.put("lat", location.getLatitude());
                                mapDetail.put("lng", location.getLongitude());

                                LogUtil.logCode("o_report_indoor_location_success", mapDetail);

                                LogUtil4LocationTask.i(TAG,"=====获取到优化后室内定位数据:"+indoorLocationResult.toString() + "=====");
                            }
                        } else {
                            //当前环境不支持室内定位
                            if (listener != null) {
                                // Here both the callback and the failure report happen only when a
                                // listener exists. This branch runs again on every fix without a
                                // floor and does not stop the client.
                                listener.onIndoorLocationFailed(IndoorLocationFailedType.INDOOR_LOCATION_NOT_SUPPORTED);
                                Map<String, Object> mapDetail = new HashMap<>();
                                mapDetail.put("fail_reason", "indoor_location_not_supported");
                                LogUtil.logCode("o_report_indoor_location_fail", mapDetail);
                            }
                            LogUtil4LocationTask.i(TAG,"=====当前环境不支持室内定位=====");
                        }
                    }
                };
            }
            // 注册位置监听
            this.mLocationClient.registerLocationListener(this.mLocationListener);
            // 启动
            this.mLocationClient.start();

        }

        /**
         * Set by the callback after it enables indoor mode, and reset in stop so that a new
         * session goes through the enabling step again.
         */
        private boolean hasIndoorModeOpened;
        private BDAbstractLocationListener mLocationListener;

        private LocationClient mLocationClient;

        private LocationClientOption setupLocationOption() {
            if (ASMUtils.getInterface("89394596a247617ff4204a09afc662e7", 3) != null) {
                return (LocationClientOption) ASMUtils.getInterface("89394596a247617ff4204a09afc662e7", 3).accessFunc(3, new Object[0], this);
            }

            // 配置定位SDK参数
            LocationClientOption option = new LocationClientOption();
            // High-accuracy mode with GPS on, BD09 latitude and longitude output, and a 5000 ms
            // interval between fixes.
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setOpenGps(true);
            // 设置定位间隔（毫秒）
            option.setScanSpan(5000);
            option.setOpenAutoNotifyMode(10000, 10, 1);
            return option;
        }
        @Override
        public void stop() {
            if (ASMUtils.getInterface("89394596a247617ff4204a09afc662e7", 4) != null) {
                ASMUtils.getInterface("89394596a247617ff4204a09afc662e7", 4).accessFunc(4, new Object[0], this);
                return;
            }
            // Indoor mode is closed first, then the callback is unregistered and the client
            // stopped. The client is then dropped, so the next startLocate creates a new client
            // and a new callback bound to its own listener.
            if (this.mLocationClient != null) {
                // 关闭室内定位
                if (this.hasIndoorModeOpened) {
                    this.mLocationClient.stopIndoorMode();
                    this.hasIndoorModeOpened = false;
                }
                // 移除监听
                if (this.mLocationListener != null) {
                    this.mLocationClient.unRegisterLocationListener(this.mLocationListener);
                    this.mLocationListener = null;
                }
                // 停止定位
                this.mLocationClient.stop();
                //销毁locationClient
                this.mLocationClient = null;
            }

            LogUtil4LocationTask.i(TAG,"=====室内定位已停止=====");
        }


    }
}
