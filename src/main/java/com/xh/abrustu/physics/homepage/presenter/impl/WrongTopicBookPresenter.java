/*
 * Sets up its view from a Bundle: init stores the book name and id, builds a revised-question map
 * for that id on an RxJava io thread, and delivers the map to the view's fragment adapter on the
 * Android main thread. If building the map fails, the exception message goes to the view's error
 * toast instead. Both callbacks check mView first, because the view may be gone by the time the
 * background work ends. getBookId returns the id kept by init, so it is null until init runs.
 */
package com.xh.abrustu.physics.homepage.presenter.impl;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.homepage.model.IWrongTopicBookModel;
import com.xh.abrustu.physics.homepage.model.impl.WrongTopicBookModel;
import com.xh.abrustu.physics.homepage.presenter.IWrongTopicBookPresenter;
import com.xh.abrustu.physics.homepage.ui.IWrongTopicBookView;
import com.xh.common.util.TopicUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 错题本页
 */
public class WrongTopicBookPresenter extends XhBasePresenter<IWrongTopicBookView> implements IWrongTopicBookPresenter {

    private IWrongTopicBookModel mModel;

    /**
     * Both fields are filled from the Bundle in init; a key missing from the Bundle leaves the
     * field null.
     */
    private String bookName;
    private String bookId;

    /**
     * The model is built once per presenter. Each matching AppMethodBeat i/o pair brackets a body
     * for method tracing, so the pairs must stay matched.
     */
    public WrongTopicBookPresenter() {
        AppMethodBeat.i(4925);
        mModel = new WrongTopicBookModel();
        AppMethodBeat.o(4925);
    }

    @Override
    public void init(Bundle bundle) {

        AppMethodBeat.i(4931);
        // bundle must be non-null here; Bundle.getString returns null for an absent key rather
        // than throwing.
        bookName = bundle.getString("KEY_BOOK_NAME");
        bookId = bundle.getString("KEY_BOOK_ID");

        // Observable.create has no type argument, so items arrive typed as Object, which is why
        // the success callback casts back to HashMap.
        Observable.create(emitter -> {
            AppMethodBeat.i(4940);
            // Runs on an io thread because of subscribeOn below; one map is emitted and then the
            // stream completes.
            emitter.onNext(TopicUtil.buildRevisedQuestionMap(bookId));
            emitter.onComplete();
            AppMethodBeat.o(4940);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    AppMethodBeat.i(4936);
                    if (mView != null) {
                        mView.initFragmentAdapter((HashMap<String, String>) map);
                    }
                    AppMethodBeat.o(4936);
                }, throwable -> {
                    AppMethodBeat.i(4935);
                    // Errors from building the map arrive here on the main thread; getMessage may
                    // be null, and it is passed on as is.
                    if (mView != null) {
                        mView.showErrorToast(throwable.getMessage());
                    }
                    AppMethodBeat.o(4935);
                });
        AppMethodBeat.o(4931);
    }

    public String getBookId() {
        return bookId;
    }

}
