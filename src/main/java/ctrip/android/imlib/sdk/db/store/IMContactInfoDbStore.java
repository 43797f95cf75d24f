/*
 * Keeps contact records in a local table keyed by contact id and provides an upsert and a lookup
 * by id; CTChatUserInfoDbStore uses both to save and attach contacts. insertContactInfo finds
 * existing rows through contactInfoForId, so both match ids the same way: exactly as given, with
 * no lower-casing. Each method except the constructor forwards to a handler from
 * ASMUtils.getInterface when one exists. Failures are logged at debug level through the instance
 * logger instead of being printed.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.dao.ContactInfoDao;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.util.CTChatLogger;

public class IMContactInfoDbStore  extends CTChatDbStoreTool{

    /**
     * Volatile so the double-checked locking in instance() never exposes a half-built store.
     */
    private static volatile IMContactInfoDbStore contactInfoDbStore;
    private CTChatLogger logger = CTChatLogger.getLogger(IMContactInfoDbStore.class);


    private IMContactInfoDbStore() {
    }

    public static IMContactInfoDbStore instance() {
        if (ASMUtils.getInterface("d68e2e507de9d0738399cde48a8076fc", 1) != null)
            return (IMContactInfoDbStore)ASMUtils.getInterface("d68e2e507de9d0738399cde48a8076fc", 1).accessFunc(1, new Object[0], null);
        else {
            if (null == contactInfoDbStore) {
                synchronized (IMContactInfoDbStore.class) {
                    if (null == contactInfoDbStore)
                        contactInfoDbStore = new IMContactInfoDbStore();
                }
            }
            return contactInfoDbStore;
        }
    }

    /**
     * Returns false for a null contact, an empty id or a failed write, and true after an update or
     * insert. On update, the argument takes the stored row's primary key, so the existing row is
     * replaced rather than duplicated.
     */
    public boolean insertContactInfo(ContactInfo contactInfo) {
        if (ASMUtils.getInterface("d68e2e507de9d0738399cde48a8076fc", 2) != null)
            return (Boolean)ASMUtils.getInterface("d68e2e507de9d0738399cde48a8076fc", 2).accessFunc(2, new Object[]{ contactInfo }, this);
        else {
            if (contactInfo == null || TextUtils.isEmpty(contactInfo.getContactId()))
                return false;
            try {
                ContactInfoDao contactInfoDao = getOpenWritableDb().getContactInfoDao();
                // 1.检测是否已经存在相同的 contactInfo
                ContactInfo dbInfo = contactInfoForId(contactInfo.getContactId());
                if (null != dbInfo) {
                    // 1.1 存在更新，更新完成后 return
                    contactInfo.setId(dbInfo.getId());
                    contactInfoDao.update(contactInfo);
                } else {
                    // 1.2 不存在插入
                    contactInfoDao.insert(contactInfo);
                }
                return true;
            } catch (Exception e) {
                logger.d(e.getMessage());
            }
            return false;
        }
    }

    /**
     * Returns null for an empty id, no match or a failed query. If more than one row matches,
     * unique() fails and the catch also returns null.
     */
    public ContactInfo contactInfoForId(String clientId) {
        if (ASMUtils.getInterface("d68e2e507de9d0738399cde48a8076fc", 3) != null)
            return (ContactInfo)ASMUtils.getInterface("d68e2e507de9d0738399cde48a8076fc", 3).accessFunc(3, new Object[]{ clientId }, this);
        else {
            if (TextUtils.isEmpty(clientId))
                return null;
            try {
                ContactInfo contactInfo = getOpenReadableDb().getContactInfoDao().queryBuilder()
                        .where(ContactInfoDao.Properties.ContactId.eq(clientId)).unique();
                return contactInfo;
            } catch (Exception e) {
                logger.d(e.getMessage());
            }
            return null;
        }
    }

}
