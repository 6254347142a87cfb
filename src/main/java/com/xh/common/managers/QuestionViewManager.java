/*
 * Keeps up to 100 QTQuestionView objects keyed by string in an LRU cache behind a lazily created
 * singleton; clean evicts them all and drops the singleton.
 */
package com.xh.common.managers;

import androidx.collection.LruCache;

import com.xh.common.interfaces.IClean;
import com.xh.questiontype.QTQuestionView;

/**
 * explain: 缓存QuestionView
 */

public class QuestionViewManager implements IClean {
    private static QuestionViewManager instance;

    int cacheSize = 100;
    LruCache<String, QTQuestionView> questionViewLruCache = new LruCache<>(cacheSize);

    private QuestionViewManager() {

    }

    public static QuestionViewManager getInstance() {
        if (instance == null) {
            instance = new QuestionViewManager();
        }
        return instance;
    }

    @Override
    public void clean() {
        if (questionViewLruCache != null && questionViewLruCache.size() > 0) {
            questionViewLruCache.evictAll();
        }
        // Clearing the instance makes the next getInstance build a new manager with an empty
        // cache.
        instance = null;
    }

    public void put(String key, QTQuestionView qtQuestionView) {
        // androidx LruCache throws NullPointerException on a null key or view.
        questionViewLruCache.put(key, qtQuestionView);
    }

    public QTQuestionView get(String key) {
        return null;
    }



}
