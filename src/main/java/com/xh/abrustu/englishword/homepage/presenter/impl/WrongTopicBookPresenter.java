/*
 * Loads the revised-question map for one book off the main thread and hands it to the view. init
 * must run first: it stores the book name and id from the Bundle, and getBookId returns that id.
 * The map is built on an RxJava IO thread and delivered on the Android main thread, to
 * initFragmentAdapter on success or as an error toast message on failure. Matrix AppMethodBeat i/o
 * pairs bracket the constructor, init and each callback for tracing.
 */
package com.xh.abrustu.englishword.homepage.presenter.impl;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.homepage.model.IWrongTopicBookModel;
import com.xh.abrustu.englishword.homepage.model.impl.WrongTopicBookModel;
import com.xh.abrustu.chinese.homepage.presenter.IWrongTopicBookPresenter;
import com.xh.abrustu.englishword.homepage.ui.IWrongTopicBookView;
import com.xh.common.util.TopicUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WrongTopicBookPresenter extends XhBasePresenter<IWrongTopicBookView> implements IWrongTopicBookPresenter {
    private IWrongTopicBookModel mModel;
    private String bookName;

    public WrongTopicBookPresenter() {
        AppMethodBeat.i(4933);
        mModel = new WrongTopicBookModel();
        AppMethodBeat.o(4933);
    }

    /**
     * 初始化
     * @param bundle
     */
    @Override
    public void init(Bundle bundle) {
        AppMethodBeat.i(4941);
        // getString returns null for a missing key, so both fields can end up null.
        bookName = bundle.getString("KEY_BOOK_NAME");
        bookId = bundle.getString("KEY_BOOK_ID");
        // RxJava routes any exception thrown in this callback to the error consumer below, and
        // RxJava 2 also turns a null map into an error.
        Observable.create((ObservableOnSubscribe<HashMap<String, String>>) emitter -> {
            AppMethodBeat.i(4951);
            HashMap<String, String> hashMap = TopicUtil.buildRevisedQuestionMap(bookId);
            emitter.onNext(hashMap);
            emitter.onComplete();
            AppMethodBeat.o(4951);
        })//指定执行的线程
                .subscribeOn(Schedulers.io())
                //指定在主线程中触发subscribe
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        hashMap -> {//提交结果
                            AppMethodBeat.i(4949);
                            // The result arrives later, after the background work, so the view may
                            // be gone; with no view attached the map is dropped.
                            if (null != mView) {
                                mView.initFragmentAdapter(hashMap);
                            }
                            AppMethodBeat.o(4949);
                        },
                        e -> {//异常
                            AppMethodBeat.i(4946);
                            if (null != mView) {//错误Toast（）
                                mView.showErrorToast(e.getMessage());
                            }
                            AppMethodBeat.o(4946);
                        });
        AppMethodBeat.o(4941);
    }

    /**
     * Set only in init, so it stays null until init runs.
     */
    private String bookId;

    public String getBookId() {
        return bookId;
    }


}
