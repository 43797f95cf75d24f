/*
 * Supplies the load-more footer for the pull-to-refresh list. madeLoadMoreView returns a fresh
 * helper whose init asks the given FootViewAdder to add the imkit_widget_ptr_footer layout, keeps
 * the tip text, progress bar and click listener, and starts in the normal state. The helper then
 * switches among four states: normal, loading, failed and no more. The click listener is attached
 * only in the normal and failed states, so taps while loading or after the end do nothing. init
 * must run before any other helper method, since they all use the views it sets.
 */
package ctrip.android.imkit.widget.pulltorefresh;

import android.view.View;
import android.widget.ProgressBar;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.kit.widget.IMTextView;

/**
 * 默认的LoadMore ViewFactory
 *
 */
public class DefaultFooterView implements FooterViewFactory {

	@Override
	public IFooterView madeLoadMoreView() {
        // Same dispatch check as in the other methods, except that the handler's return value is
        // cast to IFooterView and returned in place of a new helper.
        if (ASMUtils.getInterface("b8f1411dfbae8a256ba8d09c92c8d662", 1) != null) {
            return (IFooterView) ASMUtils.getInterface("b8f1411dfbae8a256ba8d09c92c8d662", 1).accessFunc(1, new Object[0], this);
        }
		return new FooterViewHelper();
	}

	/**
	 * Non-static inner class; each instance owns one footer view and its current state.
	 */
	private class FooterViewHelper implements IFooterView {
		protected View footerView;
		protected IMTextView tipTextView;
		protected ProgressBar progressBar;
		protected View.OnClickListener clickListener;

		@Override
		public void init(FootViewAdder adder, View.OnClickListener clickListener) {
            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 1) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 1).accessFunc(1, new Object[]{adder, clickListener}, this);
                return;
            }
			// The adder creates and places the footer view; this helper only keeps a reference to
			// it.
			footerView = adder.addFootView(R.layout.imkit_widget_ptr_footer);
			tipTextView = (IMTextView) footerView.findViewById(R.id.ptr_footer_tip_text);
			progressBar = (ProgressBar) footerView.findViewById(R.id.ptr_footer_progress_bar);
			this.clickListener = clickListener;
			// Starts in the normal state, so the footer is tappable right after init.
			showNormal();
		}

		@Override
		public void showNormal() {
            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 2) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 2).accessFunc(2, new Object[0], this);
                return;
            }
			tipTextView.setText("点击加载更多");
			progressBar.setVisibility(View.GONE);
			// Re-attaches the listener that showLoading or showNoMore may have removed.
			footerView.setOnClickListener(clickListener);  
		}

		@Override
		public void showLoading() {
            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 3) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 3).accessFunc(3, new Object[0], this);
                return;
            }
			tipTextView.setText("正在加载中...");
			progressBar.setVisibility(View.VISIBLE);
			// Removing the listener keeps a second tap from starting another load while one is
			// running.
			footerView.setOnClickListener(null);
		}

		@Override
		public void showFail(Exception exception) {
            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 4) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 4).accessFunc(4, new Object[]{exception}, this);
                return;
            }
			tipTextView.setText("加载失败，请点击重试");
			progressBar.setVisibility(View.GONE);
			// A failure makes the footer tappable again so the user can retry with the same
			// listener.
			footerView.setOnClickListener(clickListener);
		}

		@Override
		public void showNoMore() {
            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 5) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 5).accessFunc(5, new Object[0], this);
                return;
            }
			tipTextView.setText("没有更多内容了");
			progressBar.setVisibility(View.GONE);
			footerView.setOnClickListener(null);
		}

		@Override
		public void setFooterVisibility(boolean isVisibility) {
            if (ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 6) != null) {
                ASMUtils.getInterface("fed5a0142a1e492deeeaf44c7eb2d282", 6).accessFunc(6, new Object[]{new Byte(isVisibility ? (byte) 1 : (byte) 0)}, this);
                return;
            }
			// GONE rather than INVISIBLE, so a hidden footer takes no space in the list.
			footerView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
		}
	}

}
