/*
 * Builds an emoji panel from a RecyclerView of category indicators and a ViewPager of emoji
 * fragments, both supplied by the caller through initView. initView first creates the fragments: a
 * classic emoji page, plus a GIF page when needEmotion is true. It then derives one indicator
 * entry per fragment, so index i means the same category in emotionFragments, indicatorData and
 * the pager. Indicator taps and pager swipes both end in changeFragment, which moves the selected
 * flag and keeps the other view in step. The edit listener must be set before initView, because
 * the fragments receive it only while they are being created.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class EmoLayout extends LinearLayout{
    private RecyclerView categoryIndicatorRV;
    private EmotionViewPager emoFragmentViewPager;
    private OnEmojiEditListener onEmojiEditListener;

    private FragmentManager fragmentManager;    // viewPager use
    private int currentCategory = 0;    // 当前分组 0 - 经典    1 - ......其他
    /**
     * Position in this list is also the ViewPager page and the indicator position; it holds one
     * fragment, or two when needEmotion is true.
     */
    private List<BaseEmoFragment> emotionFragments = new ArrayList<>(); // 只要分类属于其他，这里就会大于1
    private List<CategoryIndicatorModel> indicatorData;
    private CategoryIndicatorAdapter categoryIndicatorAdapter;
    /**
     * Read by replaceFragment to decide whether the GIF fragment is added; initView overwrites it
     * before that read.
     */
    private boolean needEmotion = true;

    public EmoLayout(Context context) {
        super(context);
    }

    public EmoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化单个情感面板View
     * @param fragmentManager 需要对应子fragment
     * @param categoryIndicatorRV 分类指示器
     * @param emoFragmentViewPager 情感分页容器
     * @param needEmotion 是否需要GIF等情感控件
     */
    public void initView(FragmentManager fragmentManager, RecyclerView categoryIndicatorRV, EmotionViewPager emoFragmentViewPager, boolean needEmotion) {
        // When ASMUtils.getInterface returns a handler for this key and index, the call and its
        // arguments are forwarded to it and the body below is skipped; the same guard recurs
        // throughout this file with other keys and indexes.
        if(ASMUtils.getInterface("83c726601ea193c238d91b044036204b",1)!=null) {
            ASMUtils.getInterface("83c726601ea193c238d91b044036204b",1).accessFunc(1,
                    new Object[]{fragmentManager, categoryIndicatorRV, emoFragmentViewPager, new Byte(needEmotion ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // These fields must be set before replaceFragment, which reads the pager, fragment
        // manager, flag and listener from them.
        this.categoryIndicatorRV = categoryIndicatorRV;
        this.emoFragmentViewPager = emoFragmentViewPager;
        this.fragmentManager = fragmentManager;
        this.needEmotion = needEmotion;
        // Runs before makeIndicator because the indicator list is sized from emotionFragments; in
        // the other order the indicator row would be empty.
        replaceFragment();

        // indicator
        indicatorData = makeIndicator();
        categoryIndicatorAdapter = new CategoryIndicatorAdapter(getContext(), indicatorData);
        this.categoryIndicatorRV.setHasFixedSize(true);
        this.categoryIndicatorRV.setAdapter(categoryIndicatorAdapter);
        this.categoryIndicatorRV.setLayoutManager(new FixedLinearLayoutManager(getContext(), FixedLinearLayoutManager.HORIZONTAL, false));
        categoryIndicatorAdapter.setOnClickItemListener(new CategoryIndicatorAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View v, int position, List<CategoryIndicatorModel> adapterData) {
                if(ASMUtils.getInterface("f40f705559f9e49d64eb5b3dc7fe8d37",1)!=null) {
                    ASMUtils.getInterface("f40f705559f9e49d64eb5b3dc7fe8d37",1).accessFunc(1, new Object[]{v, position, adapterData}, this);
                    return;
                }
                // A tap passes isScroll false, so changeFragment moves the pager without
                // animation. When the page actually changes, the pager then reports onPageSelected
                // for the same position, and that second call finds currentCategory already equal
                // to position, so it changes nothing.
                changeFragment(false, position);
            }

            @Override
            public void onItemLongClick(View v, int position, List<CategoryIndicatorModel> adapterData) {
                if(ASMUtils.getInterface("f40f705559f9e49d64eb5b3dc7fe8d37",2)!=null) {
                    ASMUtils.getInterface("f40f705559f9e49d64eb5b3dc7fe8d37",2).accessFunc(2, new Object[]{v, position, adapterData}, this);
                    // Long presses have no local handling.
                    return;
                }

            }
        });

        // viewpager
        this.emoFragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(ASMUtils.getInterface("2245680d93d54a2d17ac33c77dd02536",1)!=null) {
                    ASMUtils.getInterface("2245680d93d54a2d17ac33c77dd02536",1).accessFunc(1, new Object[]{position, new Float(positionOffset), positionOffsetPixels}, this);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if(ASMUtils.getInterface("2245680d93d54a2d17ac33c77dd02536",2)!=null) {
                    ASMUtils.getInterface("2245680d93d54a2d17ac33c77dd02536",2).accessFunc(2, new Object[]{position}, this);
                    return;
                }
                // A swipe passes isScroll true: the pager has already moved, so changeFragment
                // only updates the indicator and notifies the newly shown fragment.
                changeFragment(true, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(ASMUtils.getInterface("2245680d93d54a2d17ac33c77dd02536", 3)!=null){
                    ASMUtils.getInterface("2245680d93d54a2d17ac33c77dd02536", 3).accessFunc(3, new Object[]{state},this);
                    return;
                }
            }
        });

    }

    /**
     * 响应切换分类的动作
     * @param isScroll 是否是viewPager的滚动事件
     * @param position 滑动的地点
     */
    private void changeFragment(boolean isScroll, int position) {
        if(ASMUtils.getInterface("83c726601ea193c238d91b044036204b",2)!=null) {
            ASMUtils.getInterface("83c726601ea193c238d91b044036204b",2).accessFunc(2,new Object[]{new Byte(isScroll ? (byte) 1 : (byte) 0),position},this);
            return;
        }
        // Keeps the old index so both the deselected and the newly selected indicator rows can be
        // refreshed afterwards.
        int tempCategory = currentCategory;
        // Clearing before setting means a repeated position still ends selected. Position must be
        // below indicatorData.size(), or get throws IndexOutOfBoundsException.
        indicatorData.get(currentCategory).isSelected = false;
        currentCategory = position;
        indicatorData.get(currentCategory).isSelected = true;
        // Only the two affected rows are rebound rather than the whole list.
        categoryIndicatorAdapter.notifyItemChanged(tempCategory);
        categoryIndicatorAdapter.notifyItemChanged(currentCategory);

        if (!isScroll) {
            emoFragmentViewPager.setCurrentItem(position, false);
        }else{
            // Example: a swipe from page 0 to 1 calls setCurrentPage(true) on fragment 1, and a
            // swipe back to 0 calls setCurrentPage(false) on fragment 0; an equal position calls
            // neither.
            if(position > tempCategory){
                // 向右滑动
                emotionFragments.get(position).setCurrentPage(true);
            }else if (position < tempCategory){
                // 向左滑动
                emotionFragments.get(position).setCurrentPage(false);
            }
        }
    }

    /**
     * 设置fragment
     */
    private void replaceFragment() {
        if(ASMUtils.getInterface("83c726601ea193c238d91b044036204b",3)!=null) {
            ASMUtils.getInterface("83c726601ea193c238d91b044036204b",3).accessFunc(3,new Object[]{},this);
            return;
        }
        // The classic fragment is always first, at index 0, matching the default currentCategory
        // and the classic indicator made in makeIndicator.
        ClassicEmojiFragment classicEmojiFragment = new ClassicEmojiFragment();
        // The listener is handed over as the field stands now; if setOnEmojiEditListener has not
        // run yet, both fragments receive null.
        classicEmojiFragment.setOnEmojiEditListener(onEmojiEditListener);
        classicEmojiFragment.setBaseVP(emoFragmentViewPager);
        emotionFragments.add(classicEmojiFragment);

        if(needEmotion){
            GifEmotionFragment gifEmotionFragment = new GifEmotionFragment();
            gifEmotionFragment.setOnEmojiEditListener(onEmojiEditListener);
            gifEmotionFragment.setBaseVP(emoFragmentViewPager);
            emotionFragments.add(gifEmotionFragment);
        }

        // The adapter is built over the shared emotionFragments list, whose order sets the page
        // order.
        EmoFragmentVPAdapter adapter = new EmoFragmentVPAdapter(fragmentManager, emotionFragments);
        emoFragmentViewPager.setAdapter(adapter);
    }

    public void setOnEmojiEditListener(OnEmojiEditListener onEmojiEditListener) {
        if(ASMUtils.getInterface("83c726601ea193c238d91b044036204b",4)!=null) {
            ASMUtils.getInterface("83c726601ea193c238d91b044036204b",4).accessFunc(4,new Object[]{onEmojiEditListener},this);
            return;
        }
        // Only stores the listener; fragments already created by initView keep what they were
        // given then.
        this.onEmojiEditListener = onEmojiEditListener;
    }

    /**
     * Implemented by the host and handed to each fragment in replaceFragment. onEmojiInput carries
     * the chosen classic item, and onDeleteClicked reports the delete action.
     */
    public interface OnEmojiEditListener {
        void onEmojiInput(ClassicEmojiItemInfo emojInfo);
        void onDeleteClicked();
    }

    /**
     * Builds one entry per fragment. Index 0 gets the classic drawable and label, and every later
     * index gets the other drawable and a label ending in its index, e.g. index 1 gives "其他笑脸1".
     */
    private List<CategoryIndicatorModel> makeIndicator(){
        if(ASMUtils.getInterface("83c726601ea193c238d91b044036204b",5)!=null) {
            return (List<CategoryIndicatorModel>)ASMUtils.getInterface("83c726601ea193c238d91b044036204b",5).accessFunc(5,new Object[]{},this);
        }
        List<CategoryIndicatorModel> data = new ArrayList<>();
        for(int i = 0; i < emotionFragments.size(); ++i ){
            CategoryIndicatorModel model = new CategoryIndicatorModel();
            if(i == 0){
                model.icon = getResources().getDrawable(R.drawable.imkit_emoji_indicator_classic);
                model.flag = "经典笑脸";
            }else{

                model.icon = getResources().getDrawable(R.drawable.imkit_emoji_indicator_youyou);
                model.flag = "其他笑脸" + i;
            }
            // Only the entry at currentCategory starts selected, which is index 0 unless
            // changeFragment ran earlier.
            model.isSelected = i == currentCategory ? true : false;
            data.add(model);
        }
        return data;
    }


}
