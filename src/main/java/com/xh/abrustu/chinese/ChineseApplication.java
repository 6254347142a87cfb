/*
 * Sets up the Chinese subject app at process start. After the common application setup, each
 * common module interface is mapped to the name of the class that implements it in this package,
 * and a screen overlay is started for some users.
 */
package com.xh.abrustu.chinese;

import com.xh.abrustu.math.main.SubjectModules;
import com.xh.common.base.XHApplication;
import com.xh.common.module.BookStoreModule;
import com.xh.common.module.HomePageModule;
import com.xh.common.module.KnowledgeGraphModule;
import com.xh.common.module.MainModule;
import com.xh.common.module.MineModule;
import com.xh.common.module.RefereeAreaModule;
import com.xh.common.user.UserManager;
import com.xuehai.provider.core.dto.CPVDUser;

/**
 * The Chinese app: registers the modules it offers to the common code and, on a development
 * account, the overlay that names the screen shown.
 */
public class ChineseApplication extends XHApplication {

    private static final String PACKAGE = "com.xh.abrustu.chinese.";

    @Override
    public void onCreate() {
        super.onCreate();
        // Classes are registered by name strings built from PACKAGE; for example,
        // RefereeAreaModule maps to com.xh.abrustu.chinese.refereearea.RefereeAreaModuleImpl.
        SubjectModules.register(BookStoreModule.class, PACKAGE + "bookstore.BookStoreModuleImpl");
        SubjectModules.register(RefereeAreaModule.class, PACKAGE + "refereearea.RefereeAreaModuleImpl");
        SubjectModules.register(MineModule.class, PACKAGE + "mine.MineModuleImpl");
        SubjectModules.register(MainModule.class, PACKAGE + "main.MainModuleImpl");
        SubjectModules.register(HomePageModule.class, PACKAGE + "homepage.HomePageModuleImpl");
        SubjectModules.register(KnowledgeGraphModule.class, PACKAGE + "knowledgegraph.KnowledgeGraphModuleImpl");
        CPVDUser user = UserManager.getInstance().getUser();
        // The overlay starts only when a user is known and that user's environment value is 3;
        // with no user, it is skipped.
        if (user != null && user.getEnvironment() == 3) {
            GlobalViewManager.getInstance().init(this);
        }
    }
}
