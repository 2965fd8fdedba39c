/*
 * Sets up one greenDAO session over a database and holds one DAO per entity type for it. The
 * constructor takes the shared per-DAO configs from a map, clones each one, gives the clone an
 * identity scope of the requested kind, builds the matching DAO on that clone with this session,
 * and registers the DAO under its entity class with the base session. The configs must be cloned
 * and scoped before the DAOs are built, because each DAO is handed its config at construction.
 * clear() empties every config's identity scope. The getters hand out the DAO instances created in
 * the constructor.
 */
package com.renterio.memory.api.dao.base;

import com.renterio.memory.api.dao.AlbumCheckInfo;
import com.renterio.memory.api.dao.BUPImgInfo;
import com.renterio.memory.api.dao.BackUpCheckInfo;
import com.renterio.memory.api.dao.BigImgSeeInfo;
import com.renterio.memory.api.dao.CACollectInfo;
import com.renterio.memory.api.dao.CloudAlbumDateInfo;
import com.renterio.memory.api.dao.DownPicInfo;
import com.renterio.memory.api.dao.StoryCheckInfo;
import com.renterio.memory.api.dao.data.CloudAlbumInfo;
import com.renterio.memory.api.dao.data.NCFolderInfo;
import com.renterio.memory.api.dao.data.NativeInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each carries the identity scope that caches entities loaded
     * through its DAO, which is why clear() works on these and not on the DAOs.
     */
    private final DaoConfig bUPImgInfoDaoConfig;
    private final DaoConfig cACollectInfoDaoConfig;
    private final DaoConfig albumCheckInfoDaoConfig;
    private final DaoConfig downPicInfoDaoConfig;
    private final DaoConfig storyCheckInfoDaoConfig;
    private final DaoConfig backUpCheckInfoDaoConfig;
    private final DaoConfig cloudAlbumDateInfoDaoConfig;
    private final DaoConfig nativeInfoDaoConfig;
    private final DaoConfig nCFolderInfoDaoConfig;
    private final DaoConfig cloudAlbumInfoDaoConfig;
    private final DaoConfig bigImgSeeInfoDaoConfig;

    /**
     * Built once in the constructor and never reassigned, so callers always share these DAO
     * instances for the life of the session.
     */
    private final BUPImgInfoDao bUPImgInfoDao;
    private final CACollectInfoDao cACollectInfoDao;
    private final AlbumCheckInfoDao albumCheckInfoDao;
    private final DownPicInfoDao downPicInfoDao;
    private final StoryCheckInfoDao storyCheckInfoDao;
    private final BackUpCheckInfoDao backUpCheckInfoDao;
    private final CloudAlbumDateInfoDao cloudAlbumDateInfoDao;
    private final NativeInfoDao nativeInfoDao;
    private final NCFolderInfoDao nCFolderInfoDao;
    private final CloudAlbumInfoDao cloudAlbumInfoDao;
    private final BigImgSeeInfoDao bigImgSeeInfoDao;

    /**
     * daoConfigMap must hold an entry for every one of the eleven DAO classes used below. A
     * missing key makes get() return null, and the following clone() throws NullPointerException
     * before any DAO exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session so that every DAO registered below works against
        // the same database.
        super(db);

        // Cloning keeps the identity scope set up next local to this session. The map's own config
        // is left unscoped, so several sessions built from one map do not share cached entities.
        // The type argument picks the kind of scope applied to all eleven configs alike.
        bUPImgInfoDaoConfig = daoConfigMap.get(BUPImgInfoDao.class).clone();
        bUPImgInfoDaoConfig.initIdentityScope(type);

        cACollectInfoDaoConfig = daoConfigMap.get(CACollectInfoDao.class).clone();
        cACollectInfoDaoConfig.initIdentityScope(type);

        albumCheckInfoDaoConfig = daoConfigMap.get(AlbumCheckInfoDao.class).clone();
        albumCheckInfoDaoConfig.initIdentityScope(type);

        downPicInfoDaoConfig = daoConfigMap.get(DownPicInfoDao.class).clone();
        downPicInfoDaoConfig.initIdentityScope(type);

        storyCheckInfoDaoConfig = daoConfigMap.get(StoryCheckInfoDao.class).clone();
        storyCheckInfoDaoConfig.initIdentityScope(type);

        backUpCheckInfoDaoConfig = daoConfigMap.get(BackUpCheckInfoDao.class).clone();
        backUpCheckInfoDaoConfig.initIdentityScope(type);

        cloudAlbumDateInfoDaoConfig = daoConfigMap.get(CloudAlbumDateInfoDao.class).clone();
        cloudAlbumDateInfoDaoConfig.initIdentityScope(type);

        nativeInfoDaoConfig = daoConfigMap.get(NativeInfoDao.class).clone();
        nativeInfoDaoConfig.initIdentityScope(type);

        nCFolderInfoDaoConfig = daoConfigMap.get(NCFolderInfoDao.class).clone();
        nCFolderInfoDaoConfig.initIdentityScope(type);

        cloudAlbumInfoDaoConfig = daoConfigMap.get(CloudAlbumInfoDao.class).clone();
        cloudAlbumInfoDaoConfig.initIdentityScope(type);

        bigImgSeeInfoDaoConfig = daoConfigMap.get(BigImgSeeInfoDao.class).clone();
        bigImgSeeInfoDaoConfig.initIdentityScope(type);

        // Each DAO is bound to both its scoped config and this session. This is why every config
        // above must already be initialised at this point.
        bUPImgInfoDao = new BUPImgInfoDao(bUPImgInfoDaoConfig, this);
        cACollectInfoDao = new CACollectInfoDao(cACollectInfoDaoConfig, this);
        albumCheckInfoDao = new AlbumCheckInfoDao(albumCheckInfoDaoConfig, this);
        downPicInfoDao = new DownPicInfoDao(downPicInfoDaoConfig, this);
        storyCheckInfoDao = new StoryCheckInfoDao(storyCheckInfoDaoConfig, this);
        backUpCheckInfoDao = new BackUpCheckInfoDao(backUpCheckInfoDaoConfig, this);
        cloudAlbumDateInfoDao = new CloudAlbumDateInfoDao(cloudAlbumDateInfoDaoConfig, this);
        nativeInfoDao = new NativeInfoDao(nativeInfoDaoConfig, this);
        nCFolderInfoDao = new NCFolderInfoDao(nCFolderInfoDaoConfig, this);
        cloudAlbumInfoDao = new CloudAlbumInfoDao(cloudAlbumInfoDaoConfig, this);
        bigImgSeeInfoDao = new BigImgSeeInfoDao(bigImgSeeInfoDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic entity
        // operations can find the right DAO from an entity's class. An entity class left out here
        // could not be handled through those generic calls.
        registerDao(BUPImgInfo.class, bUPImgInfoDao);
        registerDao(CACollectInfo.class, cACollectInfoDao);
        registerDao(AlbumCheckInfo.class, albumCheckInfoDao);
        registerDao(DownPicInfo.class, downPicInfoDao);
        registerDao(StoryCheckInfo.class, storyCheckInfoDao);
        registerDao(BackUpCheckInfo.class, backUpCheckInfoDao);
        registerDao(CloudAlbumDateInfo.class, cloudAlbumDateInfoDao);
        registerDao(NativeInfo.class, nativeInfoDao);
        registerDao(NCFolderInfo.class, nCFolderInfoDao);
        registerDao(CloudAlbumInfo.class, cloudAlbumInfoDao);
        registerDao(BigImgSeeInfo.class, bigImgSeeInfoDao);
    }

    /**
     * Drops cached entities from every identity scope, so later loads read rows from the database
     * again rather than returning earlier instances. The DAOs and their configs stay in place, so
     * the session remains usable afterwards.
     */
    public void clear() {
        bUPImgInfoDaoConfig.clearIdentityScope();
        cACollectInfoDaoConfig.clearIdentityScope();
        albumCheckInfoDaoConfig.clearIdentityScope();
        downPicInfoDaoConfig.clearIdentityScope();
        storyCheckInfoDaoConfig.clearIdentityScope();
        backUpCheckInfoDaoConfig.clearIdentityScope();
        cloudAlbumDateInfoDaoConfig.clearIdentityScope();
        nativeInfoDaoConfig.clearIdentityScope();
        nCFolderInfoDaoConfig.clearIdentityScope();
        cloudAlbumInfoDaoConfig.clearIdentityScope();
        bigImgSeeInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor, which is the same object on every call. The
     * other getters below follow the same rule.
     */
    public BUPImgInfoDao getBUPImgInfoDao() {
        return bUPImgInfoDao;
    }

    public CACollectInfoDao getCACollectInfoDao() {
        return cACollectInfoDao;
    }

    public AlbumCheckInfoDao getAlbumCheckInfoDao() {
        return albumCheckInfoDao;
    }

    public DownPicInfoDao getDownPicInfoDao() {
        return downPicInfoDao;
    }

    public StoryCheckInfoDao getStoryCheckInfoDao() {
        return storyCheckInfoDao;
    }

    public BackUpCheckInfoDao getBackUpCheckInfoDao() {
        return backUpCheckInfoDao;
    }

    public CloudAlbumDateInfoDao getCloudAlbumDateInfoDao() {
        return cloudAlbumDateInfoDao;
    }

    public NativeInfoDao getNativeInfoDao() {
        return nativeInfoDao;
    }

    public NCFolderInfoDao getNCFolderInfoDao() {
        return nCFolderInfoDao;
    }

    public CloudAlbumInfoDao getCloudAlbumInfoDao() {
        return cloudAlbumInfoDao;
    }

    /**
     * As with the other getters, no new DAO is created here, so state kept by this DAO is shared
     * by all of its callers.
     */
    public BigImgSeeInfoDao getBigImgSeeInfoDao() {
        return bigImgSeeInfoDao;
    }

}
