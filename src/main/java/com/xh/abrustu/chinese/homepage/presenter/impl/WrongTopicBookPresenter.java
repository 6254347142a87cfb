/*
 * Builds a revised-question map for one wrong-question book and passes it to the view. init reads
 * the book name and id from the Bundle. It builds the map on an RxJava io thread and delivers it
 * on the Android main thread. If building the map throws, the error consumer shows the message as
 * a toast instead.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.model.IWrongTopicBookModel;
import com.xh.abrustu.chinese.homepage.model.impl.WrongTopicBookModel;
import com.xh.abrustu.chinese.homepage.presenter.IWrongTopicBookPresenter;
import com.xh.abrustu.chinese.homepage.ui.IWrongTopicBookView;
import com.xh.common.util.TopicUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WrongTopicBookPresenter extends XhBasePresenter<IWrongTopicBookView> implements IWrongTopicBookPresenter {
    /**
     * Null until init runs, and still null after it if the Bundle has no KEY_BOOK_ID entry,
     * because getString returns null for a missing key.
     */
    private String bookId;
    private String bookName;
    private IWrongTopicBookModel mModel;

    public WrongTopicBookPresenter() {
        AppMethodBeat.i(4992);
        mModel = new WrongTopicBookModel();
        AppMethodBeat.o(4992);
    }


    @Override
    public void init(Bundle bundle) {
        AppMethodBeat.i(4993);
        bookName = bundle.getString("KEY_BOOK_NAME");
        bookId = bundle.getString("KEY_BOOK_ID");

        // Build the revised question map off the main thread, then hand it to the view
        Observable<HashMap<String, String>> observable = Observable.create(emitter -> {
            AppMethodBeat.i(4996);
            // This runs on the io scheduler chosen below, so the lookup stays off the main thread.
            // Anything it throws is caught by create and routed to onError.
            HashMap<String, String> map = TopicUtil.buildRevisedQuestionMap(bookId);
            emitter.onNext(map);
            emitter.onComplete();
            AppMethodBeat.o(4996);
        });
        // subscribeOn moves the emitter body to an io thread, and observeOn brings the result back
        // to the main thread, where the view may be touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                            AppMethodBeat.i(4995);
                            // The view may have detached while the map was being built, so it is
                            // checked again when the result arrives.
                            if (mView != null) {
                                mView.initFragmentAdapter(map);
                            }
                            AppMethodBeat.o(4995);
                        }, e -> {
                            AppMethodBeat.i(4994);
                            if (mView != null) {
                                mView.showErrorToast(e.getMessage());
                            }
                            AppMethodBeat.o(4994);
                        }
                );
        AppMethodBeat.o(4993);
    }


    public String getBookId() {
        return bookId;
    }
}
