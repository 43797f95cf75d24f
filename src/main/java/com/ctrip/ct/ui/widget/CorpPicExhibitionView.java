/*
 * Shows a list of picture URLs as a full-screen overlay on the current activity's content view,
 * with horizontal swiping, a tap to close and an optional delete button. One static instance is
 * reused: showExhibitor stores the config and calls commonInit, which loads the current picture
 * and its two neighbours into the three image views held by exhibitor (firstImage previous,
 * secondImage current, thirdImage next). Each picture is downloaded on an IO thread through
 * Picasso and set on the UI thread. The first current picture to arrive triggers show(), which
 * attaches the overlay and grows the picture out of the config's offset rectangle. Dragging moves
 * the three views together and rotates their roles as the index changes. Animations run through
 * the valueAnimator chain, which can set inAnime to block touch and delete while they play.
 */
package com.ctrip.ct.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.model.dto.ExhibitionObject;
import com.ctrip.ct.model.dto.Rect;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Not a View itself: it owns a RelativeLayout inflated once, and that layout is moved into
 * whichever activity's content view is current when a picture is shown.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CorpPicExhibitionView {
    /**
     * Pixel margin kept around each picture; twice this value is also the distance at which
     * slide() swaps in a neighbour.
     */
    final static private int IMG_MARGIN = ConvertUtils.dipToPx(27.5f);
    /**
     * Area a picture may fill, fixed once when the class is initialised from Config. For example,
     * a 1080 px wide screen and an 80 px margin give 920; endSlide changes pictures after a drag
     * of viewWidth / 5, here 184 px.
     */
    final static private float viewWidth = Config.ScreenWidth - IMG_MARGIN * 2;
    final static private float viewHeight = Config.ScreenHeight - IMG_MARGIN - ConvertUtils.dipToPx(28);
    private BaseCorpActivity mactivity;

    /**
     * While inAnime is set, the touch listener swallows every event and delete is ignored; only
     * chains started with informInputHandler set it.
     */
    private boolean inAnime;
    /**
     * Set once a drag passes SLIDE_MIN and cleared in endSlide; it also blocks delete and cuts
     * short a settle animation that is still running when a new drag starts.
     */
    private boolean sliding;

    /**
     * eventType starts as EventTypeClick on touch down, becomes EventTypeSlide after the finger
     * moves more than SLIDE_MIN, and touchEnd acts on whichever it ends as.
     */
    private final static int EventTypeNone = 100;
    private final static int EventTypeClick = 0;
    private final static int EventTypeSlide = 1;
    private final static int EventTypePop = 2;
    private final static int SLIDE_MIN = ConvertUtils.dipToPx(5);

    private TextView indexLabel;
    /**
     * Index into pics of the picture in secondImage; picSize caches pics.size() and is refreshed
     * after a delete.
     */
    private int currentIndex;
    private int picSize;
    /**
     * On-screen size of the current bitmap after it is fitted into viewWidth × viewHeight;
     * initShowOffset needs it to match the start rectangle.
     */
    private float imgWidth;
    private float imgHeight;
    /**
     * left and top hold the start translation and width holds the start scale of the current
     * picture; exit animates back toward it and skips this part while it is null.
     */
    private Rect scaleRect;
    private Button deleteBtn;
    private TextView descLabel;

    private ExhibitionObject config;

    //touch card
    private int eventType;
    private boolean inEvent;
    /**
     * X is the last x seen during a move, downX the x at touch down.
     */
    private float X;
    private float downX;

    /**
     * The content view the overlay was last added to; isShown and hide compare against it.
     */
    private RelativeLayout rootView; // add to root view
    private ViewGroup decorView;

    private Exhibitor exhibitor;
    /**
     * Keeps slide() from rotating the views again before updateExhibitor has finished.
     */
    private boolean exhibitorUpdating;
    private ArrayList<String> pics;
    /**
     * Counter that gives each image request its own tag, so that late downloads can be recognised.
     */
    private int loadTag;

    private static CorpPicExhibitionView instance = null;

    /**
     * A null config becomes a default ExhibitionObject. The first call creates the instance and
     * inflates its views with this activity; later calls only replace the activity and reuse the
     * inflated views. Nothing is attached here: commonInit starts the loads, and the overlay
     * appears when the current picture arrives.
     */
    public static CorpPicExhibitionView showExhibitor(BaseCorpActivity activity, ExhibitionObject config) {

        if (null == config) {
            config = new ExhibitionObject();
        }

        if (instance == null) {
            instance = new CorpPicExhibitionView(activity);
            instance.initView();
        } else {
            instance.mactivity = activity;
        }

        // remove from decor
        if (instance.isShown()) {
            // hide only posts the removal to the UI thread, so the old overlay is detached before
            // or while the new loads begin.
            instance.hide();
        }

        instance.config = config;

        instance.commonInit();
        return instance;
    }

    /**
     * A null activity matches any instance that has an activity; otherwise the activity must be
     * the identical object the instance was last shown for.
     */
    public static boolean isShowing(BaseCorpActivity activity) {
        if (null == instance) {
            return false;
        }

        boolean isSameActivity = ((activity == null && instance.mactivity != null) ||
                (activity != null && activity == instance.mactivity));

        if (!isSameActivity) {
            return false;
        }

        return instance.isShown();
    }

    /**
     * Plays the exit fade even when nothing is attached; hide at its end returns at once in that
     * case.
     */
    public static void hideExhibitor() {
        if (instance == null) {
            return;
        }

        instance.exit();
    }

    private CorpPicExhibitionView(BaseCorpActivity activity) {
        this.mactivity = activity;
        this.exhibitor = new Exhibitor(activity);
    }

    /**
     * The loading indicator started here is hidden when show() begins its animation or when a load
     * ends early. Exhibit type 0 shows the delete button and type 1 the description.
     */
    private void commonInit() {

        mactivity.showLoading(false, 30000L, null);
        this.pics = config.getPicUrls();
        this.picSize = pics.size();
        this.currentIndex = config.getCurrentIndex();

        deleteBtn.setVisibility(config.getExhibitType() == 0 ? View.VISIBLE : View.GONE);
        descLabel.setVisibility(config.getExhibitType() == 1 ? View.VISIBLE : View.GONE);
        deleteBtn.setText(MyContextWrapper.getContextWrapper().getResources().getString(R.string.delete));
        inEvent = false;
        exhibitorUpdating = false;
        inAnime = false;

        // The current picture is requested first, and only its request passes show = true. At
        // index 0 the previous request is for -1 and displayImg returns without touching
        // firstImage.
        generateImgView(exhibitor.secondImage, 0);
        generateImgView(exhibitor.firstImage, -1);
        generateImgView(exhibitor.thirdImage, 1);
        updateIndex();
    }

    private void initView() {
        // secondImage is added last so the current picture is drawn above its neighbours.
        rootView = (RelativeLayout) RelativeLayout.inflate(mactivity, R.layout.pic_exhibition_layout, null);
        indexLabel = rootView.findViewById(R.id.index_label);
        deleteBtn = rootView.findViewById(R.id.delete_btn);
        descLabel = rootView.findViewById(R.id.desc_label);

        rootView.addView(exhibitor.firstImage);
        rootView.addView(exhibitor.thirdImage);
        rootView.addView(exhibitor.secondImage);
        setListeners();
    }

    /**
     * Places the view offset screen widths to the side (-1 left, 0 centre, 1 right), fills the
     * layout above the delete button inside IMG_MARGIN, and requests picture currentIndex +
     * offset.
     */
    private void generateImgView(ImageView imgView, int offset) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(IMG_MARGIN, IMG_MARGIN, IMG_MARGIN, IMG_MARGIN);
        params.addRule(RelativeLayout.ABOVE, R.id.delete_btn);
        imgView.setLayoutParams(params);
        imgView.setBackgroundResource(R.color.transparent);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        imgView.setTranslationX(Config.ScreenWidth * offset);
        displayImg(imgView, currentIndex + offset, offset == 0);
    }

    private void setListeners() {

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inAnime || sliding) {
                    return;
                }

                //delete pic first
                if (!TextUtils.isEmpty(config.getDeleteApi())) {
                    Activity activity = CorpEngine.currentActivity();
                    WebViewComponent wv = activity instanceof BaseCorpActivity ? ((BaseCorpActivity) activity).currentWV() : null;
                    if (activity instanceof BaseCorpActivity && wv != null) {
                        wv.executeJS(config.getDeleteApi() + "(" + currentIndex + ", \"" + config.getKey() + "\")", null);
                    }
                }

                // With one picture or none left, deleting closes the overlay instead of animating.
                if (picSize <= 1) {
                    exit();
                    return;
                }

                // Two 300 ms steps run one after the other: t1 lifts the current picture off the
                // top, then t2 slides a neighbour into the centre. Input stays blocked for about
                // 600 ms.
                Task t1 = new Task() {
                    @Override
                    public void update(ValueAnimator valueAnimator, float value) {
                        exhibitor.secondImage.setTranslationY(-Config.ScreenHeight * value);
                    }
                };
                // The previous picture slides in only when the last one is deleted. Example: 3
                // pictures at index 2; the view holding index 1 moves to the centre; onDone
                // removes index 2, picSize becomes 2, currentIndex drops to 1, and the freed view
                // loads index 0.
                final Task t2 = replaceExhibitor(currentIndex + 1 == picSize, new Runnable() {
                    @Override
                    public void run() {
                        pics.remove(currentIndex);
                        picSize = pics.size();
                        if (currentIndex == picSize) {
                            currentIndex--;
                            displayImg(exhibitor.firstImage, currentIndex - 1, false);
                        } else {
                            displayImg(exhibitor.thirdImage, currentIndex + 1, false);
                        }
                        updateIndex();
                    }
                });

                valueAnimator(300L, true, t1, t2);

            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every event is consumed during a blocking animation; actions other than down,
                // move and up, such as cancel, fall through unhandled.
                if (inAnime)
                    return true;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return touchBegin(motionEvent);
                    case MotionEvent.ACTION_MOVE:
                        return touchMove(motionEvent);
                    case MotionEvent.ACTION_UP:
                        return touchEnd(motionEvent);
                }
                return false;
            }
        });
    }

    /**
     * The update multiplies the neighbour's current translation by (1 - value) on every frame, so
     * it closes in faster than linear and lands exactly at 0 when value reaches 1. finish gives
     * the replaced slot the lifted view, moves that view one screen width to the side and resets
     * its Y. It then makes the arriving view the current one before onDone runs.
     */
    private Task replaceExhibitor(final boolean replaceFirst, final Runnable onDone) {
        return new Task() {
            @Override
            public void update(ValueAnimator valueAnimator, float value) {
                if (replaceFirst) {
                    exhibitor.firstImage.setTranslationX(exhibitor.firstImage.getTranslationX() * (1 - value));
                } else {
                    exhibitor.thirdImage.setTranslationX(exhibitor.thirdImage.getTranslationX() * (1 - value));
                }
            }

            @Override
            public void finish() {
                ImageView toBeRemoved = replaceFirst ? exhibitor.firstImage : exhibitor.thirdImage;
                if (replaceFirst) {
                    exhibitor.firstImage = exhibitor.secondImage;
                } else {
                    exhibitor.thirdImage = exhibitor.secondImage;
                }
                exhibitor.secondImage.setTranslationX(replaceFirst ? -Config.ScreenWidth : Config.ScreenWidth);
                exhibitor.secondImage.setTranslationY(0);
                exhibitor.secondImage = toBeRemoved;

                if (onDone != null) {
                    onDone.run();
                }
            }
        };
    }

    private boolean touchBegin(MotionEvent motionEvent) {
        // A second touch down while a gesture is still open is ignored.
        if (inEvent) return false;
        downX = motionEvent.getX();
        eventType = EventTypeClick;
        inEvent = true;
        return true;
    }

    private boolean touchMove(MotionEvent motionEvent) {
        if (!inEvent) return false;

        if (eventType == EventTypeSlide) {
            // Dragging left past the last picture or right past the first is refused, and the
            // views stay where they are.
            float offset = motionEvent.getX() - X;
            X = motionEvent.getX();
            if ((offset < 0 && currentIndex >= picSize - 1) || (offset > 0 && currentIndex <= 0)) {
                return false;
            } else {
                slide(offset);
                return true;
            }
        } else {
            // X keeps being updated while the gesture is still a click, so the first slide offset
            // is measured from the point where the drag was recognised.
            X = motionEvent.getX();
            if (Math.abs(X - downX) > SLIDE_MIN) {
                eventType = EventTypeSlide;
                sliding = true;
            }
            return true;
        }

    }

    private boolean touchEnd(MotionEvent motionEvent) {
        if (!inEvent) return false;

        switch (eventType) {
            case EventTypeClick:
                exit();
                break;
            case EventTypeSlide:
                endSlide();
                break;
            case EventTypePop:
                break;

        }
        inEvent = false;
        return true;
    }

    /**
     * The current view moves by offset, and the neighbours are placed exactly one screen width on
     * either side of it.
     */
    private void slide(float offset) {
        final ImageView imgView = exhibitor.secondImage;
        exhibitor.secondImage.setTranslationX(imgView.getTranslationX() + offset);
        exhibitor.firstImage.setTranslationX(imgView.getTranslationX() - Config.ScreenWidth);
        exhibitor.thirdImage.setTranslationX(imgView.getTranslationX() + Config.ScreenWidth);

        if (!exhibitorUpdating) {
            // A neighbour within 2 * IMG_MARGIN of the screen edge means the current picture has
            // been dragged almost a full screen. Example: 1080 px screen, 80 px margin, current at
            // 920 puts firstImage at -160, so the views rotate back one picture during the drag.
            final boolean topUpdate = exhibitor.firstImage.getTranslationX() >= -IMG_MARGIN * 2;
            final boolean bottomUpdate = exhibitor.thirdImage.getTranslationX() <= IMG_MARGIN * 2;

            if (topUpdate || bottomUpdate) {
                exhibitorUpdating = true;
                updateExhibitor(topUpdate);
            }
        }
    }

    private void endSlide() {
        sliding = false;
        // Despite the names, topUpdate means the picture was dragged left past a fifth of
        // viewWidth, so updateExhibitor(bottomUpdate) with false steps forward. bottomUpdate means
        // a drag right, which steps back.
        final boolean topUpdate = exhibitor.secondImage.getTranslationX() <= -viewWidth * 1.0 / 5;
        final boolean bottomUpdate = exhibitor.secondImage.getTranslationX() >= viewWidth * 1.0 / 5;

        if (topUpdate || bottomUpdate) {
            updateExhibitor(bottomUpdate);
        }

        // After any rotation, offset is the translation of the new current view, and the settle
        // animation runs from there to 0.
        final float offset = exhibitor.secondImage.getTranslationX();
        exhibitor.firstImage.setTranslationX(offset - Config.ScreenWidth);
        exhibitor.thirdImage.setTranslationX(offset + Config.ScreenWidth);

        final Task t1 = new Task() {
            @Override
            public void update(ValueAnimator valueAnimator, float value) {
                // If a new drag starts before the settle finishes, the animator is ended and the
                // positions are left to the drag.
                if (sliding && value < 1f) {
                    valueAnimator.end();
                    return;
                }

                if (sliding) return;
                final float translation = offset * (1.0f - value);
                exhibitor.secondImage.setTranslationX(translation);
                // Only the neighbour next to the view that just became current follows it; the far
                // one is snapped to a full screen width once the translation reaches 0.
                if (bottomUpdate) {
                    exhibitor.thirdImage.setTranslationX(Config.ScreenWidth + translation);
                } else if (topUpdate) {
                    exhibitor.firstImage.setTranslationX(translation - Config.ScreenWidth);
                } else {
                    exhibitor.firstImage.setTranslationX(translation - Config.ScreenWidth);
                    exhibitor.thirdImage.setTranslationX(Config.ScreenWidth + translation);
                }

                if (translation == 0) {
                    if (topUpdate) {
                        exhibitor.thirdImage.setTranslationX(Config.ScreenWidth);
                    } else if (bottomUpdate) {
                        exhibitor.firstImage.setTranslationX(-Config.ScreenWidth);
                    }
                }

            }
        };

        // Shorter when the picture is already far across. Example: 1080 px screen, offset 780
        // gives (1080 - 780) * 300 / 1080 = 83 ms; a 100 px spring-back gives about 272 ms. This
        // chain does not set inAnime, so touch stays live.
        final long duration = (long) ((Config.ScreenWidth - Math.abs(offset)) * 300.0f / Config.ScreenWidth);
        valueAnimator(duration, false, t1);
    }

    /**
     * Fades the overlay out over 500 ms and, once scaleRect is known, moves and shrinks the
     * current picture back toward the rectangle it grew from, using one scale for both axes. The
     * Leoma handler is removed as soon as the animation starts, and the view is detached at the
     * end.
     */
    private void exit() {
        final Task t = new Task() {
            @Override
            public void update(ValueAnimator valueAnimator, float value) {
                rootView.setAlpha(1.0f - value);
                if (scaleRect == null) {
                    return;
                }
                exhibitor.secondImage.setTranslationX(scaleRect.getLeft() * value);
                exhibitor.secondImage.setTranslationY(scaleRect.getTop() * value);
                exhibitor.secondImage.setScaleX(1.0f + (scaleRect.getWidth() - 1.0f) * value);
                exhibitor.secondImage.setScaleY(1.0f + (scaleRect.getWidth() - 1.0f) * value);
            }

            @Override
            public void finish() {
                hide();
            }
        };
        valueAnimator(true, t);
        Leoma.getInstance().removeHandlerFromMap("NativeScene.photo_gallery");
    }

    /**
     * Rotates the three view references without moving them; callers reposition afterwards. true
     * steps back: the far view becomes the new previous and loads currentIndex - 1. false steps
     * forward and loads currentIndex + 1 into the new next.
     */
    private void updateExhibitor(boolean topUpdate) {
        currentIndex += topUpdate ? -1 : 1;
        if (topUpdate) {
            final ImageView tmp = exhibitor.firstImage;
            exhibitor.firstImage = exhibitor.thirdImage;
            exhibitor.thirdImage = exhibitor.secondImage;
            exhibitor.secondImage = tmp;
            displayImg(exhibitor.firstImage, currentIndex - 1, false);
        } else {
            final ImageView tmp = exhibitor.thirdImage;
            exhibitor.thirdImage = exhibitor.firstImage;
            exhibitor.firstImage = exhibitor.secondImage;
            exhibitor.secondImage = tmp;
            displayImg(exhibitor.thirdImage, currentIndex + 1, false);
        }
        updateIndex();
        exhibitorUpdating = false;
    }

    private void updateIndex() {
        // Shown 1-based, for example "2/5" at index 1 of 5. A missing, null or out-of-range
        // description leaves the earlier text in place.
        indexLabel.setText((currentIndex + 1) + "/" + picSize);
        if (config.getExhibitType() == 1 && config.getDescriptions() != null && currentIndex < config.getDescriptions().size()) {
            String description = config.getDescriptions().get(currentIndex);
            if (description != null) {
                descLabel.setText(description);
            }
        }
    }

    private boolean isShown() {
        return rootView != null && rootView.getParent() != null && rootView.getParent() == decorView;
    }

    /**
     * An index outside pics leaves the view untouched. An empty URL hides the loading indicator
     * and drops the handler. An existing drawable is replaced by the placeholder while the new
     * picture loads.
     */
    private void displayImg(final ImageView taget, final int offset, final boolean show) {
        if (offset >= picSize || offset < 0) {
            return;
        }

        final String imgUrl = pics.get(offset);
        if (TextUtils.isEmpty(imgUrl)) {
            mactivity.hideLoading();
            Leoma.getInstance().removeHandlerFromMap("NativeScene.photo_gallery");
            return;
        }
        if (taget.getDrawable() != null) {
            taget.setImageResource(R.drawable.pic_default);
        }

        // unique tag lets a finished load detect that the view was reused meanwhile
        final int tag = ++loadTag;
        taget.setTag(tag);

        class Task implements Runnable {
            public void run() {

                Bitmap bitmap = null;
                try {
                    // Picasso's get() blocks until the bitmap is ready, which is why this runs on
                    // the IO thread; an IOException leaves bitmap null.
                    bitmap = Picasso.get().load(imgUrl).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (tag != (int) taget.getTag()) {
                    mactivity.hideLoading();
                    Leoma.getInstance().removeHandlerFromMap("NativeScene.photo_gallery");
                    return;
                }
                // A failed download also ends the loading indicator, so it never outlasts a failed
                // load.
                if (bitmap == null || tag != (int) taget.getTag()) {
                    mactivity.hideLoading();
                    Leoma.getInstance().removeHandlerFromMap("NativeScene.photo_gallery");
                    return;
                }

                final Bitmap img = bitmap;

                class MainTask implements Runnable {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because the view may be reused between
                        // the post and the run.
                        if (tag != (int) taget.getTag()) {
                            return;
                        }

                        taget.setImageBitmap(img);
                        if (show) {
                            // Fits by the larger ratio. Example: a 2000 × 1000 bitmap in a 920 ×
                            // 1800 area gives ratios 2.17 and 0.56, so it shows at 920 × 460.
                            final float scaleForWidth = img.getWidth() / viewWidth;
                            final float scaleForHeight = img.getHeight() / viewHeight;
                            float realScale = Math.max(scaleForWidth, scaleForHeight);
                            imgWidth = img.getWidth() / realScale;
                            imgHeight = img.getHeight() / realScale;
                            show();
                        }
                    }
                }

                ThreadUtils.runOnUIThread(new MainTask());

            }
        }
        ;
        ThreadUtils.runOnIoThread(new Task());
    }

    /**
     * Finds the scale and translation that lay the fitted picture over config's offset rectangle.
     * The scale is the larger ratio of rectangle to picture size. The translation starts from the
     * rectangle's corner, then subtracts the scaled letterbox gap, the shift from scaling about
     * the view's centre pivot, and the margin at which the view begins.
     */
    private void initShowOffset() {
        final float widthSpacing = (viewWidth - imgWidth) / 2;
        final float heightSpacing = (viewHeight - imgHeight) / 2;
        final float scale = Math.max(config.getOffset().getWidth() / imgWidth, config.getOffset().getHeight() / imgHeight);
        float initOffsetX = config.getOffset().getLeft() - widthSpacing * scale - viewWidth * (1 - scale) / 2 - IMG_MARGIN;
        float initOffsetY = config.getOffset().getTop() - heightSpacing * scale - viewHeight * (1 - scale) / 2 - IMG_MARGIN;
        this.scaleRect = new Rect(initOffsetX, initOffsetY, scale, scale);
        exhibitor.secondImage.setScaleX(scale);
        exhibitor.secondImage.setScaleY(scale);
        exhibitor.secondImage.setTranslationX(initOffsetX);
        exhibitor.secondImage.setTranslationY(initOffsetY);
    }

    private void show() {
        // A picture arriving while the overlay is already attached and mostly visible does not
        // restart the opening animation.
        if (isShown() && rootView.getAlpha() > 0.1) {
            return;
        }

        class MainTask implements Runnable {
            @Override
            public void run() {
                updateView();
                initShowOffset();
                Task t1 = new Task() {
                    @Override
                    public void update(ValueAnimator valueAnimator, float value) {
                        // Over 500 ms the alpha rises from 0 to 1 while the translation and scale
                        // run linearly from scaleRect to none. The loading indicator is hidden
                        // when the animation starts.
                        rootView.setAlpha(value);
                        exhibitor.secondImage.setTranslationX(scaleRect.getLeft() - scaleRect.getLeft() * value);
                        exhibitor.secondImage.setTranslationY(scaleRect.getTop() - scaleRect.getTop() * value);
                        exhibitor.secondImage.setScaleX(value + scaleRect.getWidth() * (1 - value));
                        exhibitor.secondImage.setScaleY(value + scaleRect.getWidth() * (1 - value));
                    }

                    @Override
                    public void start() {
                        mactivity.hideLoading();
                    }
                };

                valueAnimator(true, t1);

            }
        }

        ThreadUtils.runOnUIThread(new MainTask());

    }

    /**
     * The removal is posted, and it runs only if the overlay is still a child of decorView by
     * then.
     */
    private void hide() {
        if (!isShown()) {
            return;
        }

        class MainTask implements Runnable {
            @Override
            public void run() {
                ViewParent parent = rootView.getParent();
                if (parent == decorView) {
                    decorView.removeView(rootView);
                }
            }
        }
        ThreadUtils.runOnUIThread(new MainTask());


    }

    private void updateView() {

        // The alpha is zeroed before attaching so the full-size picture is not seen for a frame
        // before the opening animation.
        rootView.setAlpha(0);
        // add the root view to the activity's content view
        ViewGroup activityRoot = mactivity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView != null && (rootView.getParent() == null
                || (rootView.getParent() != null && rootView.getParent() != activityRoot))) {

            // An overlay still inside another activity's content view is taken out of it before
            // being added here.
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }

            decorView = activityRoot;
            decorView.addView(rootView);
        }
    }

    /**
     * Plays the tasks one after another, each on its own 0-to-1 animator of the same duration, and
     * starts the next one from the previous one's end. When informInputHandler is set, inAnime
     * goes up as the first step starts and down as the last ends. Null entries still take their
     * full duration.
     */
    private void valueAnimator(float start, float end, long duration, boolean informInputHandler, final int index, Task... tasks) {
        if (tasks == null || (tasks.length - index) <= 0) {
            return;
        }
        final Task t = tasks[index];
        final int restSize = tasks.length - index - 1;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                if (t != null) {
                    t.update(valueAnimator, value);
                }
            }
        });
        valueAnimator.addListener(new MAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (t != null) {
                    t.finish();
                }
                if (restSize == 0) {
                    if (informInputHandler) {
                        inAnime = false;
                    }
                } else {
                    valueAnimator(start, end, duration, informInputHandler, index + 1, tasks);
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                if (index == 0 && informInputHandler) {
                    inAnime = true;
                }
                if (t != null) {
                    t.start();
                }
            }
        });
        valueAnimator.start();
    }

    private void valueAnimator(boolean informInputHandler, Task... tasks) {
        // 500 ms default, used by show and exit.
        valueAnimator(500L, informInputHandler, tasks);
    }

    private void valueAnimator(long duration, boolean informInputHandler, Task... tasks) {
        valueAnimator(0f, 1.0f, duration, informInputHandler, 0, tasks);
    }

}
