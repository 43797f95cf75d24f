/*
 * Pages over a fixed list of emoji fragments. getItem returns the list's own instance at that
 * position and getCount returns the list's size, so the list must stay in step with what the pager
 * shows. destroyItem defers to FragmentPagerAdapter, which detaches the fragment instead of
 * removing it, so each instance is kept and reattached when its page comes back.
 */
package ctrip.android.imkit.widget.emoji;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

public class EmoFragmentVPAdapter extends FragmentPagerAdapter {
    /**
     * The list is held by reference, not copied; a null list makes getItem and getCount throw.
     */
    private List<BaseEmoFragment> datas = null;

    public EmoFragmentVPAdapter(FragmentManager fm,List<BaseEmoFragment> datas) {
        super(fm);
        this.datas = datas;
    }


    @Override
    public Fragment getItem(int position) {
        if (ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 1) != null) {
            return (Fragment) ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 1).accessFunc(1, new Object[]{position}, this);
        }
        return datas.get(position);
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 2) != null) {
            return (int) ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 2).accessFunc(2, new Object[]{}, this);
        }
        return datas.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 3) != null) {
            ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 3).accessFunc(3, new Object[]{container, position, object}, this);
            return;
        }

        super.destroyItem(container, position, object);
    }

}
