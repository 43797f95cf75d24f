/*
 * Fetches an advertisement list from the server, keeps it as JSON under one shared-preferences
 * key, caches each ad image on disk under its md5 name, and decides whether a stored ad may be
 * shown now. The static loadAdv starts the flow: it always requests on a first load or an account
 * switch, but for the same account it requests only once the stored fetch date is more than a day
 * old. The response is parsed on a background thread. For the same account it is merged with the
 * stored show counts, then stamped with today's date, saved, and its images downloaded again. On
 * an instance, showAdv reads the stored list and notifies the listener when an item's limits allow
 * it. updateAdvInfo relies on the advInfo field filled by an earlier getAdvItemInfo or showAdv
 * call.
 */
package com.ctrip.ct.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.dto.AdvInfo;
import com.ctrip.ct.model.dto.AdvInfoItem;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.util.SharedPrefUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.imlib.sdk.utils.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdvertisementPresenter {
    private static final String TAG = "AdvertisementPresenter";
    /**
     * Interval in days passed to isExceedIntervel when deciding whether a same-account load should
     * refetch.
     */
    private static final int GET_ADV_FROM_SERVER_INTERVEL = 1;//每天请求一次服务器
    /**
     * Set by parseAdvInfo whenever stored JSON is parsed, even if no item is currently active;
     * updateAdvInfo reads and saves it.
     */
    AdvInfo advInfo;
    private showAdvListener listener;

    /**
     * Load types accepted by loadAdv and forwarded to processResponse, which merges stored counts
     * only for SAME_ACCOUNT.
     */
    public static int GET_ADV_FIRST = 0;//第一次获取广告
    public static int ACCOUNT_SWITCHED = 1;//切换帐号获取广告
    public static int SAME_ACCOUNT  = 2;
    public AdvertisementPresenter(showAdvListener listener){
        this.listener = listener;
    }

    public static void getAdvInfoFromServer(int type) throws Exception{

        CorpLog.i(TAG,"getAdvInfoFromServer");

        HttpApis.getAdvInfo(new CTHTTPCallback<JSONObject>() {
            JSONObject json = new JSONObject();

            @Override
            public void onResponse(final CTHTTPResponse<JSONObject> response) {

                // A null or non-200 response is ignored without logging; parsing and disk work
                // move off the callback thread.
                if(response!=null && response.statusCode == 200){
                    ThreadUtils.runOnBackgroundThread(() -> processResponse(response.responseBean,type));
                }
            }

            @Override
            public void onError(CTHTTPError e) {
                CorpLog.e(TAG, "onError: "+e.exception.toString());
            }
        });
    }

    private static void processResponse(JSONObject json,int type) {
        // The payload is expected under a "Response" wrapper; without it nothing is saved.
        JSONObject obj = json.getJSONObject("Response");

        if(obj!=null){

           AdvInfo advInfo = JsonUtil.parse(obj.toString(),AdvInfo.class);
           if(advInfo!=null){
               // For GET_ADV_FIRST and ACCOUNT_SWITCHED the stored counts are dropped, so the new
               // list starts from the server's values.
               if(type == SAME_ACCOUNT){
                   //只有是SAME_ACCOUNT时，才去保留之前所保存的次数记录和最后一次显示的时间
                   AdvInfo localAdvInfo = getAdvInfo();
                   if(localAdvInfo != null) {
                       List<AdvInfoItem> localList = localAdvInfo.getAdvInfoList();
                       List<AdvInfoItem> newList = advInfo.getAdvInfoList();
                       List<AdvInfoItem> result = processAdvInfoItem(newList, localList);
                       advInfo.setAdvInfoList(result);
                   }
               }
               // This fetch date is what loadAdv later compares against the one-day interval.
               advInfo.setTime(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
               saveAdvInfoSp(advInfo);
               processAdvImage(advInfo.getAdvInfoList());
           }
        }
    }
    //当前广告列表，设置已显示的次数，上次显示的时间
    private static List<AdvInfoItem> processAdvInfoItem(List<AdvInfoItem> newList, List<AdvInfoItem> localList){
        // Items are matched by md5. If the local list holds an item with md5 "a" shown 2 times,
        // the new "a" item inherits count 2 and its last show date. New items with no match keep
        // the server's values.
        if(newList!=null && newList.size()>0 && localList!=null && localList.size()>0){
            for (int i = 0; i < newList.size(); i++) {
                AdvInfoItem newAdvItem = newList.get(i);
                if(newAdvItem !=null){
                    for (int j = 0; j < localList.size(); j++) {
                        AdvInfoItem item = localList.get(j);
                        String localMd5 = item.getMd5();
                        if(newAdvItem.getMd5().equals(localMd5)){
                            newAdvItem.setLastShowDate(localList.get(j).getLastShowDate());
                            newAdvItem.setHasShownCount(localList.get(j).getHasShownCount());
                            break;
                        }
                    }
                }
            }
        }
        return newList;
    }
    private static void processAdvImage(List<AdvInfoItem> advInfoList) {

        if(advInfoList !=null && advInfoList.size()>0 ){
          //先清空磁盘缓存，再根据最新的广告列表下载图片
         IOUtils.clearDiskCache();
            for (int i = 0; i < advInfoList.size(); i++) {
                AdvInfoItem item = advInfoList.get(i);
                if(item!=null) {
                    downloadImage(item.getImgUrl(), item.getMd5());
                }
            }
        }
    }
    public static void downloadImage(String imgUrl,String fileName){
        IOUtils.downloadFile(imgUrl,IOUtils.getDiskCacheDir(),fileName);

    }

    /**
     * showAdv does not record the showing; only updateAdvInfo increments the count and saves it.
     * Any exception here is printed and swallowed.
     */
    public void showAdv() {
        try {
            AdvInfoItem advInfoItem = getAdvItemInfo();
            if(advInfoItem!=null ) {
                if (isExceedCount(advInfoItem)){
                    return;
                }
                if(isExceedIntervel(advInfoItem.getInterval(), advInfoItem.getLastShowDate())){
                    listener.onShowAdv(advInfoItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdvInfoItem getAdvItemInfo()  throws Exception{
        String advInfoStr = SharedPrefUtils.getString(SharedPrefUtils.getSharedPreferences(CorpConfig.ADV_SP_NAME),CorpConfig.ADV_SP_KEY,"");
        AdvInfoItem item = null;
        if(!TextUtils.isEmpty(advInfoStr)) {
            item = parseAdvInfo(advInfoStr);
        }
        return item;
    }

    /**
     * Returns the first item in list order whose window strictly contains now. Both dates parse to
     * midnight, so an item stops qualifying at the start of its end date. Items whose dates fail
     * to parse are skipped.
     */
    private AdvInfoItem parseAdvInfo(String advInfoStr) {
        advInfo = JsonUtils.fromJson(advInfoStr, AdvInfo.class);
        if(advInfo!=null){
            List<AdvInfoItem> list = advInfo.getAdvInfoList();
            if(list!=null && list.size()>0){
                SimpleDateFormat dateFormat = new SimpleDateFormat();
                dateFormat.applyPattern("yyyy-MM-dd");
                Date now = new Date();
                for (int i = 0; i < list.size(); i++) {
                    AdvInfoItem item = list.get(i);

                    try {
                        Date beginDate = dateFormat.parse(item.getBeginDate());
                        Date endDate = dateFormat.parse(item.getEndDate());
                        if(beginDate.before(now) && endDate.after(now)){
                            return item;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return  null;
    }


    /**
     * 是否超过显示次数
     */
    private boolean isExceedCount(AdvInfoItem item){

        // A showCount of 0 means unlimited. Otherwise the limit is reached once hasShownCount is
        // equal to or greater than showCount, e.g. 3 of 3.
        int showCount = item.getShowCount();
        int hasShownCount = item.getHasShownCount();
        if(showCount ==0){
            return false;
        }
        if(hasShownCount< showCount){
          return false;
        }
        return true;
    }

    /**
     * Returns true when showing or refetching is allowed. It converts days to seconds; for
     * example, interval 2 gives 172800. A zero interval or an empty last date allows it at once.
     * Otherwise the elapsed time since midnight of the last date must strictly exceed that. An
     * unparsable date yields false.
     */
    private static boolean isExceedIntervel(int interval, String lastShowDate) {

        int seconds = interval*24*60*60;
        if(seconds == 0){
            return true;
        }
        try {
            if(TextUtils.isEmpty(lastShowDate)){
                return true;
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(lastShowDate);
            long currentTimeSecond = new Date().getTime();
            if((currentTimeSecond-date.getTime())/1000>seconds){ //超过间隔，可以显示
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requires advInfo to be set beforehand. The entry with the same md5 is replaced by the passed
     * item, with its count incremented and today's date as last shown. If no md5 matches, the list
     * is saved unchanged.
     */
    public void updateAdvInfo(AdvInfoItem item) {
        List<AdvInfoItem> list = advInfo.getAdvInfoList();

        int count  = item.getHasShownCount();
        String md5 = item.getMd5();
        for (int i = 0; i < list.size(); i++) {
            AdvInfoItem newAdvItem = list.get(i);
            String localMd5 = newAdvItem.getMd5();
            if(md5.equals(localMd5)){
                int newCount = count+1;
                item.setHasShownCount(newCount);
                item.setLastShowDate(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
                list.set(i,item);
                break;
            }
        }
        advInfo.setAdvInfoList(list);
        saveAdvInfoSp(advInfo);
    }

    /**
     * The whole AdvInfo is stored under the single key read back by getAdvInfo and getAdvItemInfo.
     */
    private static void saveAdvInfoSp(AdvInfo advInfo){
        String advInfoStr = JsonUtils.toJson(advInfo);
        SharedPrefUtils.putString(SharedPrefUtils.getSharedPreferences(CorpConfig.ADV_SP_NAME),CorpConfig.ADV_SP_KEY,advInfoStr);

    }
/**
 * Implemented by the screen that displays the ad; called from showAdv with the chosen item.
 */
public interface showAdvListener{
    void onShowAdv(AdvInfoItem item);
}
    /**
     * Exceptions from starting the request are printed and swallowed, so callers get no failure
     * signal.
     */
    public static void loadAdv(int type) {
        try {
            if (type == GET_ADV_FIRST || type == ACCOUNT_SWITCHED){
                getAdvInfoFromServer(type);
            }
            if (type == SAME_ACCOUNT) { //同一个账号
                AdvInfo localAdvInfo = getAdvInfo();
                if (localAdvInfo != null) {
                    String lastTime = localAdvInfo.getTime();
                    if (isExceedIntervel(GET_ADV_FROM_SERVER_INTERVEL, lastTime)) {
                        getAdvInfoFromServer(type);
                    }
                } else {
                    // With nothing stored there are no counts to merge, so the request is sent as
                    // a first load.
                    getAdvInfoFromServer(GET_ADV_FIRST);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is empty or missing, and whatever JsonUtils.fromJson returns
     * otherwise.
     */
    private static AdvInfo getAdvInfo() {

        AdvInfo localAdvInfo = null;
        String  localStr = SharedPrefUtils.getString(SharedPrefUtils.getSharedPreferences(CorpConfig.ADV_SP_NAME), CorpConfig.ADV_SP_KEY, "");
        if (!TextUtils.isEmpty(localStr)) {

            localAdvInfo = JsonUtils.fromJson(localStr, AdvInfo.class);
        }
        return localAdvInfo;
    }
}
