/*
 * Shows every tag for the chosen score in a single wrapping flex layout, flattening all of that
 * score's categories into one list. On each score change the flex layout is attached to the tag
 * root if it is detached. It is then refilled with the score's tags plus the extra "other" tag,
 * and this object is stored as the root's view tag. realRecycle hands the tag views back to the
 * rating test and empties the root, which detaches the flex layout again. buildUserSelectTags asks
 * the rating test to read selections from the same layout.
 */
package ctrip.android.imkit.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.IMKitRatingStarCategorys;
import ctrip.android.imkit.viewmodel.IMKitRatingStarTags;

import java.util.ArrayList;

public class IMKitRatingTestB extends IMKitAbstractRatingContent {

    private FlexboxLayout tagLayout;
    private LinearLayout.LayoutParams tagLayoutParams;

    public IMKitRatingTestB(IMKitAbstractRatingTest ratingTest) {
        super(ratingTest);
    }

    @Override
    protected void initView(View contentRoot) {
        super.initView(contentRoot);
        int dp10 = DensityUtils.dp2px(getContext(), 10);

        // Built here but not attached until the first score change.
        tagLayout = new FlexboxLayout(contentRoot.getContext());
        tagLayout.setFlexWrap(FlexWrap.WRAP);
        tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tagLayout.setPadding(dp10, 0, 0, 0);
    }

    @Override
    public void onScoreChanged(int score) {
        super.onScoreChanged(score);
        // The parent is null before the first attach and again after realRecycle, because
        // removeAllViews detaches the layout. Other children of the root are cleared so this
        // layout is its only child.
        if (tagLayout.getParent() == null) {
            getTagRootLayout().removeAllViews();
            getTagRootLayout().addView(tagLayout, tagLayoutParams);
        }
        setTag(score);
        getTagRootLayout().setTag(this);
    }

    public void setTag(int score) {
        ArrayList<IMKitRatingStarTags> rateTagMap = getDialogParams().getRateMap();
        ArrayList<IMKitRatingTag> allTags = null;
        // If the map is null or no entry has this score, allTags stays null when passed to
        // fillTag. If several entries match, the last one wins because the list is recreated on
        // each match. For example, categories holding [a,b] and [c] yield [a,b,c].
        if (rateTagMap != null) {
            // 遍历找到对应评分下的数据
            for (IMKitRatingStarTags starLabel : rateTagMap) {
                if (starLabel.getIndex() == score) {
                    allTags = new ArrayList<>();
                    for (IMKitRatingStarCategorys category : starLabel.getCategories()) {
                        allTags.addAll(category.getTags());
                    }
                }
            }
        }
        fillTag(tagLayout, allTags);
        // Added after the filled tags, so the "other" tag always comes last.
        addOtherTag(tagLayout);
    }

    @Override
    public void realRecycle() {
        // Tag views go back to the rating test before the root is cleared.
        getRatingTest().recycleFlexTag(tagLayout);
        getTagRootLayout().removeAllViews();
    }

    @Override
    public void buildUserSelectTags(StringBuilder builder) {
        getRatingTest().getUserSelectTags(builder, tagLayout);
    }
}
