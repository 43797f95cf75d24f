/*
 * Static helpers for the share feature: deciding which share targets to offer, locating and
 * pruning a share folder on external storage, writing, reading and shrinking bitmaps, fetching and
 * caching share images by URL, hashing, copying streams, building file URIs and showing a sized
 * toast. Every method first asks ASMUtils.getInterface for an object under the same id and its own
 * index; when one is returned, the call goes to its accessFunc and the local body is skipped.
 * Downloaded images are cached in the share root folder as the MD5 hex of their URL plus ".jpg",
 * which getShareBitmap reaches through getShareIconFromWeb for any path starting with "http".
 */
package com.ctrip.ct.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.share.R;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.share.qq.QQApi;
import com.ctrip.ct.share.wechat.WeChatApi;
import com.ctrip.ct.share.weibo.WeiboApi;
import com.ctrip.ct.share.wxwork.WXWorkApi;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.CtripHTTPClientV2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ShareUtil {

	/**
	 * Share folder path, built once by getShareRootPath from the first non-null context and reused
	 * afterwards.
	 */
	private static String mRootPath;
	
	/**
	 * Decides whether a share target's button appears: the paired WeChat and QQ types need their
	 * API to report the app installed, the work type needs only that, the Weibo type also needs
	 * mounted external storage, and every other type is always shown.
	 */
	public static boolean isShowShareBtWithShareType(ShareType type) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 1) != null) {
			return (Boolean) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 1).accessFunc(1, new Object[]{type}, null);
		}
		boolean show = false;
		switch (type) {
		case ShareTypeWeixinFriend:
		case ShareTypeWeixinCircle:
			show = WeChatApi.generate(null).isInstalled() && !TextUtils.isEmpty("YOUR_WECHAT_APP_ID");
			break;
		case ShareTypeQQ:
		case ShareTypeQQZone:
			show = QQApi.generate(null).isInstalled() && !TextUtils.isEmpty("YOUR_QQ_APP_ID");
			break;
		case ShareTypeWXWork:
			show = WXWorkApi.generate(null).isInstalled();
			break;
		case ShareTypeSinaWeibo:
			// Any exception from the storage or install checks hides the Weibo button instead of
			// failing the caller.
			try {
				show = isSdCardExist()
						&& WeiboApi.generate(null).isInstalled()
						&& !TextUtils.isEmpty("YOUR_WEIBO_APP_KEY");
			} catch (Exception e) {
				e.printStackTrace();
				show = false;
			}
			break;
			
		default:
			show = true;
			break;
		}
		return show;
	}
	
	/**
	 * Returns "<external storage>/<package>/Share/" with a trailing separator so callers can
	 * append a file name directly; a null context on the first call returns null, and after
	 * caching, the context passed later is ignored.
	 */
	public static String getShareRootPath(Context context) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 2) != null) {
			return (String) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 2).accessFunc(2, new Object[]{context}, null);
		}
		if (mRootPath == null && context != null) {
			mRootPath = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + File.separator + "Share" + File.separator;
		}
		return mRootPath;
	}
	
	/**
	 * Name prefix shared by generatorFileName and trimShareFile, so the trim only removes files
	 * made through generatorFileName.
	 */
	private static final String PREFIX_FILE_NAME = "shareBitmap";
	/**
	 * Deletes every file in rootDir whose name starts with the prefix; URL-cache files are named
	 * by MD5 hex digits, so they never match and survive. A null or non-directory argument does
	 * nothing.
	 */
	public static void trimShareFile(File rootDir) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 3) != null) {
			ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 3).accessFunc(3, new Object[]{rootDir}, null);
			return;
		}
		if (rootDir != null && rootDir.isDirectory()) {
			File[] files = rootDir.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String filename) {
					if (ASMUtils.getInterface("3dc55428d068eb5ae542a8f72bb395f6", 1) != null) {
						return (Boolean) ASMUtils.getInterface("3dc55428d068eb5ae542a8f72bb395f6", 1).accessFunc(1, new Object[]{dir, filename}, this);
					}
					return filename.startsWith(PREFIX_FILE_NAME);
				}
			});
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}
	
	/**
	 * Builds "shareBitmap" + current milliseconds + ".jpg" inside dir; two calls in the same
	 * millisecond return the same path.
	 */
	public static String generatorFileName(File dir) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 4) != null) {
			return (String) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 4).accessFunc(4, new Object[]{dir}, null);
		}
		File file = new File(dir, PREFIX_FILE_NAME + System.currentTimeMillis() + ".jpg");
		return file.getAbsolutePath();
	}
	
	/**
	 * Writes b as a JPEG at quality 90, creating parent folders first; filePath needs a parent
	 * directory. Open, flush and close failures are only printed, so the caller gets no signal of
	 * a failed write.
	 */
	public static void saveMyBitmap(String filePath, Bitmap b) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 5) != null) {
			ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 5).accessFunc(5, new Object[]{filePath, b}, null);
			return;
		}
		File f = new File(filePath);
		f.getParentFile().mkdirs();
		try {
			f.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fOut != null) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * inSampleSize n decodes at about 1/n of each dimension, e.g. 4 turns 4000x3000 into 1000x750;
	 * an empty path returns null without touching the disk.
	 */
	public static Bitmap getBitmap(String filePath, int sampleSize) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 6) != null) {
			return (Bitmap) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 6).accessFunc(6, new Object[]{filePath, sampleSize}, null);
		}
		if (TextUtils.isEmpty(filePath)) return null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(filePath, opts);
	}
	
	/**
	 * 32 * 1024 = 32768 bytes, the limit for the encoded thumbnail checked in getShareBitmap.
	 */
	private static final int BMP_CONTENT_MAX_SIZE = 32*1024; //分享缩略图的最大字节数
	/**
	 * Returns a share thumbnail: URLs go through the download cache, local files are decoded again
	 * with a doubling sample size until their quality-100 JPEG encoding fits in 32768 bytes.
	 */
	public static Bitmap getShareBitmap(String path) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 7) != null) {
			return (Bitmap) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 7).accessFunc(7, new Object[]{path}, null);
		}
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			if(path.startsWith("http")){
				bitmap = getShareIconFromWeb(CorpContextHolder.getContext(),path);
			} else {
				File file = new File(path);
				if (!file.exists()) {
					return null;
				}
				int sampleSize = 1;
				bitmap = ShareUtil.getBitmap(path, sampleSize);
				// Each pass doubles the sample size, e.g. 1, 2, 4, 8, cutting pixel count about
				// fourfold per step; a failed decode leaves bitmap null and the resulting
				// exception is caught below, returning null.
				while(ShareUtil.bmpToByteArray(bitmap, false).length > BMP_CONTENT_MAX_SIZE){
					sampleSize = sampleSize * 2;
					bitmap = ShareUtil.getBitmap(path, sampleSize);
				}
			}
		} catch (Exception e) {
			bitmap = null;
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Encodes at JPEG quality 100; recycling happens after compression, when the bytes are already
	 * in the stream, so the bitmap must not be used again when needRecycle is true.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 8) != null) {
			// The boolean is passed boxed as a Byte of 1 or 0 rather than a Boolean.
			return (byte[]) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 8).accessFunc(8, new Object[]{bmp, new Byte(needRecycle ? (byte) 1 : (byte) 0)}, null);
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		if (needRecycle)
			bmp.recycle();

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, or "" if MD5 is
	 * unavailable; it names the URL cache files.
	 */
	public static String md5(String paramString) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 9) != null) {
			return (String) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 9).accessFunc(9, new Object[]{paramString}, null);
		}
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(paramString.getBytes(StandardCharsets.UTF_8));
			return toHexString(messageDigest.digest());
		} catch (NoSuchAlgorithmException noSuchAlgorithmException) {
			noSuchAlgorithmException.printStackTrace();
			return "";
		}
	}

	/**
	 * Lowercase digits, so md5 output is always lowercase.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Two characters per byte, high nibble first; masking with 0xf0 before the unsigned shift
	 * stops sign extension, e.g. byte -85 (0xAB) gives 0xA0 >>> 4 = 10 → 'a', then 0xB → 'b'.
	 */
	public static String toHexString(byte[] digest) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 10) != null) {
			return (String) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 10).accessFunc(10, new Object[]{digest}, null);		
		}
		StringBuilder stringbuilder = new StringBuilder(digest.length * 2);
		for (int i = 0; i < digest.length; i++) {
			stringbuilder.append(HEX_DIGITS[(digest[i] & 0xf0) >>> 4]);
			stringbuilder.append(HEX_DIGITS[digest[i] & 0xf]);
		}

		return stringbuilder.toString();
	}
	
	/**
	 * Copies input to out in 10 KB chunks and closes both streams on success and on failure, so
	 * callers must not reuse either; true only when the copy and flush finish without IOException.
	 */
	public static boolean copyFile(@NonNull InputStream input, @NonNull FileOutputStream out){
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 11) != null) {
			return (Boolean) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 11).accessFunc(11, new Object[]{input,out}, null);		
		}
		byte[] buffer = new byte[1024 * 10];
		int len = 0;
		try {
			while ((len = input.read(buffer)) != -1) {
				out.write(buffer,0,len);
			}
			out.flush();
			return true;
		}catch (IOException e){
			e.printStackTrace();
			return false;
		}finally {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * True only when external storage reports MEDIA_MOUNTED; read-only or removed media count as
	 * absent.
	 */
	private static boolean isSdCardExist() {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 12) != null) {
			return (Boolean) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 12).accessFunc(12, new Object[]{}, null);		
		}
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Same as the four-argument form with both required sizes 0, which decodes at full size.
	 */
	public static Bitmap getShareIconFromWeb(Context context,String shareImage){
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 13) != null) {
			return (Bitmap) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 13).accessFunc(13, new Object[]{context,shareImage}, null);		
		}
		return getShareIconFromWeb(context, shareImage, 0, 0);
	}
	
	/**
	 * Reads the cached file for the URL or downloads it into the cache, reads its bounds first,
	 * then decodes with a sample size from the requested size; any exception returns null.
	 */
	public static Bitmap getShareIconFromWeb(Context context,String shareImage,float reqWidth,float reqHeight){
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 14) != null) {
			return (Bitmap) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 14).accessFunc(14, new Object[]{context,shareImage,reqWidth,reqHeight}, null);		
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Cache key is the URL's MD5, so the same URL always maps to the same file under the
			// share root.
			File file = new File(ShareUtil.getShareRootPath(context) + md5(shareImage)+".jpg");
			File iconFile = null;
			if (file.exists()) {
				BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				iconFile = file;
			} else {
				if (file.getParentFile() == null) {
					return null;
				}
				file.getParentFile().mkdirs();
				Request request = new Request.Builder().url(shareImage).get().build();
				Response response = CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(request).execute();
				if (response.isSuccessful()) {
					iconFile = response2File(response, file.getParentFile().getAbsolutePath(), file.getName());
					// Bounds come from the path response2File just wrote; if that write failed,
					// iconFile stays null and the final decode throws into the catch, returning
					// null.
					BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				} else {
					// Only this branch closes a failed response; the successful one is read
					// through response2File.
					response.close();
					return null;
				}
			}
			// Scale is the larger of the two ratios, inverted and truncated: reqWidth 100 and
			// reqHeight 50 on a 400x400 image give sw 0.25, sh 0.125, max 0.25, so inSampleSize 4.
			// When only one size is given, the other ratio stays 1, the max is at least 1 and the
			// sample size becomes 1 or 0, both decoding at full size.
			if (reqWidth > 0 || reqHeight > 0) {
				float sw = 1;
				float sh = 1;
				if (reqWidth > 0) {
					sw = reqWidth / options.outWidth;
				}
				if (reqHeight > 0) {
					sh = reqHeight / options.outHeight;
				}
				float scale = Math.max(sw, sh);
				scale = scale > 0 ? 1 / scale : 1;
				options.inSampleSize = (int) scale;
			}
			// Bounds-only mode must be turned off or the decode returns no pixels.
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(iconFile.getAbsolutePath(), options);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 显示提示文本
	 * @param hintText
	 */
	public static void showToast(Context context, String hintText) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 15) != null) {
			ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 15).accessFunc(15, new Object[]{context,hintText}, null);		
			return;
		}
		if (TextUtils.isEmpty(hintText)) {
			return;
		}
		// A custom view and centered gravity replace the default toast look; the duration depends
		// on how wide the text measures.
		Toast toast = new Toast(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View toastView = inflater.inflate(R.layout.common_share_sdk_toast, null);
		TextView hint = (TextView) toastView.findViewById(R.id.toast_message);
		hint.setText(hintText);
		toast.setView(toastView);
		toast.setDuration(computeMsgLength(context, hint, hintText));
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * LENGTH_LONG when the text measured on one line is wider than screen width minus 50dp minus
	 * 24px, e.g. 1080px at density 3 gives 1080 - 150 - 24 = 906px; otherwise LENGTH_SHORT.
	 */
	private static int computeMsgLength(@NonNull Context context,@NonNull TextView hint,@NonNull String text) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 16) != null) {
			return (Integer) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 16).accessFunc(16, new Object[]{context,hint,text}, null);		
		}
		Paint paint = hint.getPaint();
		if (paint == null) {
			return Toast.LENGTH_SHORT;
		}
		float textWidth = paint.measureText(text);
		int maxWidth = getScreenSize(context.getResources().getDisplayMetrics())[0]
				- getPixelFromDip(context.getResources().getDisplayMetrics(), 50) - 24;
		if (textWidth > maxWidth) {
			return Toast.LENGTH_LONG;
		}
		return Toast.LENGTH_SHORT;
	}

	public static int[] getScreenSize(@NonNull DisplayMetrics dm){
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 17) != null) {
			return (int[]) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 17).accessFunc(17, new Object[]{dm}, null);		
		}
		return new int[]{dm.widthPixels, dm.heightPixels};
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 50dp at density 2.625 is
	 * 131.25, plus 0.5 is 131.75, giving 131.
	 */
	public static int getPixelFromDip(@NonNull DisplayMetrics dm, float dip) {
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 18) != null) {
			return (Integer) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 18).accessFunc(18, new Object[]{dm,dip}, null);		
		}
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,dm) + 0.5f);
	}
	
	/**
	 * From Android N on, a content URI from FileProvider under "<package>.fileprovider" is
	 * returned, so that authority must be declared by the app; older versions get a plain file
	 * URI.
	 */
	public static Uri getFileUri(File file){
		if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 19) != null) {
			return (Uri) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 19).accessFunc(19, new Object[]{file}, null);		
		}
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(CorpContextHolder.getContext(), CorpContextHolder.getContext().getPackageName() + ".fileprovider", file)
				: Uri.fromFile(file);
	}
	
	/**
	 * Streams the response body into parentPath/fileName in 8 KB chunks after creating the folder
	 * and deleting any old file, returning the file or null when the body is missing or an
	 * IOException occurs.
	 */
	public static File response2File(Response response, String parentPath, String fileName) {
        if (ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 20) != null) {
            return (File) ASMUtils.getInterface("a337d3a057be44b2bc5e8b5f1430300b", 20).accessFunc(20, new Object[]{response, parentPath, fileName}, null);
        }
        InputStream inputStream = null;
        FileOutputStream fos = null;
        File file = new File(parentPath);
        IOUtils.createFolder(file);
        file = new File(file, fileName);
        // Removing the old file first means a failed download can't leave stale cached content
        // under the same name.
        IOUtils.delFileOrFolder(file);
        byte[] buff = new byte[1024 * 8];
        int len;
        try {
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            inputStream = body.byteStream();
            fos = new FileOutputStream(file);
            while ((len = inputStream.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
            fos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(fos);
            // A partial file is deleted, so a later exists() check in getShareIconFromWeb doesn't
            // treat it as a valid cache hit.
            file.delete();
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(fos);
        }
        return null;
    }
}
