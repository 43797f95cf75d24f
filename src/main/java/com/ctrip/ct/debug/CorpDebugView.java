/*
 * Puts a floating debug button over the current Activity window and opens CorpDebugActivity when
 * it is tapped. The constructor inflates the button layout and wires its listeners through
 * initView, but nothing appears until showDebugView attaches the view to the window's decor view
 * at the end edge, vertically centred. Dragging moves the view by translation: the start
 * translation is captured when a drag begins, each drag offset is added to it, and each axis moves
 * only while the view stays inside the decor view. The context must be an Activity, and
 * showDebugView must run before any drag, because the drag bounds are read from the decor view it
 * sets.
 */
package com.ctrip.ct.debug;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ctrip.ct.R;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.miderel.patchdispatcher.ASMUtils;

public class CorpDebugView {

    /**
     * Must be an Activity, since updateView casts it to reach the window.
     */
    private Context mContext;
    private View rootView;
    /**
     * Set only in updateView; onDrag reads its size, so it is null if a drag happens before
     * showDebugView.
     */
    private ViewGroup decorView;

    public CorpDebugView(Context context) {
        this.mContext = context;
        initView();
    }

    /*展示DebugView*/
    public void showDebugView() {
        if (ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 1) != null) {
            ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 1).accessFunc(1, new Object[0], this);
            return;
        }
        updateView();
    }

    private void updateView() {
        if (ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 2) != null) {
            ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // A view with a parent cannot be added again, so it is detached first; this lets
        // showDebugView be called repeatedly.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the button at the end edge, vertically centred, with its size taken from the
        // layout.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        this.decorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        decorView.addView(this.rootView, params);
    }



    private void initView() {
        if (ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 3) != null) {
            ASMUtils.getInterface("4e043a36df9dd4bdbc88122deb78db18", 3).accessFunc(3, new Object[0], this);
            return;
        }
        rootView = View.inflate(mContext, R.layout.debug, null);
        ImageView btnToggle = rootView.findViewById(R.id.btn_toggle);
        btnToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("d94c394de82727e851960b2d31ad9606", 1) != null) {
                    ASMUtils.getInterface("d94c394de82727e851960b2d31ad9606", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // Pushes CorpDebugActivity through the shared navigator instead of starting it
                // from this context.
                ActNavigationModel actNavigationModel = new ActNavigationModel(CorpDebugActivity.class, NavigationType.push);
                CorpActivityNavigator.getInstance().dispatchNavigation(actNavigationModel);
            }
        });



        // The root of the debug layout must be a DragClickLayout, otherwise this cast throws
        // ClassCastException.
        DragClickLayout dragClickLayout = (DragClickLayout) rootView;
        dragClickLayout.setOnDragListener(new DragClickLayout.OnDragListener() {
            float startTranslationX;
            float startTranslationY;

            @Override
            public void onDragStarted() {
                if (ASMUtils.getInterface("78492f182beb96b9076c07ee97201900", 1) != null) {
                    ASMUtils.getInterface("78492f182beb96b9076c07ee97201900", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The offsets passed to onDrag are added to this snapshot, so they are treated as
                // totals since the drag began.
                startTranslationX = rootView.getTranslationX();
                startTranslationY = rootView.getTranslationY();
            }

            @Override
            public void onDrag(float translationX, float translationY) {
                if (ASMUtils.getInterface("78492f182beb96b9076c07ee97201900", 2) != null) {
                    ASMUtils.getInterface("78492f182beb96b9076c07ee97201900", 2).accessFunc(2, new Object[]{new Float(translationX), new Float(translationY)}, this);
                    return;
                }
                // Each axis is checked on its own: with left 900, right 1000, decor width 1080,
                // start 0 and offset 100, the right edge would reach 1100, so X keeps its last
                // value while Y may still move.
                if (rootView.getLeft() + startTranslationX + translationX >= 0 && rootView.getRight() + startTranslationX + translationX <= decorView.getWidth()) {
                    rootView.setTranslationX(startTranslationX + translationX);
                }
                if (rootView.getTop() + startTranslationY + translationY >= 0 && rootView.getBottom() + startTranslationY + translationY <= decorView.getHeight()) {
                    rootView.setTranslationY(startTranslationY + translationY);
                }

            }
        });
    }

}
