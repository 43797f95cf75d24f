/*
 * Debug screen that drives the UBT SDK by hand. The switch and the limit button call SDK setters
 * directly. The start and stop buttons control a 20-thread load test that runs while the static
 * pressureFlag is true. The list holds one entry per message type, and its callbacks can attach a
 * random payload whose length comes from setting_et. The DB button toggles a draggable overlay
 * window; while it is shown, a Timer thread polls DBManager statistics every second and hands the
 * text to handler, which writes it on the handler's thread.
 */
package com.ctrip.ubt.debug;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobilev2.store.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基础接口测试
 */
public class APIFragment extends Fragment{

    private final static String tag = "UBTMobileAgent-APIFragment";

    private ListView msgListView;
    /**
     * Built by makeMsgInfoData and handed to MsgTestAdapter, which renders it in msgListView.
     */
    private List<MsgInfo> msgInfoList;//消息测试数据

    private Switch debugMode_sw;//设置是否debug模式
    private Button closeUBTLimti_bt;//关闭UBT 全局限制控制
    private Button pressureStart_bt;//开启压力测试
    private Button pressureStop_bt;//关闭压力测试
    private Button getDBInfo_bt;//查看数据库各种表内数据个数
    private EditText setting_et; //设定最大数据长度

    private Context context;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams wmParams = null;
    /**
     * Toggle state for the overlay: createFloadView removes the window when this is true, and
     * removeFloadView clears it after a successful removal.
     */
    private boolean infoViewIsShow = false;
    private Timer timer;
    private View infoView;
    private TextView infoViewTv;
    /**
     * Raw screen coordinates of the latest touch on the overlay, read by updateViewPosition.
     */
    private float x;
    private float y;
    /**
     * Offset of the finger inside the overlay at ACTION_DOWN, so dragging keeps the grabbed point
     * under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;

    //压力测试的一个开关
    private static volatile boolean pressureFlag = true;

    /**
     * Created with the looper of the thread that constructs the fragment. This lets Timer-thread
     * results be applied to infoViewTv on that thread, not on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
           // The overlay may have been removed or not yet created when a queued message arrives.
           if(null != infoViewTv) {
               infoViewTv.setText((String) msg.obj);
           }
           super.handleMessage(msg);
        }
    };

    /**
     * Polled by every load-test thread on each loop iteration.
     */
    public boolean getStart(){
        return pressureFlag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        View fragmentApiView = inflater.inflate(R.layout.fragment_api, container, false);
        msgListView = fragmentApiView.findViewById(R.id.apifragment_lv_msglist);
        debugMode_sw = fragmentApiView.findViewById(R.id.apifragment_sw_getDebugMode);
        debugMode_sw.setChecked(true);
        pressureStart_bt = fragmentApiView.findViewById(R.id.apifragment_bt_start);
        pressureStop_bt = fragmentApiView.findViewById(R.id.apifragment_bt_stop);
        closeUBTLimti_bt = (Button) fragmentApiView.findViewById(R.id.apifragment_bt_closeLimit);
        getDBInfo_bt = fragmentApiView.findViewById(R.id.apifragment_bt_getDBInfo);
        setting_et = fragmentApiView.findViewById(R.id.apifragment_et_setting);


        debugMode_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UBTInitiator.getInstance().setUBTDebugMode(isChecked);
            }
        });

        closeUBTLimti_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UBTMobileAgent.getInstance().setCloseUBTLimit(true);
            }
        });

        pressureStart_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                if(!pressureFlag){
                    pressureFlag = true;
                    // Launches 20 threads. The flag is set first so their loops do not exit
                    // immediately, and the guard keeps a second click from adding 20 more while a
                    // run is active.
                    for(int i = 0 ;i <20 ;i++){
                        // A final copy of i, because the anonymous Runnable can only capture final
                        // locals; it makes each thread's page, trace, metric and monitor names
                        // unique.
                        final int flag = i;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Each pass sends eight messages. Stop takes effect only after the
                                // current pass ends, and the threads are not tied to the
                                // fragment's lifecycle.
                                while(getStart()){
                                    Map mapData = new HashMap<String,String>();
                                    mapData.put("testKey","testValue");
                                    mapData.put("key_thread_"+flag,"value_thread_"+flag);
                                    UBTMobileAgent.getInstance().startPageView("pv-thread_" + flag,mapData);
                                    UBTMobileAgent.getInstance().sendEvent("action-thread_", "control", "click", mapData);
                                    UBTMobileAgent.getInstance().trace("realTimeTrace_thread_" + flag, mapData,(short)99);
                                    UBTMobileAgent.getInstance().trace("trace-thread_" + flag, mapData);
                                    UBTMobileAgent.getInstance().privateTrace("privatetrace-thread_" + flag, mapData, null);
                                    UBTMobileAgent.getInstance().sendMetric("realtime_metric-thread_" + flag, 123, mapData,(short)99);
                                    UBTMobileAgent.getInstance().sendMetric("metric_thread_" + flag, 123, mapData);
                                    UBTMobileAgent.getInstance().trackMonitor("monitor_thread_" + flag, 100, mapData);
                                }
                            }
                        }).start();
                    }

                }

            }
        });

        pressureStop_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends every load-test loop on its next check and allows a new start.
                pressureFlag = false;
            }
        });

        getDBInfo_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DBManager.getInDBMessageStatisticsForDev();
                // Passes the fragment's context; createFloadView swaps it for the application
                // context before touching WindowManager.
                createFloadView(context);
            }
        });

        makeMsgInfoData();
        MsgTestAdapter msgTestAdapter = new MsgTestAdapter(msgInfoList,getContext())
                ;
        msgListView.setAdapter(msgTestAdapter);

        return fragmentApiView;
    }

    //构造消息测试数据，用于列表展示
    private void makeMsgInfoData(){
        msgInfoList = new ArrayList<>();
        MsgInfo pvInfo = new MsgInfo("pv", false, false,false,true, new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String msgName, boolean isRealTimeMsg, boolean isMaxLengthMsg) {
                UBTMobileAgent.getInstance().startPageView(msgName, makeMaxLength(isMaxLengthMsg));
            }
        });
        MsgInfo actionInfo = new MsgInfo("action", false, false, false,true,new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String msgName, boolean isRealTimeMsg, boolean isMaxLengthMsg) {
                UBTMobileAgent.getInstance().sendEvent(msgName,"control", "click", makeMaxLength(isMaxLengthMsg));
            }
        });
        MsgInfo traceInfo = new MsgInfo("trace", false, true, false,true,new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String msgName, boolean isRealTimeMsg, boolean isMaxLengthMsg) {
                if(isRealTimeMsg) {
                    UBTMobileAgent.getInstance().trace(msgName, makeMaxLength(isMaxLengthMsg),(short)99);
                }else {
                    UBTMobileAgent.getInstance().trace(msgName, makeMaxLength(isMaxLengthMsg));
                }
            }
        });
        MsgInfo privateTraceInfo = new MsgInfo("privateTrace", false, true, false,true,new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String msgName, boolean isRealTimeMsg, boolean isMaxLengthMsg) {
                if(isRealTimeMsg){
                    // Real-time private traces pass a strategy map; the non-real-time branch
                    // passes null.
                    Map<String, String> privateTraceStrategy = new HashMap<>();
                    privateTraceStrategy.put("Strategy","99");
                    UBTMobileAgent.getInstance().privateTrace(msgName, makeMaxLength(isMaxLengthMsg), privateTraceStrategy);
                }else {
                    UBTMobileAgent.getInstance().privateTrace(msgName, makeMaxLength(isMaxLengthMsg), null);
                }
            }
        });
        MsgInfo metricInfo = new MsgInfo("metric", false, true, false,true,new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String msgName, boolean isRealTimeMsg, boolean isMaxLengthMsg) {
                if(isRealTimeMsg){
                    UBTMobileAgent.getInstance().sendMetric(msgName, 123, makeMaxLength(isMaxLengthMsg),(short)99);
                }else {
                    UBTMobileAgent.getInstance().sendMetric(msgName, 123, makeMaxLength(isMaxLengthMsg));
                }
            }
        });
        MsgInfo monitorInfo = new MsgInfo("monitor", false, false, false,true,new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String msgName, boolean isRealTimeMsg, boolean isMaxLengthMsg) {
                UBTMobileAgent.getInstance().trackMonitor(msgName, 100, makeMaxLength(isMaxLengthMsg));
            }
        });
        msgInfoList.add(pvInfo);
        msgInfoList.add(actionInfo);
        msgInfoList.add(traceInfo);
        msgInfoList.add(privateTraceInfo);
        msgInfoList.add(metricInfo);
        msgInfoList.add(monitorInfo);
    }

    /**
     * Returns null unless a large payload is requested. Otherwise it builds a one-entry map whose
     * value is a random string: its length is parsed from setting_et, or 20000 when the field is
     * empty. Non-numeric text makes Integer.parseInt throw out of the calling callback.
     */
    private Map makeMaxLength(boolean isMaxLength){
        if(isMaxLength) {
            Map maxLengthActionMap = new HashMap();
            int mlength = 20000;
            String temp = setting_et.getText().toString();
            if(!TextUtils.isEmpty(temp)){
                mlength = Integer.parseInt(temp);
            }
            Log.e("xxxxxxxx","setting max length is:"+ mlength);
            maxLengthActionMap.put("maxLengthKey",randomString(mlength));
            return maxLengthActionMap;
        }else {
            return null;
        }
    }

    /**
     * Appends lenth characters, each picked uniformly from the 62-character alphabet (26 + 26 +
     * 10), so nextInt(62) covers every index. A zero or negative length gives an empty string; for
     * example, randomString(3) draws three indices in 0..61.
     */
    public static String randomString(int lenth){
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lenth; i++) {
            int number = random.nextInt(62);
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(number));
        }
        return sb.toString();
    }

    /**
     * 创建悬浮窗口
     */
    private void createFloadView(Context cont) {
        // The overlay is attached through the application context, so it is not bound to the
        // hosting activity's window.
        if(cont != null){
            cont = cont.getApplicationContext();
        }
        // A second call acts as a toggle: it stops polling and removes the window instead of
        // adding another.
        if (infoViewIsShow) {
            stopDBInfoTimer();
            removeFloadView();
            return;
        }
        //赋值WindowManager&LayoutParam.
        windowManager = (WindowManager) cont.getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        // 设置悬浮窗口类型
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }else{
            String packageName = cont.getPackageName();
            boolean checkPri = cont.getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packageName) == 0;
            if (checkPri){
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }else{
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        wmParams.format = 1;
        wmParams.flags = 8;
        wmParams.gravity = Gravity.START | Gravity.TOP;
        // Initial window position relative to the top-left gravity set above.
        wmParams.x = 0;
        wmParams.y = 100;

        // 设置悬浮窗口长宽数据
        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        //赋值InfoView.
        infoView = LayoutInflater.from(cont).inflate(R.layout.view_info, null);
        infoViewTv = infoView.findViewById(R.id.view_info_tv_info);

        //设置view到WindowManager.
        windowManager.addView(infoView, wmParams);
        infoViewIsShow = true;
        // Polling starts only after the view is added, so handler always finds infoViewTv
        // assigned.
        startDBInfoTimer();

        //触摸监听.
        infoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取x坐标
                x = event.getRawX();
                //获取y坐标
                y = event.getRawY() - 25;

                // ACTION_DOWN records the grab offset, MOVE and UP reposition the window, and UP
                // also clears the offset. Returning true consumes the whole gesture so MOVE and UP
                // keep arriving.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        updateViewPosition();
                        break;
                    case MotionEvent.ACTION_UP:
                        updateViewPosition();
                        mTouchStartY = mTouchStartX = 0;
                        break;
                }
                return true;
            }
        });

    }

    /**
     * 更新位置
     */
    private void updateViewPosition() {
        //更新浮动窗口位置参数         
        wmParams.x = (int) (x - mTouchStartX);
        wmParams.y = (int) (y - mTouchStartY);
        //刷新
        windowManager.updateViewLayout(infoView, wmParams);
    }

    public void removeFloadView() {
        // isAttachedToWindow exists only from KitKat on, so older devices skip the check. On newer
        // ones, a view that is not attached is left alone and the toggle state is unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || infoView.isAttachedToWindow()) {
            if (windowManager != null) {
                windowManager.removeView(infoView);
                infoViewIsShow = false;
            }
        }
    }

    /**
     * The first run comes after 100 ms and then every 1000 ms on the Timer's own thread. Each run
     * reads the DB statistics and posts their string form to handler.
     */
    private void startDBInfoTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //提交数据库信息更新到UI.
                Map dbStatistics = DBManager.getInDBMessageStatisticsForDev();
                Message msg = Message.obtain();
                msg.obj = dbStatistics.toString();
                handler.sendMessage(msg);
            }
        }, 100, 1000);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the field is nulled here and startDBInfoTimer
     * always creates a fresh one.
     */
    private void stopDBInfoTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
