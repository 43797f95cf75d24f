/*
 * Keeps one numeric device id in app-private SharedPreferences, mirrors it as a one-line JSON file
 * in a directory on external storage, and caches it in a static field. getDeviceId checks the
 * cache, then preferences, then the file; setDeviceId writes preferences, then the file, then the
 * cache. Each method first asks ASMUtils.getInterface for an object under a shared key with its
 * own index 1 to 4, and if one exists hands the call and its arguments to that object's accessFunc
 * and returns. Gloable.g_Context must be set first, or reads return 0 and writes do nothing.
 */
package com.ctrip.testsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ctrip.testsdk.Gloable;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageUtil {
    private static final String TEST_SDK_STORAGE_KEY = "TEST_SDK_STORAGE_KEY";
    private static final String TEST_SDK_FILE_PATH = "com_ctrip_testsdk";

    /**
     * Zero means unknown, so each lookup goes back to storage until a positive id is found or set.
     */
    private static long m_deviceId = 0;
    public static long getDeviceId(){
        // When an object is returned for index 1, its accessFunc result replaces the rest of this
        // method.
        if (ASMUtils.getInterface("0212cd9ecfb8d8848a3b9f12d9ea8496", 1) != null) {
            return (Long)ASMUtils.getInterface("0212cd9ecfb8d8848a3b9f12d9ea8496", 1).accessFunc(1, new Object[0], null);
        }

        if(Gloable.g_Context == null){
            return 0;
        }

        if(m_deviceId > 0){
            return m_deviceId;
        }

        long devieId = 0;
        SharedPreferences sp = Gloable.g_Context.getSharedPreferences(TEST_SDK_STORAGE_KEY, Context.MODE_PRIVATE);
        devieId = sp.getLong("deviceId", 0);
        // The file is read only when preferences hold no positive id. For example, preferences 0
        // and a file containing {"deviceId":42} give 42, which is cached but not copied back into
        // preferences.
        if(devieId < 1){
            String content = getFileFromSDCard("deviceinfo.txt");
            if(content != null){
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    devieId = jsonObject.optLong("deviceId", 0);
                }catch (Exception e){
                    // unreadable file content leaves the id unset
                }
            }
        }

        // A zero result is stored too, which leaves the cache in its unknown state.
        m_deviceId = devieId;
        return m_deviceId;
    }

    public static void setDeviceId(long deviceId){
        if (ASMUtils.getInterface("0212cd9ecfb8d8848a3b9f12d9ea8496", 2) != null) {
            ASMUtils.getInterface("0212cd9ecfb8d8848a3b9f12d9ea8496", 2).accessFunc(2, new Object[]{deviceId}, null);
            return;
        }

        if(Gloable.g_Context == null){
            return;
        }
        SharedPreferences sp = Gloable.g_Context.getSharedPreferences(TEST_SDK_STORAGE_KEY, Context.MODE_PRIVATE);
        // commit writes synchronously, so the preference is saved before the file write starts.
        sp.edit().putLong("deviceId", deviceId).commit();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The file holds a single JSON object on one line, matching getFileFromSDCard, which reads
        // only the first line.
        saveFileToSDCard("deviceinfo.txt", jsonObject.toString());

        // The cache is updated even when the file write failed, because those errors are
        // swallowed.
        m_deviceId = deviceId;
    }

    private static String getFileFromSDCard(String fileName){
        if (ASMUtils.getInterface("0212cd9ecfb8d8848a3b9f12d9ea8496", 3) != null) {
            return (String)ASMUtils.getInterface("0212cd9ecfb8d8848a3b9f12d9ea8496", 3).accessFunc(3, new Object[]{fileName}, null);
        }

        String filePath = null;
        String content = null;
        try{
            // Without mounted external storage, null is returned exactly as for a missing file.
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + TEST_SDK_FILE_PATH + File.separator + fileName;
            } else{
                return content;
            }

            File file = new File(filePath);
            if(file.exists() == false){
                return content;
            }

            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                // Only the first line is read, and an empty file yields null.
                content = reader.readLine();
            }catch (FileNotFoundException e){
                e.printStackTrace();
            }catch (IOException e){
                e.printStackTrace();
            }
            finally {
                if(reader != null){
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Throwable t){
            // storage errors are treated as a missing file
        }

        return content;
    }

    private static void saveFileToSDCard(String fileName, String content){
        if (ASMUtils.getInterface("0212cd9ecfb8d8848a3b9f12d9ea8496", 4) != null) {
            ASMUtils.getInterface("0212cd9ecfb8d8848a3b9f12d9ea8496", 4).accessFunc(4, new Object[]{fileName, content}, null);
            return;
        }

        String dirPath = null;
        try {
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                dirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + TEST_SDK_FILE_PATH;
                File dirFile = new File(dirPath);
                if(dirFile.exists() == false){
                    // If the directory cannot be created, opening the file below throws
                    // FileNotFoundException, which is only printed.
                    dirFile.mkdirs();
                }
                File file = new File(dirPath + File.separator + fileName);
                BufferedWriter writer = null;
                try {
                    // Passing false opens the file in overwrite mode, so each save replaces the
                    // previous content rather than appending.
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false)));
                    writer.write(content);
                    writer.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }finally {
                    if(writer != null){
                        try {
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else{
                // When storage is unmounted nothing is written, and preferences remain the only
                // stored copy.
                return;
            }
        }catch (Throwable t){
            // storage errors are ignored
        }
    }
}
