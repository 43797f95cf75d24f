/*
 * Base for actors that animate a view, holding the view only through a weak reference so the actor
 * does not keep it alive.
 */
package ctrip.android.pay.business.anim;

import android.view.View;

import java.lang.ref.WeakReference;

public abstract class ViewActor implements Actable {

    protected WeakReference<View> viewRef;

    public ViewActor() {
    }

    public ViewActor(View view) {
        attach(view);
    }

    public void attach(View view) {
        viewRef = new WeakReference<>(view);
    }

    public boolean isAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
