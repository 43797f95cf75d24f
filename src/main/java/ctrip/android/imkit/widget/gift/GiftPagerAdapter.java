/*
 * ViewPager adapter over views built beforehand, one per page. instantiateItem adds the page's
 * view to the container and returns that same view as the page key, and isViewFromObject matches
 * by identity. destroyItem removes the view at that position. A view still attached to another
 * parent would make addView throw.
 */
package ctrip.android.imkit.widget.gift;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public GiftPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("e2c6a5ecbe1f235631cfab91d84ceebf", 1) != null) {
            return (Integer) ASMUtils.getInterface("e2c6a5ecbe1f235631cfab91d84ceebf", 1).accessFunc(1, new Object[0], this);
        }
        // A null list counts as no pages.
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (ASMUtils.getInterface("e2c6a5ecbe1f235631cfab91d84ceebf", 2) != null) {
            return (Boolean) ASMUtils.getInterface("e2c6a5ecbe1f235631cfab91d84ceebf", 2).accessFunc(2, new Object[]{view, object}, this);
        }
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (ASMUtils.getInterface("e2c6a5ecbe1f235631cfab91d84ceebf", 3) != null) {
            ASMUtils.getInterface("e2c6a5ecbe1f235631cfab91d84ceebf", 3).accessFunc(3, new Object[]{container, new Integer(position), object}, this);
            return;
        }
        // Removes the view by its position in the list rather than the passed object; both are the
        // same view because instantiateItem returns it.
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (ASMUtils.getInterface("e2c6a5ecbe1f235631cfab91d84ceebf", 4) != null) {
            return (Object) ASMUtils.getInterface("e2c6a5ecbe1f235631cfab91d84ceebf", 4).accessFunc(4, new Object[]{container, new Integer(position)}, this);
        }
        container.addView(viewList.get(position));
        return viewList.get(position);
    }
}
