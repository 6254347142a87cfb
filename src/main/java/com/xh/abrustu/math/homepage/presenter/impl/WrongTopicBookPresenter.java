/*
 * Reads a book id from the launching Bundle, builds a map of revised questions for that book on an
 * I/O thread, and delivers the map to the view on the main thread. Any error thrown while building
 * goes to the view's error toast instead. Both result paths do nothing when the view is null. The
 * book id stays in a field, and getBookId hands it out later.
 */
package com.xh.abrustu.math.homepage.presenter.impl;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.homepage.model.IWrongTopicBookModel;
import com.xh.abrustu.math.homepage.model.impl.WrongTopicBookModel;
import com.xh.abrustu.math.homepage.presenter.IWrongTopicBookPresenter;
import com.xh.abrustu.math.homepage.ui.IWrongTopicBookView;
import com.xh.common.util.TopicUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WrongTopicBookPresenter extends XhBasePresenter<IWrongTopicBookView> implements IWrongTopicBookPresenter {
    private String bookId;
    private String bookName;
    private IWrongTopicBookModel mModel;
    public WrongTopicBookPresenter() {
        AppMethodBeat.i(4933);
        mModel = new WrongTopicBookModel();
        AppMethodBeat.o(4933);
    }

    @Override
    public void init(Bundle bundle) {
        AppMethodBeat.i(4937);
        // Bundle.getString returns null for a missing key, so bookId can be null when it reaches
        // the map builder.
        bookName = bundle.getString("KEY_BOOK_NAME");
        bookId = bundle.getString("KEY_BOOK_ID");
        // Build the revised question map off the main thread, then hand it to the view
        Observable.create((ObservableOnSubscribe<HashMap<String, String>>) emitter -> {
            AppMethodBeat.i(4952);
            emitter.onNext(TopicUtil.buildRevisedQuestionMap(bookId));
            emitter.onComplete();
            AppMethodBeat.o(4952);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<HashMap<String, String>>) stringStringHashMap -> {
                    // Each AppMethodBeat.i call is matched by an o call with the same number at
                    // the end of the same body.
                    AppMethodBeat.i(4945);
                    if (mView != null) {
                        mView.initFragmentAdapter(stringStringHashMap);
                    }
                    AppMethodBeat.o(4945);
                }, throwable -> {
                    AppMethodBeat.i(4942);
                    if (mView != null) {
                        mView.showErrorToast(throwable.getMessage());
                    }
                    AppMethodBeat.o(4942);
                });
        AppMethodBeat.o(4937);
    }

    /**
     * Returns null until init has run, and afterwards whatever the Bundle held under the id key.
     */
    public String getBookId() {
        return bookId;
    }
}
