/*
 * Receives push-message broadcasts, drops repeats by message ID, and forwards unexpired messages
 * inside the app to an action chosen from the app ID. A static set of MsgCache records holds
 * recently seen IDs and is mirrored in a tab-separated UTF-8 file. The static initializer loads
 * that file, prunes records older than three days and rewrites the file before any broadcast is
 * handled. Each new message is recorded in memory first and then appended to the file, with a full
 * rewrite when appending fails. Every method first asks ASMUtils.getInterface for its own index;
 * if an object comes back, the call goes to its accessFunc and the method's own body is skipped.
 */
package ctrip.android.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * The receiver instance holds no state; onReceive works only through the static cache and static
 * helpers, so all instances share one record of seen messages.
 */
public class PushMsgCenter extends BroadcastReceiver {
	public static final String PUSH_INTENT_RECEIVE_MESSAGE  = "ctrip.android.pushsdk.RECEIVE_MESSAGE";

	public static final String PARAM_PUSH_MSG_MID	= "PARAM_PUSH_MSG_MID";			//消息ID
	public static final String PARAM_PUSH_MSG_TYPE	= "PARAM_PUSH_MSG_TYPE";		//消息类型
	public static final String PARAM_PUSH_MSG_EXPIRED	= "PARAM_PUSH_MSG_EXPIRED";		//过期时间
	public static final String PARAM_PUSH_MSG_TITLE	= "PARAM_PUSH_MSG_TITLE";		//消息标题
	public static final String PARAM_PUSH_MSG_BODY	= "PARAM_PUSH_MSG_BODY";		//消息主体
	public static final String PARAM_PUSH_MSG_EXT	= "PARAM_PUSH_MSG_EXT";			//扩展字段
	public static final String PARAM_PUSH_MSG_ACID	= "PARAM_PUSH_MSG_ACID";		//AC ID
	
	/**
	 * 259200000 ms is 3 × 86400000 ms, so records older than three days are pruned.
	 */
	private static final int RECEIVED_MSG_EXPIRED_TIME = 259200000;		//最多记录多久以前的消息(ms)
	private static final int RECEIVED_MSG_EXPIRED_TIME2 = 86400000;
	private static final int RECEIVED_MSG_MAX_COUNT = 100;
	/**
	 * The path is resolved once, at class load, from PushConfig.getPushFolder(). Each line holds
	 * id, epoch-millis time, formatted date and content, separated by tabs.
	 */
	private static final String RECEIVED_CACHE_FILE = PushConfig.getPushFolder() + "/" + "RECEIVED_CACHE_V1.txt"; //最近收到的消息MID记录
	/**
	 * All access goes through synchronized static methods, which lock on the class. MsgCache
	 * defines no equals or hashCode, so the set compares records by identity and the duplicate
	 * check scans ids instead.
	 */
	private static HashSet<MsgCache> receivedMsgCache = new HashSet<MsgCache>();
	
	private static class MsgCache
	{
		String id;
		long time;
		String content;
	}
	
	static {
		//首次加载时，从文件中读取消息cache列表
		loadReceivedMsgListFromFile();
		
		//清除过期消息，并更新文件
		removeExpiredMsg();
		// The rewrite runs unconditionally, so the file is rewritten even when removeExpiredMsg
		// removed nothing.
		updateReceivedMsgListToFile();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 1) != null) {
			ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 1).accessFunc(1, new Object[]{context, intent}, this);
			return;
		}
		PushLog.d("MsgCenter", "消息中心收到消息");
		
		if(intent != null)
		{
			String acid = intent.getStringExtra(PARAM_PUSH_MSG_ACID);
			String mid = intent.getStringExtra(PARAM_PUSH_MSG_MID);
			String expired = intent.getStringExtra(PARAM_PUSH_MSG_EXPIRED);	//失效日期，如果没到此日期就展示，否则忽略。
			String title = intent.getStringExtra(PARAM_PUSH_MSG_TITLE);		//消息标题
			String body = intent.getStringExtra(PARAM_PUSH_MSG_BODY);		//消息主体
			String ext = intent.getStringExtra(PARAM_PUSH_MSG_EXT);			//扩展字段
			
			// The default "1" stays when acid is null (indexOf throws and the exception is
			// caught), has no underscore, or starts with one. For example, "12_abc" yields "12".
			String msgAppId = "1";	//从acid中解析出来，用来确定内部投递的方向
			try{
				//AC ID以AppID开头，以下划线分隔
				int pos = acid.indexOf("_");
				if(pos > 0)
				{
					msgAppId = acid.substring(0, pos);
				}
			}catch(Exception e)
			{
				PushLog.d("MsgCenter", "未能从acid中解析出appId:" + acid);
			}
			
			PushLog.d("MsgCenter", "消息acid：" + acid);
			PushLog.d("MsgCenter", "消息appId：" + msgAppId);
			PushLog.d("MsgCenter", "消息mid：" + mid);
			PushLog.d("MsgCenter", "消息expired：" + expired);
			PushLog.d("MsgCenter", "消息title：" + title);
			PushLog.d("MsgCenter", "消息body：" + body);
			PushLog.d("MsgCenter", "消息ext：" + ext);
			
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date expiredDate = null;
			try {
				// A null or unparsable expired string leaves expiredDate null, which the delivery
				// check below treats as expired.
				expiredDate = formatter.parse(expired);
			} catch (Exception e) {
				e.printStackTrace();
			}				
			
			//UBT统计
			Map<String, String> map = new HashMap<String, String>();
			map.put("acid", acid);
			map.put("msgAppId", msgAppId);
			map.put("mid", mid);
			map.put("expired", expired);
			map.put("title", title);
			map.put("body", body);
			map.put("ext", ext);

			// A message with a null mid or body never counts as a repeat, and
			// appendReceivedMsgList does not record it either, so it is handled as new every time.
			if(!findMsgInCache(mid, body))
			{
				PushLog.d("MsgCenter", "新消息：ID="+mid+",MSG="+body);
				map.put("inCache", "1");
				
				//加入到最近收到的消息队列，用于之后判重
				appendReceivedMsgList(mid, body);
				
				// The comparison is inclusive: a message whose expiry equals the current
				// millisecond is still delivered.
				if (expiredDate != null && expiredDate.getTime() >= System.currentTimeMillis()) { //未到期的消息，展示出来
					Intent msgIntent = new Intent();
					//只允许发给应用内的应用
					msgIntent.setPackage(context.getPackageName());
					
					String sourceAppId = PushConfig.getAppID(context);
					map.put("appID", sourceAppId);
					
					//只发送给自己
					if ("1".equals(sourceAppId)) { //主App发往标准App
						PushLog.d("MsgCenter", "主app，发往ctrip.android.view.push.receiver");
						msgIntent.setAction("ctrip.android.view.push.receiver");
						map.put("main", "1");
					} else if (sourceAppId.equals(msgAppId)) {
						PushLog.d("MsgCenter", "发往ctrip.android.pushsdk.receiver." + sourceAppId);
						msgIntent.setAction("ctrip.android.pushsdk.receiver." + sourceAppId);
						map.put("main", "0");
					} else {
						PushLog.d("MsgCenter", "非本App的消息，忽略。");
					}
					
					if(intent.getExtras() != null)
					{
						// All incoming extras are copied, so the target receivers read the same
						// PARAM_PUSH_MSG_* keys.
						msgIntent.putExtras(intent.getExtras());
					}
					
					// The action is null only in the branch for another app's messages, so those
					// are dropped here.
					if (msgIntent.getAction() != null) {
						context.sendBroadcast(msgIntent);
					}
					
				}else{
					PushLog.d("MsgCenter", "过期消息：expired=" + expired);
				}
			}else{
				PushLog.d("MsgCenter", "重复消息：ID="+mid+",MSG="+body);
			}

			//统计收到消息的事件（不管是否忽略）
			UBTHelper.traceUBT("o_push_receive_msg", map);
		}
		PushLog.d("MsgCenter", "===========================");
	}
	
	/**
	 * 根据mid和body，查找和确认消息是否能在cache列表里找到
	 */
	private synchronized static boolean findMsgInCache(String mid, String body)
	{
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 2) != null) {
			return (Boolean) ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 2).accessFunc(2, new Object[]{mid, body}, null);
		}
		//判断是否是重复消息
		if(mid != null && body != null)
		{
			// Only the id is compared; body takes part only in the null check above. The scan is
			// linear and returns on the first match.
			for(MsgCache mc : receivedMsgCache)
			{
				if(mid.equals(mc.id))
				{
					PushLog.d("MsgCenter", "CACHE中找到id：" + mid);
					return true;
				}
			}
		}
		
		return false;
	}		

	
	/**
	 * 最近收到消息列表，从文件中读取
	 */
	private synchronized static void loadReceivedMsgListFromFile()
	{
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 3) != null) {
			ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 3).accessFunc(3, new Object[0], null);
			return;
		}
		PushLog.d("MsgCenter", "从文件中读取已收消息列表");

		File f = new File(RECEIVED_CACHE_FILE);
		// A missing file is created empty. If creation fails, clearReceivedMsgCache empties memory
		// and the method returns with nothing loaded.
		if(!f.exists())
		{
			try {
				if(!f.createNewFile())
				{
					PushLog.d("MsgCenter", "读取cache文件：创建接收列表文件失败。");
					clearReceivedMsgCache();
					return;
				}
			} catch (IOException e) {
				PushLog.d("MsgCenter", "读取cache文件：创建接收列表文件失败。" + getStackTrace(e));
				clearReceivedMsgCache();
				return;
			}
		}

		BufferedReader reader = null;
		try{
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			
			// The third field, the formatted date, is never read back; only id, time and content
			// are restored. A malformed line is logged and skipped without ending the loop, and an
			// I/O failure keeps the records parsed so far.
			for(String line = reader.readLine(); line != null; line = reader.readLine())
			{
				try{
					//一条消息cache由一个换行分隔，字段之间由TAB分隔，主要使用ID字段
					String[] msgFields = line.split("\\t");
					MsgCache mc = new MsgCache();
					mc.id = msgFields[0];
					mc.time = Long.parseLong(msgFields[1]);
					mc.content = msgFields[3];
					receivedMsgCache.add(mc);
				}catch(Exception e1)
				{
					PushLog.d("MsgCenter", "cache行解析错误！" + line);
					PushLog.d("MsgCenter", getStackTrace(e1));
				}
			}
		}catch(Exception e)
		{
			PushLog.d("MsgCenter", "读取消息cache列表文件失败。" + getStackTrace(e));
		}finally{
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private synchronized static void clearReceivedMsgCache()
	{
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 4) != null) {
			ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 4).accessFunc(4, new Object[0], null);
			return;
		}
		PushLog.d("MsgCenter", "清空cache文件和内存列表");

		File f = new File(RECEIVED_CACHE_FILE);
		// With the file gone, the next load starts by creating an empty one.
		f.delete();
		receivedMsgCache.clear();
	}
	
	/**
	 * 清除已收列表中的过期数据
	 * @return 返回是否有变更，变更后，要更新文件
	 */
	private synchronized static boolean removeExpiredMsg()
	{
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 5) != null) {
			return (Boolean) ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 5).accessFunc(5, new Object[0], null);
		}
		PushLog.d("MsgCenter", "清除过期消息");
		Iterator<MsgCache> it = receivedMsgCache.iterator();
		long now = System.currentTimeMillis();
		boolean ret = false;
		while(it.hasNext())
		{
			long recTime = it.next().time;
			// The comparison is strict: an age of 259200000 ms is kept and 259200001 ms is
			// removed. Iterator.remove lets entries be dropped during iteration without a
			// ConcurrentModificationException.
			if((now - recTime) > RECEIVED_MSG_EXPIRED_TIME)
			{
				it.remove();
				ret = true;
			}
		}
		if(!ret)
		{
			PushLog.d("MsgCenter", "竟然一条都删不掉，泪流满面");
		}
		return ret;
	}
	
	/**
	 * 更新已收列表到文件，全部覆盖式写入，失败时最多尝试3次
	 */
	private synchronized static void updateReceivedMsgListToFile()
	{
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 6) != null) {
			ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 6).accessFunc(6, new Object[0], null);
			return;
		}
		PushLog.d("MsgCenter", "更新已收消息列表到文件");

		boolean bError = true;
		int i = 0;
		File f = new File(RECEIVED_CACHE_FILE);
		
		// The loop runs at most three times and stops after the first attempt in which neither
		// file creation nor writing reports an error.
		while(i < 3 && bError)
		{
			bError = false;
			i++;
			PushLog.d("MsgCenter", "尝试写入文件：第" + i + "次");
			try {
				// Deleting and recreating the file means the append-mode stream below starts from
				// an empty file, so each attempt is a full overwrite.
				f.delete();
				f.createNewFile();
			} catch (IOException e) {
				PushLog.d("MsgCenter", "写入cache文件：创建接收列表文件失败。" + getStackTrace(e));
				bError = true;
				continue;
			}
			
			BufferedWriter writer = null;
			try{
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, true), "UTF-8"));
				
				//一条消息cache由一个换行分隔，字段之间由TAB分隔，主要使用ID字段
				for(MsgCache mc : receivedMsgCache)
				{
					writer.write(mc.id);
					writer.write('\t');
					writer.write(Long.toString(mc.time));
					writer.write('\t');
					Date d = new Date(mc.time);
					writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(d));
					writer.write('\t');
					writer.write(mc.content);
					writer.newLine();
					writer.flush();
				}
			}catch(Exception e)
			{
				bError = true;
				PushLog.d("MsgCenter", "写入消息cache列表文件失败。" + getStackTrace(e));
			}finally{
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 将新收消息记录追加到文件尾部
	 */
	private synchronized static void appendReceivedMsgList(String mid, String content)
	{
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 7) != null) {
			ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 7).accessFunc(7, new Object[]{mid, content}, null);
			return;
		}
		if(content == null || mid == null)
		{
			return;
		}
		
		long now = System.currentTimeMillis();
		MsgCache mc = new MsgCache();
		mc.id = mid;
		//将消息内容里的一些特殊字符替换为空格，防止破坏记录行格式
		mc.content = content.replace('\r', ' ').replace('\n', ' ').replace('\t', ' ');
		// For example, "a\tb\nc" becomes "a b c", which keeps the record on one line with exactly
		// four tab-separated fields.
		mc.time = now;
		
		//若超过100条即删除过期消息，有变更时重写整个文件
		if(receivedMsgCache.size() > RECEIVED_MSG_MAX_COUNT)
		{
			boolean bShouldUpdateFile = removeExpiredMsg();
			if(bShouldUpdateFile)
			{
				// A rewrite is required because the removed records are still in the file and the
				// append below only adds lines.
				updateReceivedMsgListToFile();
			}
		}
		receivedMsgCache.add(mc);
		
		PushLog.d("MsgCenter", "追加到文件。");
		
		//无论成功失败，追加的消息已经进入内存记录列表了，防止这一条再次打开
		File f = new File(RECEIVED_CACHE_FILE);
		BufferedWriter writer = null;
		try{
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, true), "UTF-8"));
			
			//一条消息cache由一个换行分隔，字段之间由TAB分隔，主要使用ID字段
			writer.write(mc.id);
			writer.write('\t');
			writer.write(Long.toString(mc.time));
			writer.write('\t');
			Date d = new Date(mc.time);
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(d));
			writer.write('\t');
			writer.write(mc.content);
			writer.newLine();
			writer.flush();
		}catch(Exception e)
		{
			PushLog.d("MsgCenter", "追加消息cache列表文件失败。" + getStackTrace(e));
			// The recovery rewrites the whole file from memory, which already includes the new
			// record.
			updateReceivedMsgListToFile();
		}finally{
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 记录异常时导出StackTrace
	 */
	private static String getStackTrace(Exception exception) {
		if (ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 8) != null) {
			return (String) ASMUtils.getInterface("40299c0a6ca0662b1c67c883e75e2fb8", 8).accessFunc(8, new Object[]{exception}, null);
		}
		PushLog.d("MsgCenter", "异常信息！"+exception);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		PrintWriter writer = new PrintWriter(outStream, true);
		exception.printStackTrace(writer);
		writer.flush();
		// The bytes are decoded with the platform default charset, which is the same charset the
		// PrintWriter used to encode them.
		return new String(outStream.toByteArray());
	}
}
