/*
 * Builds one greenDAO session over the database that DaoMaster opened. It takes the
 * SearchHistoryBeanDao configuration that DaoMaster registered and gives this session its own
 * copy, with an identity scope of the requested type. It then exposes the one DAO built on that
 * copy. Entities loaded through the session stay in that scope until clear() is called.
 */
package jalvaria.eb.com.data.db.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import jalvaria.eb.com.data.db.SearchHistoryBean;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchHistoryBeanDaoConfig;

    private final SearchHistoryBeanDao searchHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null, and this line throws, if SearchHistoryBeanDao.class was not
        // registered; DaoMaster's constructor registers it. The clone keeps the identity scope set
        // up next to this session alone.
        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        // IdentityScopeType.Session keeps one object per key for this session, while None caches
        // nothing.
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);

        // Mapping the entity class to its DAO lets the session's generic calls, such as
        // insert(entity), find this DAO.
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
    }

    /**
     * Only this session's cached entities are dropped, so later loads read fresh rows again.
     */
    public void clear() {
        searchHistoryBeanDaoConfig.clearIdentityScope();
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

}
