package com.xh.abrustu.chemistry;

import com.xh.abrustu.math.main.SubjectModules;
import com.xh.common.base.XHApplication;
import com.xh.common.module.BookStoreModule;
import com.xh.common.module.MineModule;
import com.xh.common.module.RefereeAreaModule;
import com.xh.common.user.UserManager;
import com.xuehai.provider.core.dto.CPVDUser;

/**
 * The Chemistry app: registers the modules it offers to the common code and, on a development
 * account, the overlay that names the screen shown.
 */
public class ChemistryApplication extends XHApplication {

    private static final String PACKAGE = "com.xh.abrustu.chemistry.";

    @Override
    public void onCreate() {
        super.onCreate();
        SubjectModules.register(BookStoreModule.class, PACKAGE + "bookstore.BookStoreModuleImpl");
        SubjectModules.register(RefereeAreaModule.class, PACKAGE + "refereearea.RefereeAreaModuleImpl");
        SubjectModules.register(MineModule.class, PACKAGE + "mine.MineModuleImpl");
        CPVDUser user = UserManager.getInstance().getUser();
        if (user != null && user.getEnvironment() == 3) {
            GlobalViewManager.getInstance().init(this);
        }
    }
}
