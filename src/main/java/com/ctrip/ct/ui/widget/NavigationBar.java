/*
 * Shows a configurable title bar with a back button and text, a title, and up to two right-hand
 * buttons whose icons may come from Base64 images kept in the custom-resource preferences. The
 * constructor inflates the layout and then applies the stored colours and back icon. initItems
 * then fills the bar from a NavigationBarModel. Each tap on back, close, home, or a menu row is
 * passed to the NavigationOperationListener set through setListener. The "more" button opens a
 * bubble popup that lists up to three sub-items.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.leoma.model.NavigationBarItem;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.model.protocol.NavigationOperationListener;
import com.ctrip.ct.util.SharedPrefUtils;

/**
 * The four NAVI_BAR_STYLE constants are not read anywhere in this class.
 */
public class NavigationBar extends RelativeLayout implements View.OnClickListener {
    public static final int NAVI_BAR_STYLE_HIDE = 0;
    public static final int NAVI_BAR_STYLE_OVERLAY = 1;
    public static final int NAVI_BAR_STYLE_LINEAR = 2;
    public static final int NAVI_BAR_STYLE_TRANSPARENT = 3;
    private Context mContext;
    private View rootView;
    private RelativeLayout barRel;
    private ImageButton backIBtn;
    private TextView backTextTv;
    private RelativeLayout layoutCancel;
    private TextView titleTv;
    private ImageButton right1IBtn;
    private ImageButton right2IBtn;
    /**
     * Base64-encoded image data read once from preferences; an empty string means the bundled
     * drawable is used instead.
     */
    private String backImageStream;
    private String closeImageStream;
    private String homeImageStream;
    private String moreImageStream;
    private NavigationOperationListener mListener;
    private NavigationBarModel mNavigationBarModel;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Views must exist before initCustomResource, which sets colours and images on them.
        initViews();
        initCustomResource();
    }

    private void initViews() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.bar_navigation, this);
        barRel = (RelativeLayout) rootView.findViewById(R.id.rel_bar);
        backIBtn = (ImageButton) rootView.findViewById(R.id.btn_back);
        backTextTv = (TextView) rootView.findViewById(R.id.tv_backText);
        layoutCancel = (RelativeLayout) rootView.findViewById(R.id.layout_cancel);
        titleTv = (TextView) rootView.findViewById(R.id.tv_title);
        right1IBtn = (ImageButton) rootView.findViewById(R.id.btn_rigth1);
        right2IBtn = (ImageButton) rootView.findViewById(R.id.btn_rigth2);
        backIBtn.setOnClickListener(this);
        backTextTv.setOnClickListener(this);
    }

    private void initCustomResource() {
        SharedPreferences customResourcePref = SharedPrefUtils.getCustomResourcePref();
        // Missing keys default to "", which every later step treats as "leave the layout default".
        backImageStream = customResourcePref.getString("back", "");
        closeImageStream = customResourcePref.getString("close", "");
        homeImageStream = customResourcePref.getString("home", "");
        moreImageStream = customResourcePref.getString("more", "");
        String bgColor = customResourcePref.getString("background", "");
        String foreColorTitle = customResourcePref.getString("foreground", "");
        String foreColorBack = customResourcePref.getString("foregroundS", "");
        if(!TextUtils.isEmpty(bgColor))
        {
            // The preference holds a decimal ARGB int: "-16777216" parses to 0xFF000000 and
            // formats as "#ff000000" (opaque black), while "16711680" gives "#00ff0000", whose
            // alpha is 00 and so is fully transparent. Text that is not a decimal int makes
            // parseInt throw NumberFormatException out of the constructor.
            bgColor = String.format("#%08x", Integer.parseInt(bgColor));
        }
        if(!TextUtils.isEmpty(foreColorTitle))
        {
            foreColorTitle = String.format("#%08x", Integer.parseInt(foreColorTitle));
        }
        if(!TextUtils.isEmpty(foreColorBack))
        {
            foreColorBack = String.format("#%08x", Integer.parseInt(foreColorBack));
        }
        setBgColor(bgColor);
        setForegroundColor(foreColorTitle, foreColorBack);
        // Only the back icon is applied here; the close, home and more images are applied when
        // initItems assigns right buttons.
        setImage(backIBtn, backImageStream);
    }

    /**
     * The right-button and popup click handlers call this listener without a null check, so it
     * must be set before those buttons can be tapped; the back handler checks for null.
     */
    public void setListener(NavigationOperationListener listener) {
        mListener = listener;
    }

    public void initItems(NavigationBarModel navigationBarModel) {
        // A null model leaves the bar unchanged and keeps any earlier model.
        if (navigationBarModel == null)
            return;
        mNavigationBarModel = navigationBarModel;
        initLeftItems();
        initRightItems();
    }

    private void initLeftItems() {
        // A non-empty preTitle is applied after left, so it overwrites the back text when both are
        // given.
        if (!TextUtils.isEmpty(mNavigationBarModel.getLeft())) {
            setBackText(mNavigationBarModel.getLeft());
        }
        if (!TextUtils.isEmpty(mNavigationBarModel.getTitle())) {
            setTitle(mNavigationBarModel.getTitle());
        }
        if (!TextUtils.isEmpty(mNavigationBarModel.getPreTitle())) {
            setPreTitle(mNavigationBarModel.getPreTitle());
        }
        // hideLeft runs last, so it hides the left group even when back text was just set.
        if (mNavigationBarModel.isHideLeft()) {
            hideLeft();
        }
    }

    private void initRightItems() {
        NavigationBarItem[] navigationBarItems = mNavigationBarModel.getRight();
        // With no right items, both right buttons keep their layout or earlier visibility.
        if (IOUtils.isArrayEmpty(navigationBarItems))
            return;

        if(navigationBarItems.length == 1) {
            right1IBtn.setVisibility(VISIBLE);
            right2IBtn.setVisibility(GONE);
        } else {
            right1IBtn.setVisibility(VISIBLE);
            right2IBtn.setVisibility(VISIBLE);
        }

        // Items past the second are ignored; with three items both buttons are shown and items [0]
        // and [1] fill them.
        int length = navigationBarItems.length>2?2:navigationBarItems.length;
        for (int i = 0; i < length; i++) {
            final NavigationBarItem navigationBarItem = navigationBarItems[i];
            int type = navigationBarItem.getType();
            final ImageButton currentButton;
            if(length == 1) {
                currentButton = right1IBtn; // 如果只有一个，显示在右上角按钮的位置
            } else {// length == 2:
                if(i == 0) {
                    currentButton = right2IBtn; // [0]显示在中间按钮的位置
                } else {
                    currentButton = right1IBtn; // [1]显示在右上角按钮的位置
                }
            }

            // Type 1 is close, 2 is home and 3 is more. Any other type leaves the button visible
            // with whatever image and listener it already had.
            switch (type) {
                case 1: // close
                    if(!TextUtils.isEmpty(closeImageStream)) {
                        setImage(currentButton, closeImageStream);
                    } else {
                        // Resources.getDrawable(int) without a theme is deprecated on newer APIs
                        // but still returns the drawable.
                        currentButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_navibar_close));
                    }
                    currentButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    currentButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onClickCloseButton();
                        }
                    });
                    break;
                case 2: // home
                    if(!TextUtils.isEmpty(homeImageStream)) {
                        setImage(currentButton, homeImageStream);
                    } else {
                        currentButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_navibar_home));
                    }
                    currentButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    currentButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onClickHomeButton();
                        }
                    });
                    break;
                case 3: // more
                    if(!TextUtils.isEmpty(moreImageStream)) {
                        setImage(currentButton, moreImageStream);
                    } else {
                        currentButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_navi_more));
                    }
                    currentButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    // The handler gets its own final reference to the button so the popup can
                    // anchor to it.
                    final ImageButton moreBtn = currentButton;
                    currentButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A more item with no sub-items makes the button do nothing when
                            // tapped.
                            if (!IOUtils.isArrayEmpty(navigationBarItem.getSubItem())) {
                                initPopUpView(moreBtn, navigationBarItem.getSubItem());
                            }
                        }
                    });
                    break;

                default:
                    break;
            }
        }


    }

    /**
     * Builds a new popup on every tap, fills up to three rows from items, and shows it anchored
     * below root. Types are 1 refresh, 2 share and 3 open URL; each row dismisses the popup after
     * notifying the listener.
     */
    private void initPopUpView(View root, NavigationBarItem[] items) {
        BubblePopupWindow popupWindow = new BubblePopupWindow(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_window, null);
        popupWindow.setBubbleView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Rows are looked up in the window's content view as returned by the popup, not in the
        // view that was just inflated.
        contentView = popupWindow.getContentView();
        RelativeLayout rl1 = (RelativeLayout) contentView.findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) contentView.findViewById(R.id.rl2);
        RelativeLayout rl3 = (RelativeLayout) contentView.findViewById(R.id.rl3);
        ImageView iv1 = (ImageView) rl1.findViewById(R.id.iv1);
        ImageView iv2 = (ImageView) rl2.findViewById(R.id.iv2);
        ImageView iv3 = (ImageView) rl3.findViewById(R.id.iv3);
        TextView tv1 = (TextView) rl1.findViewById(R.id.tv1);
        TextView tv2 = (TextView) rl2.findViewById(R.id.tv2);
        TextView tv3 = (TextView) rl3.findViewById(R.id.tv3);

        RelativeLayout[] itemRels = new RelativeLayout[]{rl1, rl2, rl3};
        ImageView[] itemIvs = new ImageView[]{iv1, iv2, iv3};
        TextView[] itemTvs = new TextView[]{tv1, tv2, tv3};

        // For example, two items show rl1 and rl2 and hide rl3; four items fill all three rows and
        // drop the fourth.
        int max_number = items.length > 3 ? 3 : items.length;
        if (items.length == 1) {
            rl2.setVisibility(GONE);
            rl3.setVisibility(GONE);
        } else if (items.length == 2) {
            rl3.setVisibility(GONE);
        }

        for (int i = 0; i < max_number; i++) {
            int type = items[i].getType();
            RelativeLayout currentRel = itemRels[i];
            ImageView currentIv = itemIvs[i];
            TextView currentTv = itemTvs[i];

            switch (type) {
                case 1: // refresh
                    currentRel.setVisibility(VISIBLE);
                    currentIv.setImageResource(R.drawable.icon_navi_refresh);
                    currentTv.setText(MyContextWrapper.getContextWrapper().getText(R.string.navigation_bar_refresh));
                    currentRel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onClickRefreshButton();
                            popupWindow.dismiss();
                        }
                    });
                    break;
                case 3: // open url
                    currentRel.setVisibility(VISIBLE);
                    currentIv.setImageResource(R.drawable.icon_navi_open_url);
                    currentTv.setText(MyContextWrapper.getContextWrapper().getText(R.string.navigation_bar_open_browser));
                    currentRel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onClickOpenUrlButton();
                            popupWindow.dismiss();
                        }
                    });
                    break;
                case 2: // share
                    currentRel.setVisibility(VISIBLE);
                    currentIv.setImageResource(R.drawable.icon_navi_share);
                    currentTv.setText(MyContextWrapper.getContextWrapper().getText(R.string.navigation_bar_share));
                    currentRel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onClickShareButton();
                            popupWindow.dismiss();
                        }
                    });
                    break;
                // A row with an unknown type keeps its layout defaults and gets no click handler.
                default:
                    break;

            }
        }

        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // The third argument is passed to BubblePopupWindow.show as given.
        popupWindow.show(root, Gravity.BOTTOM, 0.0F);
    }

    @Override
    public void onClick(View v) {
        // The back icon and the back text share this handler, so both report the same back action.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.tv_backText:
                if (mListener != null) {
                    mListener.onClickBackButton();
                }
                break;
            default:
                break;
        }
    }

    public final void setTitle(String title) {
        // Null or empty titles are ignored, so this method cannot clear the current title.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleTv.setText(title);
    }

    public void setPreTitle(String title) {
        if(TextUtils.isEmpty(title))
            return;
        // Setting preTitle forces both back controls visible, even if the layout hid them.
        backIBtn.setVisibility(VISIBLE);
        backTextTv.setVisibility(VISIBLE);
        backTextTv.setText(title);
    }

    public final void setBackText(String backTxt) {
        if (TextUtils.isEmpty(backTxt)) {
            return;
        }
        backIBtn.setVisibility(VISIBLE);
        backTextTv.setVisibility(VISIBLE);
        backTextTv.setText(backTxt);
    }

    public final void setTransparentBg() {
        rootView.setBackgroundColor(getResources().getColor(R.color.transparent));
        setTitle("");
        setBackText("");
    }

    public final void hideLeft() {
        // INVISIBLE rather than GONE keeps the left group's space in the layout.
        layoutCancel.setVisibility(INVISIBLE);
    }

    private void setBgColor(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            return;
        }
        // colorStr must use a format Color.parseColor accepts, such as the "#aarrggbb" strings
        // built in initCustomResource; anything else throws IllegalArgumentException.
        barRel.setBackgroundColor(Color.parseColor(colorStr));
    }

    private void setForegroundColor(String colorStrTitle, String colorStrBack) {
        if(!TextUtils.isEmpty(colorStrTitle))
        {
            titleTv.setTextColor(Color.parseColor(colorStrTitle));
        }
        if(!TextUtils.isEmpty(colorStrBack))
        {
            backTextTv.setTextColor(Color.parseColor(colorStrBack));
        }

    }

    private void setBackImage(String imageUrl) {
        setImage(backIBtn, imageUrl);
    }

    /**
     * view must be an ImageButton because of the cast below. Empty data or data that cannot be
     * decoded leaves the current image in place.
     */
    private void setImage(View view, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        Bitmap bitmap = convertToBitmap(imageUrl);
        if (bitmap != null) {
            ((ImageButton) view).setImageBitmap(bitmap);
        }
    }

    private Bitmap convertToBitmap(String string) {
        byte[] bytes;
        Bitmap bitmap = null;
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught, so the method
            // returns null. Bytes that are not an image make decodeByteArray return null.
            bytes = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Only the text is affected; the back icon keeps its own clickable state and listener.
     */
    public void setBackTvClickable(boolean clickable) {
        backTextTv.setClickable(clickable);
    }
}
