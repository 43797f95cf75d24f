/*
 * Builds the classic emoji panel. onCreateView sets a 21-item page of seven columns by three rows
 * and counts pages from the shared EmoUtils.classicEmotion list. It then slices that list into one
 * GridView per page and hands the grids to the inherited ViewPager and page indicator.
 * initClassicData must run before initClassicGVAndVP, because the grid loop reads the totalPages
 * and totalClassicItems values it sets. A tap on a cell reports either a delete or an emoji to
 * onEmojiEditListener, and a long press locks both pagers and opens a preview popup. Each method
 * first asks ASMUtils for a handler under its own index; when one is returned, it forwards its
 * arguments there and skips its own body.
 */
package ctrip.android.imkit.widget.emoji;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassicEmojiFragment extends BaseEmoFragment<ClassicEmojiItemInfo> {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 1) != null) {
            return (View) ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // rootView, returned below, is not assigned in this class, so it comes from the base
        // fragment's setup.
        super.onCreateView(inflater, container, savedInstanceState);
        //初始化数据
        ITEMS_PAGE_COUNT = 21;
        ITEMS_NUM_ROW = 7;
        ITEMS_PAGE_ROW = 3;
        initClassicData();
        //初始化VP
        initClassicGVAndVP();
        return rootView;
    }

    /**
     * Runs the same two setup steps as onCreateView, but posts them to a Handler on the calling
     * thread's looper, so they execute after the current message finishes.
     */
    private void initDataAndVP() {
        if (ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 2) != null) {
            ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("db3f35453e3758de27af02144f8b73aa", 1) != null) {
                    ASMUtils.getInterface("db3f35453e3758de27af02144f8b73aa", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                //初始化数据
                initClassicData();
                //初始化VP
                initClassicGVAndVP();
            }
        });
    }

    protected void initClassicData() {
        if (ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 3) != null) {
            ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        //初始化标准表情
        classicEmojiData = EmoUtils.classicEmotion;
        totalClassicItems = classicEmojiData.size();
        // Ceiling division adds the page count: 100 emojis give 100 / 21 = 4 full pages, plus 1
        // for the 16 left over, so 5 pages. The += keeps any pages counted by an earlier call.
        totalPages += totalClassicItems / ITEMS_PAGE_COUNT + (totalClassicItems % ITEMS_PAGE_COUNT == 0 ? 0 : 1);
    }

    protected void initGifData() {
        if (ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 4) != null) {
            ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
        // Applies the same page arithmetic as initClassicData to the EmoUtils.youyouEmotion list
        // and adds the result to the same totalPages total.
        gifEmotionData = EmoUtils.youyouEmotion;
        totalGifItems = gifEmotionData.size();
        totalPages += totalGifItems / ITEMS_PAGE_COUNT + (totalGifItems % ITEMS_PAGE_COUNT == 0 ? 0 : 1);
    }

    protected void initClassicGVAndVP() {
        if (ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 5) != null) {
            ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        final int width = DensityUtils.getScreenWidth();
        // This is the whole panel height; each page's grid and the ViewPager are sized to it.
        final int height = getResources().getDimensionPixelSize(R.dimen.imkit_input_emoji_layout_total_height);
        final int margin = DensityUtils.dp2px(getActivity(), 8);
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_classic_emoji_height);
        // Height taken up by the three emoji rows; createEmojiGridView spreads the rest of the
        // panel height as spacing.
        int totalItemHeight = itemHeight * ITEMS_PAGE_ROW;
        // 每页 ITEMS_PAGE_COUNT 个表情，分页显示
        List<GridView> gridViews = new ArrayList<GridView>();
        for (int i = 0; i < totalPages; i++) {
            int start = i * ITEMS_PAGE_COUNT;
            // end is clamped to the item count, so with 100 emojis page 4 covers indexes 84 up to
            // 100 (exclusive) and holds 16 cells.
            int end = (start + ITEMS_PAGE_COUNT) > totalClassicItems ? totalClassicItems : start + ITEMS_PAGE_COUNT;
            // subList is a view onto classicEmojiData, not a copy, so the grid's adapter and click
            // handlers read the shared list.
            List<ClassicEmojiItemInfo> itemInfos = classicEmojiData.subList(start, end);
            GridView gridView = createEmojiGridView(itemInfos, width, margin, height, totalItemHeight);
            gridViews.add(gridView);
        }
        emotionIndicator.initIndicator(gridViews.size()); //页数对应的指示点个数
        /** 表情适配器 */
        emotionPagerAdapter = new EmotionPagerAdapter(gridViews);
        emotionViewPager.setAdapter(emotionPagerAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        emotionViewPager.setLayoutParams(params);
    }

    protected GridView createEmojiGridView(final List<ClassicEmojiItemInfo> emojis, int width, int margin, final int height, int emojiHeight) {
        if (ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 6) != null) {
            return (GridView) ASMUtils.getInterface("b6b5b37950d2b95ffa13b1fda7e6f9de", 6).accessFunc(6, new Object[]{emojis, width, margin, height, emojiHeight}, this);
        }
        GridView gridView = new GridView(getActivity());
        // The transparent selector hides the default press highlight on cells.
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(ITEMS_NUM_ROW);
        // The leftover height is split into ITEMS_PAGE_ROW + 1 equal gaps, used as top padding,
        // bottom padding and the two gaps between rows. For example, a height of 600 with 450 of
        // rows gives 150 / 4 = 37 by integer division.
        int itemMargin = (height - emojiHeight) / (ITEMS_PAGE_ROW + 1);
        gridView.setPadding(margin, itemMargin,
                margin, itemMargin);
        gridView.setHorizontalSpacing(margin);
        gridView.setVerticalSpacing(itemMargin);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        ClassicEmojiAdapter adapter = new ClassicEmojiAdapter(getContext());
        adapter.updateEmojis(emojis);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ASMUtils.getInterface("a7def01ce62fa48a819f5c3386ca0301", 1) != null) {
                    ASMUtils.getInterface("a7def01ce62fa48a819f5c3386ca0301", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                    return;
                }
                // position indexes this page's own sublist, which is the same list the adapter was
                // given.
                ClassicEmojiItemInfo emotionItemInfo = emojis.get(position);
                // Code -1 marks the delete cell and every other cell is sent as emoji input; when
                // no listener is set, nothing happens.
                if (emotionItemInfo.getCode() == -1) {
                    if (onEmojiEditListener != null) onEmojiEditListener.onDeleteClicked();
                } else {
                    if (onEmojiEditListener != null) onEmojiEditListener.onEmojiInput(emotionItemInfo);
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (ASMUtils.getInterface("896d2b5a6363392c4f9fbd6bc33196bc", 1) != null) {
                    return (boolean) ASMUtils.getInterface("896d2b5a6363392c4f9fbd6bc33196bc", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                }
                ClassicEmojiItemInfo emotionItemInfo = emojis.get(position);
                // Only real emojis get a preview: the delete cell (-1) and code 0, for which
                // getValue returns null, are skipped.
                if (emotionItemInfo.getCode() != -1 && emotionItemInfo.getCode() != 0) {
                    // Both the inner page pager and the outer baseVP stop scrolling, so the finger
                    // can stay on the popup without swiping a page; nothing here turns scrolling
                    // back on.
                    emotionViewPager.setScrollable(false);
                    if (baseVP != null) baseVP.setScrollable(false);
                    view.setSelected(true);
                    EmoPopupManager.instance().showClassicEmojiPop(view, emotionItemInfo);
                }
                // Returning true for every cell consumes the long press, so the item click does
                // not also fire.
                return true;
            }
        });
        return gridView;
    }

}
