/*
 * Full-screen image gallery that inflates its own layout, pages through a list of ImageItem with a
 * ViewPagerFixed, and zooms open from a thumbnail and shrinks closed toward it. A caller first
 * calls one of the initData overloads to supply the list and start page. After that, page-change
 * callbacks keep the page counter, title, description and scroll shadow in step with the current
 * page. When a GroupChangeListener is set, page changes and closing are reported to it, and the
 * caller feeds more images back through returnLeftData and returnRightData. finishPageView and
 * finishPageViewWithNoAnim hide the overlay widgets and clear the open flag. Apart from the
 * constructors, every method here first asks ASMUtils for a dispatcher and, if one is returned,
 * hands the call to it and skips its own body.
 */
package ctrip.android.imkit.widget.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ctrip.ubt.mobile.util.StringUtil;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.List;

/**
 * RelativeLayout that owns the pager, the animated container and the overlay widgets. mPosition
 * follows the selected page, while mNowPage keeps the page that initData(GalleryOption) opened on.
 */
public class GalleryView extends RelativeLayout {
    private Context mContext;
    private List<ImageItem> mImageList;
    private ViewPagerFixed mViewPager;
    private PageViewAdapter mAdapter;
    private ImageView mImageAlbumBtn;
    private RelativeLayout mContainer;
    private FrameLayout mGalleryBottomBar;
    private IMTextView mPageNumText;
    private IMTextView mContent;
    private IMTextView mTitle;
    private View mContentShadow;
    private int mPosition;
    /**
     * Set after layout by the posted runnable in setViewText. The touch listener compares it with
     * measured height plus scroll offset to detect that the description is scrolled to its end.
     */
    private int realContentTextHeight = 0;//内容文字真实的高度
    private String buName;
    /**
     * True from either initData until setViewPagerInVisiable. Unlike the pager's real visibility,
     * it turns false as soon as a close starts.
     */
    private boolean mIsViewPagerVisiable = false;
    /**
     * True when the current description has more than six lines. setContentShadowVisible applies
     * it to the fade shadow.
     */
    private boolean isShowContentShadow = false;
    private GroupChangeListener mLoadMoreListener;
    /**
     * Assigned only in initData(GalleryOption) from option.position. It is not updated by paging,
     * so it still names the opening page when it is used for the counter and for onCloseGallery.
     */
    private int mNowPage;
    /**
     * Reset to 0 each time returnLeftData or returnRightData accepts a batch.
     */
    private int mPostDataState;
    /**
     * Maps a page index to its thumbnail's position. finishPageView uses it to aim the close
     * animation, and a null map selects the fallback animation.
     */
    private HashMap<Integer, ThumbImgPosition> mPositionList;

    public GalleryView(Context context) {
        super(context);
        mContext = context;
        // attachToRoot is true, so the layout's children sit under this view before initView looks
        // them up by id. Calling initView before inflating would find nothing.
        LayoutInflater.from(context).inflate(R.layout.imkit_img_scale_components_new, this, true);
        initView();
    }

    public GalleryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.imkit_img_scale_components_new, this, true);
        initView();
    }

    /**
     * Looks up the child widgets and keeps the pager GONE until initData shows it. It also
     * installs a scrolling movement method whose touch callback updates the description's bottom
     * shadow.
     */
    public void initView() {
        // When ASMUtils returns a dispatcher for this key and index, the call is handed to it and
        // the body below is skipped. The same guard opens every method and listener in this class.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 1) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Ensures the image loader is ready before any page adapter requests images.
        IMImageLoaderUtil.checkAndInitImageLoader();

        mViewPager = (ViewPagerFixed) findViewById(R.id.pager);
        mViewPager.setVisibility(View.GONE);
        mImageAlbumBtn = (ImageView) findViewById(R.id.icon_img_album);
        mPageNumText = (IMTextView) findViewById(R.id.pre_img_page_num);
        mTitle = (IMTextView) findViewById(R.id.img_title);
        mContent = (IMTextView) findViewById(R.id.img_content_discript);
        mContentShadow = findViewById(R.id.img_content_shadow);
        mContainer = (RelativeLayout) findViewById(R.id.view_contain);
        mGalleryBottomBar = (FrameLayout) findViewById(R.id.gallery_bottom_bar);
        // Makes the description scroll on touch and reports each touch, so the shadow can be
        // toggled while scrolling.
        CustomScrollingMovementMethod mCSMM = new CustomScrollingMovementMethod();
        //设置滑动监听
        mCSMM.setOnTouchListener(new CustomScrollingMovementMethod.TouchListener() {

            @Override
            public void onTouch(TextView widget, MotionEvent event) {
                if (ASMUtils.getInterface("ca229d81ae0d438ab8f968d116008ac9", 1) != null) {
                    ASMUtils.getInterface("ca229d81ae0d438ab8f968d116008ac9", 1).accessFunc(1, new Object[]{widget, event}, this);
                    return;
                }
                int lineCount = widget.getLineCount();
                // Six lines is the same threshold setViewText uses. At six lines or fewer the
                // shadow keeps whatever state setViewText gave it.
                if (lineCount <= 6) {
                    return;
                }
                // Measured height plus scrollY equals the full text height only when scrolled to
                // the bottom, which hides the shadow. Example: text 900 px, view 600 px, scrollY
                // 300 gives 900, so the shadow goes away, while scrollY 100 keeps it visible.
                if (realContentTextHeight == (widget.getMeasuredHeight() + widget.getScrollY())) {
                    mContentShadow.setVisibility(GONE);
                } else {
                    mContentShadow.setVisibility(VISIBLE);
                }
            }
        });
        mContent.setMovementMethod(mCSMM);
    }

    /**
     * Simpler entry point that zooms the pager itself from imageView. It uses fixed options (share
     * button hidden, buName "im") and no gone listener. It does not set mPosition, mNowPage or
     * mPositionList, and title and counter text are filled in only when a page is later selected.
     */
    public void initData(View imageView, List<ImageItem> imageList, int position) {
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 2) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 2).accessFunc(2, new Object[]{imageView, imageList, new Integer(position)}, this);
            return;
        }
        mIsViewPagerVisiable = true;
        mViewPager.setVisibility(View.VISIBLE);
        mImageList = imageList;

        GalleryOption option = new GalleryOption();
        option.needHideShareBtn = true;
        option.buName = "im";
        // The context is cast to Activity here and for the container lookup below, so this view
        // must live in an Activity.
        mAdapter = new PageViewAdapter((Activity) this.mContext, mImageList, this, mViewPager, option, null);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Drops listeners left by an earlier initData call, so only the listener added below
        // reacts to page changes.
        mViewPager.clearOnPageChangeListeners();
        if (mAdapter != null) {
            mAdapter.setmPosition(position);
        }

        Rect startBounds = new Rect();
        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        // Both rectangles are taken in screen coordinates, then shifted by the container's global
        // origin. This makes the container's top-left (0,0) and puts the thumbnail in the same
        // frame.
        imageView.getGlobalVisibleRect(startBounds);
        ((Activity) mContext).findViewById(R.id.container)
                .getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;
        // Compares aspect ratios so the start rect can be widened or heightened to the container's
        // shape, keeping the zoom free of distortion. Example: container 1080x1920 (0.5625) and
        // thumbnail 200x200 (1.0) take the else branch.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            // Container is wider than the thumbnail, so heights are matched. startScale is the
            // height ratio, and the start rect is widened equally on both sides to the container's
            // aspect.
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            // Container is taller or equal, so widths are matched. With 200x200 against 1080x1920:
            // startScale ≈ 0.185, startHeight ≈ 355.6, and deltaHeight ≈ 77.8 is added above and
            // below. The Rect fields are int, so the float deltas are truncated.
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight =
                    (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // A top-left pivot makes scaling grow from the same corner that the X/Y animators move.
        // With the default center pivot, the scaled pager would not line up with the start rect.
        mViewPager.setPivotX(0);
        mViewPager.setPivotY(0);
        mViewPager.setOffscreenPageLimit(1);
        AnimatorSet set = new AnimatorSet();
        // All five animators run together for 300 ms with deceleration. The pager moves from the
        // start rect's corner to the container's, scales from startScale to 1, and fades in from
        // transparent.
        set.play(ObjectAnimator.ofFloat(mViewPager, View.X,
                startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(mViewPager, View.Y,
                        startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(mViewPager, View.SCALE_X,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(mViewPager, View.SCALE_Y,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(mViewPager, View.ALPHA, 0, 1f));
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (ASMUtils.getInterface("25cf192b92a0f385288e2294c7635c8f", 1) != null) {
                    ASMUtils.getInterface("25cf192b92a0f385288e2294c7635c8f", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
                // Ending and cancelling both leave the pager visible, so an interrupted zoom still
                // shows the gallery.
                mViewPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (ASMUtils.getInterface("25cf192b92a0f385288e2294c7635c8f", 2) != null) {
                    ASMUtils.getInterface("25cf192b92a0f385288e2294c7635c8f", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
                mViewPager.setVisibility(View.VISIBLE);
            }
        });
        set.start();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (ASMUtils.getInterface("7ebccbd9678593ecc038f6ae4ecf88cc", 1) != null) {
                    ASMUtils.getInterface("7ebccbd9678593ecc038f6ae4ecf88cc", 1).accessFunc(1, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this);
                    return;
                }

            }

            @Override
            public void onPageSelected(int position) {
                if (ASMUtils.getInterface("7ebccbd9678593ecc038f6ae4ecf88cc", 2) != null) {
                    ASMUtils.getInterface("7ebccbd9678593ecc038f6ae4ecf88cc", 2).accessFunc(2, new Object[]{new Integer(position)}, this);
                    return;
                }

                // The counter here is the 0-based page index over the adapter count.
                setViewText(position, mAdapter.getCount(), mImageList.get(position).name, mImageList.get(position).description);
                if (mAdapter != null) {
                    mAdapter.setmPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (ASMUtils.getInterface("7ebccbd9678593ecc038f6ae4ecf88cc", 3) != null) {
                    ASMUtils.getInterface("7ebccbd9678593ecc038f6ae4ecf88cc", 3).accessFunc(3, new Object[]{new Integer(state)}, this);
                    return;
                }

            }
        });
        // The current page is set again after the listener is attached, to the same index used
        // before the animation.
        mViewPager.setCurrentItem(position);
        mViewPager.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (ASMUtils.getInterface("3035f72c023d7271c2be1262555fd061", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("3035f72c023d7271c2be1262555fd061", 1).accessFunc(1, new Object[]{v}, this);
                }

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    /**
     * Main entry point. It logs the view event and stores the option state, then builds the
     * adapter with a gone callback and resets leftover transforms. It then zooms mContainer open
     * from option.thumbView, wires paging and the album button, fills the text for the start page
     * and reports it to any load-more listener.
     */
    public void initData(GalleryOption option) {
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 3) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 3).accessFunc(3, new Object[]{option}, this);
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("BU", option.buName);
        // slidepages is 1-based, so an opening position of 0 logs 1.
        map.put("slidepages", option.position + 1);
        CtripActionLogUtil.logCode("c_image_view", map);

        buName = option.buName;
        mPosition = option.position;
        mPositionList = option.positionList;
        mIsViewPagerVisiable = true;
        mViewPager.setVisibility(View.VISIBLE);
        mImageList = option.imageList;
        // When the adapter signals that the gallery is gone, the overlays are hidden and the open
        // flag is cleared with a close report. The pager's own visibility is not changed here.
        mAdapter = new PageViewAdapter((Activity) this.mContext, mImageList, this, mViewPager, option, new GalleryGoneListener() {
            @Override
            public void onGalleryGone() {
                if (ASMUtils.getInterface("d4438b7b62015abec20972da779ff728", 1) != null) {
                    ASMUtils.getInterface("d4438b7b62015abec20972da779ff728", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                setAllViewsGone();
                setViewPagerInVisiable();
            }
        });
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(option.position);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mViewPager.clearOnPageChangeListeners();
        if (mAdapter != null) {
            mAdapter.setmPosition(option.position);
            mNowPage = option.position;
        }

        // A previous close animation scales mContainer down, moves it and fades it to 0. These
        // resets return the pager and container to identity and full alpha, so a reopened gallery
        // starts from a clean state.
        mViewPager.setScaleX(1f);
        mViewPager.setScaleY(1f);
        mViewPager.setTranslationX(0f);
        mViewPager.setTranslationY(0f);
        mContainer.setScaleX(1f);
        mContainer.setScaleY(1f);
        mContainer.setAlpha(1f);
        mContainer.setTranslationX(0f);
        mContainer.setTranslationY(0f);
        mViewPager.setPivotX(0);
        mViewPager.setPivotY(0);
        mViewPager.setOffscreenPageLimit(1);

        //动画播放
        openAnimationSet(option, mContainer, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (ASMUtils.getInterface("19144c76e08285dbf180b12eb6fe075d", 1) != null) {
                    ASMUtils.getInterface("19144c76e08285dbf180b12eb6fe075d", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
                mViewPager.setVisibility(View.VISIBLE);
                // Overlays are shown after the zoom only when a click listener was supplied.
                // Without one they keep their current visibility.
                if (option.listener != null) {
                    setAllViewsVisible();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (ASMUtils.getInterface("19144c76e08285dbf180b12eb6fe075d", 2) != null) {
                    ASMUtils.getInterface("19144c76e08285dbf180b12eb6fe075d", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
                mViewPager.setVisibility(View.VISIBLE);
                if (option.listener != null) {
                    setAllViewsVisible();
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (ASMUtils.getInterface("085aa9c6bd68933c6a995525659fb120", 1) != null) {
                    ASMUtils.getInterface("085aa9c6bd68933c6a995525659fb120", 1).accessFunc(1, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this);
                    return;
                }

            }

            @Override
            public void onPageSelected(int position) {
                if (ASMUtils.getInterface("085aa9c6bd68933c6a995525659fb120", 2) != null) {
                    ASMUtils.getInterface("085aa9c6bd68933c6a995525659fb120", 2).accessFunc(2, new Object[]{new Integer(position)}, this);
                    return;
                }

                // Every page change is logged with the business unit.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("BU", option.buName);
                CtripActionLogUtil.logCode("c_image_view_slide", map);

                if (mAdapter != null) {
                    mAdapter.setmPosition(position);
                }
                // Without a load-more listener the counter shows mNowPage over the adapter count.
                // With one, it shows the item's index within its group over the group's size, so
                // the number restarts at each group.
                if (mLoadMoreListener == null) {
                    setViewText(mNowPage, mAdapter.getCount(), mImageList.get(position).name,
                            mImageList.get(position).description);
                } else {
                    setViewText(mImageList.get(position).itemIdInGroup,
                            mImageList.get(position).groupCount, mImageList.get(position).name,
                            mImageList.get(position).description);
                }
                // Passes the selected item and the groupId of the last loaded item, so the
                // listener can tell how far the selection is from the loaded edge and request
                // more.
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onScrollToNextGroup(position, mImageList.get(position),
                            mImageList.get(mImageList.size() - 1).groupId);
                }
                // Kept for the exit log and for choosing the thumbnail target in finishPageView.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (ASMUtils.getInterface("085aa9c6bd68933c6a995525659fb120", 3) != null) {
                    ASMUtils.getInterface("085aa9c6bd68933c6a995525659fb120", 3).accessFunc(3, new Object[]{new Integer(state)}, this);
                    return;
                }

            }
        });
        mViewPager.setCurrentItem(option.position);
        mImageAlbumBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("288ed8ffe90cef23f900806fea6a0bec", 1) != null) {
                    ASMUtils.getInterface("288ed8ffe90cef23f900806fea6a0bec", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                // BU is added only when the business unit is non-empty. The click then goes
                // straight to option.listener.
                if (!StringUtil.emptyOrNull(option.buName))
                    map.put("BU", option.buName);
                CtripActionLogUtil.logCode("c_image_view_photo", map);
                option.listener.onCalleryClick();
            }
        });
        // Applies the same counter rule as onPageSelected to the opening page, so the overlays
        // have text before any swipe.
        if (mLoadMoreListener == null) {
            setViewText(mNowPage, mAdapter.getCount(), mImageList.get(option.position).name,
                    mImageList.get(option.position).description);
        } else {
            setViewText(mImageList.get(option.position).itemIdInGroup,
                    mImageList.get(option.position).groupCount, mImageList.get(option.position).name,
                    mImageList.get(option.position).description);
        }
        // At this point mPosition and mNowPage both equal option.position, so the opening item is
        // reported to the listener.
        if (mLoadMoreListener != null) {
            mLoadMoreListener
                    .onScrollToNextGroup(mPosition, mImageList.get(mNowPage), mImageList.get(mImageList.size() - 1).groupId);
        }
    }

    //添加底部BottomBar
    public void addBottomBar(View View) {
        // Replaces the bottom bar content with the given view. A null view leaves the current bar
        // untouched.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 4) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 4).accessFunc(4, new Object[]{View}, this);
            return;
        }
        if (View == null) {
            return;
        }
        // removeAllViewsInLayout does not request a layout by itself, so requestLayout and
        // invalidate follow the add.
        mGalleryBottomBar.removeAllViewsInLayout();
        mGalleryBottomBar.addView(View);
        requestLayout();
        invalidate();
    }

    public void showDescription() {
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 5) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 5).accessFunc(5, new Object[0], this);
            return;
        }
        mTitle.setVisibility(VISIBLE);
        mContent.setVisibility(VISIBLE);
        // The shadow follows isShowContentShadow instead of being forced on, so short descriptions
        // stay without it.
        setContentShadowVisible();
    }

    public void hideDescription() {
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 6) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 6).accessFunc(6, new Object[0], this);
            return;
        }
        mTitle.setVisibility(GONE);
        mContent.setVisibility(GONE);
        mContentShadow.setVisibility(GONE);
    }

    public void finishPageView() {
        // Logs the exit with the 1-based page, hides the overlays at once and plays a 300 ms close
        // animation. It then clears the open flag before that animation finishes.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 7) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 7).accessFunc(7, new Object[0], this);
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("BU", buName);
        map.put("slidepages", mPosition + 1);
        CtripActionLogUtil.logCode("c_saleflight_exit", map);

        AnimatorSet closeAnimationSet = new AnimatorSet();
        // The thumbnail-targeted close needs the position map and at least two pager children.
        // Otherwise the pager shrinks toward its lower-right: for a 1080x1920 pager, X goes 0→360
        // and Y 0→640 while scaling 1→0.3 and fading out.
        if (mPositionList != null && mViewPager.getChildCount() >= 2) {
            // Zero-alpha background, so only the image shrinks toward the thumbnail, not a black
            // full-screen pane.
            mViewPager.setBackgroundColor(Color.parseColor("#00ffffff"));
            closeAnimationSet = closeAnimationSet(mPositionList.get(mPosition), mContainer);
        } else {
            //原background动画 没有缩略图的时候
            closeAnimationSet.play(ObjectAnimator.ofFloat(mViewPager, View.X, 0,
                    mViewPager.getWidth() / 3f))
                    .with(ObjectAnimator.ofFloat(mViewPager, View.Y, 0,
                            mViewPager.getHeight() / 3f))
                    .with(ObjectAnimator.ofFloat(mViewPager, View.SCALE_X, 1, 0.3f))
                    .with(ObjectAnimator.ofFloat(mViewPager, View.SCALE_Y, 1, 0.3f))
                    .with(ObjectAnimator.ofFloat(mViewPager, View.ALPHA, 1, 0));
        }
        closeAnimationSet.setDuration(300);
        closeAnimationSet.setInterpolator(new DecelerateInterpolator());
        setAllViewsGone();
        closeAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (ASMUtils.getInterface("50daf692013198781809616d79cb0f8a", 1) != null) {
                    ASMUtils.getInterface("50daf692013198781809616d79cb0f8a", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
                // After the close ends or is cancelled, the pager is hidden and its black
                // background and full alpha are restored for the next open.
                mViewPager.setVisibility(View.GONE);
                mViewPager.setBackgroundColor(Color.parseColor("#000000"));
                mViewPager.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (ASMUtils.getInterface("50daf692013198781809616d79cb0f8a", 2) != null) {
                    ASMUtils.getInterface("50daf692013198781809616d79cb0f8a", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
                mViewPager.setVisibility(View.GONE);
                mViewPager.setBackgroundColor(Color.parseColor("#000000"));
                mViewPager.setAlpha(1f);
            }
        });
        // Records the current property values as start values before starting. This matters for
        // the translation animators, which were given only end values.
        closeAnimationSet.setupStartValues();
        closeAnimationSet.start();

        // Runs right away, so isViewPagerVisiableNew is false during the close animation while
        // isViewPagerVisiable stays true until the end listener hides the pager.
        setViewPagerInVisiable();

    }

    //快速退出退出
    public void finishPageViewWithNoAnim() {
        // Same end state as finishPageView without animation or exit logging: overlays and pager
        // hidden, flag cleared, close reported.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 8) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 8).accessFunc(8, new Object[0], this);
            return;
        }
        setAllViewsGone();
        mViewPager.setVisibility(View.GONE);
        setViewPagerInVisiable();
    }

    /**
     * 更新请求回来的向左滑动的图片列表
     */
    public void returnLeftData(List<ImageItem> list) {
        // Used when an earlier group arrives. Items are inserted before the current ones so the
        // pager can stay on the same image.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 9) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 9).accessFunc(9, new Object[]{list}, this);
            return;
        }
        mImageList.addAll(0, list);
        mAdapter.notifyDataSetChanged();
        // Prepending shifts every existing index up by list.size(). For example, 3 new items with
        // current page 5 give index 8, and the jump is skipped when the adapter has no page at that
        // index. The false argument switches without a scroll animation.
        if (mAdapter.getCount() > list.size() + mPosition) {
            mViewPager.setCurrentItem(list.size() + mPosition, false);
        }
        // Marks that the pending load has been answered.
        mPostDataState = 0;
    }


    public void returnRightData(List<ImageItem> list) {
        // Appends a later group. The comparison below skips a batch whose last groupId already
        // matches the last loaded item's groupId.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 10) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 10).accessFunc(10, new Object[]{list}, this);
            return;
        }
        // 说明已经加载到最后一组了
        if (list.get(list.size() - 1).groupId == mImageList.get(mImageList.size() - 1).groupId) {
            return;
        }
        mImageList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mPostDataState = 0;
    }


    public boolean isViewPagerVisiable() {
        // Reports the pager's actual visibility, which stays VISIBLE until a close animation ends.
        // It is false if initView never found the pager.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 11);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 11).accessFunc(11, new Object[0], this);
        }
        return mViewPager != null && mViewPager.getVisibility() == View.VISIBLE;
    }

    public boolean isViewPagerVisiableNew() {
        // Reports the flag, which turns false as soon as any close path begins.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 12) != null) {
            return (Boolean) ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 12).accessFunc(12, new Object[0], this);
        }
        return mIsViewPagerVisiable;
    }

    private void setViewPagerInVisiable() {
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 13) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 13).accessFunc(13, new Object[0], this);
            return;
        }

        // Clears the open flag. If a load-more listener is set and mNowPage indexes a non-null
        // item, it reports closing with that index and item.
        mIsViewPagerVisiable = false;
        if (mLoadMoreListener != null && mNowPage < mImageList.size() && mImageList.get(mNowPage) != null) {
            mLoadMoreListener.onCloseGallery(mNowPage, mImageList.get(mNowPage));
        }
    }

    public void setOnLoadMoreListener(GroupChangeListener listener) {
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 14) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 14).accessFunc(14, new Object[]{listener}, this);
            return;
        }

        mLoadMoreListener = listener;
    }

    public void setAllViewsVisible() {
        // In grouped mode the page counter is shown, otherwise the album button. The other one
        // keeps its current visibility, and the remaining overlays and bottom bar are shown.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 15) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 15).accessFunc(15, new Object[0], this);
            return;
        }

        if (mLoadMoreListener != null) {
            mPageNumText.setVisibility(View.VISIBLE);
        } else {
            mImageAlbumBtn.setVisibility(View.VISIBLE);

        }
        mTitle.setVisibility(VISIBLE);
        mContent.setVisibility(VISIBLE);
        setContentShadowVisible();
        mGalleryBottomBar.setVisibility(View.VISIBLE);
    }

    public void setAllViewsGone() {
        // Hides every overlay widget but leaves the pager and container as they are.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 16) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 16).accessFunc(16, new Object[0], this);
            return;
        }

        mImageAlbumBtn.setVisibility(View.GONE);
        mPageNumText.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);
        mContentShadow.setVisibility(View.GONE);
        mGalleryBottomBar.setVisibility(View.GONE);
    }

    public void setViewText(int position, int imageListCount, String title, String description) {
        // Fills the counter, title and description for one page. position is 0-based and is shown
        // 1-based by setPageNum, and an empty title or description hides or clears its widget.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 17) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 17).accessFunc(17, new Object[]{new Integer(position), new Integer(imageListCount), title, description}, this);
            return;
        }

        setPageNum(position, imageListCount);
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
            mTitle.setText("");
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
        // Starts each new description at the top, so the scroll offset of the previous page does
        // not carry over.
        mContent.scrollTo(0, 0);
        if (TextUtils.isEmpty(description)) {
            mContent.setText("");
            mContentShadow.setVisibility(GONE);
            // Clearing the height and the flag keeps a later touch or showDescription from showing
            // a shadow for empty text.
            realContentTextHeight = 0;
            isShowContentShadow = false;
        } else {
            mContent.setText(description);
            // Line count and Layout are only valid after the TextView lays out the new text, so
            // the measurement is posted to run after layout.
            post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("0402afc8c118ef8b029cb5f8a1937f57", 1) != null) {
                        ASMUtils.getInterface("0402afc8c118ef8b029cb5f8a1937f57", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    int lineCount = mContent.getLineCount();
                    realContentTextHeight = getTextViewHeight(mContent);
                    // More than six lines means the text can scroll, so the shadow hint is shown.
                    isShowContentShadow = lineCount > 6;
                    setContentShadowVisible();
                }
            });
        }
    }

    private int getTextViewHeight(IMTextView textView) {
        // Full text height: getLineTop at index lineCount is the bottom of the last line, plus top
        // and bottom compound padding. Example: 10 lines of 45 px with 12 px padding each side
        // gives 450 + 24 = 474. It needs a non-null Layout, which is why it is called from the
        // posted runnable.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 18) != null) {
            return (Integer) ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 18).accessFunc(18, new Object[]{textView}, this);
        }

        int height =
                textView.getLayout().getLineTop(textView.getLineCount())
                        + textView.getCompoundPaddingTop()
                        + textView.getCompoundPaddingBottom();
        return height;
    }

    private void setContentShadowVisible() {
        // Shows or hides the shadow from the last measured line count.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 19) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 19).accessFunc(19, new Object[0], this);
            return;
        }

        mContentShadow.setVisibility(isShowContentShadow ? VISIBLE : GONE);
    }

    public void setPageNum(int position, int imageListCount) {
        // Builds "n/total" with the number at 18dp and the slash and total at 10dp. Example:
        // position 2, count 12 gives "3/12". The split yields "3", so chars 0–1 are large and
        // chars 1–4 ("/12") are small.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 20) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 20).accessFunc(20, new Object[]{new Integer(position), new Integer(imageListCount)}, this);
            return;
        }

        String BaseString = (position + 1) + "/" + imageListCount;
        String[] mString = BaseString.split("/");
        SpannableString ss = new SpannableString(BaseString);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 18)), 0,
                mString[0].length(), 0);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 10)),
                mString[0].length(), BaseString.length(), 0);

        // Sets the counter background to 100 of 255 alpha, leaving it partly transparent.
        mPageNumText.getBackground().setAlpha(100);
        mPageNumText.setText(ss, TextView.BufferType.SPANNABLE);
        mPageNumText.setTextColor(Color.WHITE);

    }

    //去开动画
    public void openAnimationSet(GalleryOption option, View targetView, AnimatorListenerAdapter listener) {
        // Zooms targetView from option.thumbView to the container's bounds over 300 ms, with the
        // same aspect-fitting math as the first initData. The given listener runs on end or
        // cancel.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 21) != null) {
            ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 21).accessFunc(21, new Object[]{option, targetView, listener}, this);
            return;
        }

        Rect startBounds = new Rect();
        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        // With no thumbnail or target there is no animation and the listener is never called. The
        // pager and overlays are therefore shown directly here, with the same listener check.
        if (option.thumbView == null || targetView == null) {
            mViewPager.setVisibility(View.VISIBLE);
            if (option.listener != null) {
                setAllViewsVisible();
            }
            return;
        }
        option.thumbView.getGlobalVisibleRect(startBounds);
        ((Activity) mContext).findViewById(R.id.container)
                .getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        float startScale;
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight =
                    (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(targetView, View.X,
                startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(targetView, View.Y,
                        startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(targetView, View.SCALE_X,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(targetView, View.ALPHA, 0, 1f));
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(listener);
        set.start();
    }

    //收缩动画
    public AnimatorSet closeAnimationSet(ThumbImgPosition option, View targetView) {
        // Builds but does not start a close animation for targetView. The caller sets duration,
        // interpolator and listeners.
        if (ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 22) != null) {
            return (AnimatorSet) ASMUtils.getInterface("dc0149e437f40fe1c878794cb582ca28", 22).accessFunc(22, new Object[]{option, targetView}, this);
        }

        AnimatorSet set = new AnimatorSet();
        Point viewpagerXY = new Point();
        Point thumbImgXY = new Point();
        if (option != null) {
            float xDis = (float) option.widght / targetView.getWidth();
            float yDis = (float) option.height / targetView.getHeight();
            int scaleDis = xDis < yDis ? -1 : (xDis == yDis ? 0 : 1);
            // Centers of the target view and of the thumbnail, the latter from its stored left/top
            // and size.
            viewpagerXY.set(targetView.getWidth() / 2, targetView.getHeight() / 2);
            thumbImgXY
                    .set(option.leftX + option.widght / 2, option.leftY + option.height / 2);

            // A thumbnail lying entirely left of or above the origin is out of view. The view then
            // shrinks in place to 0.3 and fades rather than flying off-screen.
            if ((option.leftX <= 0 && option.leftX + option.widght <= 0) || (option.leftY <= 0 && option.leftY + option.height <= 0)) {
                set.play(ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1, 0.3f))
                        .with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1, 0.3f))
                        .with(ObjectAnimator.ofFloat(targetView, View.ALPHA, 1, 0));
                return set;
            }
            // Translation moves the view's center onto the thumbnail's center while it scales to 0
            // and fades out. Example: a 1080x1920 view (center 540,960) and a thumbnail at 100,300
            // sized 200x200 (center 200,400) give translationX −340 and translationY −560.
            set.play(ObjectAnimator
                    .ofFloat(targetView, "translationX", thumbImgXY.x - viewpagerXY.x))
                    .with(ObjectAnimator
                            .ofFloat(targetView, "translationY", thumbImgXY.y - viewpagerXY.y))
                    .with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1, 0))
                    .with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1, 0))
                    .with(ObjectAnimator.ofFloat(targetView, View.ALPHA, 1, 0));
        } else {
            //原background动画 没有缩略图的时候
            set.play(ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1, 0.3f))
                    .with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1, 0.3f))
                    .with(ObjectAnimator.ofFloat(targetView, View.ALPHA, 1, 0));
        }
        return set;
    }

    /**
     * position is an index into imageList. positionList maps page indexes to thumbnail positions
     * for the close animation.
     */
    public static class GalleryOption {
        /**
         * Business unit, logged as BU with each view, slide and album event.
         */
        public String buName;
        public List<ImageItem> imageList;
        /**
         * Opening page. It also seeds mPosition and mNowPage.
         */
        public int position;
        /**
         * Called by the album button. A non-null value also decides that overlays become visible
         * after opening.
         */
        public GalleryClickListener listener;
        /**
         * Start of the opening zoom. Null skips the animation.
         */
        public View thumbView;
        /**
         * Becomes mPositionList, which decides the close animation's target.
         */
        public HashMap<Integer, ThumbImgPosition> positionList;
        /**
         * Passed to PageViewAdapter with the rest of the option.
         */
        public boolean needHideShareBtn;

    }

    /**
     * initData(GalleryOption) gives the adapter one of these. Its callback hides the overlays and
     * clears the open flag.
     */
    public interface GalleryGoneListener {

        public void onGalleryGone();
    }

    /**
     * Receives clicks on the album button set up in initData(GalleryOption).
     */
    public interface GalleryClickListener {

        public void onCalleryClick();
    }
}
