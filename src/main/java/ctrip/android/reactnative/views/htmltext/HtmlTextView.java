/*
 * Renders an HtmlTextUpdate's markup into a TextView through the RichText builder, using one
 * loading drawable as both the placeholder and the error image. Image and link taps are forwarded
 * to JavaScript as OnImageClickEvent and OnUrlClickEvent. The event dispatcher is looked up once,
 * during construction, from UIManagerModule. The Context passed in must therefore be a
 * ThemedReactContext, or the cast in init fails.
 */
package ctrip.android.reactnative.views.htmltext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;

import ctrip.android.reactnative.R;
import ctrip.android.reactnative.events.OnImageClickEvent;
import ctrip.android.reactnative.events.OnUrlClickEvent;
import ctrip.android.reactnative.views.richtext.OnImageClickListener;
import ctrip.android.reactnative.views.richtext.OnURLClickListener;
import ctrip.android.reactnative.views.richtext.RichText;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class HtmlTextView extends TextView implements OnImageClickListener, OnURLClickListener {
    private HtmlTextManager.Config config;
    private EventDispatcher eventDispatcher;
    private Drawable drawable;
    public HtmlTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setTextColor(Color.BLACK);
        // This chain needs a live catalyst instance, and it runs for every instance, including the
        // temporary views the shadow node builds for measuring.
        eventDispatcher = ((ThemedReactContext) getContext()).getCatalystInstance().getNativeModule(UIManagerModule.class).getEventDispatcher();
        drawable = getContext().getResources().getDrawable(R.drawable.loading_01);
    }

    public void setHtml(WrapContentShadowNode.HtmlTextUpdate htmlTextUpdate, boolean needScroll) {
       // maxLines and needScroll go straight to into(), with this view as the target. This view
       // registers itself as both click listener and image listener, so taps come back to the two
       // methods below.
       RichText.from(htmlTextUpdate).autoFix(false).
                imageClick(this).urlClick(this).
               error(drawable).placeHolder(drawable).
                into(this, needScroll, htmlTextUpdate.maxLines);
    }

    public void set(HtmlTextManager.Config config) {
        this.config = config;
    }

    @Override
    public void imageClicked(List<String> strings, int position) {
        // Dispatches only when the list is non-empty and the entry at position is non-empty. The
        // event carries getId(), the React tag, so JavaScript routes it to this component.
        if (strings.size() > 0 && !StringUtil.isEmpty(strings.get(position))) {
            String url = strings.get(position);
            eventDispatcher.dispatchEvent(new OnImageClickEvent(getId(), url));
        }
    }

    @Override
    public boolean urlClicked(String url) {
        eventDispatcher.dispatchEvent(new OnUrlClickEvent(getId(), url));
        return true;//自行处理点击效果；false跟随系统，html属性href指定跳转
    }

    /**
     * The empty body turns every scrollTo call on this view into a no-op, so callers cannot move
     * its scroll position through this method.
     */
    @Override
    public void scrollTo(int x, int y) {

    }
}
