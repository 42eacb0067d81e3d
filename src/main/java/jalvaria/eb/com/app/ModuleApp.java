package jalvaria.eb.com.app;

import com.umeng.analytics.MobclickAgent;

import ui.zennoria.com.App;

import jalvaria.eb.com.data.db.greendao.DaoMaster;
import jalvaria.eb.com.data.db.greendao.DaoSession;

/**
 * The app's Application. On top of the base App (its instance, the router) it opens the local
 * database that keeps the search history and tells the analytics SDK which kind of app this is
 * (the app key is read from the manifest's UMENG_APPKEY). Push registration is done by
 * HomeActivity once the user reaches it.
 */
public class ModuleApp extends App {

    /**
     * File name of the local database.
     */
    private static final String DB_NAME = "search_history.db";

    private static ModuleApp instance;

    private DaoSession daoSession;

    public static ModuleApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initGreenDao();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Opens (and on the first run creates) the database and keeps one session for the whole app.
     */
    private void initGreenDao() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
