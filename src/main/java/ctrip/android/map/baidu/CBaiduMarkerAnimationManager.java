package ctrip.android.map.baidu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Moves a Baidu marker along a list of points in the given time, turning it to the angle given
 * for each leg (angles[i] for the leg from point i to point i + 1; the last angle repeats).
 */
public class CBaiduMarkerAnimationManager {
    private CBaiduMapView mapView;
    private CBaiduMarker marker;
    private MarkerAnimationExecuteListener listener;
    private List<LatLng> latLngList;
    private List<Integer> angleList;
    private int duration;
    private ValueAnimator animator;

    private CBaiduMarkerAnimationManager() {
    }

    public void startAnimation() {
        final Marker m = marker != null ? marker.getMapMarker() : null;
        if (m == null || latLngList == null || latLngList.isEmpty()) {
            return;
        }
        if (listener != null) {
            listener.onAnimationStart();
        }
        final int legs = latLngList.size() - 1;
        if (legs == 0 || duration <= 0) {
            m.setPosition(latLngList.get(latLngList.size() - 1));
            setAngle(m, Math.max(0, legs - 1));
            if (listener != null) {
                listener.onAnimationFinish();
            }
            return;
        }
        animator = ValueAnimator.ofFloat(0f, legs);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float v = (Float) animation.getAnimatedValue();
            int leg = Math.min(legs - 1, (int) v);
            float t = v - leg;
            LatLng a = latLngList.get(leg);
            LatLng b = latLngList.get(leg + 1);
            m.setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t));
            setAngle(m, leg);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                m.setPosition(latLngList.get(legs));
                if (listener != null) {
                    listener.onAnimationFinish();
                }
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void setAngle(Marker m, int leg) {
        if (angleList != null && !angleList.isEmpty()) {
            Integer angle = angleList.get(Math.min(leg, angleList.size() - 1));
            if (angle != null) {
                m.setRotate(angle);
            }
        }
    }

    public static class Builder {
        private final CBaiduMarkerAnimationManager manager = new CBaiduMarkerAnimationManager();

        public Builder setMapView(CBaiduMapView mapView) {
            manager.mapView = mapView;
            return this;
        }

        public Builder setMarker(CBaiduMarker marker) {
            manager.marker = marker;
            return this;
        }

        public Builder setAnimationListener(MarkerAnimationExecuteListener listener) {
            manager.listener = listener;
            return this;
        }

        public Builder setLatLngList(List<LatLng> latLngList) {
            manager.latLngList = latLngList;
            return this;
        }

        public Builder setAngleList(List<Integer> angleList) {
            manager.angleList = angleList;
            return this;
        }

        public Builder setDuration(int duration) {
            manager.duration = duration;
            return this;
        }

        public CBaiduMarkerAnimationManager build() {
            return manager;
        }
    }
}
