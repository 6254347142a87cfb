/*
 * Reads a book name and id from the launch Bundle, then builds a map of revised questions for that
 * book on an RxJava io thread. The map goes to the attached view on the Android main thread, or
 * the error message goes there if the build fails. getBookId returns the id that init read.
 */
package com.xh.abrustu.chemistry.homepage.presenter.impl;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.homepage.model.IWrongTopicBookModel;
import com.xh.abrustu.chemistry.homepage.model.impl.WrongTopicBookModel;
import com.xh.abrustu.chinese.homepage.presenter.IWrongTopicBookPresenter;
import com.xh.abrustu.chemistry.homepage.ui.IWrongTopicBookView;
import com.xh.common.util.TopicUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WrongTopicBookPresenter extends XhBasePresenter<IWrongTopicBookView> implements IWrongTopicBookPresenter {
    private String bookName;
    private String bookId;
    private IWrongTopicBookModel mModel;

    public WrongTopicBookPresenter() {
        // Each AppMethodBeat.i call is paired with an o call carrying the same id, so keep both
        // when editing.
        AppMethodBeat.i(4925);
        mModel = new WrongTopicBookModel();
        AppMethodBeat.o(4925);
    }

    @Override
    public void init(Bundle bundle) {
        AppMethodBeat.i(4927);
        // A null Bundle throws here before anything is subscribed, while a missing key only leaves
        // the field null.
        bookName = bundle.getString("KEY_BOOK_NAME");
        bookId = bundle.getString("KEY_BOOK_ID");
        // Build the revised question map off the main thread
        Observable.create((ObservableEmitter<HashMap<String, String>> emitter) -> {
            AppMethodBeat.i(4931);
            // RxJava 2 turns a null passed to onNext into an onError, so a null map reaches the
            // error branch, not the view.
            emitter.onNext(TopicUtil.buildRevisedQuestionMap(bookId));

            emitter.onComplete();
            AppMethodBeat.o(4931);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    AppMethodBeat.i(4929);
                    // The view may detach while the io work runs, so both callbacks check mView
                    // first.
                    if (mView != null) {
                        mView.initFragmentAdapter(bean);
                    }
                    AppMethodBeat.o(4929);
                }, e -> {
                    AppMethodBeat.i(4928);
                    if (mView != null) {
                        mView.showErrorToast(e.getMessage());
                    }
                    AppMethodBeat.o(4928);
                });
        AppMethodBeat.o(4927);
    }

    public String getBookId() {
        return bookId;
    }
}
