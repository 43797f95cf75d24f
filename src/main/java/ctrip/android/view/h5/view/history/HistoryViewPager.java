/*
 * Shows a horizontal carousel of history cards. Each page is a card narrower than the screen, and
 * a negative page margin lets neighbouring cards show at the sides, while a page transformer
 * shrinks and fades each card by its distance from the centre. setHistoryInfos copies the given
 * list and installs a fresh adapter, which builds one card per entry and tags it with its
 * position. onClick reads that tag to scroll to a side card or, for the centred card, report it to
 * the listener and log it. Each method first hands off to a registered ASMUtils handler when one
 * is returned.
 */
package ctrip.android.view.h5.view.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.view.history.services.HistoryInfo;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryViewPager
  extends ViewPager
  implements View.OnClickListener
{
  private static final float scaleRate = 0.3F;
  private HistoryInfoListener historyInfoListener;
  /**
   * The initial 10 is replaced in init by 10 dip converted to pixels.
   */
  private float pageDex = 10.0F;
  private float pageWidth;
  private int screenWith;
  private List<HistoryInfo> historyInfos = new ArrayList<>();
  
  public HistoryViewPager(Context context) {
    super(context);
    init();
  }
  
  public HistoryViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }
  
  public void init() {
    if (ASMUtils.getInterface("8ec3cde0cca31ed7a5cd193aa41f3e3a", 1) != null) {
      ASMUtils.getInterface("8ec3cde0cca31ed7a5cd193aa41f3e3a", 1).accessFunc(1, new Object[0], this);
      return;
    }
    this.screenWith = getResources().getDisplayMetrics().widthPixels;
    this.pageDex = DeviceUtil.getPixelFromDip(10);
    // Example: with a 1080 px screen and pageDex of 30 px, the card width is (1080 - 60) * 7 / 8.4
    // = 850, and the margin is -(1080 - 850 + 60) = -290, so adjacent pages overlap by 290 px.
    this.pageWidth = ((this.screenWith - 2 * this.pageDex) * 7 / 8.4F);
    setPageMargin(-(int) (this.screenWith - this.pageWidth + this.pageDex * 2.0F));
    // Creating the adapter also installs the page transformer; the offscreen limit keeps up to
    // three pages on each side attached.
    setAdapter(new DemoPagerAdapter());
    setOffscreenPageLimit(3);
  }
  
  public void setHistoryInfoListener(HistoryInfoListener historyInfoListener) {
    if (ASMUtils.getInterface("8ec3cde0cca31ed7a5cd193aa41f3e3a", 2) != null) {
      ASMUtils.getInterface("8ec3cde0cca31ed7a5cd193aa41f3e3a", 2).accessFunc(2, new Object[] {historyInfoListener}, this);
      return;
    }
    this.historyInfoListener = historyInfoListener;
  }
  
  public void setHistoryInfos(List<HistoryInfo> historyInfos) {
    if (ASMUtils.getInterface("8ec3cde0cca31ed7a5cd193aa41f3e3a", 3) != null) {
      ASMUtils.getInterface("8ec3cde0cca31ed7a5cd193aa41f3e3a", 3).accessFunc(3, new Object[] {historyInfos}, this);
      return;
    }
    // The entries are copied into this view's own list, and a null argument leaves the list empty.
    this.historyInfos.clear();
    if (historyInfos != null) {
      this.historyInfos.addAll(historyInfos);
    }
    // A new adapter rebuilds every page from the copied list; for an empty list getCount returns 0
    // and the current item is not set.
    setAdapter(new DemoPagerAdapter());
    if (!CommonUtil.isListEmpty(this.historyInfos)) {
      setCurrentItem(0);
    }
  }
  
  public void onClick(View view) {
    if (ASMUtils.getInterface("8ec3cde0cca31ed7a5cd193aa41f3e3a", 4) != null) {
      ASMUtils.getInterface("8ec3cde0cca31ed7a5cd193aa41f3e3a", 4).accessFunc(4, new Object[]{view}, this);
      return;
    }
    HashMap logData = new HashMap();
    // The tag is the position set in instantiateItem; a view without a tag is logged and ignored.
    Integer position = (Integer) view.getTag();
    if (position == null) {
      LogUtil.e("view tag position is null");
      return;
    }
    // Tapping a side card only scrolls to it. Only a tap on the current card reaches the listener
    // and the log, and only if a listener is set.
    if (getCurrentItem() != position.intValue()) {
      setCurrentItem(position.intValue(), true);
    } else if (this.historyInfoListener != null) {
      HistoryInfo historyInfo = this.historyInfos.get(position.intValue());
      this.historyInfoListener.onHistoryInfoClicked(historyInfo);
      logData.put("bizType", historyInfo.bizType);
      logData.put("productId", historyInfo.productId);
      LogUtil.logCode("history_component_clicked", logData);
    }
  }
  
  private static class HistoryCardViewHolder {
    public ImageView imageView;
    public TextView priceView;
    public TextView titleView;
    public TextView unitView;
    
    public HistoryCardViewHolder(View itemView) {
      this.imageView = ((ImageView) itemView.findViewById(R.id.image));
      this.titleView = ((TextView) itemView.findViewById(R.id.title));
      this.priceView = ((TextView) itemView.findViewById(R.id.price));
      this.unitView = ((TextView) itemView.findViewById(R.id.unit));
    }
    
    public void display(HistoryInfo historyInfo) {
      if (ASMUtils.getInterface("b7e00b1462dc65c1ea11e490421c3e99", 1) != null) {
        ASMUtils.getInterface("b7e00b1462dc65c1ea11e490421c3e99", 1).accessFunc(1, new Object[]{historyInfo}, this);
        return;
      }
      // The same default icon is shown while the image loads, when the URL is empty and when
      // loading fails.
      CtripImageLoader.getInstance().displayImage(historyInfo.picURL, this.imageView, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.history_default_icon).showImageForEmptyUri(R.drawable.history_default_icon).showImageOnFail(R.drawable.history_default_icon).cacheInMemory(true).cacheOnDisk(true).setBitmapConfig(Bitmap.Config.ARGB_8888).build());
      this.titleView.setText(historyInfo.title);
      // Price and unit are shown only for a price above zero; zero or negative hides both.
      if (historyInfo.price > 0.0D) {
        // The price text is a yen sign at size 13 followed by the price in bold.
        SpannableStringBuilder priceText = new SpannableStringBuilder(ResoucesUtils.getSizeString("￥", 13));
        // whole prices are shown without a decimal part
        if (historyInfo.price % 1.0D == 0.0D) {
          // Example: a price of 199.0 would print as "199.0" through double concatenation, but the
          // long cast gives "199".
          priceText.append(ResoucesUtils.getBlodString((long) historyInfo.price + ""));
        } else {
          priceText.append(ResoucesUtils.getBlodString(historyInfo.price + ""));
        }
        this.priceView.setText(priceText);
        ResoucesUtils.setVisibility(this.priceView, View.VISIBLE);
        ResoucesUtils.setVisibility(this.unitView, View.VISIBLE);
      } else {
        ResoucesUtils.setVisibility(this.priceView, View.GONE);
        ResoucesUtils.setVisibility(this.unitView, View.GONE);
      }
    }
  }
  
  class DemoPagerAdapter
    extends PagerAdapter
  {
    public DemoPagerAdapter() {
      // The transformer is installed each time an adapter is constructed, so each call to
      // setHistoryInfos also resets it.
      setPageTransformer(false, new HistoryCardTrans());
    }
    
    private class HistoryCardTrans
      implements ViewPager.PageTransformer {
      private HistoryCardTrans() {
      }


      public void transformPage(View v, float position) {
        if (ASMUtils.getInterface("4725ac1f3d3b4cbd8b67cb900229db7f", 1) != null) {
          ASMUtils.getInterface("4725ac1f3d3b4cbd8b67cb900229db7f", 1).accessFunc(1, new Object[] {v, new Float(position)}, this);
          return;
        }
        // Position 0 is the centred page: scale 1 and alpha 1. At ±0.5 the scale is 0.85 and alpha
        // 0.5, and at ±1 the scale is 0.7 and alpha 0, so full neighbours are invisible.
        float scale = 1.0F - Math.abs(position) * scaleRate;
        v.setScaleY(scale);
        v.setScaleX(scale);
        v.setAlpha(1.0F - Math.abs(position));
      }
    }
    
    public int getCount() {
      if (ASMUtils.getInterface("2cf3934aa6ed28a058ae15c1edcc66a8", 1) != null) {
        return ((Integer) ASMUtils.getInterface("2cf3934aa6ed28a058ae15c1edcc66a8", 1).accessFunc(1, new Object[0], this)).intValue();
      }
      // A null or empty list gives 0 pages.
      return !CommonUtil.isListEmpty(HistoryViewPager.this.historyInfos) ? HistoryViewPager.this.historyInfos.size() : 0;
    }
    
    public Object instantiateItem(ViewGroup container, int position) {
      if (ASMUtils.getInterface("2cf3934aa6ed28a058ae15c1edcc66a8", 2) != null) {
        return ASMUtils.getInterface("2cf3934aa6ed28a058ae15c1edcc66a8", 2).accessFunc(2, new Object[]{container, new Integer(position)}, this);
      }
      FrameLayout pageFrame = new FrameLayout(container.getContext());
      // The card is pageWidth wide and centred inside a wrapper that fills the page.
      FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams((int) HistoryViewPager.this.pageWidth, FrameLayout.LayoutParams.MATCH_PARENT);
      cardParams.gravity = Gravity.CENTER;
      // The wrapper starts transparent, and the page transformer sets its real alpha from its
      // position.
      pageFrame.setAlpha(0.0F);
      View cardView = LayoutInflater.from(HistoryViewPager.this.getContext()).inflate(R.layout.history_view_pager, null);
      cardView.setLayoutParams(cardParams);
      pageFrame.addView(cardView);
      container.addView(pageFrame);
      // The card, not the wrapper, carries the position tag and the click listener that onClick
      // relies on.
      cardView.setTag(Integer.valueOf(position));
      cardView.setOnClickListener(HistoryViewPager.this);
      new HistoryViewPager.HistoryCardViewHolder(cardView).display(HistoryViewPager.this.historyInfos.get(position));
      return pageFrame;
    }
    
    public void destroyItem(ViewGroup container, int position, Object object) {
      if (ASMUtils.getInterface("2cf3934aa6ed28a058ae15c1edcc66a8", 3) != null) {
        ASMUtils.getInterface("2cf3934aa6ed28a058ae15c1edcc66a8", 3).accessFunc(3, new Object[] {container, new Integer(position), object}, this);
        return;
      }
      // The object is the wrapper frame returned by instantiateItem, which is the view that was
      // added to the container.
      container.removeView((View) object);
    }
    
    public boolean isViewFromObject(View view, Object object) {
      if (ASMUtils.getInterface("2cf3934aa6ed28a058ae15c1edcc66a8", 4) != null) {
        return ((Boolean) ASMUtils.getInterface("2cf3934aa6ed28a058ae15c1edcc66a8", 4).accessFunc(4, new Object[]{view, object}, this)).booleanValue();
      }
      // The page view itself is the key returned by instantiateItem, so identity is the match.
      return view == object;
    }
  }
}
