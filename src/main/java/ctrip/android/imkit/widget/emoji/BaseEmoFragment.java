/*
 * An emoji page fragment that inflates its layout and links an IMKitIndicator to both an outer
 * pager (baseVP) and its own inner pager. It then animates that indicator as inner pages change.
 * setBaseVP must be called before onCreateView, because initView hands baseVP to the indicator
 * only once. The data lists and totals are not filled here, and setCurrentPage relies on
 * totalPages being set. Methods route through ASMUtils first, as elsewhere in this package.
 */
package ctrip.android.imkit.widget.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;

import java.util.List;

public class BaseEmoFragment<T> extends Fragment {

    protected View rootView;
    /**
     * 21 items per page equals 7 per row times 3 rows.
     */
    protected int ITEMS_PAGE_COUNT = 21;
    protected int ITEMS_NUM_ROW = 7;
    protected int ITEMS_PAGE_ROW = 3;
    protected EmotionViewPager emotionViewPager;
    protected EmotionPagerAdapter emotionPagerAdapter;
    protected IMKitIndicator emotionIndicator;
    protected List<ClassicEmojiItemInfo> classicEmojiData;
    protected List<GifEmotionItemInfo> gifEmotionData;
    protected EmotionViewPager baseVP;
    /**
     * Page count of the inner pager; setCurrentPage(false) jumps to totalPages - 1.
     */
    protected int totalPages;
    protected int totalClassicItems;
    protected int totalGifItems;
    protected EmoLayout.OnEmojiEditListener onEmojiEditListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 1) != null) {
            return (View) ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // initView must run before initListener, which attaches to the emotionViewPager that
        // initView looks up.
        rootView = inflater.inflate(R.layout.imkit_eomji_fragment, container, false);
        initView(rootView);
        initListener();
        return rootView;
    }

    protected void initView(View view) {
        if (ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 2) != null) {
            ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        emotionViewPager = ((EmotionViewPager) view.findViewById(R.id.vp_chat_emoji_layout));
        emotionIndicator = ((IMKitIndicator) view.findViewById(R.id.chat_emoji_indicator));
        // baseVP is read at this moment; a later setBaseVP call does not reach the indicator.
        emotionIndicator.setBaseVP(baseVP, emotionViewPager);
    }

    protected void initListener() {
        if (ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 3) != null) {
            ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 3).accessFunc(3, new Object[0], this);
            return;
        }
        emotionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match the pager's first page, so the first animation runs from page
            // 0.
            int lastPage = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                if (ASMUtils.getInterface("2db8dc11c11b5895f3b567b0586266c3", 3) != null) {
                    ASMUtils.getInterface("2db8dc11c11b5895f3b567b0586266c3", 3).accessFunc(3, new Object[]{state}, this);
                    return;
                }
                // Any scroll-state change, including the return to idle, turns outer-pager
                // scrolling back on.
                if (baseVP != null) {
                    baseVP.setScrollable(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (ASMUtils.getInterface("2db8dc11c11b5895f3b567b0586266c3", 1) != null) {
                    ASMUtils.getInterface("2db8dc11c11b5895f3b567b0586266c3", 1).accessFunc(1, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this);
                    return;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (ASMUtils.getInterface("2db8dc11c11b5895f3b567b0586266c3", 2) != null) {
                    ASMUtils.getInterface("2db8dc11c11b5895f3b567b0586266c3", 2).accessFunc(2, new Object[]{new Integer(position)}, this);
                    return;
                }
                // Animates from the previous page to the new one, for example 0 to 2 on a jump,
                // then remembers 2 for the next change.
                emotionIndicator.playByStartPointToNext(this.lastPage, position);
                this.lastPage = position;
            }
        });
    }

    public void setOnEmojiEditListener(EmoLayout.OnEmojiEditListener listener) {
        if (ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 4) != null) {
            ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 4).accessFunc(4, new Object[]{listener}, this);
            return;
        }
        onEmojiEditListener = listener;
    }

    public void setCurrentPage(boolean toFirstPage) {
        if (ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 5) != null) {
            ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 5).accessFunc(5, new Object[]{new Byte(toFirstPage ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (toFirstPage) {
            // Both jumps skip smooth scrolling. They still fire onPageSelected when the page
            // actually changes, which moves the indicator.
            emotionViewPager.setCurrentItem(0, false);
            return;
        }
        emotionViewPager.setCurrentItem(totalPages - 1, false);
    }

    public void setBaseVP(EmotionViewPager viewPager) {
        if (ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 6) != null) {
            ASMUtils.getInterface("294f15aff4701997319aadf8dca7d159", 6).accessFunc(6, new Object[]{viewPager}, this);
            return;
        }
        // Only stores the pager; it takes effect in initView, during onCreateView.
        baseVP = viewPager;
    }
}
