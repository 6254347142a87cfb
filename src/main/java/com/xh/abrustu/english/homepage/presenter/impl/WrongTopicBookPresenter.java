/*
 * Loads a map of revised questions for one book and hands it to the attached view. init reads a
 * book name and id from the Bundle it is given, builds the map with TopicUtil on an IO thread, and
 * delivers it on the main thread through initFragmentAdapter. Any error thrown while building the
 * map reaches the view as a toast message. The book id stays in a field, where getBookId can read
 * it.
 */
package com.xh.abrustu.english.homepage.presenter.impl;

import android.os.Bundle;

import com.xh.abrustu.english.homepage.model.IWrongTopicBookModel;
import com.xh.abrustu.english.homepage.model.impl.WrongTopicBookModel;
import com.xh.abrustu.chinese.homepage.presenter.IWrongTopicBookPresenter;
import com.xh.abrustu.english.homepage.ui.IWrongTopicBookView;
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
    private String bookId;


    public WrongTopicBookPresenter() {
        mModel = new WrongTopicBookModel();
    }

    @Override
    public void init(Bundle extras) {
        // Bundle.getString returns null for a missing key, so a null id is passed unchanged to
        // buildRevisedQuestionMap; extras itself must be non-null.
        bookName = extras.getString("KEY_BOOK_NAME");
        bookId = extras.getString("KEY_BOOK_ID");
        Observable.create((ObservableOnSubscribe<HashMap<String,String>>) call -> {
            call.onNext(TopicUtil.buildRevisedQuestionMap(bookId));
            call.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        stringStringHashMap -> {
                            // The view may have detached before the result arrives on the main
                            // thread, so both callbacks check mView first.
                            if (mView!=null){
                                mView.initFragmentAdapter(stringStringHashMap);
                            }
                        },
                        throwable -> {
                            if (mView!=null){
                                mView.showErrorToast(throwable.getMessage());
                            }
                        }
                );
    }

    public String getBookId() {
        return bookId;
    }
}
