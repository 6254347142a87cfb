/*
 * A singleton that turns callback-based network calls into RxJava Observables. Each Observable
 * emits exactly one DataSource and then completes. A failure is not raised as onError; it is
 * marked with the status "GET_QUESTION_FROM_NET_ERROR" and the fail bean. getMergeQuestionContent
 * zips question content with tag relations, attaches the tags to each question by questionId,
 * writes the result to the database and emits it. getMergeQuestion and getBookType subscribe on
 * the IO scheduler, observe on the Android main thread, and report through QuestionCallBack.
 */
package com.xh.common.questionmanager;

import com.xh.abrustu.math.refereearea.bean.BookTypeRespBean;
import com.xh.abrustu.networkapi.CommonApiImpl;
import com.xh.abrustu.networkapi.entity.CatalogTagBeanFromNet;
import com.xh.abrustu.networkapi.entity.QuestionInfoRequest;
import com.xh.abrustu.networkapi.entity.TagRelationResponse;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.StudentTagBean;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.managers.BookProxyManager;
import com.xh.common.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题目的统一管理类，整合后的题目会写入到数据库中去
 */
public class QuestionManager {

    /**
     * exception receives the message of a Throwable from the Rx error path. failed and success are
     * chosen from the status marker and, for merged questions, from whether any data came back.
     */
    public interface QuestionCallBack {
        void exception(String msg);

        void failed(DataSource dataSource, RequestFailBean requestFailBean);

        void success(DataSource dataSource);
    }


    final String TAG = "QuestionManager";

    /**
     * The holder class creates the instance when getInstance() first loads it, and JVM class
     * initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        private static QuestionManager instance = new QuestionManager();
    }

    public static QuestionManager getInstance() {
        return QuestionManager.SingletonHolder.instance;
    }

    /**
     * 获取题目的数据
     */
    private Observable<DataSource<JudgeQuestion>> getQuestionObservable(QuestionInfoRequest questionIdRequest) {
        // The DataSource is created once, outside the create lambda, so every subscription to this
        // Observable fills the same instance.
        DataSource<JudgeQuestion> source = new DataSource<>();
        return Observable.create(emitter -> {
            CommonApiImpl.getCommonApi().getQuestionContentByBookQuestion(questionIdRequest,
                    new AbstractOnApiListener<List<JudgeQuestion>>() {
                        @Override
                        public void onSuccess(List<JudgeQuestion> data) {
                            source.setDataList(data);
                            emitter.onNext(source);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(RequestFailBean requestFailBean) {
                            // A failure is emitted through onNext instead of onError, so the zip
                            // downstream still receives a value from this side and can merge
                            // partial results.
                            source.setRequestFailBean(requestFailBean);
                            source.setNetWorkStatus("GET_QUESTION_FROM_NET_ERROR");
                            emitter.onNext(source);
                            emitter.onComplete();
                        }
                    });
        });
    }

    /**
     * 获取题目关联的标签
     */
    private Observable<DataSource<TagRelationResponse>> getQuestionNodesObservable(List<String> questionIds) {
        DataSource<TagRelationResponse> source = new DataSource<>();
        return Observable.create(emitter -> {

            List<String> ids = questionIds;
            CommonApiImpl.getCommonApi().getQuestionNodesByIds(ids,
                    new AbstractOnApiListener<List<TagRelationResponse>>() {
                        @Override
                        public void onSuccess(List<TagRelationResponse> data) {
                            source.setDataList(data);
                            emitter.onNext(source);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(RequestFailBean requestFailBean) {
                            source.setRequestFailBean(requestFailBean);
                            source.setNetWorkStatus("GET_QUESTION_FROM_NET_ERROR");
                            emitter.onNext(source);
                            emitter.onComplete();
                        }
                    });
        });
    }

    /**
     * 获取包含标签信息的题目
     */
    public Observable<DataSource<JudgeQuestion>> getMergeQuestionContent(List<String> questionIds) {
        DataSource<JudgeQuestion> source = new DataSource<>();
        List<String> ids = questionIds;
        QuestionInfoRequest questionIdRequest = new QuestionInfoRequest();
        questionIdRequest.setQuestionIdList(questionIds);
        return Observable.zip(getQuestionObservable(questionIdRequest),
                getQuestionNodesObservable(ids), (questionDataSource, tagDataSource) -> {
                    // The tag error is applied first and the question error second. If both calls
                    // fail, the question call's RequestFailBean is the one kept.
                    if ("GET_QUESTION_FROM_NET_ERROR".equals(tagDataSource.getNetWorkStatus())) {
                        source.setRequestFailBean(tagDataSource.getRequestFailBean());
                        source.setNetWorkStatus("GET_QUESTION_FROM_NET_ERROR");
                    }

                    if ("GET_QUESTION_FROM_NET_ERROR".equals(questionDataSource.getNetWorkStatus())) {
                        source.setRequestFailBean(questionDataSource.getRequestFailBean());
                        source.setNetWorkStatus("GET_QUESTION_FROM_NET_ERROR");
                    }
                    // On failure getDataList() returns an empty list, so the loops below simply
                    // run zero times.
                    List<JudgeQuestion> questions = questionDataSource.getDataList();
                    List<TagRelationResponse> questionGroup = tagDataSource.getDataList();
                    Map<String, List<StudentTagBean>> map = new HashMap<>();
                    // Responses with empty tag lists are skipped. If a questionId appears twice,
                    // the later entry overwrites the earlier one in the map.
                    for (TagRelationResponse tagRelationResponse : questionGroup) {
                        if (Utils.isListEmpty(tagRelationResponse.getTagRelationInfoResponseList())) {
                            continue;
                        }

                        map.put(tagRelationResponse.getQuestionId(),tagRelationResponse.getTagRelationInfoResponseList());
                    }

                    for (JudgeQuestion question : questions) {
                        // A question with no tag entry gets null nodes. For example, if only "q2"
                        // has tags, "q1" receives null, and saveTags then leaves q1's stored tags
                        // untouched.
                        question.setNodes(map.get(question.getQuestionId()));
                    }
                    //写入数据库
                    QuestionDbHelper.saveJudgeQuestion2Db(questions);
                    source.setDataList(questions);
                    return source;
                });
    }


    /**
     * 获取包含标签信息的题目并回调结果
     */
    public void getMergeQuestion(List<String> questionIds, final QuestionCallBack callBack) {
        // Work is subscribed on the IO scheduler and results are delivered on the main thread, so
        // callback methods can touch the UI.
        getMergeQuestionContent(questionIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(judgeQuestionDataSource -> {
            if (callBack != null) {
                // Success is still reported when one request failed but questions came back, for
                // example when only the tag call failed. failed is used only when the marker is
                // set and the list is empty.
                if ("GET_QUESTION_FROM_NET_ERROR".equals(judgeQuestionDataSource.getNetWorkStatus())) {
                    // 如果数据是空的 就抛出网络错误
                    if (Utils.isListEmpty(judgeQuestionDataSource.getDataList())) {
                        callBack.failed(judgeQuestionDataSource, judgeQuestionDataSource.getRequestFailBean());
                    } else {
                        callBack.success(judgeQuestionDataSource);
                    }
                } else {
                    callBack.success(judgeQuestionDataSource);
                }

            }
        }, throwable -> {
            if (callBack != null) {
                callBack.exception(throwable.getMessage());
            }
        });
    }

    /**
     * 获取本书位于哪一个学段
     */
    public void getBookType(String bookId, final QuestionCallBack callBack) {
        List<String> questionIds = new ArrayList<>();
        // The single bookId is wrapped in a list because the book-type API takes a list of IDs.
        questionIds.add(bookId);

        getBookTypeObservable(questionIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callBackDataSource -> {
            if (callBack != null) {
                // Unlike getMergeQuestion, any error marker leads to failed here, whatever data is
                // present.
                if ("GET_QUESTION_FROM_NET_ERROR".equals(callBackDataSource.getNetWorkStatus())) {
                    callBack.failed(callBackDataSource, callBackDataSource.getRequestFailBean());
                } else {
                    callBack.success(callBackDataSource);
                }
            }
        }, throwable -> {
            if (callBack != null) {
                callBack.exception(throwable.getMessage());
            }
        });
    }

    /**
     * 远程识别到的词语
     *
     * @param remoteWord 远程识别到的词语
     */
    public Observable<DataSource<CatalogTagBeanFromNet>> getRemoteWordObservable(String remoteWord) {
        DataSource<CatalogTagBeanFromNet> source = new DataSource<>();
        return Observable.create(emitter -> {
            // Only the single data field is set, not the list. The caller must subscribe to
            // trigger the request.
            CommonApiImpl.getCommonApi().getRemoteWord(remoteWord,
                    new AbstractOnApiListener<CatalogTagBeanFromNet>() {
                        @Override
                        public void onSuccess(CatalogTagBeanFromNet data) {

                            source.setData(data);
                            emitter.onNext(source);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(RequestFailBean requestFailBean) {
                            source.setRequestFailBean(requestFailBean);
                            source.setNetWorkStatus("GET_QUESTION_FROM_NET_ERROR");
                            emitter.onNext(source);
                            emitter.onComplete();
                        }
                    });
        });
    }


    /**
     * 获取学段数据
     *
     * @param bookIds 书id
     */
    public Observable<DataSource<BookTypeRespBean>> getBookTypeObservable(List<String> bookIds) {
        DataSource<BookTypeRespBean> source = new DataSource<>();
        return Observable.create(emitter -> {
            CommonApiImpl.getCommonApi().getBookType(bookIds,
                    new AbstractOnApiListener<BookTypeRespBean>() {
                        @Override
                        public void onSuccess(BookTypeRespBean bookTypeRespBean) {

                            List<BookTypeRespBean.BookType> bookType = bookTypeRespBean.getConfigs();
                            // Only the first config is registered with BookProxyManager. A null or
                            // empty config list skips registration but is still emitted as a
                            // success.
                            if (!Utils.isListEmpty(bookType)) {
                                //在统一的管理类里面处理书本信息
                                BookProxyManager.BookProxyBean bookBean = new BookProxyManager.BookProxyBean();
                                bookBean.setBookId(bookType.get(0).getBookId());
                                bookBean.setBookType(bookType.get(0).getType());
                                bookBean.setBookName(bookType.get(0).getBookName());
                                bookBean.setBookSubject(bookType.get(0).getSubjectId());
                                BookProxyManager.getInstance().putBook(bookBean);
                            }

                            // The full response is kept in the result, so callers can still read
                            // configs beyond the first.
                            source.setData(bookTypeRespBean);

                            emitter.onNext(source);
                            emitter.onComplete();

                        }

                        @Override
                        public void onError(RequestFailBean requestFailBean) {
                            source.setRequestFailBean(requestFailBean);
                            source.setNetWorkStatus("GET_QUESTION_FROM_NET_ERROR");

                            emitter.onNext(source);
                            emitter.onComplete();
                        }
                    });
        });
    }
}
