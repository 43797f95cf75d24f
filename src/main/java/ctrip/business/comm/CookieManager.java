/*
 * Keeps the cookie key/value pairs that go out with requests as Extention lists, held in a lazily
 * created singleton. Pairs sent by the server arrive through updateServerCookies and are kept in
 * serverCookies, which is saved as a JSON array in SharedPreferences and reloaded by the
 * constructor. Pairs registered by callers live only in memory in buCookies, scoped to service
 * codes or domain prefixes. getCookieToExtentionsForService merges both maps with live page values
 * and subEnv into the outgoing list. Most methods first ask ASMUtils.getInterface for a handler
 * and, if one exists, delegate to it and skip their own body.
 */
package ctrip.business.comm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.model.header.Extention;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.MD5;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 全局Cookie管理类
 * 单例模式
 *
 */
public class CookieManager {
	
	private static volatile CookieManager cookieManager = null;
	
	/**
	 * Server-supplied pairs. This is the only map that is persisted; save writes it and load
	 * refills it.
	 */
	private Map<String, String> serverCookies = null;
	/**
	 * Caller-registered cookies keyed by cookie key. They are kept in memory only, so they are
	 * lost when the process ends.
	 */
	private Map<String, CTSOTPCookie> buCookies = null;
	private volatile boolean isEnable ;
	/**
	 * Static, so the value is shared by every caller no matter which instance sets it.
	 */
	private static String clientSourceIP = null;

	private static final String serverSessionKey = "_srv_session_";
	private static final String appSessionKey = "_app_session_";
	
	/**
	 * These keys are produced per request by getUBTPage, getSubEnv, trackMarketData and
	 * appendSpiderKey. updateServerCookies refuses them, and the outgoing list leaves them out
	 * when it copies serverCookies.
	 */
	private static final List<String> ubtPageKeys = Arrays.asList(new String[] {
			"pageId",
			"vid",
			"sid",
			"pvid",
			"x-service-call",
			"market_awake_data",
			"subEnv",
			"common_gen_spider_random",
			"common_gen_spider_key",
			"common_gen_spider_result",
			"common_gen_spider_md5"
	});

	/**
	 * Prefixes that updateServerCookies rejects for incoming server keys.
	 */
	private static final List<String> cookieAppKeys = Arrays.asList(new String[] {
			"flt_app",
			"htl_app"
	});

	/**
	 * Prefixes that getCookieToExtentionsForService leaves out when copying serverCookies into the
	 * outgoing list.
	 */
	private static final List<String> cookieServerKeys = Arrays.asList(new String[] {
			"flt_srv",
			"htl_srv"
	});



	/**
	 * Holds one caller-registered cookie. Only one of domainList or serviceCodeList is set,
	 * depending on which setter created it.
	 */
	private static class CTSOTPCookie{
		String cookieKey;
		String cookieValue;
		List<String> domainList;
		List<String> serviceCodeList;
	}

	private static final String kBusinessCookieKey			= "comm_businessCookieKey";
	private static final String kBusinessCookieJsonKey		= "comm_businessCookieJsonKey";
	/**
	 * isEnable is set to true first, then overwritten by initTcpHeadEnable from the switch
	 * provider. load then fills serverCookies from storage.
	 */
	private CookieManager()
	{
		this.serverCookies = new ConcurrentHashMap<String, String>();
		this.buCookies = new ConcurrentHashMap<String, CTSOTPCookie>();
		this.isEnable = true;
		initTcpHeadEnable();
		load();
	}

	public static CookieManager getInstance() {
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",1)!=null)
			return (CookieManager)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",1).accessFunc(1, new Object[]{},null);

		// Double-checked locking. The volatile field makes sure a second thread sees the fully
		// built instance.
		if (cookieManager == null) {
			synchronized (CookieManager.class) {
				if (cookieManager == null) {
					cookieManager = new CookieManager();
				}
			}
		}
		return cookieManager;
	}

	/**
	 * A caller-registered cookie overrides a server cookie with the same key. Returns null for an
	 * empty key or a key that is not found.
	 */
	public String getCookieValue(String key)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",2)!=null)
			return (String)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",2).accessFunc(2, new Object[]{key},this);

		if(!TextUtils.isEmpty(key)) {
			String value = null;
			CTSOTPCookie cookie = this.buCookies.get(key);
			if (cookie != null)
				value = cookie.cookieValue;
			else
				value = this.serverCookies.get(key);
			return value;
		}
		return null;
	}

	/**
	 * Any argument being null makes the call a no-op. An existing entry with the same key,
	 * whatever its scope, is replaced.
	 */
	public void setCookieForDomainList(String cookieKey, String cookieValue, List<String> domainList)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",3)!=null)
		{
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",3).accessFunc(3, new Object[]{cookieKey,cookieValue,domainList},this);
			return ;
		}
		if(cookieKey!=null && cookieValue!=null && domainList!=null)
		{
			CTSOTPCookie cookie = new CTSOTPCookie();
			cookie.cookieValue = cookieValue;
			cookie.cookieKey = cookieKey;
			cookie.domainList = domainList;
			this.buCookies.put(cookieKey, cookie);
		}
	}

	public void setCookieForServiceCodeList(String cookieKey, String cookieValue, List<String> serviceCodeList)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",4)!=null)
		{
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",4).accessFunc(4, new Object[]{cookieKey,cookieValue,serviceCodeList},this);
			return ;
		}
		if(cookieKey!=null && cookieValue!=null && serviceCodeList!=null)
		{
			CTSOTPCookie cookie = new CTSOTPCookie();
			cookie.cookieValue = cookieValue;
			cookie.cookieKey = cookieKey;
			cookie.serviceCodeList = serviceCodeList;
			this.buCookies.put(cookieKey, cookie);
		}
	}

	/**
	 * Removes the key from both maps. A server cookie removed here is not written to storage until
	 * the next save.
	 */
	public void removeCookie(String cookieKey)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",5)!=null)
		{
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",5).accessFunc(5, new Object[]{cookieKey},this);
			return ;
		}
		if(cookieKey!=null)
		{
			this.buCookies.remove(cookieKey);
			this.serverCookies.remove(cookieKey);
		}
	}

	public List<Extention> getAllCookies()
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",6)!=null)
			return (List<Extention>)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",6).accessFunc(6, new Object[]{},this);

		// A null service code turns off the htl/flt filtering, so every eligible server cookie is
		// included.
		return getCookieToExtentionsForService(null);
	}

	/**
	 * Returns "" when no caller-registered cookie applies. Otherwise it returns a JSON object, in
	 * which a later entry with the same key overwrites an earlier one.
	 */
	public String getExtentionStr(String serviceCode)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",7)!=null)
			return (String)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",7).accessFunc(7, new Object[]{serviceCode},this);

		List<Extention> exts =  getBUCookiesForService(serviceCode);
		if(exts == null || exts.isEmpty()){
			return "";
		}
		JSONObject ext = new JSONObject();
		for(Extention e: exts){
			try{
				ext.putOpt(e.Key, e.Value);
			}catch (Exception ex){ }
		}
		return ext.toString();
	}

	/**
	 * Builds the outgoing list in this order: filtered server cookies, page values, subEnv, then
	 * caller-registered cookies.
	 */
	public ArrayList<Extention> getCookieToExtentionsForService(String serviceCode)
	{	
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",8)!=null)
			return (ArrayList<Extention>)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",8).accessFunc(8, new Object[]{serviceCode},this);

		List<Extention> mset = new ArrayList<Extention>();

		for(Map.Entry<String, String> e : serverCookies.entrySet())
		{
			// With a service code, only keys starting with htl are kept for hotel codes and only
			// keys starting with flt for flight codes. Other server keys are left out.
			if(!ubtPageKeys.contains(e.getKey()) && !isServerFilter(e.getKey())
					&& (serviceCode == null
					|| (e.getKey()!=null && CommConfig.isHotelBusinessCode(serviceCode) && e.getKey().startsWith("htl"))
					|| (e.getKey()!=null && e.getKey().startsWith("flt") && CommConfig.isFlightBusinessCode(serviceCode)))){
				Extention item = new Extention();
				item.Key = e.getKey();
				item.Value = e.getValue();
				mset.add(item);
			}
		}

		List<Extention> page =  getUBTPage();

		if(page != null)
			mset.addAll(page);

		String env = getSubEnv();
		if(env != null && env.length() > 0)
		{
			Extention item = new Extention();
			item.Key = "subEnv";
			item.Value = env;
			mset.add(item);

			Log.d("subEnv", env);
		}

		List<Extention> set = getBUCookiesForService(serviceCode);
		if(set != null){
			// removeAll drops entries that Extention.equals matches, and the caller-registered
			// cookies are then appended last.
			mset.removeAll(set);
			mset.addAll(set);
		}
		
		return new ArrayList<Extention>(mset);
	}
	
	/**
	 * A cookie is included when serviceCode is empty or its serviceCodeList contains the code.
	 * Otherwise it is included when the code starts with one of its domains. For example, domain
	 * "123" matches code "12345".
	 */
	public List<Extention> getBUCookiesForService(String serviceCode)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",9)!=null)
			return (List<Extention>)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",9).accessFunc(9, new Object[]{serviceCode},this);

		List<Extention> list = new ArrayList<Extention>();
		for(Map.Entry<String, CTSOTPCookie > entry:this.buCookies.entrySet())
		{
			CTSOTPCookie item = entry.getValue();
			if(item == null)
				continue;
			if(!TextUtils.isEmpty(serviceCode) && (item.serviceCodeList==null ||!item.serviceCodeList.contains(serviceCode)))
			{
				if(item.domainList!=null){
					for(String domain : item.domainList)
					{
						if(serviceCode.startsWith(domain))
						{
							Extention e = new Extention();
							e.Key = entry.getKey();
							e.Value = item.cookieValue;
							list.add(e);
							// break makes sure a cookie is added only once, even if several of its
							// domains match.
							break;
						}
					}
				}
	
			}else{
				Extention e = new Extention();
				e.Key = entry.getKey();
				e.Value = item.cookieValue;
				list.add(e);
			}
		}
		
		return list;
	}

	public void setClientSourceIP(String ip)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",10)!=null)
		{
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",10).accessFunc(10, new Object[]{ip},this);
			return ;
		}
		clientSourceIP = ip;
	}

	public String getClientSourceIP()
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",11)!=null)
			return (String)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",11).accessFunc(11, new Object[]{},this);

		return clientSourceIP;
	}
	
	/**
	 * Does nothing. Server cookies can only be changed through updateServerCookies.
	 */
	@Deprecated
	public void setCookie(String key,String value)
	{
	}

	public String getJsonExtentions()
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",12)!=null)
			return (String)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",12).accessFunc(12, new Object[]{},this);

		// Contains only serverCookies. Caller-registered and page values are not included.
		JSONObject json = new JSONObject(this.serverCookies);
		return json.toString();
	}

	/**
	 * Skips pairs with a null key or value, page keys, and keys with a flt_app or htl_app prefix.
	 * Saves at most once per call, and only if a value actually changed.
	 */
	public void updateServerCookies(ArrayList<Extention> extentions)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",13)!=null)
		{
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",13).accessFunc(13, new Object[]{extentions},this);
			return ;
		}
		boolean change = false;
		if(extentions != null)
		{
			for(Extention e : extentions)
			{
				if(e.Key != null && e.Value != null && !ubtPageKeys.contains(e.Key) && !isAppFilter(e.Key))
				{
					// Changes the key of the caller's own Extention in place. For example,
					// "a_srv_session_x" is stored as "a_app_session_x".
					if(e.Key != null && e.Key.contains(serverSessionKey))
						e.Key = e.Key.replace(serverSessionKey, appSessionKey);

					String prev = this.serverCookies.get(e.Key);
					// An unchanged value is skipped, so repeated identical responses do not cause
					// a write to storage.
					if(prev != null && prev.equals(e.Value)){
						continue;
					}

					this.serverCookies.put(e.Key, e.Value);
					change = true;
				}
			}
			
			if(change)
				save();
		}
	}
	
	public void setTcpHeadEnable(boolean enable)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",14)!=null)
		{
			// The handler receives the flag as a Byte, 1 or 0, and not as a Boolean.
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",14).accessFunc(14, new Object[]{new Byte(enable?(byte)0x01:(byte)0x00)},this);
			return ;
		}
		this.isEnable = enable;
	}
	
	public boolean getTcpHeadEnable()
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",15)!=null)
			return (Boolean)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",15).accessFunc(15, new Object[]{},this);

		return this.isEnable;
	}

	private String getSubEnv()
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",16)!=null)
			return (String)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",16).accessFunc(16, new Object[]{},this);
		return CommConfig.getInstance().getSotpTestConfig().getSubEnv();
	}

	private void initTcpHeadEnable()
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",17)!=null)
		{
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",17).accessFunc(17, new Object[]{},this);
			return ;
		}
		this.isEnable = CommConfig.getInstance().getSOTPSwitchProvider().isTcpHeadV6Enable();
	}

	/**
	 * If a stored element lacks "key" or "value", getString throws. The loop stops there, the
	 * error is logged, and the pairs already loaded stay.
	 */
	private void load()
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",18)!=null)
		{
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",18).accessFunc(18, new Object[]{},this);
			return ;
		}
        try
        {
	        String jsonCookie = loadCookie();
			if(jsonCookie !=null && jsonCookie.length() > 0) {
                JSONArray json = new JSONArray(jsonCookie);

                for (int i = 0; i < json.length(); i++) {
                    JSONObject obj = json.getJSONObject(i);
                    String key = obj.getString("key");
                    String value = obj.getString("value");

                    // Pairs with an empty key or value are dropped while loading.
                    if (key.length() > 0 && value.length() > 0)
                        this.serverCookies.put(key, value);
                }
            }
        }
        catch(Exception e)
        {
            Log.e("CookieManager-Load", e.toString());
        }
	}
	
	/**
	 * Synchronized so that two saves do not interleave. Iterating the ConcurrentHashMap does not
	 * throw if another thread changes it during the loop.
	 */
	private synchronized void save()
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",19)!=null)
		{
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",19).accessFunc(19, new Object[]{},this);
			return ;
		}
        try
        {
            JSONArray ja = new JSONArray();
            for(Map.Entry<String, String> entry : this.serverCookies.entrySet())
            {
                JSONObject obj = new JSONObject();
                obj.put("key", entry.getKey());
                obj.put("value", entry.getValue());

                ja.put(obj);
            }
			saveCookie(ja.toString());
        }
        catch(Exception e)
        {
            Log.e("CookieManager-Save", e.toString());
        }
	}

	/**
	 * Looks up the agent class by name through reflection. If that fails, for example because the
	 * class is absent, the stack trace is printed and whatever was collected so far is returned,
	 * possibly an empty list.
	 */
	private List<Extention> getUBTPage()
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",20)!=null)
			return (List<Extention>)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",20).accessFunc(20, new Object[]{},this);

		List<Extention> set = new ArrayList<Extention>();

		try
		{
			Class<?> cl = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
			Method getInstanceMethod = cl.getMethod("getInstance");
			Object agent = getInstanceMethod.invoke(cl);

			Method getCurrentPageMethod = cl.getMethod("getCurrentPage");
			Map prop = (Map)getCurrentPageMethod.invoke(agent);

			if(prop != null)
			{
				String page = (String) prop.get("page");
				if(page != null && page.length() > 0)
				{
					Extention item = new Extention();
					item.Key = "pageId";
					item.Value = page;
					set.add(item);
				}

				String vid = (String) prop.get("vid");
				if(vid != null && vid.length() > 0)
				{
					Extention item = new Extention();
					item.Key = "vid";
					item.Value = vid;
					set.add(item);
				}

				String pvid = (String) prop.get("pvid");
				if(pvid != null && pvid.length() > 0)
				{
					Extention item = new Extention();
					item.Key = "pvid";
					item.Value = pvid;
					set.add(item);
				}

				String sid = (String) prop.get("sid");
				if(sid != null && sid.length() > 0)
				{
					Extention item = new Extention();
					item.Key = "sid";
					item.Value = sid;
					set.add(item);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return set;
	}

	/**
	 * Returns the value of the last "x-service-call" entry, or "" if there is none or the list is
	 * null.
	 */
	public String getGatewayTime(ArrayList<Extention> extentions)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",21)!=null)
			return (String)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",21).accessFunc(21, new Object[]{extentions},this);

		String time = "";
		if(extentions != null)
		{
			for(Extention e: extentions)
			{
				if("x-service-call".equals(e.Key))
					time = e.Value;
			}
		}

		return time;
	}

	/**
	 * Uses the same scan on "x-gate-region": the last match wins, and "" is the default.
	 */
	public String getGateRegion(ArrayList<Extention> extentions)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",22)!=null)
			return (String)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",22).accessFunc(22, new Object[]{extentions},this);
		String cScript = "";
		if(extentions != null)
		{
			for(Extention e: extentions)
			{
				if("x-gate-region".equals(e.Key))
					cScript = e.Value;
			}
		}
		return cScript;
	}

	/**
	 * Appends to exts in place. exts must not be null when the provider returns data.
	 */
	public void trackMarketData(ArrayList<Extention> exts)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",23)!=null)
		{
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",23).accessFunc(23, new Object[]{exts},this);
			return ;
		}
		String data = CommConfig.getInstance().getSotpParamsProvider() == null ? null : CommConfig.getInstance().getSotpParamsProvider().getMarketTrackData();
		if(data != null)
		{
			Extention item = new Extention();
			item.Key = "market_awake_data";
			item.Value = data;
			exts.add(item);
		}
	}

	/**
	 * When body is not null, always appends the hex digest. The random, key and result entries are
	 * added only if the provider returns a map, and their values are null for any key the map
	 * lacks.
	 */
	public void appendSpiderKey(ArrayList<Extention> exts, byte[] body, String serviceCode)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",24)!=null)
		{
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",24).accessFunc(24, new Object[]{exts, body, serviceCode},this);
			return;
		}

		if(body == null)
			return;

		long startTime = System.currentTimeMillis();
		String md5 = MD5.hex(body);

		Extention mItem = new Extention();
		mItem.Key = "common_gen_spider_md5";
		mItem.Value = md5;
		exts.add(mItem);

		Map<String, String> info = new HashMap<String,String>();
		info.put("serviceCode", serviceCode);
		Map<String, String> res = CommConfig.getInstance().getSotpParamsProvider() == null ? null : CommConfig.getInstance().getSotpParamsProvider().getGenKey(md5,info);
		if(res != null)
		{
			Extention ranItem = new Extention();
			ranItem.Key = "common_gen_spider_random";
			ranItem.Value = res.get("ran");
			exts.add(ranItem);

			Extention keyItem = new Extention();
			keyItem.Key = "common_gen_spider_key";
			keyItem.Value = res.get("key");
			exts.add(keyItem);

			Extention resItem = new Extention();
			resItem.Key = "common_gen_spider_result";
			resItem.Value = res.get("result");
			exts.add(resItem);
		}
		LogUtil.d("CtripCatManager", "耗时（ms）：" + (System.currentTimeMillis() - startTime));
	}
	
	/**
	 * Matches by prefix, so "flt_app_x" is rejected while "xflt_app" is not.
	 */
	private boolean isAppFilter(String key)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",25)!=null)
			return (Boolean)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",25).accessFunc(25, new Object[]{key},this);
		if(key != null)
		{
			for(String s : cookieAppKeys)
			{
				if(key.startsWith(s))
					return true;
			}
		}
		return false;
	}

	private boolean isServerFilter(String key)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",26)!=null)
			return (Boolean)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",26).accessFunc(26, new Object[]{key},this);
		if(key != null)
		{
			for(String s : cookieServerKeys)
			{
				if(key.startsWith(s))
					return true;
			}
		}
		return false;
	}

	/**
	 * Returns "" when nothing is stored, which load treats as having no cookies.
	 */
	public String loadCookie()
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",27)!=null)
			return (String)ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",27).accessFunc(27, new Object[]{},this);

		return FoundationContextHolder.getContext().getSharedPreferences(kBusinessCookieKey, Context.MODE_PRIVATE)
				.getString(kBusinessCookieJsonKey,
						"");
	}


	public void saveCookie(String jsonString)
	{
		if(ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",28)!=null)
		{
			ASMUtils.getInterface("d082f5a6621b2ad3e361a33ae8221d29",28).accessFunc(28, new Object[]{jsonString},this);
			return ;
		}
		// commit writes synchronously on the calling thread. Its boolean result is ignored.
		FoundationContextHolder.getContext().getSharedPreferences(kBusinessCookieKey, Context.MODE_PRIVATE)
				.edit().putString(kBusinessCookieJsonKey, jsonString).commit();

	}
}
