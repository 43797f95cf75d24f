/*
 * Reads and writes the "ubt_settings" SharedPreferences file and fetches remote configuration into
 * it. The static helpers open the file from a Context on every call, while the instance methods
 * use the handle opened by the constructor. The constructor prepares a max-priority thread without
 * starting it. startLoadConfig starts that thread, and in the main process run() downloads and
 * stores remote config, prefetches the IP list, records the environment and then runs WormsCheck.
 * Each method first asks ASMUtils.getInterface with its own index, and a non-null result takes
 * over the call.
 */
package com.ctrip.ubt.mobile.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.metric.WormsCheck;
import com.ctrip.ubt.mobile.util.ConnectionIPByPing;
import com.ctrip.ubt.mobile.util.HttpDownUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 内部配置处理类
 */
public class ConfigService implements Runnable{
	private static final String LOG_TAG = "UBTMobileAgent-ConfigService";
	/**
	 * Stays null when the constructor gets a null Context. In that case every instance reader
	 * returns its default (or null) and every writer does nothing.
	 */
	private SharedPreferences settings = null;
	private String config_update_url = null;
	private Thread loadConfigThread = null;

	/**
	 * 构造函数，创建加载配置的线程（不启动）
	 * @param appContext
	 * @param config_update_url
	 */
	public ConfigService(Context appContext,String config_update_url) {
		if(appContext!=null){
			int sharemode = 0;
			// Above Gingerbread the file is opened with MODE_MULTI_PROCESS so other processes of
			// the app see the writes. Otherwise mode 0 (MODE_PRIVATE) is used.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				sharemode = Context.MODE_MULTI_PROCESS;
			}
			this.settings = appContext
					.getSharedPreferences("ubt_settings", sharemode);
		}
		this.config_update_url = config_update_url;
		// The thread is built once here and is only started by startLoadConfig.
		loadConfigThread = new Thread(this,"LoadConfig-Thread");
		loadConfigThread.setPriority(Thread.MAX_PRIORITY);
	}

	public static void updateSettings(Context applicationContext,String key,String value){
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",1)!=null){
			ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",1).accessFunc(1,new Object[]{applicationContext,key,value},null);
			return;
		}
		// A null or empty value is ignored, so this method cannot clear a key, and the previous
		// value stays in place.
		if(applicationContext!=null&&!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)){
			int sharemode = 0;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				sharemode = Context.MODE_MULTI_PROCESS;
			}
			SharedPreferences settings = applicationContext
					.getSharedPreferences("ubt_settings", sharemode);
			if(settings!=null){
				SharedPreferences.Editor editor = settings.edit();
				editor.putString(key, value);
				// commit writes synchronously on the calling thread, so callers such as WormsCheck
				// see the new value on their next read.
				editor.commit();
			}
		}
	}

	public static void addInfoToSettings(Context context, Map<String, String> info) {
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",2)!=null){
			ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",2).accessFunc(2,new Object[]{context,info},null);
			return;
		}
		// An empty map is a no-op. All entries are written in one editor and one synchronous
		// commit.
		if(context!=null&&!info.isEmpty()){
			int sharemode = 0;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				sharemode = Context.MODE_MULTI_PROCESS;
			}
			SharedPreferences settings = context
					.getSharedPreferences("ubt_settings", sharemode);
			if(settings!=null){
				SharedPreferences.Editor editor = settings.edit();
				for(Entry<String ,String> single:info.entrySet()){
					editor.putString(single.getKey(),single.getValue());
				}
				editor.commit();
			}
		}
	}

	public static String getSettings(Context applicationContext, String key,
			String defaultValue) {
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",3)!=null){
			return (String)ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",3).accessFunc(3,new Object[]{applicationContext,key,defaultValue},null);
		}
		String result = defaultValue;
		if(applicationContext!=null&&!TextUtils.isEmpty(key)){
			int sharemode = 0;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				sharemode = Context.MODE_MULTI_PROCESS;
			}
			SharedPreferences settings = applicationContext.getSharedPreferences("ubt_settings",
					sharemode);
			if(settings!=null){
				result = settings.getString(key, defaultValue);
				// A stored empty string is treated as missing and replaced by defaultValue.
				if(TextUtils.isEmpty(result)){
					result = defaultValue;
				}
			}
		}
		return result;
	}

	/**
	 * 使用commit同步持久化参数
	 * @param parameter
	 */
	public void commit(Map<String,String> parameter){
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",4)!=null){
			ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",4).accessFunc(4,new Object[]{parameter},this);
			return;
		}
		// Entries are written as given, including empty strings that downConfig produces for null
		// JSON values.
		if (settings != null&&parameter!=null&&!parameter.isEmpty()) {
			SharedPreferences.Editor editor = settings.edit();
			for(Entry<String,String> single:parameter.entrySet()){
				editor.putString(single.getKey(), single.getValue());
			}
				editor.commit();
		}
	}
	/**
	 * 使用commit同步持久化参数
	 * @param key 
	 * @param value
	 */
	public void commit(String key,String value){
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",5)!=null){
			ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",5).accessFunc(5,new Object[]{key,value},this);
			return;
		}
		// Rejects a null or whitespace-only key. Unlike updateSettings, an empty value is accepted
		// and stored.
		if (key == null||key.trim().length()<1||value==null)
			return;
		if(settings!=null){
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}
	/**
	 * 使用后台线程apply方式持久化参数
	 * @param key
	 * @param value
	 */
	public void apply(String key, String value){
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",6)!=null){
			ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",6).accessFunc(6,new Object[]{key,value},this);
			return;
		}
		if (key == null||key.trim().length()<1||value==null)
			return;
		if(settings!=null){
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			// apply queues the write in the background and returns at once, so the value may not
			// be on disk yet when this method returns.
			editor.apply();
		}
	}

	/**
	 * 加载远程配置参数
	 */
	public void loadRemoteConfig() throws Throwable{
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",7)!=null){
			ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",7).accessFunc(7,new Object[0],this);
			return;
		}
		StringBuilder base = new StringBuilder(this.config_update_url);
		// A URL that does not end with "?" is treated as already having a query string. For
		// "base?a=1" the request becomes "base?a=1&ver=3.0&rev=...&format=json".
		if(this.config_update_url.endsWith("?")==false){//URL xxx?aaa=aaa&bbb=bbb
			base.append("&");
		}

		String ver = getStringProperty("ver", "-1");
		String env= this.getStringProperty("env", "");
		String rev = "-1";
		// The stored rev is sent only when the stored ver is "3.0" and the stored env matches the
		// current environment. Otherwise "-1" is sent.
		if("3.0".equals(ver) && env.equals(UBTMobileAgent.getInstance().getCurrentEnv().toString())){
			rev = getStringProperty("rev", "-1");
		}

		base.append("ver=").append("3.0");
		base.append("&rev=").append(rev);
		base.append("&format=json");

		final String requestUrl = base.toString();
		final Map<String, String> remoteConfig = downConfig(requestUrl);
		LogCatUtil.d(LOG_TAG, "MainProcess: "+android.os.Process.myPid()+" loadRemoteConfig from "+requestUrl);
		// A failed or empty download leaves the stored config untouched.
		if(remoteConfig==null||remoteConfig.isEmpty()){
			LogCatUtil.w(LOG_TAG, "MainProcess: "+android.os.Process.myPid()+" loadRemoteConfig return empty.");
			return;
		}
		// The downloaded keys are merged over the existing ones, and keys absent from the response
		// are kept.
		commit(remoteConfig);
	}
	public String getStringProperty(String key,String defaultvalue){
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",8)!=null){
			return (String)ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",8).accessFunc(8,new Object[]{key,defaultvalue},this);
		}
		try{
			if (settings==null)
				return defaultvalue;
			String result = settings.getString(key, defaultvalue);
			// A null or whitespace-only stored value counts as missing.
			if (result==null||result.trim().length()<1)
				result = defaultvalue;
			return result;
		}catch(Throwable ex){
			LogCatUtil.e(LOG_TAG, ex.getMessage());
		}
		return defaultvalue;
	}
	public int getIntProperty(String key,int defaultvalue){
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",9)!=null){
			return ((Integer)ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",9).accessFunc(9,new Object[]{key,new Integer(defaultvalue)},this)).intValue();
		}
		try{
			String value = getStringProperty(key, String.valueOf(defaultvalue));
			// A non-numeric stored value such as "abc" makes parseInt throw. The exception is
			// logged and the default is returned.
			return Integer.parseInt(value);
		}catch(Throwable ex){
			LogCatUtil.e(LOG_TAG, ex.getMessage());
		}
		return defaultvalue;
	}
	public long getLongProperty(String key,long defaultvalue){
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",10)!=null){
			return ((Long)ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",10).accessFunc(10,new Object[]{key,new Long(defaultvalue)},this)).longValue();
		}
		try{
			String value = getStringProperty(key, String.valueOf(defaultvalue));
			// Same fallback as getIntProperty, using Long.parseLong.
			return Long.parseLong(value);
		}catch(Throwable ex){
			LogCatUtil.e(LOG_TAG, ex.getMessage());
		}
		return defaultvalue;
	}
	public Map getAllConfig(){
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",11)!=null){
			return (Map)ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",11).accessFunc(11,new Object[0],this);
		}
		if (settings==null)
			return null;
		// Returns null when no preferences handle was opened.
		return settings.getAll();
	}
	public void run(){
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",12)!=null){
			ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",12).accessFunc(12,new Object[0],this);
			return;
		}
		try{
			// Only the main process does this work. The steps run in order, and any exception
			// stops the remaining steps and is logged.
			if(UBTMobileAgent.getInstance().isRunInMainProcess()){
				loadRemoteConfig();
				//预取配置服务器IP列表
				ConnectionIPByPing connIP = ConnectionIPByPing.getInstance();
				connIP.getConfigServerIPList();
				//记录当前环境
				commit("env", UBTMobileAgent.getInstance().getCurrentEnv().toString());
				WormsCheck.getInstance().check(DispatcherContext.getInstance().getContext());
			}
		}catch(Throwable ex){
			LogCatUtil.e(LOG_TAG, ex.getMessage(), ex);
		}
	}

	/**
	 * Download config
	 * @param downURL
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map<String, String> downConfig(String downURL) throws Throwable {
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",13)!=null){
			return (Map<String, String>)ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",13).accessFunc(13,new Object[]{downURL},this);
		}
		String response = HttpDownUtil.downloadConfig(downURL);
		if(response==null||response.trim().length()<1){
			LogCatUtil.w(LOG_TAG,String.format("http download config from %s return empty.", downURL));
			return null;
		}

		JSONObject jsonResult = JSON.parseObject(response);
		JSONObject responseStatus = jsonResult.getJSONObject("ResponseStatus");

		// The response is used only when ResponseStatus.Ack is exactly "Success". A missing status
		// or any other ack returns null.
		if(responseStatus==null||"Success".equals(responseStatus.getString("Ack"))==false){//ONLY success will return
			return null;
		}

		String result = jsonResult.getString("Result");
		if (result==null||result.trim().length()<1) return null;

		// Result holds a JSON string that is parsed a second time. A "properties" object is
		// flattened into the same map as the top-level fields. For example,
		// {"a":1,"properties":{"b":"x"}} becomes a="1" and b="x". A repeated name overwrites the
		// earlier entry in iteration order.
		Map resultMap = JSON.parseObject(result);
		Map<String, String> remoteConfig = new HashMap<String, String>();
		for(Entry oneField:(Set<Entry>)resultMap.entrySet()){
			String field = (String)oneField.getKey();
			if(field==null||field.trim().length()<1)
				continue;

			if("properties".equals(field)){
				Map propertiesMap = JSON.parseObject(String.valueOf(oneField.getValue()));
				for(Entry properties:(Set<Entry>)propertiesMap.entrySet()){
					field = (String)properties.getKey();
					if(field==null||field.trim().length()<1)
						continue;
					String rs = properties.getValue()==null?"":String.valueOf(properties.getValue());
					remoteConfig.put(field, rs);
				}
			}else{
				String rs = oneField.getValue()==null?"":String.valueOf(oneField.getValue());
				remoteConfig.put(field, rs);
			}
		}
		return remoteConfig;
	}

	public void startLoadConfig(){
		if(ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",14)!=null){
			ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d",14).accessFunc(14,new Object[0],this);
			return;
		}
		// The thread is started only if it is not currently running.
		if(loadConfigThread.isAlive()==false){
			loadConfigThread.start();
		}
	}
}
