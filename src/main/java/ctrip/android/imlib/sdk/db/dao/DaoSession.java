/*
 * Holds one greenDAO session over a single database, giving each of eight entity types its own DAO
 * and identity-scope cache. The constructor clones each DAO's shared configuration, gives the copy
 * a cache of the requested scope type, builds the DAO on that copy and registers it under its
 * entity class. The base session then uses those registrations to route generic calls to the right
 * DAO, while the getters hand out the same DAO instances. clear() empties every per-type cache at
 * once without touching stored rows.
 */
package ctrip.android.imlib.sdk.db.dao;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.Conversation;
import ctrip.android.imlib.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.sdk.db.entity.GroupMember;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.db.entity.SyncFlag;
import ctrip.android.imlib.sdk.db.entity.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Each DAO field is paired with the cloned config it was built on; the config is kept so clear()
 * can reach that DAO's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final ConversationDao conversationDao;
    private final GroupInfoDao groupInfoDao;
    private final GroupMemberDao groupMemberDao;
    private final MessageDao messageDao;
    private final SyncFlagDao syncFlagDao;
    private final ThreadDao threadDao;
    private final UserInfoDao userInfoDao;
    private final ContactInfoDao contactInfoDao;

    private final DaoConfig conversationDaoConfig;
    private final DaoConfig groupInfoDaoConfig;
    private final DaoConfig groupMemberDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig syncFlagDaoConfig;
    private final DaoConfig threadDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig contactInfoDaoConfig;

    /**
     * Expects daoConfigMap to hold an entry for every one of the eight DAO classes; a missing
     * entry makes get return null and the clone call throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session a private copy of the shared config, so the identity scope
        // set up on the next line belongs to this session alone and is not seen by other sessions
        // built from the same map.
        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        syncFlagDaoConfig = daoConfigMap.get(SyncFlagDao.class).clone();
        syncFlagDaoConfig.initIdentityScope(type);

        threadDaoConfig = daoConfigMap.get(ThreadDao.class).clone();
        threadDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        contactInfoDaoConfig = daoConfigMap.get(ContactInfoDao.class).clone();
        contactInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config at construction time.
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        syncFlagDao = new SyncFlagDao(syncFlagDaoConfig, this);
        threadDao = new ThreadDao(threadDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        contactInfoDao = new ContactInfoDao(contactInfoDaoConfig, this);

        // Registration maps each entity class to its DAO, which is how the base session's generic
        // insert, load and delete calls find the right DAO for an entity object.
        registerDao(Conversation.class, conversationDao);
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(Message.class, messageDao);
        registerDao(SyncFlag.class, syncFlagDao);
        // The entity class is written out in full because an unqualified Thread would resolve to
        // java.lang.Thread.
        registerDao(ctrip.android.imlib.sdk.db.entity.Thread.class, threadDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(ContactInfo.class, contactInfoDao);
    }
    
    /**
     * Empties the identity-scope cache of all eight DAOs, so later loads read rows from the
     * database again instead of returning cached objects; stored data is not changed.
     */
    public void clear() {
        // When ASMUtils.getInterface returns a handler for this key and index, the call goes to
        // its accessFunc with the index, the arguments and this object, and the body below is
        // skipped; every method in both files follows this pattern.
        if (ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 1) != null) {
            ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 1).accessFunc(1, new Object[0], this);
            return;
        }
        conversationDaoConfig.getIdentityScope().clear();
        groupInfoDaoConfig.getIdentityScope().clear();
        groupMemberDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        syncFlagDaoConfig.getIdentityScope().clear();
        threadDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
        contactInfoDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO created in the constructor, so repeated calls give the same instance and
     * share its cache.
     */
    public ConversationDao getConversationDao() {
        if (ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 2) != null) {
            return (ConversationDao) ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 2)
                    .accessFunc(2, new Object[0], this);
        }
        return conversationDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        if (ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 3) != null) {
            return (GroupInfoDao) ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return groupInfoDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        if (ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 4) != null) {
            return (GroupMemberDao) ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return groupMemberDao;
    }

    public MessageDao getMessageDao() {
        if (ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 5) != null) {
            return (MessageDao) ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return messageDao;
    }

    public SyncFlagDao getSyncFlagDao() {
        if (ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 6) != null) {
            return (SyncFlagDao) ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 6)
                    .accessFunc(6, new Object[0], this);
        }
        return syncFlagDao;
    }

    public ThreadDao getThreadDao() {
        if (ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 7) != null) {
            return (ThreadDao) ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return threadDao;
    }

    public UserInfoDao getUserInfoDao() {
        if (ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 8) != null) {
            return (UserInfoDao) ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 8)
                    .accessFunc(8, new Object[0], this);
        }
        return userInfoDao;
    }

    /**
     * The final getter follows the same pattern as the others and returns the single contact DAO
     * instance built in the constructor.
     */
    public ContactInfoDao getContactInfoDao() {
        if (ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 9) != null) {
            return (ContactInfoDao) ASMUtils.getInterface("eb1e733a452fa626ac1e81500d18c96e", 9)
                    .accessFunc(9, new Object[0], this);
        }
        return contactInfoDao;
    }

}
