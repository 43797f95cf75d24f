/*
 * Probes the CDN URLs listed in the remote config entry TEST_CDN and reports what it finds as
 * metrics. init starts testCDN on a background pool only when the network is up, at least 12 hours
 * have passed since the time stored in TEST_CDN_TIME, and a 10% random draw hits. testCDN resolves
 * each URL's host, reports the DNS cost along with the device's first DNS server, and then passes
 * the URL to httpsURLTest or httpURLTest. Those two time the request and report the status or the
 * exception through sendMetricByResponse or sendMetricByException. domainLookup is a separate,
 * time-bounded lookup that returns its findings as a map.
 */
package com.ctrip.ubt.mobile.metric;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NetworkUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

/**
 * Tests the URLs listed (comma separated) in the remote config TEST_CDN.
 */

public class CDNCheck {
    private static final String LOG_TAG = "UBTMobileAgent-" + CDNCheck.class.getSimpleName();
	
	private static final int HTTPS_PORT = 443;
    private static final int CONNECT_TIMEOUT = 15 * 1000;   // 15000 ms

    /**
     * Created eagerly, and the constructor is private, so every caller of getInstance shares this
     * object and its isInited flag.
     */
    private static CDNCheck INSTANCE = new CDNCheck();
    /**
     * Set only after a run has been scheduled. Each early return in init leaves it false, so a
     * later call gets another chance.
     */
    private boolean isInited = false;

    private CDNCheck() {
    }

    public static CDNCheck getInstance() {
        return INSTANCE;
    }

    public void init(final Context context) {
        if (!isInited) {
            if (!NetworkUtil.isNetworkConnected(context)) {
                LogCatUtil.d(LOG_TAG, "Network is not available, CDN check break.");
                return;
            }

            long lastTestCDNTime = DispatcherContext.getInstance().getConfigLong("TEST_CDN_TIME", 0L);
            // The default of 0 makes the difference the whole epoch time, so a device with no
            // stored time always passes the 12-hour (43,200,000 ms) check.
            long cdnTestInterval = System.currentTimeMillis() - lastTestCDNTime;
            if (cdnTestInterval < 12 * 60 * 60 * 1000) {  // 12 hours
                LogCatUtil.d(LOG_TAG, "Last CDN test is in 12h, so ignore this time.");
                return;
            }
            // nextInt(100) + 1 gives a value from 1 to 100. Only the values 1 to 10 go on, so 10
            // of the 100 outcomes run the test.
            int collecting = new Random().nextInt(100) + 1;
            if (collecting > 10) {
                LogCatUtil.d(LOG_TAG, "CDN check collecting rate is 10%. Not hit, so ignore this time.");
                return;
            }

            // testCDN blocks on DNS, sockets and HTTPS, so it runs on the pool instead of the
            // caller's thread.
            UBTThreadPool.execute(
                    new Runnable() {
                        @Override
                        public void run() {

							testCDN();
                            
                        }
                    }
            );

            // Set as soon as the task is submitted, before testCDN has finished or even started.
            isInited = true;
        }
    }

    /**
     * Runs DomainLookupCallable on a new single-thread executor and waits at most one second. On a
     * timeout or any other failure it logs the error and returns the empty map. shutdown does not
     * interrupt a lookup that is still running, so that lookup finishes in the background.
     */
    public Map<String, String> domainLookup(final String urlString) {
        Map<String, String> result = new HashMap<String, String>();
        ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
        try {
            Future<Map<String, String>> futureSubmit = singleExecutor.submit(new DomainLookupCallable(urlString));
            result = futureSubmit.get(1, TimeUnit.SECONDS);     // wait max 1 seconds
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        } finally {
            singleExecutor.shutdown();
        }
        return result;
    }

    public void testCDN() {
        String testCDN = DispatcherContext.getInstance().getConfigString("TEST_CDN", "");
        if (testCDN == null || testCDN.trim().length() < 1) {
            LogCatUtil.d(LOG_TAG, "Not found the remote config TEST_CDN, so CDN check break.");
            return;
        }

        // Each entry is trimmed on its own. An empty entry, such as one after a trailing comma,
        // makes new URL throw, and the catch reports that entry as a CDN failure.
        String[] urls = testCDN.split(",");
        for (int index = 0; index < urls.length; index ++) {

            // A new map for each URL, so tags from one URL never carry over to the next.
            Map<String, String> tagsMap = new HashMap<String, String>(); // cdn, ip
            tagsMap.put("url", urls[index].trim());

            try {
            	// send dns cost metric
            	URL url = new URL(urls[index].trim());
            	String host = url.getHost();
            	
            	long startTime = System.nanoTime();
            	// An unresolvable host throws UnknownHostException. The catch below then sends the
            	// fail metric, and the HTTP probe for this URL is skipped.
            	InetAddress address = InetAddress.getByName(host);
            	long finishTime = System.nanoTime();

            	if (address != null) {
            		tagsMap.put("ip", address.getHostAddress());
            	} else {
            		tagsMap.put("ip", "");
            	}
            	
            	String dnsServers = getLocalDNS();
                if (dnsServers != null && dnsServers.length() != 0) {
                    tagsMap.put("servers", dnsServers);
            	}
            	
            	// Nanoseconds divided by 1,000,000 give milliseconds, so 23,500,000 ns is reported
            	// as 23.5.
            	float cost = (float)(finishTime - startTime) / (1000 * 1000);
            	
            	// send metric
            	UBTMobileAgent.getInstance().sendMetric("ubt.network.dns", cost, tagsMap);
            	
            	// get port
            	int port = -1;
            	// Only the exact protocol "https" selects 443. Every other scheme goes to the
            	// plain socket test on port 80, and any port written in the URL is ignored.
            	if ("https".equals(url.getProtocol())) {
            		port = HTTPS_PORT;
            	} else {
            		port = 80;
            	}
            	
            	// open url
				if (port == HTTPS_PORT) {    // https
					httpsURLTest(url);
				} else {                     // http
					httpURLTest(url, port);
				}
        	} catch (Throwable e) {
        		// The catch is inside the loop, so a failure on one URL reports and logs it and
        		// then moves on to the next URL.
        		UBTMobileAgent.getInstance().sendMetric("fx.ubt.mobile.cdn.fail", 1f, tagsMap);
        		LogCatUtil.e(LOG_TAG, e.getMessage());
        	}
        }
        
        // update last test CDN time
        DispatcherContext.getInstance().updateConfig("TEST_CDN_TIME", String.valueOf(System.currentTimeMillis()));
    }
    
    /**
     * Http urlConnction test
     *
     * @param url
     * @param port
     */
    private void httpURLTest(URL url, int port) {
        // Declared outside the try so the finally block can close it whatever step fails.
        Socket socket = null;
        
        Map<String, String> tagsMap = new HashMap<String, String>(); // cdn, ip
        tagsMap.put("https", "0");
        tagsMap.put("url", url.toString());
        try {
        	socket = new Socket();
        	
        	// TCP
        	long socketConnectStartTime = System.nanoTime();
        	// The connect step waits at most CONNECT_TIMEOUT. No read timeout is set, so the read
        	// loop below waits until the server closes the stream.
        	socket.connect(new InetSocketAddress(url.getHost(), port), CONNECT_TIMEOUT);
        	long socketConnectCompleteTime = System.nanoTime();
        	socket.setTcpNoDelay(true);
        	
        	// HTTP
        	OutputStreamWriter out = new OutputStreamWriter(
        			socket.getOutputStream());
        	String request = String.format("GET %s HTTP/1.1\r\nHost:%s\r\nConnection: close\r\n\r\n", TextUtils.isEmpty(url.getFile()) ? "/" : url.getFile(), url.getHost());
        	out.write(request);
        	out.flush();
        	
        	List<Byte> content = new ArrayList<Byte>();
        	// startReadTime marks the moment the request was flushed. beginReadTime is reset when
        	// the first byte arrives, so their difference is the time to the first byte. If no
        	// byte arrives, both stay almost equal and the TTFB is near 0.
        	long startReadTime = System.nanoTime();
        	long beginReadTime = System.nanoTime();

        	InputStream in = socket.getInputStream();
        	while (true) {
        		int read = in.read();
        		if (read == -1) {
        			break;
        		} else {
        			// The list is empty only before the first byte is added, so this branch runs
        			// once.
        			if (content.isEmpty()) {
						beginReadTime = System.nanoTime();
        			}
        		}
        		content.add((byte) read);
        	}
        	
        	long endReadTime = System.nanoTime();
        	byte[] buf = new byte[content.size()];
        	for (int index = 0; index < content.size(); index ++) {
        		buf[index] = content.get(index);
        	}
        			
        	// The whole response, body included, is decoded as UTF-8 only so that its headers can
        	// be parsed.
        	String responseContent = new String(buf, "UTF-8");
        	String code = "";
        	String error = "";
        	if (responseContent.length() != 0) {
        		// The headers are the text before the first blank line.
        		String[] split = responseContent.split("\r\n\r\n");
        		String[] headers = split[0].trim().split("\r\n");
        		
        		for (String h : headers) {
        			h = h.trim();
        			if (h.startsWith("HTTP/1")) {
        				// A limit of 3 keeps a reason phrase of several words whole: "HTTP/1.1 404
        				// Not Found" gives the code "404" and the error "Not Found". A status line
        				// with no reason phrase has only two parts and leaves code empty.
        				String[] info = h.split(" ", 3);
        				if (info.length >= 3) {
        					code = info[1].trim();
        					error = info[2].trim();
        				}
        			}
        			// These are prefix matches, so a header such as X-Cache-Lookup is also stored
        			// under X-Cache. A later matching header overwrites an earlier one.
        			if (h.startsWith("X-Varnish")) {
        				tagsMap.put("X-Varnish", splitResponseHeadKeyValue(h));
        			}
        			if (h.startsWith("X-Via")) {
        				tagsMap.put("X-Via", splitResponseHeadKeyValue(h));
        			}
        			if (h.startsWith("X-Cache")) {
        				tagsMap.put("X-Cache", splitResponseHeadKeyValue(h));
        			}
        		}
        	}
        	
        	out.close();
        	in.close();
        	
        	float connectCost = (float)(socketConnectCompleteTime - socketConnectStartTime) / (1000 * 1000);
        	float timeToFirstByte = (float)(beginReadTime - startReadTime) / (1000 * 1000);
        	float timeContentDownload = (float)(endReadTime - beginReadTime) / (1000 * 1000);

        	// send metric by response
        	if (code != "") {
        		// Integer.valueOf throws for a code that is not a number. That sends control to
        		// the catch, which reports a failure, and the three timing metrics below are not
        		// sent.
        		sendMetricByResponse(tagsMap, Integer.valueOf(code), error, connectCost);
        	}

        	// send metric by cost
        	UBTMobileAgent.getInstance().sendMetric("fx.ubt.mobile.cdn.connect", connectCost, tagsMap);
        	UBTMobileAgent.getInstance().sendMetric("fx.ubt.mobile.cdn.ttfb", timeToFirstByte, tagsMap);
        	UBTMobileAgent.getInstance().sendMetric("fx.ubt.mobile.cdn.content", timeContentDownload, tagsMap);
		} catch (Throwable e) {
			sendMetricByException(tagsMap, e.getMessage());
			LogCatUtil.e(LOG_TAG, e.getMessage());
		} finally {
			// Closing the socket also releases its streams on the exception path, where the closes
			// above were skipped.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					LogCatUtil.e(LOG_TAG, e.getMessage());
				}
			}
		}
	}
    
    /**
     * https urlConnction test
     * 
     * @param url
     */
    private void httpsURLTest(URL url) {
        // The https tag set to "1" tells these results apart from the plain socket probe, which
        // sets it to "0".
        Map<String, String> tagsMap = new HashMap<String, String>(); // cdn, ip
        tagsMap.put("https", "1");
        tagsMap.put("url", url.toString());

        // https
        HttpsURLConnection connection = null;
        try {
            // This time covers opening and connecting, which includes the TLS handshake. Reading
            // the response is not included.
            long start = System.nanoTime();
            connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection. setUseCaches(false);
            connection.connect();
            long finish = System.nanoTime();

            int responseCode = connection.getResponseCode();
            String message = connection.getResponseMessage();

            float cost = (float) (finish - start) / (1000 * 1000);

            // Reached only when the handshake succeeded, so "1" marks a certificate that the
            // platform accepted.
            tagsMap.put("cert_trust", "1");
            sendMetricByResponse(tagsMap, responseCode, message, cost);

        } catch (SSLHandshakeException e) {

            // A handshake failure is tagged "0" and reported without a log line. Every other error
            // goes to the general catch below.
            tagsMap.put("cert_trust", "0");
            sendMetricByException(tagsMap, e.getMessage());

        } catch (Throwable e) {
            sendMetricByException(tagsMap, e.getMessage());
            LogCatUtil.e(LOG_TAG, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void sendMetricByResponse(
            Map<String, String> tagsMap,
            int responseCode,
            String message,
            float cost) {
    	
        // A code from 200 to 399 counts as a success and sends the cost as its value, so 304
        // succeeds. A code such as 404 sends value 0 and puts the message in the error tag.
        tagsMap.put("code", String.valueOf(responseCode));

        if (responseCode >= 200 && responseCode < 400) {
            UBTMobileAgent.getInstance().sendMetric("ubt.network.request.success", cost, tagsMap);

        } else {
            tagsMap.put("error", message);
            UBTMobileAgent.getInstance().sendMetric("ubt.network.request.fail", 0, tagsMap);
        }
    }

    private void sendMetricByException(
            Map<String, String> tagsMap,
            String message) {
        // A null or empty message adds no error tag. A longer one is cut to its first 100
        // characters, so a 150-character message keeps only 100.
        if (!TextUtils.isEmpty(message)) {
            tagsMap.put("error", message.length() >= 100 ? message.substring(0, 100) : message);
        }
        UBTMobileAgent.getInstance().sendMetric("ubt.network.request.fail", 0, tagsMap);
    }
    
    /**
     * Split response head key value string
     * @param vp
     * @return value of input string
     */
    private String splitResponseHeadKeyValue(String vp) {
    	// A limit of 2 splits only at the first colon, so "X-Via: 1.1 a:80" gives "1.1 a:80". A
    	// line with no colon is returned whole.
    	String[] value = vp.split(":", 2);
    	if (value.length >= 2) {
    		return value[1].trim();
    	}
    	return vp;
    }

    /**
     * Runs "getprop net.dns1" and returns the first line of its output. It returns null when the
     * output is empty or exec throws IOException. The finally block closes the reader and destroys
     * the process in both cases.
     */
    private static String getLocalDNS() {
        String value = null;
        Process propProcess = null;
        BufferedReader reader = null;
        try {
            propProcess = Runtime.getRuntime().exec("getprop net.dns1");
            reader = new BufferedReader(new InputStreamReader(propProcess.getInputStream()));
            value = reader.readLine();
            return value;

        } catch (IOException e) {
            LogCatUtil.e(LOG_TAG, e.getMessage());
            return null;
            
        } finally {
            try {
            	if (reader != null) {
            		reader.close();
            	}
            	if (propProcess != null) {
            		propProcess.destroy();
            	}
            } catch (Exception e) {
                LogCatUtil.e(LOG_TAG, e.getMessage());
            }
        }
    }

    /**
     * The host field holds a full URL, and call parses the host out of it. The result can hold the
     * keys host, dns_servs, cost and ips.
     */
    private static class DomainLookupCallable implements Callable<Map<String, String>> {
        private String host;

        public DomainLookupCallable(String host) {
            this.host = host;
        }

        @Override
        public Map<String, String> call() throws Exception {

            Map<String, String> result = new HashMap<String, String>(5);

            // A null or empty input gives an empty map, and domainLookup returns that map
            // unchanged.
            if (host == null || host.length() < 1) {
                return result;
            }

            result.put("host", host);

            String servers = getLocalDNS();
            if (servers != null && servers.length() != 0) {
                result.put("dns_servs", servers);
            }

            try {
                String h = new URL(host.trim()).getHost();
                long start = System.nanoTime();
                // Resolves every address of the host. They are joined with commas in the order
                // returned, so two addresses a and b become "a,b".
                InetAddress[] ips = InetAddress.getAllByName(h);
                long end = System.nanoTime();
                result.put("cost", String.valueOf((float) (end - start) / (1000 * 1000)));

                if (ips != null && ips.length >= 1) {
                    StringBuilder ipsValueBuilder = new StringBuilder();
                    ipsValueBuilder.append(ips[0].getHostAddress());
                    for (int index = 1; index < ips.length; index ++) {
                        ipsValueBuilder.append(",").append(ips[index].getHostAddress());
                    }
                    result.put("ips", ipsValueBuilder.toString());
                } else {
                    result.put("ips", "");
                }

            } catch (MalformedURLException e) {
                // On either exception the map keeps host and dns_servs but gets no cost or ips.
                LogCatUtil.e(LOG_TAG, e.getMessage(), e);
            } catch (UnknownHostException e) {
                LogCatUtil.e(LOG_TAG, e.getMessage(), e);
            }

            return result;
        }
    }
}
