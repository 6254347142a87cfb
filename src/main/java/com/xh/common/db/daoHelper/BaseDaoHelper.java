package com.xh.common.db.daoHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the DAO helpers: one worker thread, shared by all of them, runs their database calls
 * in the order they were made.
 */
public class BaseDaoHelper {

    protected static final ExecutorService executorService = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "db-worker");
        thread.setDaemon(true);
        return thread;
    });
}
