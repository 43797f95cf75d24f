/*
 * A debug screen with three tabs (API, config and log), each page a fragment shown in a ViewPager.
 * onCreate turns on UBT debug mode, binds the views, builds the pager and sizes the tab indicator
 * to a third of the screen width. A tab click and a swipe both end in setTabText, which paints the
 * active title blue. The page listener moves the indicator by its left margin, using screenWidth
 * and currentIndex. Most methods first ask ASMUtils for a handler; if one is returned, they pass
 * it their arguments and skip their own body.
 */
package com.ctrip.ubt.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class UBTDebugActivity extends FragmentActivity implements View.OnClickListener {
	private LinearLayout mTabAPI_ll;
	private LinearLayout mTabConfig_ll;
	private LinearLayout mTabLog_ll;
	private TextView mTabAPITv;
	private TextView mTabConfigTv;
	private TextView mTabLogTv;
	private ImageView mTabLineIv;
	private ViewPager mPageVp;
	private APIFragment apiFragment;
	private ConfigFragment configFragment;
	private LogFragment logFragment;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private FragmentAdapter mFragmentAdapter;
	private int screenWidth;
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When a handler exists, the whole body, including super.onCreate, is left to it.
		if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 1) != null) {
			ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 1).accessFunc(1, new Object[] { savedInstanceState }, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ubtdebug);
		// Debug mode is switched on before any view is bound.
		UBTInitiator.getInstance().setUBTDebugMode(true);
		findById();
		init();
		// This must follow findById because it reads mTabLineIv's layout params. Until it runs,
		// screenWidth is 0, so any scroll callback before then computes a margin of 0.
		initTabLineWidth();
	}

	private void findById() {
		if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 2) != null) {
			ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 2).accessFunc(2, new Object[] {}, this);
			return;
		}
		mTabAPITv = (TextView) this.findViewById(R.id.ubtdebug_api_tv);
		mTabConfigTv = (TextView) this.findViewById(R.id.ubtdebug_config_tv);
		mTabLogTv = (TextView) this.findViewById(R.id.ubtdebug_log_tv);
		mTabLineIv = (ImageView) this.findViewById(R.id.ubtdebug_tab_line_iv);
		mPageVp = (ViewPager) this.findViewById(R.id.ubtdebug_page_vp);
		mTabAPI_ll = (LinearLayout) this.findViewById(R.id.ubtdebug_tab_api_ll);
		mTabConfig_ll = (LinearLayout) this.findViewById(R.id.ubtdebug_tab_config_ll);
		mTabLog_ll = (LinearLayout) this.findViewById(R.id.ubtdebug_tab_log_ll);
		mTabAPI_ll.setOnClickListener(this);
		mTabConfig_ll.setOnClickListener(this);
		mTabLog_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 3) != null) {
			ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 3).accessFunc(3, new Object[] { view }, this);
			return;
		}
		// The index defaults to 0, so a click from any other view selects the API tab.
		int index = 0;
		int viewId = view.getId();
		if (R.id.ubtdebug_tab_api_ll == viewId) {
			index = 0;
		} else if (R.id.ubtdebug_tab_config_ll == viewId) {
			index = 1;
		} else if (R.id.ubtdebug_tab_log_ll == viewId) {
			index = 2;
		}
		// The title is recoloured at once; when the page actually changes, onPageSelected calls
		// setTabText again.
		setTabText(index);
		mPageVp.setCurrentItem(index);
	}

	private void init() {
		if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 4) != null) {
			ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 4).accessFunc(4, new Object[] {}, this);
			return;
		}
		apiFragment = new APIFragment();
		configFragment = new ConfigFragment();
		logFragment = new LogFragment();
		mFragmentList.add(apiFragment);
		mFragmentList.add(configFragment);
		mFragmentList.add(logFragment);
		// The adapter keeps a reference to mFragmentList itself, so its item order (API, config,
		// log) defines the page indexes 0, 1 and 2.
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		mPageVp.setCurrentItem(0);
		// With three pages, at most two are off screen, so a limit of 2 keeps every fragment alive
		// while swiping.
		mPageVp.setOffscreenPageLimit(2);
		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				if (ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 1) != null) {
					ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 1).accessFunc(1, new Object[] { state }, this);
					return;
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 2) != null) {
					ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 2).accessFunc(2, new Object[] { position, positionOffset, positionOffsetPixels }, this);
					return;
				}
				// Slide the tab indicator along with the page scroll
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
				// Only a drag from the selected page to a neighbour moves the line; any other
				// pairing leaves the margin as it was. Example with screenWidth 1080 (a third is
				// 360): currentIndex 0, position 0, offset 0.5 gives 180. currentIndex 1, position
				// 0, offset 0.75 gives -0.25*360 + 360 = 270. The second term uses integer
				// division, so a width of 1000 adds 333 per index rather than 333.33.
				if (currentIndex == 0 && position == 0) {
					lp.leftMargin = (int) ((positionOffset * (screenWidth * 1.0 / 3)) + currentIndex * (screenWidth / 3));
				} else if (currentIndex == 1 && position == 0) {
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
				} else if (currentIndex == 1 && position == 1) {
					lp.leftMargin = (int) ((positionOffset * (screenWidth * 1.0 / 3)) + currentIndex * (screenWidth / 3));
				} else if (currentIndex == 2 && position == 1) {
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
				}
				mTabLineIv.setLayoutParams(lp);
			}

			@Override
			public void onPageSelected(int position) {
				if (ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 3) != null) {
					ASMUtils.getInterface("cb66ba8b57fc3bf84851f42d8d477a5c", 3).accessFunc(3, new Object[] { position }, this);
					return;
				}
				setTabText(position);
				// currentIndex changes only on selection, so during a drag it still names the last
				// settled page.
				currentIndex = position;
			}
		});
	}

	private void setTabText(int i) {
		if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 5) != null) {
			ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 5).accessFunc(5, new Object[] { i }, this);
			return;
		}
		// Every title is reset to black first, so at most one is blue; an index outside 0 to 2
		// leaves all three black.
		resetTextView();
		switch (i) {
		case 0:
			mTabAPITv.setTextColor(Color.BLUE);
			break;
		case 1:
			mTabConfigTv.setTextColor(Color.BLUE);
			break;
		case 2:
			mTabLogTv.setTextColor(Color.BLUE);
			break;
		}
	}

	private void initTabLineWidth() {
		if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 6) != null) {
			ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 6).accessFunc(6, new Object[] {}, this);
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// This is the display width in pixels and serves as the basis for both the indicator width
		// and the scroll offsets.
		screenWidth = dm.widthPixels;
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
		// Integer division: 1080 gives 360, while 1000 gives 333, leaving a pixel unused.
		lp.width = screenWidth / 3;
		mTabLineIv.setLayoutParams(lp);
	}

	private void resetTextView() {
		if (ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 7) != null) {
			ASMUtils.getInterface("da5d291943bb540664c37ce1f4d216c5", 7).accessFunc(7, new Object[] {}, this);
			return;
		}
		mTabConfigTv.setTextColor(Color.BLACK);
		mTabLogTv.setTextColor(Color.BLACK);
		mTabAPITv.setTextColor(Color.BLACK);
	}

	/**
	 * It serves pages straight from the list it was given. getItem is called by the pager with
	 * indexes below getCount.
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {
		List<Fragment> fragments = new ArrayList<Fragment>();

		public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int pos) {
			if (ASMUtils.getInterface("4773c1b573bd1bc3bc0f3c90e8a4477d", 1) != null) {
				// The handler's result is cast to Fragment and returned in place of the list
				// entry.
				return (Fragment) ASMUtils.getInterface("4773c1b573bd1bc3bc0f3c90e8a4477d", 1).accessFunc(1, new Object[] { pos }, this);
			}
			return fragments.get(pos);
		}

		@Override
		public int getCount() {
			if (ASMUtils.getInterface("4773c1b573bd1bc3bc0f3c90e8a4477d", 2) != null) {
				// The handler's result must be an Integer; it is unboxed as the page count.
				return ((Integer)ASMUtils.getInterface("4773c1b573bd1bc3bc0f3c90e8a4477d", 2).accessFunc(2, new Object[] { }, this)).intValue();
			}
			return fragments.size();
		}
	}
}
