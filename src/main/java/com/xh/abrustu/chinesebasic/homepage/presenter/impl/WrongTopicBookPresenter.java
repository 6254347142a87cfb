/*
 * Reads a book name and book id from the arguments Bundle, then builds a String-to-String map for
 * that book id through TopicUtil.buildRevisedQuestionMap. The map is built on an RxJava io thread
 * and delivered on the Android main thread, where it goes to the attached view's
 * initFragmentAdapter. If building throws, the exception message goes to showErrorToast instead.
 * After init, the book id stays readable through getBookId.
 */
package com.xh.abrustu.chinesebasic.homepage.presenter.impl;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.homepage.model.IWrongTopicBookModel;
import com.xh.abrustu.chinesebasic.homepage.model.impl.WrongTopicBookModel;
import com.xh.abrustu.chinese.homepage.presenter.IWrongTopicBookPresenter;
import com.xh.abrustu.chinesebasic.homepage.ui.IWrongTopicBookView;
import com.xh.common.util.TopicUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WrongTopicBookPresenter extends XhBasePresenter<IWrongTopicBookView> implements IWrongTopicBookPresenter{
    /**
     * Both fields are set only in init. Bundle.getString leaves them null when the key is absent.
     */
    private String bookName;
    private String bookId;
    private IWrongTopicBookModel mModel;

    public WrongTopicBookPresenter(){
        // Each AppMethodBeat.i is paired with an o carrying the same number, so the two calls
        // bracket the method body for Matrix tracing.
        AppMethodBeat.i(4949);
        mModel = new WrongTopicBookModel();
        AppMethodBeat.o(4949);
    }
    @Override
    public void init(Bundle bundle) {
        AppMethodBeat.i(4950);
        // The bundle must not be null here, or init throws before any work is scheduled.
        bookName = bundle.getString("KEY_BOOK_NAME");
        bookId = bundle.getString("KEY_BOOK_ID");
        // The lambda reads bookId when the subscription runs on the io thread, so it sees the
        // value assigned just above.
        Observable.create((ObservableOnSubscribe<HashMap<String, String>>) emitter -> {
            AppMethodBeat.i(4953);
            HashMap<String, String> buildRevisedQuestionMap = TopicUtil.buildRevisedQuestionMap(bookId);
            emitter.onNext(buildRevisedQuestionMap);
            emitter.onComplete();
            AppMethodBeat.o(4953);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    AppMethodBeat.i(4952);
                    // The view can be detached by the time the result reaches the main thread, so
                    // a null view simply drops the map.
                    if (mView != null){
                        mView.initFragmentAdapter(map);
                    }
                    AppMethodBeat.o(4952);
                }, e -> {
                    AppMethodBeat.i(4951);
                    // The error path applies the same null-view guard; with no view, the failure
                    // is ignored.
                    if (mView != null){
                        mView.showErrorToast(e.getMessage());
                    }
                    AppMethodBeat.o(4951);
                });
        AppMethodBeat.o(4950);
    }

    /**
     * Returns null until init has run.
     */
    public String getBookId(){
        return bookId;
    }
}
