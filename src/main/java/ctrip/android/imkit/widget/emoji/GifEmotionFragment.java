/*
 * Shows one emotion set of GIF emoticons as a paged grid in the chat input area, or first shows a
 * zip download panel when EmoUtils.needLoadAll says the set is not yet on disk. onCreateView
 * chooses between two paths. One builds the pages at once; the other inflates the download stub,
 * whose download, unzip and success steps end in the same initDataAndVP call. initData fills the
 * inherited item list and page count, and initGVAndVP then cuts that list into one GridView per
 * page for the inherited pager and indicator. Each method first hands the call to the object
 * returned by ASMUtils.getInterface when there is one, and then skips its own body.
 */
package ctrip.android.imkit.widget.emoji;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.EmotionSendEvent;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;

import java.util.ArrayList;
import java.util.List;

public class GifEmotionFragment extends BaseEmoFragment<GifEmotionItemInfo> {
    /**
     * The same key is passed to needLoadAll, downloadZip, unZipEmotion and deleteZipEmotion, so
     * all four act on one set.
     */
    private String emotionType = "youyou";
    private String zipLoadUrl = "https://pic.emoji-cdn.example/platform/h5/im/imyoyo.zip";
    /**
     * These four views are assigned only in initPreLoad, so they stay null when the set is already
     * loaded; this is why setUserVisibleHint null-checks longClickGuide.
     */
    private View preloadView;
    private IMButton zipDownload;
    private ProgressBar zipLoadProcess;
    private IMTextView longClickGuide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null interface takes over the call and its result is returned; the lines below
        // then never run.
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 1) != null) {
            return (View) ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // 初始化固定参数
        ITEMS_PAGE_COUNT = 10;
        ITEMS_NUM_ROW = 5;
        ITEMS_PAGE_ROW = 2;
        // Builds the grid only when nothing is missing; otherwise the download panel must complete
        // first.
        if (!EmoUtils.needLoadAll(emotionType)) {
            initDataAndVP();
        } else {
            initPreLoad();
        }
        // On the direct path the pager is still empty here, because initDataAndVP posts its work
        // for later.
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 2) != null) {
            ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 2).accessFunc(2, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // The guide is hidden whenever the tab stops being visible, so it shows only once after a
        // fresh unzip.
        if (!isVisibleToUser) {
            if (longClickGuide != null) {
                longClickGuide.setVisibility(View.GONE);
            }
        }
    }

    private void initDataAndVP() {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 3) != null) {
            ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Posting runs the build on a later turn of the current thread's looper, after
        // onCreateView has returned rootView. initData must come before initGVAndVP because it
        // sets gifEmotionData and totalPages, which the page loop reads.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("8cfb64c301a31f55cc2d7df90d0a9ac3", 1) != null) {
                    ASMUtils.getInterface("8cfb64c301a31f55cc2d7df90d0a9ac3", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                initData();
                initGVAndVP();
            }
        });
    }

    private void initPreLoad() {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 4) != null) {
            ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Without the stub the method returns early, so no download button is ever shown and the
        // grid stays empty.
        ViewStub preloadStub = (ViewStub) rootView.findViewById(R.id.chat_emoji_preload);
        if (preloadStub == null) {
            return;
        }
        preloadView = preloadStub.inflate();
        zipDownload = (IMButton) preloadView.findViewById(R.id.emotion_download);
        zipLoadProcess = (ProgressBar) preloadView.findViewById(R.id.emotion_loading);
        // The guide comes from rootView, not preloadView, so it can still be shown after the
        // preload panel is hidden.
        longClickGuide = (IMTextView) rootView.findViewById(R.id.emotion_long_click_guide);
        longClickGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("bf405774b5a0ee43ce8c8f5d18c0a52f", 1) != null) {
                    ASMUtils.getInterface("bf405774b5a0ee43ce8c8f5d18c0a52f", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                longClickGuide.setVisibility(View.GONE); // 引导条隐藏
            }
        });
        // Offline, the button changes to retry and a toast appears. When network class is 1, the
        // download starts at once. Any other class first opens a confirm dialog, in which only
        // onRightClick starts the download.
        preloadView.findViewById(R.id.emotion_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("5ead5e532738cd82ad05d57c953c54a7", 1) != null) {
                    ASMUtils.getInterface("5ead5e532738cd82ad05d57c953c54a7", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // 点击下载，无网络提示，重试
                if (!Utils.isNetAvailable()) {
                    zipDownload.setText("重试");
                    Toast.makeText(getContext(), R.string.imkit_load_failed_network_invalide, Toast.LENGTH_SHORT).show();
                    return;
                }
                int networkClass = NetworkUtil.getNetworkClassByType(getContext());
                // 网络类型不为 1 时，提示框提示是否继续下载
                if (networkClass != 1) {
                    ImkitMultiContentDialog.showCommonConfirmDialog(getContext(), getString(R.string.imkit_date_net_download_remind), null, "继续", "取消",
                            new ImkitMultiContentDialog.MultiDialogCallback() {
                                @Override
                                public void onLeftClick() {
                                    // Dismissing with the left button only runs the delegation
                                    // check, so nothing is downloaded.
                                    if (ASMUtils.getInterface("c394c795adcb61004e788ecb0ce368d6", 1) != null) {
                                        ASMUtils.getInterface("c394c795adcb61004e788ecb0ce368d6", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                }

                                @Override
                                public void onRightClick() {
                                    if (ASMUtils.getInterface("c394c795adcb61004e788ecb0ce368d6", 2) != null) {
                                        ASMUtils.getInterface("c394c795adcb61004e788ecb0ce368d6", 2).accessFunc(2, new Object[0], this);
                                        return;
                                    }
                                    downloadEmotionZip();
                                }
                            });
                } else { // 直接下载
                    downloadEmotionZip();
                }
            }
        });
    }

    private void downloadEmotionZip() {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 5) != null) {
            ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // 隐藏下载按钮，显示进度条
        zipDownload.setVisibility(View.GONE);
        zipLoadProcess.setVisibility(View.VISIBLE);
        // Every callback checks checkFragmentState first, because it can arrive after the fragment
        // has lost its context.
        IMFileDownloader.getInstance().downloadZip(zipLoadUrl, emotionType, new DownloadCallback() {

            @Override
            public void onProgress(long downloaded, long total) {
                if (ASMUtils.getInterface("593775a9d33eb3f8fc28ed8fa60546c4", 1) != null) {
                    ASMUtils.getInterface("593775a9d33eb3f8fc28ed8fa60546c4", 1).accessFunc(1, new Object[]{downloaded, total}, this);
                    return;
                }
                if (!checkFragmentState()) {
                    return;
                }
                // 下载中，更新进度条
                zipLoadProcess.setProgress((int) (downloaded * 100 / total));
                LogUtil.d("emotionLoad", "onProcess l = " + downloaded + ", l1 = " + total);
            }

            @Override
            public void onSuccess(String filePath) {
                if (ASMUtils.getInterface("593775a9d33eb3f8fc28ed8fa60546c4", 2) != null) {
                    ASMUtils.getInterface("593775a9d33eb3f8fc28ed8fa60546c4", 2).accessFunc(2, new Object[]{filePath}, this);
                    return;
                }
                if (!checkFragmentState()) {
                    return;
                }
                // 下载完成，解压数据
                EmoUtils.unZipEmotion(emotionType, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode code, Object model, Exception e) {
                        if (ASMUtils.getInterface("3514bc91ab5f7ddcb427430b181bc885", 1) != null) {
                            ASMUtils.getInterface("3514bc91ab5f7ddcb427430b181bc885", 1).accessFunc(1, new Object[]{code, model, e}, this);
                            return;
                        }
                        if (code == ErrorCode.SUCCESS) {
                            if (!checkFragmentState()) {
                                return;
                            }
                            // 解压完成，展示
                            initDataAndVP();
                            // The view is null-checked because preloadView is set only when the
                            // stub inflated.
                            if (preloadView != null) {
                                preloadView.setVisibility(View.GONE);
                            }
                            longClickGuide.setVisibility(View.VISIBLE);
                            LogUtil.d("emotionLoad", "onSuccess unZipSuccess");
                        } else {
                            // 解压失败，删除下载的表情
                            EmoUtils.deleteZipEmotion(emotionType);
                            zipDownload.setVisibility(View.VISIBLE);
                            zipLoadProcess.setVisibility(View.GONE);
                            zipDownload.setText("重试");
                            LogUtil.d("emotionLoad", "onSuccess unZipFailed");
                        }
                    }
                });
                // This log line is reached right after unZipEmotion is called, not after its
                // callback has run.
                LogUtil.d("emotionLoad", "onSuccess s = " + filePath);
            }

            @Override
            public void onError(DownloadException e) {
                if (ASMUtils.getInterface("593775a9d33eb3f8fc28ed8fa60546c4", 3) != null) {
                    ASMUtils.getInterface("593775a9d33eb3f8fc28ed8fa60546c4", 3).accessFunc(3, new Object[]{e}, this);
                    return;
                }
                if (!checkFragmentState()) {
                    return;
                }
                // Swaps the progress bar back for the button and shows the same network toast as
                // the offline case.
                zipDownload.setVisibility(View.VISIBLE);
                zipLoadProcess.setVisibility(View.GONE);
                LogUtil.d("emotionLoad", "onError e = " + e.getMessage());
                zipDownload.setText("重试");
                Toast.makeText(getContext(), R.string.imkit_load_failed_network_invalide, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void initData() {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 6) != null) {
            ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Gif Emotion Data
        gifEmotionData = EmoUtils.youyouEmotion;
        totalGifItems = gifEmotionData.size();
        totalPages += (totalGifItems / ITEMS_PAGE_COUNT) + (totalGifItems % ITEMS_PAGE_COUNT == 0 ? 0 : 1);
    }

    protected void initGVAndVP() {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 7) != null) {
            ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Full screen width is used as the width of each grid page and of the pager itself.
        int itemWidth = DensityUtils.getScreenWidth();
        int totalHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_emoji_layout_total_height);
        int horizontalSpace = DensityUtils.dp2px(getActivity(), 8);
        // This is the combined height of both rows, which createEmojiGridView subtracts from the
        // area height to get the gaps.
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.imkit_input_gif_emoji_total_height) * ITEMS_PAGE_ROW;

        List<GridView> pagerViews = new ArrayList<>();
        for (int i = 0; i < totalPages; ++i) {
            // gif表情分页
            int startIndex = i * ITEMS_PAGE_COUNT;
            int endIndex = startIndex + ITEMS_PAGE_COUNT > totalGifItems ? totalGifItems : startIndex + ITEMS_PAGE_COUNT;
            List<GifEmotionItemInfo> curGifDatas = gifEmotionData.subList(startIndex, endIndex);
            GridView gridView = createEmojiGridView(curGifDatas, itemWidth, horizontalSpace, totalHeight, itemHeight);
            pagerViews.add(gridView);
        }

        // The indicator gets one dot per grid, and the pager is forced to screen width by the
        // emoji area height.
        emotionIndicator.initIndicator(pagerViews.size());
        emotionPagerAdapter = new EmotionPagerAdapter(pagerViews);
        emotionViewPager.setAdapter(emotionPagerAdapter);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, totalHeight);
        emotionViewPager.setLayoutParams(layoutParams);
    }

    protected GridView createEmojiGridView(final List<GifEmotionItemInfo> items, int itemWidth, int horizontalSpace, int totalHeight, int gridItemHeight) {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 8) != null) {
            return (GridView) ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 8).accessFunc(8, new Object[]{items, itemWidth, horizontalSpace, totalHeight, gridItemHeight}, this);
        }
        GridView gridView = new GridView(getActivity());
        gridView.setSelector(android.R.color.transparent); // 去除点击时的背景框
        gridView.setNumColumns(ITEMS_NUM_ROW);
        // Leftover height is split into ITEMS_PAGE_ROW + 1 equal gaps: top padding, the gap
        // between rows, and bottom padding. For example, 200 px total with 160 px of rows gives 40
        // / 3 = 13 px by integer division.
        int verticalSpace = (totalHeight - gridItemHeight) / (ITEMS_PAGE_ROW + 1);
        gridView.setPadding(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace);
        gridView.setHorizontalSpacing(horizontalSpace);
        gridView.setVerticalSpacing(verticalSpace);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, totalHeight));

        GifEmotionAdapter adapter = new GifEmotionAdapter(getContext());
        adapter.updateEmojis(items);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ASMUtils.getInterface("7acc98201f86d5cf945ca427f3d5747e", 1) != null) {
                    ASMUtils.getInterface("7acc98201f86d5cf945ca427f3d5747e", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                    return;
                }
                // position indexes this page's sublist, not the whole set, because the adapter was
                // given items.
                GifEmotionItemInfo itemInfo = items.get(position);
                EventBusManager.post(new EmotionSendEvent(itemInfo));
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (ASMUtils.getInterface("fb9ea8e673927b0b032c804f4eec0eef", 1) != null) {
                    return (boolean) ASMUtils.getInterface("fb9ea8e673927b0b032c804f4eec0eef", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                }
                GifEmotionItemInfo itemInfo = items.get(position);
                View iv = view.findViewById(R.id.iv_emoji_gif);
                iv.setSelected(true);
                // The GIF image is marked selected and a preview popup is requested. The inner
                // pager is locked only if the popup is shown, but baseVP is locked either way.
                // Returning true consumes the long press, so no tap follows.
                boolean result = EmoPopupManager.instance().showGifEmotionPop(iv, itemInfo);
                emotionViewPager.setScrollable(!result);
                if (baseVP != null) baseVP.setScrollable(false);
                return result;
            }
        });

        return gridView;
    }

    private boolean checkFragmentState() {
        if (ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 9) != null) {
            return (boolean) ASMUtils.getInterface("544fa8651bc0e55fb1a7a6e901af0a9a", 9).accessFunc(9, new Object[0], this);
        }
        // A null context means the fragment is detached, so download and unzip callbacks stop
        // before touching views.
        if (getContext() == null) { // fragment 已经退出时
            return false;
        }
        return true;
    }
}
