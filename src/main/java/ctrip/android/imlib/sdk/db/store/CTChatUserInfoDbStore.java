/*
 * Stores user profiles in a local table keyed by a lower-cased user id, and converts between
 * IMUserInfo and UserInfo entities. Each user is linked to a contact record kept by
 * IMContactInfoDbStore. Writes first build an entity in insertionRecordForUserInfo, which unpacks
 * type, home and extend from a JSON extend string. insertUserInfoWithEntity then lower-cases the
 * id again and updates the matching row or inserts a new one. Reads lower-case the requested id
 * and fetch one row; userInfoWithEntity packs the three fields back into JSON and attaches a
 * contact. Each method except the constructor forwards to a handler from ASMUtils.getInterface
 * when one exists.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.GenderType;
import ctrip.android.imlib.sdk.db.dao.UserInfoDao;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.UserInfo;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.List;

import org.json.JSONObject;

public class CTChatUserInfoDbStore extends CTChatDbStoreTool{

    /**
     * Volatile so the double-checked locking in instance() publishes a fully built store.
     */
    private static volatile CTChatUserInfoDbStore userInfoDbStore;

    private CTChatUserInfoDbStore() {
    }

    /**
     * Lazy singleton, built the same way as the thread store: lock only on first creation, then
     * recheck inside the lock.
     */
    public static CTChatUserInfoDbStore instance() {
        if (ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 1) != null)
            return (CTChatUserInfoDbStore)ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 1).accessFunc(1, new Object[0], null);
        else {
            if (userInfoDbStore == null) {
                synchronized (CTChatUserInfoDbStore.class) {
                    if (userInfoDbStore == null)
                        userInfoDbStore = new CTChatUserInfoDbStore();
                }
            }
            return userInfoDbStore;
        }
    }

    private UserInfo insertionRecordForUserInfo(IMUserInfo userInfo) {
        if (ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 2) != null)
            return (UserInfo)ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 2).accessFunc(2, new Object[]{ userInfo }, this);
        else {
            // An empty id gives null, which insertUserInfoWithEntity ignores. A null userInfo
            // throws.
            if (TextUtils.isEmpty(userInfo.getUserID()))
                return null;
            // Lower-casing makes "AbC" and "abc" the same row, and every lookup below lower-cases
            // in the same way.
            String userID = StringUtil.toLowerCase(userInfo.getUserID());
            // A missing gender is stored as 0, which userInfoWithEntity later reads back as MALE.
            int gender = null == userInfo.getGender() ? 0 : userInfo.getGender().getValue();
            UserInfo user = new UserInfo();
            user.setUserID(userID);
            user.setAge(userInfo.getAge());
            user.setAvatar(userInfo.getPortraitUrl());
            // bizID is always written as 0 here, whatever the caller holds.
            user.setBizID(0);
            user.setBizType(userInfo.getBizType());
            user.setGender(gender);
            user.setLcoation(userInfo.getLocation());
            user.setNickName(userInfo.getNick());

            // Extend is read as JSON. For example, {"type":2,"home":"x"} sets userType to 2 and
            // home to "x" and leaves extend unset. Missing keys or empty strings leave their
            // fields unset. Malformed JSON is printed, and the entity is still returned with
            // whatever was set before the failure.
            if (!TextUtils.isEmpty(userInfo.getExtend())) {
                try {
                    JSONObject extJson = new JSONObject(userInfo.getExtend());
                    if (extJson.has("type")) {
                        user.setUserType(extJson.optInt("type", 0));
                    }
                    if (extJson.has("home") && !TextUtils.isEmpty(extJson.optString("home", "")))
                        user.setHome(extJson.optString("home", ""));
                    if (extJson.has("extend") && !TextUtils.isEmpty(extJson.optString("extend", "")))
                        user.setExtend(extJson.optString("extend", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return user;
        }
    }

    /**
     * Upserts by lower-cased id and changes the argument itself, setting its userID and, on
     * update, its primary key. Lower-casing here also covers entities passed straight to
     * insertUserInfo(UserInfo).
     */
    private void insertUserInfoWithEntity(UserInfo userInfo) {
        if (ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 3) != null)
            ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 3).accessFunc(3, new Object[]{ userInfo }, this);
        else {
            if (null != userInfo) {
                try {
                    String userID = StringUtil.toLowerCase(userInfo.getUserID());
                    userInfo.setUserID(userID);
                    // unique() fails when more than one row matches. The catch below then drops
                    // the write.
                    UserInfo dbUserInfo = getOpenReadableDb().getUserInfoDao().queryBuilder()
                            .where(UserInfoDao.Properties.UserID.eq(userID)).unique();
                    UserInfoDao userInfoDao = getOpenWritableDb().getUserInfoDao();
                    if (null != dbUserInfo) {
                        // Reusing the stored primary key makes update() replace the existing row
                        // instead of adding a duplicate.
                        userInfo.setId(dbUserInfo.getId());
                        userInfoDao.update(userInfo);
                    } else {
                        userInfoDao.insert(userInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Null or empty input does nothing, and entries with empty ids are skipped. Unlike
     * insertUserInfo, no contact info is written.
     */
    public void insertUserInfos(List<IMUserInfo> userInfos) {
        if (ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 4) != null)
            ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 4).accessFunc(4, new Object[]{ userInfos }, this);
        else {
            if (null == userInfos || 0 == userInfos.size())
                return;
            for (int i = 0, size = userInfos.size(); i < size; i++) {
                UserInfo userInfo = insertionRecordForUserInfo(userInfos.get(i));
                insertUserInfoWithEntity(userInfo);
            }
        }
    }

    /**
     * Returns true whenever the id is non-empty, even if the write failed, because the steps below
     * swallow errors. The attached contact is saved separately through IMContactInfoDbStore. A
     * null argument throws.
     */
    public boolean insertUserInfo(IMUserInfo userInfo) {
        if (ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 5) != null)
            return (Boolean)ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 5).accessFunc(5, new Object[]{ userInfo }, this);
        else {
            if (TextUtils.isEmpty(userInfo.getUserID()))
                return false;
            UserInfo user = insertionRecordForUserInfo(userInfo);
            insertUserInfoWithEntity(user);
            if (null != userInfo.getContactInfo())
                IMContactInfoDbStore.instance().insertContactInfo(userInfo.getContactInfo());
            return true;
        }
    }

    /**
     * Writes the given entity with its id lower-cased, then its contact info if present. A null
     * argument throws.
     */
    public boolean insertUserInfo(UserInfo userInfo) {
        if (ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 6) != null)
            return (Boolean)ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 6).accessFunc(6, new Object[]{ userInfo }, this);
        else {
            if (TextUtils.isEmpty(userInfo.getUserID()))
                return false;
            insertUserInfoWithEntity(userInfo);
            if (null != userInfo.getContactInfo())
                IMContactInfoDbStore.instance().insertContactInfo(userInfo.getContactInfo());
            return true;
        }
    }

    /**
     * The parameter is an id string. The result is true only if userForID finds a row under its
     * lower-cased form.
     */
    public boolean containUser(String userInfo) {
        return ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 7) != null ? (Boolean)ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 7).accessFunc(7, new Object[]{ userInfo }, this) : userForID(userInfo) != null;
    }

    /**
     * Same lookup as userForID, but takes the id from an IMUserInfo. A null argument gives null
     * instead of throwing.
     */
    public IMUserInfo recordForUser(IMUserInfo userInfo) {
        if (ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 8) != null)
            return (IMUserInfo)ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 8).accessFunc(8, new Object[]{ userInfo }, this);
        else {
            if (userInfo == null || TextUtils.isEmpty(userInfo.getUserID()))
                return null;
            try {
                String userID = StringUtil.toLowerCase(userInfo.getUserID());
                UserInfo dbInfo = getOpenReadableDb().getUserInfoDao().queryBuilder()
                        .where(UserInfoDao.Properties.UserID.eq(userID)).unique();
                if (null != dbInfo) {
                    return userInfoWithEntity(dbInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns null for an empty id, a missing row or a failed query. Otherwise it returns a
     * converted copy with a contact attached.
     */
    public IMUserInfo userForID(String userID) {
        if (ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 9) != null)
            return (IMUserInfo)ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 9).accessFunc(9, new Object[]{ userID }, this);
        else {
          if (TextUtils.isEmpty(userID))
                return null;
            try {
               String userIDLow = StringUtil.toLowerCase(userID);
                UserInfo dbInfo = getOpenReadableDb().getUserInfoDao().queryBuilder()
                        .where(UserInfoDao.Properties.UserID.eq(userIDLow)).unique();
                if (null != dbInfo) {
                    return userInfoWithEntity(dbInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns the stored entity itself rather than an IMUserInfo, with a contact attached.
     */
    public UserInfo userInfoForID(String userID) {
        if (ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 10) != null)
            return (UserInfo)ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 10).accessFunc(10, new Object[]{ userID }, this);
        else {
            if (TextUtils.isEmpty(userID))
                return null;
            try {
                String userIDLow = StringUtil.toLowerCase(userID);
                UserInfo dbInfo = getOpenReadableDb().getUserInfoDao().queryBuilder()
                        .where(UserInfoDao.Properties.UserID.eq(userIDLow)).unique();
                if (null != dbInfo) {
                    // The contact is looked up by the id exactly as passed. The user row was
                    // matched by the lower-cased id.
                    ContactInfo contactInfo = IMContactInfoDbStore.instance().contactInfoForId(userID);
                    if (null == contactInfo) {
                        // When no contact is stored, one is built from the row's id, nick and
                        // avatar. It is attached but not saved.
                        contactInfo = new ContactInfo();
                        contactInfo.setContactId(dbInfo.getUserID());
                        contactInfo.setNickName(dbInfo.getNickName());
                        contactInfo.setAvatar(dbInfo.getAvatar());
                    }
                    dbInfo.setContactInfo(contactInfo);
                    return dbInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Converts a stored entity back to IMUserInfo and always attaches a contact. A null entity
     * gives null.
     */
    private IMUserInfo userInfoWithEntity(UserInfo userInfo) {
        if (ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 11) != null)
            return (IMUserInfo)ASMUtils.getInterface("5fb6c1b97ab8b51ac8e7abe1bbc04f78", 11).accessFunc(11, new Object[]{ userInfo }, this);
        else {
            if (null == userInfo)
                return null;
            IMUserInfo info = new IMUserInfo();
            info.setUserID(userInfo.getUserID());
            info.setAge(userInfo.getAge());
            info.setPortraitUrl(userInfo.getAvatar());
            info.setBizType(userInfo.getBizType());
            // Only 0 maps to MALE, and every other stored value maps to FEMALE. So a user saved
            // with no gender comes back MALE.
            info.setGender(0 == userInfo.getGender() ? GenderType.MALE : GenderType.FEMALE);
            info.setLocation(userInfo.getLcoation());
            info.setNick(userInfo.getNickName());
            try {
                // Packs userType, home and extend into one JSON string, the reverse of the parsing
                // in insertionRecordForUserInfo. If this fails, extend is left unset without any
                // message.
                JSONObject extJson = new JSONObject();
                extJson.put("type", userInfo.getUserType());
                extJson.put("home", userInfo.getHome());
                extJson.put("extend", userInfo.getExtend());
                info.setExtend(extJson.toString());
            } catch (Exception e) {
            }
            // The contact is looked up by the stored, already lower-cased id. If none is found,
            // the fallback built below is not saved.
            ContactInfo contactInfo = IMContactInfoDbStore.instance().contactInfoForId(userInfo.getUserID());
            if (null == contactInfo) {
                contactInfo = new ContactInfo();
                contactInfo.setContactId(userInfo.getUserID());
                contactInfo.setNickName(userInfo.getNickName());
                contactInfo.setAvatar(userInfo.getAvatar());
            }
            info.setContactInfo(contactInfo);
            return info;
        }
    }

}
