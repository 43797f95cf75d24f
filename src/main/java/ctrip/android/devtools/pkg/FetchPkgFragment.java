/*
 * Lets a developer browse the incremental packages published for the app, filter them, and
 * download and install any one of them, either by tapping a row or by entering a build id. Three
 * environment tabs and a three-wheel version picker select which package list is fetched; both
 * paths go through fetchDatas, which loads the adapter and then reapplies the search box filter
 * through updateData. The adapter, the selected environment code and the chosen version are kept
 * in fields shared by every listener. After an install, the matching rows get their currentBuildId
 * reread and the list is redrawn on the list view's message queue.
 */
package ctrip.android.devtools.pkg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.ui.switchview.CtripSettingSwitchBar;
import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelNumberPicker;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.devtools.R;
import ctrip.android.pkg.PackageError;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.util.PackageDebugUtil;
import ctrip.android.pkg.util.PackageDebugUtil.PackageDevModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FetchPkgFragment extends Fragment {
    public static final String TAG = FetchPkgFragment.class.getName();

    private TextView selectVersionText;
    private TextView appIdText;
    private EditText buildIdEditText;
    private Button downloadInstallBt;
    private ListView listView;
    private ProgressBar loadingBar;
    private TextView fatBtn;
    private TextView uatBtn;
    private TextView prdBtn;
    // 1 = FAT, 2 = PRD, 3 = UAT
    private int currentEnv = 1;

    /**
     * Version chosen in the picker dialog in the compact "815.002" form; empty until a different,
     * non-empty version is confirmed, and while empty the header shows the app's own inner version
     * code instead.
     */
    private String currentFetchVersion = "";
    /**
     * Created once in the constructor with the global context, so it outlives the inflated views;
     * onCreateView only attaches it to the list.
     */
    private FetchPkgListAdapter adapter;

    /**
     * Search box whose text is the filter key that updateData() reapplies after every fetch or
     * install.
     */
    private EditText searchTextView;

    public FetchPkgFragment(){
        adapter = new FetchPkgListAdapter(FoundationContextHolder.context);
    }

    /**
     * Shared by the three environment tabs: each stores its code in currentEnv before refetching,
     * so later version changes and build id downloads target the same environment.
     */
    private View.OnClickListener envClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.fat_btn){
                currentEnv = 1;
                showFetchDatas(1);
            }else if(v.getId() == R.id.uat_btn){
                currentEnv = 3;
                showFetchDatas(3);
            }else if(v.getId() == R.id.prd_btn){
                currentEnv = 2;
                showFetchDatas(2);
            }
        }
    };

    /**
     * Moves the tab highlight to the given environment and fetches its list; a code other than 1,
     * 2 or 3 does nothing, not even a fetch.
     */
    private void showFetchDatas(int env){
        if(1 == env){
            fatBtn.setSelected(true);
            uatBtn.setSelected(false);
            prdBtn.setSelected(false);

            // The selected tab gets the first text color and the other two the second, matching
            // the selected state set just above.
            fatBtn.setTextColor(Color.parseColor("#FFFFFF"));
            uatBtn.setTextColor(Color.parseColor("#0086F6"));
            prdBtn.setTextColor(Color.parseColor("#0086F6"));

            fetchDatas(1);
        }else if(2 == env){
            fatBtn.setSelected(false);
            uatBtn.setSelected(false);
            prdBtn.setSelected(true);

            fatBtn.setTextColor(Color.parseColor("#0086F6"));
            uatBtn.setTextColor(Color.parseColor("#0086F6"));
            prdBtn.setTextColor(Color.parseColor("#FFFFFF"));

            fetchDatas(2);
        }else if(3 == env){
            fatBtn.setSelected(false);
            uatBtn.setSelected(true);
            prdBtn.setSelected(false);

            fatBtn.setTextColor(Color.parseColor("#0086F6"));
            uatBtn.setTextColor(Color.parseColor("#FFFFFF"));
            prdBtn.setTextColor(Color.parseColor("#0086F6"));
            fetchDatas(3);
        }
    }

    /**
     * Reapplies whatever is currently typed in the search box, so a refresh keeps the user's
     * filter.
     */
    private void updateData(){
        String key = searchTextView.getText().toString();
        updateData(key);
    }

    /**
     * With an empty key it only redraws the adapter's current data; otherwise it collects rows
     * whose packageCode or packageName contains the key (case-sensitive substring) and shows
     * those.
     */
    private void updateData(String searchKey){
        if(StringUtil.isEmpty(searchKey)) {
            adapter.notifyDataSetChanged();
        }else{
            ArrayList<PackageDevModel> searchResults = new ArrayList<>();
            // Filters the package list held by PackageDevUtil, not the adapter's own rows.
            for(PackageDevModel model : PackageDevUtil.getInstance().packageList){
                if(model.packageCode.contains(searchKey) || model.packageName.contains(searchKey)){
                    searchResults.add(model);
                }
                adapter.setDatas(searchResults);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        View contentView = inflater.inflate(R.layout.devtools_pkg_fragment_fetch_pkg_view,null);
        listView = contentView.findViewById(R.id.debug_fetch_pkg_list);

        selectVersionText = contentView.findViewById(R.id.pick_version);
        appIdText = contentView.findViewById(R.id.appid);

        buildIdEditText = contentView.findViewById(R.id.buildid_et);
        downloadInstallBt = contentView.findViewById(R.id.downloadandinstall);

        // The switch mirrors PackageManager's download package setting: it is loaded from
        // getDownloadPackageSwitch and every toggle is passed to stopDownloadPackage.
        CtripSettingSwitchBar settingSwitchBar = contentView.findViewById(R.id.devtools_packdownload_switch);
        settingSwitchBar.setOnCheckdChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PackageManager.stopDownloadPackage(isChecked);
            }
        });
        settingSwitchBar.setSwitchChecked(PackageManager.getDownloadPackageSwitch());

        String appid = AppInfoConfig.getAppId();
        appIdText.setText("APPID\n(" + appid + ")");
        refeshCurrentAppVersion();//更新顶部"点击切换版本"的文本

        // Must run before the click listener below can build the dialog, because it inflates
        // pickView and sets the pickers the dialog reads.
        initPickVersionView();
        selectVersionText.setOnClickListener(new View.OnClickListener() {//弹窗显示请求版本选择界面
            @Override
            public void onClick(View v) {
                // The dialog is built on first tap and reused afterwards; initPickVersionView
                // resets it to null whenever the view is recreated so it never holds a stale
                // pickView.
                if(pickDialog == null){
                    pickDialog = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_DayNight_Dialog).setView(pickView)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String selectedVersion = getSelectedVersion();
                                    // Confirming an empty version or the one already loaded is
                                    // ignored, so no redundant fetch is made.
                                    if(StringUtil.isEmpty(selectedVersion) || selectedVersion.equals(currentFetchVersion)){
                                        return;
                                    }
                                    currentFetchVersion = getSelectedVersion();
                                    refeshCurrentAppVersion();//更新顶部选择版本文本内容
                                    fetchDatas(currentEnv);//请求指定版本的补丁包信息数据
                                }
                            })
                            .show();
                }else{
                    pickDialog.show();
                }
            }
        });

        loadingBar = contentView.findViewById(R.id.progressBarFrameLoading);

        fatBtn = contentView.findViewById(R.id.fat_btn);
        uatBtn = contentView.findViewById(R.id.uat_btn);
        prdBtn = contentView.findViewById(R.id.prd_btn);

        // FAT is highlighted by default; the environment check at the end of this method may move
        // the highlight once all three tabs are bound.
        fatBtn.setSelected(true);
        fatBtn.setTextColor(Color.parseColor("#FFFFFF"));
        fatBtn.setOnClickListener(envClickListener);
        uatBtn.setOnClickListener(envClickListener);
        prdBtn.setOnClickListener(envClickListener);

        searchTextView = contentView.findViewById(R.id.search);
        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // Clearing the box restores the full list; updateData with an empty key would only
                // redraw the current rows, so the data is reset here first.
                if(StringUtil.isEmpty(key)){
                    adapter.setDatas(PackageDevUtil.getInstance().packageList);
                    adapter.notifyDataSetChanged();
                }else{
                    updateData(key);
                }
            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final PackageDevModel item = adapter.getItem(position);
                // A row without a package URL or code cannot be downloaded, so only a toast is
                // shown.
                if(null == item || StringUtil.isEmpty(item.pkgUrl) || StringUtil.isEmpty(item.packageCode)){
                    CommonUtil.showToastOnUiThread("RN 包数据信息异常");
                }else{
                    PackageDebugUtil.downloadPackageAndInstall(item, new PackageDebugUtil.DownloadAndInstallPkgCallBack() {
                        @Override
                        public void onDownloadFailure(String packageCode) {
                            CommonUtil.showToastOnUiThread("增量下载失败:" + packageCode);
                        }
                        @Override
                        public void onCompleteInstall(PackageError errorCode, String packageCode) {
                            if(errorCode == PackageError.None){
                                CommonUtil.showToastOnUiThread("增量包安装成功 " + packageCode);
                            }else{
                                CommonUtil.showToastOnUiThread("增量包安装失败 " + packageCode);
                            }
                            // Refreshes the installed build id of every row with the same package
                            // code, then reapplies the search filter.
                            Runnable refrshRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    List<PackageDevModel> list = adapter.devModels;
                                    if(null != list && list.size() > 0){
                                        for(PackageDevModel model : list){
                                            if(item.packageCode.equals(model.packageCode)){
                                                model.currentBuildId = PackageDebugUtil.getCurrentBuildId(item.packageCode);
                                            }
                                        }
                                    }
                                    updateData();
                                }
                            };
                            // Posting to the list view queues the refresh on the UI thread, where
                            // adapter rows and views may be touched.
                            listView.post(refrshRunnable);
                        }
                    });
                }
            }
        });

        downloadInstallBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads a specific build by id instead of picking a row; an empty id is
                // ignored.
                String buildId = buildIdEditText.getText().toString();
                if(TextUtils.isEmpty(buildId)){
                    return;
                }
                // Turns the download switch on before fetching, and loadingBar stays visible until
                // one of the callbacks below hides it.
                settingSwitchBar.setSwitchChecked(true);
                loadingBar.setVisibility(View.VISIBLE);
                // This lookup takes the dotted picker version, e.g. wheels 8, 15, 2 give "8.15.2",
                // unlike fetchDatas, which passes currentFetchVersion.
                PackageDebugUtil.fetchPkgInfoDatasByBuildId(currentEnv,getSelectedVersionToAppVersionName(), buildId, new PackageDebugUtil.FetchPackageDataCallBack() {
                    @Override
                    public void onFetchPkgInfoDatas(ArrayList<PackageDevModel> models) {
                        // A missing or empty result only hides the spinner; otherwise just the
                        // first model is used.
                        if(null == models || models.isEmpty() || null == models.get(0)){
                            loadingBar.setVisibility(View.GONE);
                        }else{
                            final PackageDevModel model = models.get(0);
                            String currentBuildId = PackageDebugUtil.getCurrentBuildId(model.packageCode);
                            // If that build is already installed, the spinner is hidden and a
                            // toast is shown instead of downloading again.
                            if(model.buildId.equals(currentBuildId)){
                                final String log = String.format("Model:%s, 当前已是BuildId:%s, 无需重新下载安装。",model.packageCode, model.buildId);
                                loadingBar.setVisibility(View.GONE);
                                CommonUtil.showToastOnUiThread(log);
                                return;
                            }else{
                                PackageDebugUtil.downloadPackageAndInstall(model, new PackageDebugUtil.DownloadAndInstallPkgCallBack() {
                                    @Override
                                    public void onDownloadFailure(String packageCode) {
                                        loadingBar.setVisibility(View.GONE);
                                        CommonUtil.showToastOnUiThread("增量下载失败:" + packageCode);
                                    }
                                    @Override
                                    public void onCompleteInstall(PackageError errorCode, String packageCode) {
                                        loadingBar.setVisibility(View.GONE);
                                        if(errorCode == PackageError.None){
                                            CommonUtil.showToastOnUiThread("增量包安装成功 " + packageCode);
                                        }else{
                                            CommonUtil.showToastOnUiThread("增量包安装失败 " + packageCode);
                                        }
                                        // Same refresh as for a row tap, keyed on the fetched
                                        // model's package code.
                                        Runnable refrshRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                List<PackageDevModel> list = adapter.devModels;
                                                if(null != list && list.size() > 0){
                                                    for(PackageDevModel devModel : list){
                                                        if(model.packageCode.equals(devModel.packageCode)){
                                                            devModel.currentBuildId = PackageDebugUtil.getCurrentBuildId(model.packageCode);
                                                        }
                                                    }
                                                }
                                                updateData();
                                            }
                                        };
                                        listView.post(refrshRunnable);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });

        // Opens on the tab matching the app's current environment and triggers the first fetch; it
        // stays last because showFetchDatas needs the tabs and loading bar bound above.
        if(Env.isFAT()){
            currentEnv = 1;
            showFetchDatas(1);
        }else if(Env.isUAT()){
            currentEnv = 3;
            showFetchDatas(3);
        }else if(Env.isProductEnv()){
            currentEnv = 2;
            showFetchDatas(2);
        }

        return contentView;
    }

    /**
     * At confirm time getSelectedVersion equals currentFetchVersion, so the header shows the
     * confirmed wheel values in the "815.002" form.
     */
    private void refeshCurrentAppVersion(){
        String version = StringUtil.isEmpty(currentFetchVersion) ? AppInfoConfig.getAppInnerVersionCode() : getSelectedVersion();
        selectVersionText.setText("点击切换版本\n(" + version + ")");
    }

    /**
     * Picker dialog state, rebuilt by initPickVersionView each time the fragment view is created.
     */
    private View pickView;
    private AlertDialog pickDialog;
    private CtripWheelNumberPicker numberPicker1;
    private CtripWheelNumberPicker numberPicker2;
    private CtripWheelNumberPicker numberPicker3;
    private TextView dialogCurrentVersionText;

    /**
     * Inflates the picker layout, wires each wheel to update the "current selection" label, and
     * seeds the wheels from the app's inner version code.
     */
    private void initPickVersionView(){
        pickView = LayoutInflater.from(getContext()).inflate(R.layout.devtools_pkg_pick_version_layout, null);
        pickDialog = null;
        dialogCurrentVersionText = pickView.findViewById(R.id.selected_version);

        numberPicker1 = pickView.findViewById(R.id.version_wheelview_id);
        numberPicker2 = pickView.findViewById(R.id.version_wheelview_id2);
        numberPicker3 = pickView.findViewById(R.id.version_wheelview_id3);

        CtripWheelNumberPicker.OnValueChangeListener changedListener = new CtripWheelNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(CtripWheelNumberPicker picker, int oldVal, int newVal) {
                dialogCurrentVersionText.setText("当前选择:" + getSelectedVersion());
            }
        };
        // inner version code looks like "815.002": major + two-digit minor, then patch
        String version = AppInfoConfig.getAppInnerVersionCode();
        // Fallback wheel values used when the version code cannot be parsed.
        int num1 = 7;
        int num2 = 15;
        int num3 = 2;
        // For "815.002": num3 = 2, num1 = 8 from all but the last two digits of "815", and num2 =
        // 15 from the last two. Parsing stops at the first failure, so values parsed before it are
        // kept and the rest stay at their defaults.
        try{
            String[] arr = version.split("\\.");
            num3 = Integer.parseInt(arr[1]);
            num1 = Integer.parseInt(arr[0].substring(0,arr[0].length() - 2));
            num2 = Integer.parseInt(arr[0].substring(arr[0].length() - 2));
        }catch (Exception e){
        }
        numberPicker1.setOnValueChangedListener(changedListener);
        numberPicker2.setOnValueChangedListener(changedListener);
        numberPicker3.setOnValueChangedListener(changedListener);

        // Wheel ranges: first 7 to 10, second 0 to 25, third 0 to 10.
        numberPicker1.setMinValue(7);
        numberPicker1.setMaxValue(10);
        numberPicker1.setValue(num1);
        numberPicker2.setMinValue(0);
        numberPicker2.setMaxValue(25);
        numberPicker2.setValue(num2);
        numberPicker3.setMinValue(0);
        numberPicker3.setMaxValue(10);
        numberPicker3.setValue(num3);
    }

    /**
     * Builds the compact version string: the first wheel, the second padded to two digits, a dot,
     * then the third padded to three digits, e.g. 8, 5, 2 gives "805.002".
     */
    private String getSelectedVersion(){
        String result = "";
        int version1 = numberPicker1.getValue();
        result += version1;
        int version2 = numberPicker2.getValue();
        // A one-digit second wheel value needs one leading zero.
        if(("" + version2).length() < 2){
            result += "0";
        }
        result += version2;
        result += ".";
        int version3 = numberPicker3.getValue();
        // Pads the third wheel value to three digits: 2 needs "00", 10 needs "0".
        if(("" + version3).length() < 3){
            for(int j = 0; j < 3 - ("" + version3).length(); j++){
                result += "0";
            }
        }
        result += version3;
        return result;
    }

    /**
     * Builds the dotted form with no padding, e.g. 8, 5, 2 gives "8.5.2"; used only by the build
     * id lookup.
     */
    private String getSelectedVersionToAppVersionName(){
        String result = "";
        int version1 = numberPicker1.getValue();
        result += version1;
        result += ".";
        int version2 = numberPicker2.getValue();
        result += version2;
        result += ".";
        int version3 = numberPicker3.getValue();
        result += version3;
        return result;
    }

    /**
     * Fetches the package list for the given environment and currentFetchVersion, showing the
     * loading bar until the callback arrives.
     */
    private void fetchDatas(int env){
        loadingBar.setVisibility(View.VISIBLE);
        PackageDevUtil.getInstance().fetchPkgInfoDatas(env,currentFetchVersion, new PackageDebugUtil.FetchPackageDataCallBack() {
            @Override
            public void onFetchPkgInfoDatas(ArrayList<PackageDevModel> models) {
                // The fetched models become the adapter data, then the current search filter is
                // reapplied before the spinner hides.
                adapter.setDatas(models);
                updateData();
                loadingBar.setVisibility(View.GONE);
            }
        });
    }
}
