/*
 * Keeps one shared instance per DBType in a static map, created lazily from a file name registered
 * with configDB and a context stored by setContext or the first getInstance call. getInstance
 * returns the cached instance or builds one through newInstance, which caches it, and closeAllDB
 * calls close on every cached one. Creation errors are printed and yield null instead of
 * propagating. actionWhenDBException forwards errors to an optional handler and does nothing when
 * none is set.
 */
package ctrip.business.orm;

import android.content.Context;

import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DbManage {
  private static final String VER = "1.0.0";
  private static Map<DBType, DB> dbHandlerMap = new HashMap();
  private static Map<DBType, String> dbFileMap = new HashMap<DBType, String>();
  private static Context context;
  private static DBExceptionHandler dbExceptionHandler;

  public enum DBType {
    ctripTrainInfo, ctripHotelInfo,DB_Hotel, DB_Hotel_Business,DB_Flight,DB_Train,DB_Destination,DB_Schedule,DB_Payment,
    DB_TOUR,DB_Common;
  }

  public static Map<DBType, DB> getDBHandlerMap() {
    return dbHandlerMap;
  }

  public static Map<DBType, String> getDBFileNameMap() {
    return dbFileMap;
  }

  /**
   * Null or empty names are ignored, so an earlier mapping stays. A later name for the same type
   * overwrites the entry, but an instance already cached is not rebuilt.
   */
  public synchronized static void configDB(DBType type, String dbName) {
    if (dbName != null && dbName.length() > 0) {
      dbFileMap.put(type, dbName);
    }
  }
  
  public interface DBExceptionHandler{
    public void onException(Exception e,String type);
  }
  
  public static void setDbExceptionHandler(DBExceptionHandler handler){
    dbExceptionHandler = handler;
  }
  
  public static void actionWhenDBException(Exception e, String type){
    if(dbExceptionHandler != null){
      dbExceptionHandler.onException(e, type);
    }
  }

  /**
   * The argument is stored only when no context is set yet, so later calls with another context do
   * not replace it.
   */
  public synchronized static DB getInstance(Context context, DBType type) {
    if (DbManage.context == null) {
      DbManage.context = context;
    }
    DB db = getDBHandlerMap().get(type);
    if (db == null) {
      try {
        db = newInstance(type);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return db;
  }

  /**
   * Always constructs a new instance and overwrites any cached entry for the type.
   */
  public synchronized static DB newInstance(DBType type) {
    DB instanceDB = null;
    try {
      String fileName = getDBFileNameMap().get(type);
      // the common database falls back to a default file when none is configured
      if (StringUtil.isEmpty(fileName)) {
        if (type.equals(DBType.DB_Common)) {
          fileName = "ctrip_common.db";
        }
      }
      instanceDB =
      new DB(context, fileName);
      getDBHandlerMap().put(type, instanceDB);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return instanceDB;
  }

  /**
   * Without a stored context this prints a stack trace and returns null rather than throwing.
   */
  public synchronized static DB getInstance(DBType type) {
    if (context != null)
      return getInstance(context, type);
    try {
      throw new Exception("Need to call setContext(Context) before using this API.");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The first call stores the argument's application context. Later calls store the argument
   * itself.
   */
  public synchronized static void setContext(Context context) {
    if (DbManage.context == null) {
      DbManage.context = context.getApplicationContext();
    } else {
      DbManage.context = context;
    }

  }
  
  /**
   * Null entries are skipped, and the map is left unchanged.
   */
  public synchronized static void closeAllDB(){
    Iterator<DBType> keyIterator = getDBHandlerMap().keySet().iterator();
    while (keyIterator.hasNext()) {
      DBType type = keyIterator.next();
      DB db = getDBHandlerMap().get(type);
      if (db != null) {
        db.close();
      }
    }
  }

  public static String getVersion() {
    return VER;
  }

}
