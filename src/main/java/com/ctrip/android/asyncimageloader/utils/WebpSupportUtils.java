package com.ctrip.android.asyncimageloader.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.miderel.patchdispatcher.ASMUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class WebpSupportUtils {

	public static final String NEW_URL_SUPPORT = "?proc=aicp";

	public static final String WEBP_URL_KEY1 = "images4.imgcdn.example";

	public static final String WEBP_URL_KEY2_HEAD = "dimg";

	public static final String WEBP_URL_KEY2_TAIL = ".imgcdn.example";

	public static final String WEBP_URL_SUFFIX = "_.webp";

	public static final String WEBP_SUPPORT_POSTFIX_JPG = "JPG";
	public static final String WEBP_SUPPORT_POSTFIX_JPEG = "JPEG";
	public static final String WEBP_SUPPORT_POSTFIX_PNG = "PNG";

	/**
	 * 可替换为配置的DNS IP的图片域名
	 */
	public static final String DIMG04_IP_HOST = "dimg04.imgcdn.example";
	
	public static final String IMAGES4_IP_HOST = "images4.imgcdn.example";
	
	public static final String YOUIMG1_IP_HOST = "youimg1.imgcdn.example";

	public static String getWebpUrl(String originalUrl) {
        // When ASMUtils returns an interface for this index, its accessFunc result is returned and
        // the code below never runs. The same holds in every method here.
        if (ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 1) != null) {
            return (String) ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 1)
                    .accessFunc(1, new Object[]{originalUrl}, null);
        }

        // WebP is only requested above JELLY_BEAN and when the loader has WebP enabled. Otherwise
        // the URL is returned untouched.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN
                && isWebpUrl(originalUrl)
                && ImageLoader.getInstance().enableWebp()) {
            // The suffix goes after the whole URL, so "…/a.jpg" becomes "…/a.jpg_.webp".
            StringBuffer urlBuffer = new StringBuffer().append(originalUrl)
                    .append(WEBP_URL_SUFFIX);
            return urlBuffer.toString();
        } else {
            return originalUrl;
        }
    }

	
	
	public static boolean isHostIpTestUrl(String originalUrl) {
        if (ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 2) != null) {
            return (Boolean) ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 2)
                    .accessFunc(2, new Object[]{originalUrl}, null);
        }
        try {
			URL url = new URL(originalUrl); 
			String host = url.getHost();
			if(DIMG04_IP_HOST.equals(host)){
				if(!TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_dimg04())){
					return true; 
				}
			}else if(YOUIMG1_IP_HOST.equals(host)){
				if(!TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_youImg1())){
					return true; 
				}
			} else if(IMAGES4_IP_HOST.equals(host)){
				if(!TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_images4())){
					return true; 
				}
			}
			return false;
		}
		catch (Exception e) {
			// A malformed URL counts as no configured IP.
			return false;
		}
	}

	
	public static String getHostIpTestUrl(String originalUrl) {

        if (ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 3) != null) {
            return (String) ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 3)
                    .accessFunc(3, new Object[]{originalUrl}, null);
        }

        try {
			URL url = new URL(originalUrl); 
			String host = url.getHost();
			if(DIMG04_IP_HOST.equals(host)){
				if(!TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_dimg04())){
					// replace swaps every occurrence of the host text in the URL, not only the
					// host part.
					originalUrl = originalUrl.replace(DIMG04_IP_HOST, ImageLoader.getInstance().getDnsIp_dimg04());
				}
			}else if(YOUIMG1_IP_HOST.equals(host)){
				if(!TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_youImg1())){
					originalUrl = originalUrl.replace(YOUIMG1_IP_HOST, ImageLoader.getInstance().getDnsIp_youImg1());
				}
			}else if(IMAGES4_IP_HOST.equals(host)){
				if(!TextUtils.isEmpty(ImageLoader.getInstance().getDnsIp_images4())){
					originalUrl = originalUrl.replace(IMAGES4_IP_HOST, ImageLoader.getInstance().getDnsIp_images4());
				}
			}
		}
		catch (Exception e) {
		}
		// Returns the input unchanged for other hosts, an empty configured IP or a malformed URL.
		return originalUrl;
	}
	
	
	public static HttpURLConnection getHostIpConnection(HttpURLConnection connection, URL url) {

        if (ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 4) != null) {
            return (HttpURLConnection) ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 4)
                    .accessFunc(4, new Object[]{connection,url}, null);
        }

        String host = url.getHost();
		if(TextUtils.isEmpty(host)){
			return connection;
		}
		// The Host header names whatever host the given URL holds.
		connection.setRequestProperty("Host", host);
		return connection;
	}
	
	
	/**
	 * 获取新的下载图片的url，判断是否graphicsView和imageItemCell
	 */
	public static String getNewDownloadUrl (String url, Object extraMsg) {

        if (ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 5) != null) {
            return (String) ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 5)
                    .accessFunc(5, new Object[]{url,extraMsg}, null);
        }

        Uri uri = Uri.parse(url);
		if (uri != null && uri.getHost() != null && DIMG04_IP_HOST.equals(uri.getHost().toString()) 
				&& ImageLoader.getInstance().enableDownloadNew() &&
				extraMsg != null && extraMsg instanceof HashMap) {
			HashMap msg = (HashMap) extraMsg;
			// Only these two pageCode values on the dimg04 host get the suffix. Any other extraMsg
			// leaves the URL as is.
			if (msg.get("pageCode") != null && ("hotel_image_item_cell".equals(msg.get("pageCode")) ||
					"hotel_GalleryView_cell".equals(msg.get("pageCode")))) {
				url = url + NEW_URL_SUPPORT;
			}
		}
		return url;
	}
	
	public static boolean isWebpUrl(String originalUrl){

        if (ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 6) != null) {
            return (Boolean) ASMUtils.getInterface("14bb0b40f812998726246733c8136c46", 6)
                    .accessFunc(6, new Object[]{originalUrl}, null);
        }

        // Any URL containing this host text counts, whatever its extension. A null URL throws
        // here.
        if (originalUrl.contains(WEBP_URL_KEY1)) {
            return true;
        }

        if (originalUrl.contains(WEBP_URL_KEY2_HEAD)
                && originalUrl.contains(WEBP_URL_KEY2_TAIL)) {
            // The extension is whatever follows the last dot and is matched case-insensitively. A
            // trailing query such as "a.jpg?w=1" yields "jpg?w=1" and is not matched.
            String[] suffixs = originalUrl.split("\\.");
            if (suffixs == null || suffixs.length < 1) {
                return false;
            }
            String suffix = suffixs[suffixs.length - 1];
            if (suffix.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_PNG)
                    || suffix.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_JPEG)
                    || suffix.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_JPG)) {
                String[] temps = originalUrl.split(WEBP_URL_KEY2_HEAD);
                if (temps == null || temps.length < 2) {
                    return false;
                }
                String temp = temps[1];
                int i;
                try {
                    i = Integer.valueOf(temp.substring(0, 2));
                } catch (Exception e) {
                    i = 0;
                }
                // Accepts host numbers 1 to 20 only, and the same two characters must sit between
                // "dimg" and ".imgcdn.example".
                if (i >= 1
                        && i <= 20
                        && originalUrl.contains(WEBP_URL_KEY2_HEAD
                                + temp.substring(0, 2) + WEBP_URL_KEY2_TAIL)) {
                    return true;
                }
            }
        }
        return false;
    }
}
