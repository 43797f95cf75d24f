/*
 * Shows the chosen score's tags grouped by category. Each category is a checkable header, then its
 * tags in a flex layout that starts hidden, then a divider. A final "其他" header toggles the
 * suggestion input instead of holding tags. Checking a header shows its tags, and unchecking hides
 * them and clears their selections. realRecycle moves headers and flex layouts into two pools, and
 * the getOrCreate helpers take from those pools before building new views. buildUserSelectTags
 * walks the children in order, collecting checked category names and the selected tags of each
 * flex layout.
 */
package ctrip.android.imkit.widget.dialog;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.IMKitRatingStarCategorys;
import ctrip.android.imkit.viewmodel.IMKitRatingStarTags;
import ctrip.android.imkit.widget.CheckableTextView;

import java.util.ArrayList;
import java.util.List;

public class IMKitRatingTestC extends IMKitAbstractRatingContent {

    /**
     * Pool of detached header checkboxes, filled by realRecycle and taken from the front.
     */
    private ArrayList<CheckBox> mCategoryCache;
    /**
     * Pool of detached flex layouts whose tag views were already handed back to the rating test.
     */
    private ArrayList<FlexboxLayout> mTagLayoutCache;
    private LinearLayout mTagLayout;
    private LinearLayout.LayoutParams mItemLayoutParams;
    /**
     * Full width and 0.5dp tall.
     */
    private LinearLayout.LayoutParams mDividerLineParams;
    private int mTitleLeftPadding;
    private int mTitleRightPadding;
    private int mTitleTopPadding;


    public IMKitRatingTestC(IMKitAbstractRatingTest ratingTest) {
        super(ratingTest);
        Context context = getContext();
        mItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mTitleRightPadding = DensityUtils.dp2px(getContext(), 17);
        mTitleLeftPadding = DensityUtils.dp2px(getContext(), 16);
        mTitleTopPadding = DensityUtils.dp2px(getContext(), 10);
        mDividerLineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.imkit_dp_0_5)
        );
        mCategoryCache = new ArrayList<>();
        mTagLayoutCache = new ArrayList<>();
    }

    @Override
    protected void initView(View contentRoot) {
        // All headers, tag groups and dividers are added to this container and read back from it.
        mTagLayout = contentRoot.findViewById(R.id.ll_tag);
    }

    @Override
    public void onScoreChanged(int score) {
        super.onScoreChanged(score);
        ArrayList<IMKitRatingStarTags> map = getDialogParams().getRateMap();
        for (IMKitRatingStarTags item : map) {

            // Only the entry matching the score is rebuilt. When none matches, recycle is never
            // called and the previous score's views remain.
            if (item.getIndex() != score) {
                continue;
            }

            // Runs before any view for this score is added.
            recycle();

            ArrayList<IMKitRatingStarCategorys> allCategory = item.getCategories();

            int categorySize = allCategory.size();
            for (int i = 0; i < categorySize; i++) {
                final IMKitRatingStarCategorys category = allCategory.get(i);
                // Children are added per category as header, flex layout, then divider.
                // realRecycle and buildUserSelectTags tell them apart by type.
                final CheckBox categoryCheckbox = addTagCategory(mTagLayout, category);
                final FlexboxLayout categoryTagLayout = addCategoryTags(mTagLayout, category.getTags());
                // The listener captures this category's own flex layout. A reused header loses its
                // old listener in getOrCreateTagCategory, so it never drives a stale group.
                categoryCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // 显示或隐藏
                        categoryTagLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        // Clearing the selections on uncheck keeps hidden tags from staying
                        // selected. The cast expects every child of the flex layout to be a
                        // CheckableTextView.
                        if (!isChecked) {
                            // 没有checked，就把所有子都标记为not checked
                            int childCount = categoryTagLayout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                ((CheckableTextView) categoryTagLayout.getChildAt(i)).setChecked(false);
                            }
                        }
                    }
                });

                // 在分类之间添加分割线
                createDividerLine(mTagLayout);
            }

            // 添加其他标签【自由输入】
            addOtherTagCategory();

        }
        // 给rootLayout设置tag
        getTagRootLayout().setTag(this);
    }

    /**
     * 添加标签----其他 选项内容【自由输入】
     */
    private void addOtherTagCategory() {
        // A tag object whose only value is the fixed label, used as the header text.
        CheckBox checkBox = addTagCategory(mTagLayout, new IMKitRatingTag() {
            @Override
            public String getTagValue() {
                return "其他";
            }
        });

        // This marker makes buildUserSelectTags skip the header; the free text travels through the
        // suggestion input instead.
        checkBox.setTag("other");
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the suggestion input, and unchecking hides it.
                getRatingTest().setSuggestionEditTextVisible(isChecked);
            }
        });
    }

    /**
     * 创建不同模块间的分割线
     */
    private void createDividerLine(LinearLayout tagLayout) {
        View divider = new View(tagLayout.getContext());
        divider.setBackgroundColor(tagLayout.getResources().getColor(R.color.imkit_E9ECF0));
        tagLayout.addView(divider, mDividerLineParams);
    }

    private CheckBox addTagCategory(LinearLayout rootLayout, IMKitRatingTag category) {
        // The view is taken or built before setText, so a reused header's old label is
        // overwritten.
        CheckBox categoryCheckbox = getOrCreateTagCategory(rootLayout.getContext());
        categoryCheckbox.setText(category.getTagValue());
        rootLayout.addView(categoryCheckbox, mItemLayoutParams);
        return categoryCheckbox;
    }

    private CheckBox getOrCreateTagCategory(Context context) {
        // setChecked(false) runs while the old listener is still attached. A previously checked
        // header therefore fires it once: a category header hides its old group, and the "other"
        // header hides the suggestion input. The view tag is cleared afterwards so a reused
        // "other" header is not skipped later.
        if (mCategoryCache.size() > 0) {
            CheckBox cacheCheckbox = mCategoryCache.remove(0);
            cacheCheckbox.setChecked(false);
            cacheCheckbox.setOnCheckedChangeListener(null);
            cacheCheckbox.setTag(null);
            return cacheCheckbox;
        }
        CheckBox checkBox = new CheckBox(context);
        // The default check mark is removed; the checked state is shown by the right-hand compound
        // drawable instead.
        checkBox.setButtonDrawable(null);
        checkBox.setTextColor(context.getResources().getColor(R.color.imkit_333333));
        checkBox.setPadding(mTitleLeftPadding, mTitleTopPadding, mTitleRightPadding, mTitleTopPadding);
        // State lists match the first fitting entry. The empty state set matches every state, so
        // the checked entry must be added before it.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked},
                context.getResources().getDrawable(R.drawable.imkit_rating_tag_category_selected));
        drawable.addState(new int[]{},
                context.getResources().getDrawable(R.drawable.imkit_rating_tag_category_unselected));
        checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // The plain float overload sets the size in sp.
        checkBox.setTextSize(15);
        return checkBox;
    }

    private FlexboxLayout addCategoryTags(LinearLayout rootLayout, List<? extends IMKitRatingTag> allTags) {
        FlexboxLayout tagLayout = getOrCreateFlex(rootLayout.getContext());
        // Starts hidden and becomes visible only when its header is checked.
        tagLayout.setVisibility(View.GONE);
        rootLayout.addView(tagLayout, mItemLayoutParams);
        int size = allTags.size();
        for (int i = 0; i < size; i++) {
            // One call per tag value, in list order.
            getRatingTest().getOrCreateTag(tagLayout, allTags.get(i).getTagValue());
        }
        return tagLayout;
    }

    private FlexboxLayout getOrCreateFlex(Context context) {
        if (mTagLayoutCache.size() > 0) {
            // A reused layout keeps the wrap mode and padding it was created with.
            return mTagLayoutCache.remove(0);
        }
        FlexboxLayout flex = new FlexboxLayout(context);
        flex.setFlexWrap(FlexWrap.WRAP);
        int padding = DensityUtils.dp2px(getContext(), 10);
        flex.setPadding(padding, 0, 0, 0);
        return flex;
    }

    @Override
    public void realRecycle() {
        // Index 0 is always removed and count drops each pass, so the loop runs exactly once per
        // original child. For example, 3 categories plus "other" give 10 children: 4 headers are
        // pooled, 3 flex layouts are pooled, and the 3 dividers are dropped.
        int count = mTagLayout.getChildCount();
        while (count > 0) {
            View child = mTagLayout.getChildAt(0);
            mTagLayout.removeViewAt(0);
            count--;
            if (child instanceof CheckBox) {
                mCategoryCache.add((CheckBox) child);
                continue;
            }
            if (child instanceof FlexboxLayout) {
                FlexboxLayout tagLayout = (FlexboxLayout) child;
                // The tag views are handed back before the layout is pooled.
                getRatingTest().recycleFlexTag(tagLayout);
                mTagLayoutCache.add(tagLayout);
            }
        }
    }

    @Override
    public void buildUserSelectTags(StringBuilder builder) {
        int childCount = mTagLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mTagLayout.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) child;
                // Unchecked headers are skipped, and so are headers carrying a view tag, which
                // only the "other" header has. A checked category named A appends "A,", and its
                // selected tags are then read from the flex layout that follows. Divider views
                // match neither branch.
                if (!checkBox.isChecked() || checkBox.getTag() != null) {
                    continue;
                }
                builder.append(checkBox.getText().toString());
                builder.append(",");
            } else if (child instanceof FlexboxLayout) {
                FlexboxLayout flex = (FlexboxLayout) child;
                getRatingTest().getUserSelectTags(builder, flex);
            }
        }
    }
}
