/*
 * Supplies a ViewPager with image pages built from a list of ImageItem, where each page is a
 * PhotoView that shows a placeholder, then a small preview and the large image, or only the large
 * image with a progress bar. Tapping a page logs an event and plays a 300 ms close animation that
 * shrinks the page toward the thumbnail rectangle from the gallery option, or in place. When that
 * animation ends or is cancelled, the container view is hidden and reset. Long-pressing a page
 * with a loaded large image opens an action sheet whose one item saves an image. The field
 * mPosition is set from outside through setmPosition and picks both the thumbnail rectangle and
 * the saved image. Every method first asks ASMUtils for a handler under its class key and index;
 * if one exists, the arguments go there and the body is skipped.
 */
package ctrip.android.imkit.widget.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.basebusiness.ui.ActionSheet;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PageViewAdapter extends PagerAdapter {

    /**
     * Replaced wholesale by setData. Pages read it through getPosition, while the save action
     * reads it directly at mPosition.
     */
    public List<ImageItem> imageList;
    private Activity activity;
    /**
     * Holds the page object the pager last made primary, returned as-is by getPrimaryItem.
     */
    private View mCurrentView;
    /**
     * Current page index supplied by setmPosition. It is one-based in the tap log, may be reset to
     * 0 by the tap handler, and is the index saved from the long-press menu.
     */
    private int mPosition;
    private LayoutInflater inflater;
    /**
     * When true, getCount reports Integer.MAX_VALUE and getPosition wraps indices into the list
     * with isAddPosition.
     */
    private boolean isInfiniteLoop = false;// 是否无限循环
    /**
     * Rebuilt on each accepted long press and kept in a field so the menu listener can dismiss it.
     */
    private ActionSheet mActionSheet;
    /**
     * Container faded or made transparent on close, then hidden and restored to opaque black at
     * alpha 1 so it can be shown again.
     */
    private View viewPage;
    private GalleryView galleryView;
    private GalleryView.GalleryOption galleryOption;
    private GalleryView.GalleryGoneListener listener;

    /**
     * Running offset added to the pager index before wrapping in getPosition. It only changes
     * through setIsAddPosition.
     */
    private int isAddPosition;

    /**
     * galleryOption, galleryView and listener stay null here, so a tap uses the fallback
     * animation, logs no BU key and notifies nobody.
     */
    public PageViewAdapter(Activity context, List<ImageItem> list, View viewPage) {
        inflater = LayoutInflater.from(context);
        this.activity = context;
        imageList = list;
        this.viewPage = viewPage;
    }

    public PageViewAdapter(Activity context, List<ImageItem> list, GalleryView galleryView, View viewPage, GalleryView.GalleryOption galleryOption, GalleryView.GalleryGoneListener listener) {
        inflater = LayoutInflater.from(context);
        this.activity = context;
        imageList = list;
        this.galleryView = galleryView;
        this.viewPage = viewPage;
        this.listener = listener;
        this.galleryOption = galleryOption;
    }

    /**
     * Changing this does not rebuild pages. It only affects later taps and long presses.
     */
    public void setmPosition(int position) {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 1) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 1).accessFunc(1, new Object[]{position}, this);
            return;
        }

        this.mPosition = position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 2) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 2).accessFunc(2, new Object[]{container, position, object}, this);
            return;
        }

        // Removes the layout that instantiateItem added, since the page object is the layout
        // itself.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 3) != null) {
            return (int) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 3).accessFunc(3, new Object[]{}, this);
        }

        // With looping off, the count is the list size, so an empty list yields no pages.
        return isInfiniteLoop ? Integer.MAX_VALUE : imageList.size();
    }

    public void setData(ArrayList<ImageItem> list) {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 4) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 4).accessFunc(4, new Object[]{list}, this);
            return;
        }

        // The list is swapped before notifying so the pager re-reads getCount against the new
        // data.
        this.imageList = list;
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 5) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 5).accessFunc(5, new Object[]{container, position, object}, this);
            return;
        }

        super.setPrimaryItem(container, position, object);

        // Stored after the base call so getPrimaryItem returns the page the pager currently shows.
        this.mCurrentView = (View) object;
    }

    public View getPrimaryItem() {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 6) != null) {
            return (View) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 6).accessFunc(6, new Object[]{}, this);
        }

        return mCurrentView;
    }

    // 获取循环数据对应的真实数据索引
    private int getPosition(int position) {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 7) != null) {
            return (int) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 7).accessFunc(7, new Object[]{position}, this);
        }

        // Example with looping on: list size 5, isAddPosition 2, pager index 4 gives (4 + 2) % 5 =
        // 1. With looping off, the index passes through unchanged.
        return isInfiniteLoop ? (position + isAddPosition) % imageList.size() : position;
    }

    public void setIsAddPosition(int addPosition) {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 8) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 8).accessFunc(8, new Object[]{addPosition}, this);
            return;
        }

        // Accumulates rather than replaces, so calls with 3 and then -1 leave an offset of 2.
        this.isAddPosition += addPosition;
    }

    /**
     * 创建当前下标对应的图片页
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 9) != null) {
            return (Object) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 9).accessFunc(9, new Object[]{container, position}, this);
        }

        // Inflated with attachToRoot false because the layout is added to the container explicitly
        // further down.
        View layout = inflater.inflate(R.layout.imkit_item_pager_image_pure, container, false);

        final PhotoView photoView = (PhotoView) layout.findViewById(R.id.page_image);
        // A fully transparent background lets the container's own background show behind the
        // image.
        photoView.setBackgroundColor(Color.parseColor("#00000000"));
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            public void onViewTap(View view, float x, float y) {

                if (ASMUtils.getInterface("699f70712ba79a5fa3f384bec002a2ff", 1) != null) {
                    ASMUtils.getInterface("699f70712ba79a5fa3f384bec002a2ff", 1).accessFunc(1, new Object[]{view, x, y}, this);
                    return;
                }

                //埋码

                HashMap<String, Object> gallerystring = new HashMap<>();

                if (galleryOption != null) {
                    gallerystring.put("BU", galleryOption.buName);
                }

                // mPosition is zero-based, so the first page is logged as 1.
                gallerystring.put("slidepages", mPosition + 1);

                CtripActionLogUtil.logCode("c_saleflight_exit", gallerystring);

                AnimatorSet animatorSet = new AnimatorSet();
                if (galleryOption != null && galleryOption.positionList != null) {

                    // An index past the thumbnail list falls back to the first rectangle. The
                    // write persists, so a later long-press save also uses index 0. Example: 3
                    // rectangles and mPosition 5 gives index 0.
                    if (mPosition >= galleryOption.positionList.size()) {
                        mPosition = 0;
                    }

                    ThumbImgPosition thumbImgPosition = galleryOption.positionList.get(mPosition);
                    // Both backgrounds become fully transparent so only the shrinking image is
                    // seen while it moves toward the thumbnail.
                    view.setBackgroundColor(Color.parseColor("#00ffffff"));
                    viewPage.setBackgroundColor(Color.parseColor("#00ffffff"));

                    // Replaces the empty set created above with one aimed at the thumbnail
                    // rectangle.
                    animatorSet = getAnimatorSet(thumbImgPosition, view);
                } else {
                    // Fallback without thumbnail rectangles: View.X and View.Y are animated to
                    // near the parent's top-left corner while the page scales to 30% and the
                    // container fades out.
                    animatorSet.play(ObjectAnimator.ofFloat(view, View.X, 1f, 0.3f))
                            .with(ObjectAnimator.ofFloat(view, View.Y, 1f, 0.3f))
                            .with(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.3f))
                            .with(ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.3f))
                            .with(ObjectAnimator.ofFloat(viewPage, "alpha", 1f, 0f));
                }
                // Applies to every child animator, whichever branch built the set.
                animatorSet.setDuration(300);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                // The gone listener is called before the animation starts, not after it finishes.
                if (listener != null) {
                    listener.onGalleryGone();
                }

                // End and cancel both hide the container and restore its black background and
                // alpha, so the next opening starts from the same state either way.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        if (ASMUtils.getInterface("050403b8a1694fdd9806f26272ab946e", 1) != null) {
                            ASMUtils.getInterface("050403b8a1694fdd9806f26272ab946e", 1).accessFunc(1, new Object[]{animation}, this);
                            return;
                        }

                        viewPage.setVisibility(View.GONE);
                        viewPage.setBackgroundColor(Color.parseColor("#000000"));
                        viewPage.setAlpha(1f);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                        if (ASMUtils.getInterface("050403b8a1694fdd9806f26272ab946e", 2) != null) {
                            ASMUtils.getInterface("050403b8a1694fdd9806f26272ab946e", 2).accessFunc(2, new Object[]{animation}, this);
                            return;
                        }

                        viewPage.setVisibility(View.GONE);
                        viewPage.setBackgroundColor(Color.parseColor("#000000"));
                        viewPage.setAlpha(1f);
                    }
                });
                animatorSet.start();
            }
        });
        // Keeps the user from zooming out below the fitted size.
        photoView.setMinimumScale(1.0f);
        final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.page_loading);
        // Looks up the item through getPosition, so looping and the offset decide which image this
        // page shows.
        final ImageItem item = imageList.get(getPosition(position));
        LogUtil.d("gallery_log", "position = " + getPosition(position) + ", url = " + item.largeUrl);
        // With a preview URL, two loads run and both write the same PhotoView, so whichever
        // finishes last is displayed. Without one, only the large image loads and a progress bar
        // is shown.
        if (!TextUtils.isEmpty(item.smallUrl)) {
            CtripImageLoader.getInstance().loadBitmap(item.smallUrl, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView view) {

                    if (ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 1) != null) {
                        ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 1).accessFunc(1, new Object[]{imageUri, view}, this);
                        return;
                    }

                    // 小图开始加载时先显示占位图
                    photoView.setImageResource(R.drawable.imkit_image_default);
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {

                    if (ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 2) != null) {
                        ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 2).accessFunc(2, new Object[]{imageUri, view, failReason}, this);
                        return;
                    }

                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, final Bitmap bitmap) {

                    if (ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 3) != null) {
                        ASMUtils.getInterface("1fd565877b576ef60c1b4af6597ca9a2", 3).accessFunc(3, new Object[]{imageUri, view, bitmap}, this);
                        return;
                    }

                    if (bitmap != null) {
                        // A null bitmap leaves the placeholder in place.
                        photoView.setImageBitmap(bitmap);
                    }

                }
            });

            // 加载大图，并绑定长按事件
            CtripImageLoader.getInstance().loadBitmap(item.largeUrl, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView view) {

                    if (ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 1) != null) {
                        ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 1).accessFunc(1, new Object[]{imageUri, view}, this);
                        return;
                    }

                    // Shows the placeholder again when the large load starts, which may cover a
                    // preview that has already arrived.
                    photoView.setImageResource(R.drawable.imkit_image_default);
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {

                    if (ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 2) != null) {
                        ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 2).accessFunc(2, new Object[]{imageUri, view, failReason}, this);
                        return;
                    }

                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, final Bitmap bitmap) {

                    if (ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 3) != null) {
                        ASMUtils.getInterface("0b75559ba0a82bd51695526925e1f84a", 3).accessFunc(3, new Object[]{imageUri, view, bitmap}, this);
                        return;
                    }

                    if (bitmap != null) {
                        photoView.setImageBitmap(bitmap);
                    }
                    // Binds the long-press menu 500 ms after the large image arrives. The bitmap
                    // is captured so the menu can check it later.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (ASMUtils.getInterface("97c6857588e0e690dbf68219b992315c", 1) != null) {
                                ASMUtils.getInterface("97c6857588e0e690dbf68219b992315c", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }

                            setOnLongClickListener(photoView,bitmap);
                        }
                    },500);

                }
            });
        } else {
            // 加载大图，并绑定长按事件
            CtripImageLoader.getInstance().loadBitmap(item.largeUrl, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView view) {

                    if (ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 1) != null) {
                        ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 1).accessFunc(1, new Object[]{imageUri, view}, this);
                        return;
                    }

                    // The progress bar is used only in this no-preview branch, and it is hidden on
                    // both failure and success.
                    progressBar.setVisibility(View.VISIBLE);
                    photoView.setImageResource(R.drawable.imkit_image_default);
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {

                    if (ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 2) != null) {
                        ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 2).accessFunc(2, new Object[]{imageUri, view, failReason}, this);
                        return;
                    }

                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap bitmap) {

                    if (ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 3) != null) {
                        ASMUtils.getInterface("1f957187963e87443ceaa2018fe69058", 3).accessFunc(3, new Object[]{imageUri, view, bitmap}, this);
                        return;
                    }

                    progressBar.setVisibility(View.GONE);
                    if (bitmap != null) {
                        photoView.setImageBitmap(bitmap);
                    }

                    // Binds the menu even for a null bitmap. In that case onLongClick returns
                    // false and no sheet opens.
                    setOnLongClickListener(photoView, bitmap);
                }
            });
        }

        // Added at index 0 and returned as the page object, which is what isViewFromObject
        // compares against.
        container.addView(layout, 0);

        return layout;
    }

    /**
     * Each call replaces any long-click listener already on the view.
     */
    public void setOnLongClickListener(final PhotoView photoView, final Bitmap bitmap) {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 10) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 10).accessFunc(10, new Object[]{photoView, bitmap}, this);
            return;
        }

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (ASMUtils.getInterface("24831928f9cb56437a2b5e9882a31c76", 1) != null) {
                    return (boolean) ASMUtils.getInterface("24831928f9cb56437a2b5e9882a31c76", 1).accessFunc(1, new Object[]{v}, this);
                }

                long startTime = System.currentTimeMillis();
                // Without a bitmap the long press is not consumed, so other handlers still see it.
                if (bitmap == null) {
                    return false;
                }
                LogUtil.d("pageViewAdapter", "qr cost time = " + (System.currentTimeMillis() - startTime));
                // Guards the list access below. The saved image is imageList at mPosition, not
                // necessarily the item this page displays.
                if (mPosition < imageList.size()) {
                    mActionSheet = new ActionSheet(activity);
                    mActionSheet.addMenuItem("保存图片");
                    mActionSheet.setCancelable(true);
                    mActionSheet.setCanceledOnTouchOutside(true);
                    mActionSheet.setMenuListener(new ActionSheet.MenuListener() {
                        @Override
                        public void onItemSelected(int index, String title) {

                            if (ASMUtils.getInterface("50ace9f8b0c3366ebecdf862347cd98e", 1) != null) {
                                ASMUtils.getInterface("50ace9f8b0c3366ebecdf862347cd98e", 1).accessFunc(1, new Object[]{index, title}, this);
                                return;
                            }

                            // Index 0 is the only menu entry added, "save image". Every other
                            // index does nothing.
                            switch (index) {
                                case 0:
                                    mActionSheet.dismiss();
                                    ChatImageManager.savePhotoAction(activity, imageList.get(mPosition));

                                    HashMap<String, Object> bizDetail = new HashMap<>();
                                    // BU is logged only when non-empty. The tap log adds it
                                    // whenever the option exists, even if the value is null or
                                    // empty.
                                    if (galleryOption != null && !TextUtils.isEmpty(galleryOption.buName)) {
                                        bizDetail.put("BU", galleryOption.buName);
                                    }
                                    CtripActionLogUtil.logCode("c_image_view_download", bizDetail);
                                    break;
                                default:
                                    break;

                            }
                        }

                        @Override
                        public void onCancel() {

                            if (ASMUtils.getInterface("50ace9f8b0c3366ebecdf862347cd98e", 2) != null) {
                                ASMUtils.getInterface("50ace9f8b0c3366ebecdf862347cd98e", 2).accessFunc(2, new Object[]{}, this);
                                return;
                            }

                        }
                    });
                    mActionSheet.show();
                }

                // Returns true once a bitmap exists, consuming the press even when the index guard
                // skipped the sheet.
                return true;
            }
        });
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 11) != null) {
            return (boolean) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 11).accessFunc(11, new Object[]{view, object}, this);
        }

        // View does not override equals, so this is an identity check between the page view and
        // the layout returned by instantiateItem.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

        // Nothing is restored, which matches saveState returning null.
        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 12) != null) {
            ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 12).accessFunc(12, new Object[]{arg0, arg1}, this);
            return;
        }

    }

    @Override
    public Parcelable saveState() {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 13) != null) {
            return (Parcelable) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 13).accessFunc(13, new Object[]{}, this);
        }

        return null;
    }

    /**
     * Builds the close animation for a page toward a thumbnail rectangle given in the same
     * coordinate space as the view's X and Y.
     */
    public AnimatorSet getAnimatorSet(ThumbImgPosition thumbImgPosition, View view) {

        if (ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 14) != null) {
            return (AnimatorSet) ASMUtils.getInterface("0f98d0bf0cb2384e803d5f5fdfa68544", 14).accessFunc(14, new Object[]{thumbImgPosition, view}, this);
        }

        AnimatorSet mAnimatorSet = new AnimatorSet();
        Point mStartSrcCenter = new Point();
        Point mEndSrcCenter = new Point();
        if (thumbImgPosition != null) {
            float bflag = (float) thumbImgPosition.widght / (float) view.getWidth();
            float hflag = (float) thumbImgPosition.height / (float) view.getHeight();

            int flag = bflag < hflag ? -1 : bflag == hflag ? 0 : 1;

            // The start point is the page's centre and the end point is the thumbnail's centre.
            // Example: a page at (0,0) sized 1080x1920 and a thumbnail at (100,300) sized 200x200
            // give (540,960) and (200,400), so the translation is (-340,-560).
            mStartSrcCenter.set((int) (view.getX() + view.getWidth() / 2), (int) (view.getY() + view.getHeight() / 2));
            mEndSrcCenter.set(thumbImgPosition.leftX + thumbImgPosition.widght / 2, thumbImgPosition.leftY + thumbImgPosition.height / 2);
            // A thumbnail lying wholly left of x=0 or wholly above y=0 is not flown to. Instead
            // the page shrinks in place to 30% and fades out.
            if ((thumbImgPosition.leftX <= 0 && thumbImgPosition.leftX + thumbImgPosition.widght <= 0) || (thumbImgPosition.leftY <= 0 && thumbImgPosition.leftY + thumbImgPosition.height <= 0)) {
                mAnimatorSet.play(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.3f))
                    .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.3f))
                    .with(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
            } else {
                // Translation is given only an end value, so it animates from the view's current
                // translation. Scale goes to 0 so the page vanishes into the thumbnail.
                mAnimatorSet.play(ObjectAnimator.ofFloat(view, "translationX", mEndSrcCenter.x - mStartSrcCenter.x))
                    .with(ObjectAnimator.ofFloat(view, "translationY", mEndSrcCenter.y - mStartSrcCenter.y))
                    .with(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f))
                    .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f))
                    .with(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
            }
        } else {
            // Without a rectangle, the same in-place shrink and fade is used as for an off-screen
            // thumbnail.
            mAnimatorSet.play(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.3f))
                .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.3f))
                .with(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        }
        return mAnimatorSet;
    }

}
