/*
 * Launches and watches a native helper process that is copied from the app's assets into the files
 * directory. StartDaemon must run first, because it fills the static fields (context, binary path,
 * package and process names, log settings, uid, socket name) that every other method reads. It
 * then starts one listener thread on a local socket named after the package and runs
 * CheckOrStartDaemon. CheckOrStartDaemon greps shell ps output for the binary; if the binary is
 * absent it copies it when needed and launches it with its settings as command-line arguments.
 * Each accepted connection is read until the peer closes it, after which CheckOrStartDaemon runs
 * again, so a closed connection leads to a restart check.
 */
package ctrip.android.pushsdk.daemon;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.net.LocalServerSocket;
import android.net.LocalSocket;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pushsdk.PushConfig;
import ctrip.android.pushsdk.PushLog;
import ctrip.android.pushsdk.PushSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

/**
 * Daemon process manager.
 *
 */
public final class PushDaemonManager {
    /**
     * Used as the asset name, the file name under the files directory, and the substring searched
     * for in ps output.
     */
    private static String DaemonFileName = "CPDaemon";
    /**
     * Stays empty until StartDaemon runs; CheckDaemonIsAlive returns false while it is empty.
     */
    private static String FullPath = "";
    private static String LocalSocketName = "";
    private static boolean isEnableLog = false;
    private static String logFilePath = "";
    /**
     * Remains 0 when GetUID finds no process entry matching the current pid.
     */
    private static int uid;
    private static String PackageName = "";
    private static String ProcessName = "";
    private static Context context;
    private static LocalServerSocket serverSocket;
    private static final String SOCKET_SUFFIX = ".localsocket";
    private static final String ServiceName = "ctrip.android.pushsdk.PushService";
    /**
     * Set under the class lock in startSocketServer and cleared by the listener thread when it
     * fails, so it must be visible across threads.
     */
    private static volatile boolean isServerRunning = false;// 判断socket是否存在
    
    /**
     * Start Daemon process.
     * @param ctx - Application context.
     */
    public static void StartDaemon(Context ctx){
    	// When ASMUtils returns a handler for this id and index, the call is delegated to it and
    	// the body below is skipped; the same pattern opens every method here.
    	if (ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 1)!=null){
    		ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 1).accessFunc(1, new Object[]{ctx}, null);
    		return;
    	}
    	
    	try
    	{
    		// The context is stored before GetProcessName and GetUID run, because both read it
    		// through the static field.
    		context = ctx;
	    	FullPath = context.getFilesDir() + "/" + DaemonFileName;
	    	PackageName = context.getPackageName();
	    	ProcessName = GetProcessName();
	    	isEnableLog = PushSDK.getInstance(ctx).getEnableLog();
	    	logFilePath = PushConfig.getPushFolder();
	    	uid = GetUID();
	    	// For example, package "com.example.app" gives the socket name
	    	// "com.example.app.localsocket".
	    	LocalSocketName = PackageName + SOCKET_SUFFIX;
	    	
	    	PushLog.d("Daemon", "\n\n----------------------");
	    	PushLog.d("Daemon", String.format("FullPath: %s,PackageName: %s, ProccessName: %s, isEnableLog: %s, logFilePath: %s, uid: %d", FullPath,PackageName,ProcessName,isEnableLog,logFilePath,uid));
	    	
	    	// The listener starts on its own thread, so the liveness check below runs right away
	    	// on the calling thread.
	    	startSocketServer();
	    	CheckOrStartDaemon();
    	}catch (Exception e){
    		e.printStackTrace();
    		PushLog.e("Daemon", "StartDaemon error:" + e.toString());
    	}
    }
    
    private static void CheckOrStartDaemon(){
    	if (ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 2)!=null){
    		ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 2).accessFunc(2, new Object[]{}, null);
    		return;
    	}
    	
    	// A copy failure is only logged, and DoStartDaemon is still attempted with whatever file
    	// is present.
    	if (!CheckDaemonIsAlive())
		{
			if (!IsDaemonFileExists())
			{
				try{
					CopyDaemonFile();
				}catch(Exception e){
					PushLog.e("Daemon", "Copy file error:" + e.toString());
				}
			}
			
			DoStartDaemon();
		}
		else
		{
			PushLog.d("Daemon", "Daemon is already alive.");
		}
    }
    
    /**
     * Check if Daemon is running.
     * @return - true alive.
     */
    public static boolean CheckDaemonIsAlive(){
    	if (ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 3)!=null){
    		return (boolean) ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 3).accessFunc(3, new Object[]{}, null);
    	}
        boolean result = false;
        java.lang.Process p = null;
        try {
        	PushLog.d("Daemon", "Check if Daemon is alive...");
        	if (FullPath.isEmpty())
        			return false;
        	
        	PushLog.d("Daemon", String.format("ps | grep %s", FullPath));
        	p = new java.lang.ProcessBuilder()
					.command("sh", "-c", String.format("ps | grep %s",FullPath))
					.redirectErrorStream(true).start();
        	
            InputStream input = p.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Reads one byte at a time until the shell closes its output, which happens once the
            // ps pipeline ends.
            for (;;) {
                int c = input.read();
                if (c == -1)
                    break;
                output.write(c);
            }
            byte[] bs = output.toByteArray();
            if (bs.length > 0) {
                String psText = new String(bs);
                
                PushLog.d("Daemon", "ps result:\n" + psText + "\n");
                // Matches on the bare file name rather than the full path, so any ps line
                // containing that name counts as alive.
                if (psText.contains(DaemonFileName))
                {
                	PushLog.d("Daemon", "Daemon is alive.");
                	result = true;
                }
                else
                {
                	PushLog.d("Daemon", "Daemon is NOT alive.");
                }
            }
            else
            {
            	PushLog.d("Daemon", "Daemon is NOT alive.");
            }
        }
        catch (IOException e) {
            PushLog.e("Daemon", "Check process error:" + e.toString());
            e.printStackTrace();
        }
        finally {
            // The shell process is destroyed in every case, including after an IOException.
            if (p != null)
                p.destroy();
        }
        return result;
    }
    
    private static void DoStartDaemon(){
    	if (ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 4)!=null){
    		ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 4).accessFunc(4, new Object[]{}, null);
    		return;
    	}
    	
		try{
			String filePath = context.getFilesDir() + "/" + DaemonFileName;

			PushLog.d("Daemon", "Start Daemon:" + filePath);
			// Arguments are, in order: the binary path, package, process name, service class, log
			// flag "1" or "0", log folder and uid; for example "…/CPDaemon com.example.app
			// com.example.app ctrip.android.pushsdk.PushService 1 <folder> 10123". The started
			// process is neither waited for nor kept.
			java.lang.ProcessBuilder builder = new java.lang.ProcessBuilder()
						.command("sh", "-c", String.format("%s %s %s %s %s %s %d",filePath,PackageName,ProcessName,ServiceName,(isEnableLog ? "1" : "0"),logFilePath,uid))
						.redirectErrorStream(true);
			builder.start();
			PushLog.d("Daemon", "Daemon:" + filePath + " started.");
		}catch(IOException e){
			PushLog.e("Daemon", e.toString());
		}
    }
    
    private static void startSocketServer() {
    	if (ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 5)!=null){
    		ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 5).accessFunc(5, new Object[]{}, null);
    		return;
    	}
    	
		// Guards against a second listener thread. The flag is set here before that thread starts
		// and cleared when it fails.
		synchronized (PushDaemonManager.class) {
			// Check and set happen in one synchronized block, so when two calls race only one
			// starts a listener thread.
			if (isServerRunning) {
				PushLog.d("Daemon", "守护监听Server正在运行中");
				return;
			}
			isServerRunning = true;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				if (ASMUtils.getInterface("fd397e7873b371ee9535931963e7c56f", 1)!=null){
					ASMUtils.getInterface("fd397e7873b371ee9535931963e7c56f", 1).accessFunc(1, new Object[]{}, this);
					return;
				}
				PushLog.d("Daemon", "开始构造守护监听");
				doStartSocketServer();
			}
		}, "doStartSocketServer").start();
    }

	private static void doStartSocketServer() {//启动socket，开启服务监听本地端口，阻塞式函数
    	if (ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 6)!=null){
    		ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 6).accessFunc(6, new Object[]{}, null);
    		return;
    	}
    	
		try {
			isServerRunning = true;

			// An existing server socket is reused. Any exception clears both the socket and the
			// flag, so a later StartDaemon builds a new one.
			if (serverSocket == null) {
				PushLog.d("Daemon", "守护监听启动:" + LocalSocketName);
				serverSocket = new LocalServerSocket(LocalSocketName);
			}
			while (true) {
				// accept blocks until a client connects. Each client gets its own thread so the
				// loop can accept again immediately.
				final LocalSocket socket = serverSocket.accept();//阻塞式函数
				PushLog.d("Daemon", "守护监听连入客户端");
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (ASMUtils.getInterface("03c4e2d664b180be206b5ddb885223e0", 1)!=null){
							ASMUtils.getInterface("03c4e2d664b180be206b5ddb885223e0", 1).accessFunc(1, new Object[]{}, this);
							return;
						}
						PushLog.d("Daemon", "开始监听客户端");
						doReadSocket(socket);
					}
				}, "doReadSocket").start();
			}
		} catch (Exception e) {
			PushLog.e("Daemon", "守护监听doStartSocketServer异常："+ e.toString());
			serverSocket = null;
			isServerRunning = false;
		}
	}

	private static void doReadSocket(LocalSocket socket_Local) {
    	if (ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 7)!=null){
    		ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 7).accessFunc(7, new Object[]{socket_Local}, null);
    		return;
    	}
    	
		InputStream is = null;

		try {
			is = socket_Local.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);

			// Incoming characters are discarded. Only the end of the stream matters, and that
			// signals the client has gone.
			char[] buffer = new char[4096];

			// Block until the client closes the connection
			while (isr.read(buffer) > 0)
				;

			PushLog.d("Daemon", "结束监听客户端");
			
			// 重启死进程
			CheckOrStartDaemon();
		} catch (IOException e) {
			PushLog.e("Daemon", "守护监听doReadSocket异常："+ e.toString());
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static boolean IsDaemonFileExists() {
    	if (ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 8)!=null){
    		return (boolean) ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 8).accessFunc(8, new Object[]{}, null);
    	}
    	
		String path = FullPath;
		
		PushLog.d("Daemon", "check daemon file path: "+ path);
		
		File f = new File(path);
		
		PushLog.d("Daemon", "daemon file existence:"+ f.exists());
		
		return f.exists();
	}
    
    private static void CopyDaemonFile() throws IOException{
    	if (ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 9)!=null){
    		ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 9).accessFunc(9, new Object[]{}, null);
    		return;
    	}
    	
    	PushLog.d("Daemon", "Copy Daemon file...");
    	String filePath = FullPath;
    	// The output file is opened before the asset, so the nested finally closes the asset first
    	// and then always closes the output, even if the first close throws.
    	OutputStream outputStream = new FileOutputStream(filePath);
    	InputStream inputStream = null;
    	try {
    		inputStream = context.getAssets().open(DaemonFileName);
    	
    		byte[] buffer = new byte[1024];
    		int len = inputStream.read(buffer);
    		// read returns -1 at the end of the asset, which ends the loop because it tests len >
    		// 0.
    		while (len > 0){
    			outputStream.write(buffer, 0, len);
    			len = inputStream.read(buffer);
    		}
    		outputStream.flush();
    	} finally {
    		try {
    			if (inputStream != null)
    				inputStream.close();
    		} finally {
    			outputStream.close();
    		}
    	}
    	File file = new File(filePath);
    	// The file is marked executable so that DoStartDaemon can run it directly by its path
    	// through sh.
    	file.setExecutable(true);
    	
    	PushLog.d("Daemon", "Copy finished.");
    }
    
    private static String GetProcessName(){
    	if (ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 10)!=null){
    		return (String) ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 10).accessFunc(10, new Object[]{}, null);
    	}
    	
    	String result = "";
    	int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		// The whole list is scanned with no break, so the last entry whose pid equals this
		// process's pid wins; with no match the name stays empty.
		for (RunningAppProcessInfo rapi : list){
			if (rapi.pid == pid){
				result = rapi.processName;
			}
		}
		
		return result;
    }
    
    private static int GetUID(){
    	if (ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 11)!=null){
    		return (int) ASMUtils.getInterface("be57b39aac155c53932d6a01573f68fb", 11).accessFunc(11, new Object[]{}, null);
    	}
    	
    	int result = 0;
    	int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		for (RunningAppProcessInfo rapi : list){
			// Uses the same pid match as GetProcessName but takes the uid, leaving 0 when nothing
			// matches.
			if (rapi.pid == pid){
				result = rapi.uid;
			}
		}
		
		return result;
    }
}
