/*
 * Presenter for the wrong-topic-book screen. init reads the book name and id from the incoming
 * Bundle, builds a map with TopicUtil.buildRevisedQuestionMap for that id, and hands the map to
 * the attached view, or an error message if the build throws. Both callbacks check mView for null
 * before using it. getBookId returns whatever init stored, so it is null before init has run.
 */
package com.xh.abrustu.biology.homepage.presenter.impl;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.homepage.model.IWrongTopicBookModel;
import com.xh.abrustu.biology.homepage.model.impl.WrongTopicBookModel;
import com.xh.abrustu.chinese.homepage.presenter.IWrongTopicBookPresenter;
import com.xh.abrustu.biology.homepage.ui.IWrongTopicBookView;
import com.xh.common.util.TopicUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WrongTopicBookPresenter extends XhBasePresenter<IWrongTopicBookView> implements IWrongTopicBookPresenter {
    /**
     * Created once in the constructor.
     */
    private IWrongTopicBookModel mModel;
    private String bookName;
    private String bookId;

    public WrongTopicBookPresenter() {
        AppMethodBeat.i(4994);
        mModel = new WrongTopicBookModel();
        AppMethodBeat.o(4994);
    }


    @Override
    public void init(Bundle bundle) {
        AppMethodBeat.i(4995);
        // The bundle must be non-null. getString yields null for a missing key, and a null bookId
        // is passed on to the map build unchanged.
        bookName = bundle.getString("KEY_BOOK_NAME");
        bookId = bundle.getString("KEY_BOOK_ID");
        // The emitter sends one map and then completes. An exception thrown by the build inside
        // create is routed to the error callback below instead of escaping.
        Observable.create(e -> {
            AppMethodBeat.i(4998);
            // Built off the main thread, delivered to the view on the main thread
            e.onNext(TopicUtil.buildRevisedQuestionMap(bookId));
            e.onComplete();
            AppMethodBeat.o(4998);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    AppMethodBeat.i(4997);
                    if (mView != null) {
                        // The raw HashMap cast is unchecked, so the view's String-to-String typing
                        // depends on what buildRevisedQuestionMap returns.
                        mView.initFragmentAdapter((HashMap) result);
                    }
                    AppMethodBeat.o(4997);
                }, e -> {
                    AppMethodBeat.i(4996);
                    if (mView != null) {
                        mView.showErrorToast(e.getMessage());
                    }
                    AppMethodBeat.o(4996);
                });
        AppMethodBeat.o(4995);
    }

    public String getBookId() {
        return bookId;
    }
}
