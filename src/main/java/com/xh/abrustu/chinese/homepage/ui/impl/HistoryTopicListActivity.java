/*
 * Hosts a topic list fragment in a container and relays outgoing requests and their responses
 * through an IXHAPI client. initView reuses the fragment the FragmentManager already holds, or
 * creates one from the intent extras, then adds and shows it. It then creates the api and
 * registers this activity as its event handler. request forwards a SendMessageToXH.Req through the
 * api and remembers it. onResponse either routes that remembered request to
 * AppRouter.toArespuncOld when errorCode is -3, or shows errorStr as a toast. New intents are
 * handed to api.handleIntent with this activity as the handler.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.AppRouter;
import com.xh.abrustu.chinese.homepage.presenter.impl.HistoryTopicListPresenter;
import com.xh.abrustu.chinese.homepage.ui.IHistoryTopicListView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.BaseFragment;
import com.xh.common.base.ISendRequest;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.JsonUtil;
import com.xuehai.open.api.IXHAPI;
import com.xuehai.open.api.IXHAPIEventHandler;
import com.xuehai.open.api.XHAPIFactory;
import com.xuehai.open.base.BaseRequest;
import com.xuehai.open.base.BaseResponse;
import com.xuehai.open.msg.SendMessageToXH;

public class HistoryTopicListActivity extends BaseActivity
        implements IHistoryTopicListView, ISendRequest, IXHAPIEventHandler {

    /**
     * Created in initView; stays null until then.
     */
    private IXHAPI api;
    /**
     * Last request sent; onResponse reuses it on the -3 path, and it is null if nothing has been
     * sent yet.
     */
    private SendMessageToXH.Req req;
    private BaseFragment fragment;

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(5101);
        HistoryTopicListPresenter historyTopicListPresenter = createPresenter();
        AppMethodBeat.o(5101);
        return historyTopicListPresenter;
    }

    public HistoryTopicListPresenter createPresenter() {
        AppMethodBeat.i(5092);
        HistoryTopicListPresenter historyTopicListPresenter = new HistoryTopicListPresenter();
        AppMethodBeat.o(5092);
        return historyTopicListPresenter;
    }

    /**
     * The empty body does not call super, so the framework's default restore of view state is
     * skipped for this activity.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AppMethodBeat.i(5093);
        super.onNewIntent(intent);
        // setIntent makes getIntent inside handleIntent return this new intent rather than the one
        // that started the activity.
        setIntent(intent);
        //接收安翼的回调
        handleIntent();
        AppMethodBeat.o(5093);
    }

    private void handleIntent() {
        AppMethodBeat.i(5094);
        // Any exception from handleIntent is printed and swallowed, so a malformed intent does not
        // crash the activity.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(5094);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_history_topic_list;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5095);
        mHeadWidget.setTitleText(getString(com.xh.abrutchrank.R.string.home_page_topic_list));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager already holds the fragment; reusing it avoids
        // stacking a second copy in the container.
        fragment = (BaseFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new TopicListFragment();
            fragment.setArguments(getIntent().getExtras());
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The fragment is added only if it is not already attached, but it is shown in both cases.
        if (!fragment.isAdded())
            transaction.add(R.id.fragment_container, fragment);

        transaction.show(fragment);
        // commitAllowingStateLoss lets this commit run even after state has been saved, at the
        // cost that the change can be lost on restore.
        transaction.commitAllowingStateLoss();

        api = XHAPIFactory.createXHAPI(this);
        api.setEventHandler(this);
        AppMethodBeat.o(5095);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(5096);
        super.onPause();
        // Broadcasts a pause event through EventBusUtil so other listeners can react.
        EventBusUtil.sendMsg(new EventMsg("EVENT_TOPIC_LIST_ON_PAUSE"));
        AppMethodBeat.o(5096);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5097);
        Utils.clearTextLineCache();
        // Detaches the api before super.onDestroy tears the activity down.
        api.detach();
        super.onDestroy();
        AppMethodBeat.o(5097);
    }

    // 发起调用
    @Override
    public void request(SendMessageToXH.Req req) {
        AppMethodBeat.i(5098);
        // If api is not created yet, nothing is sent, but req is still recorded.
        if(api!=null) {
            api.request(req);
        }
        this.req = req;
        AppMethodBeat.o(5098);
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {
        AppMethodBeat.i(5099);
        LogUtils.d("onRequest", JsonUtil.toJsonString(baseRequest));
        AppMethodBeat.o(5099);
    }

    // 发起请求后的回调
    @Override
    public void onResponse(BaseResponse rsp) {
        AppMethodBeat.i(5100);
        // Example: errorCode -3 calls AppRouter.toArespuncOld(this, req) with the last request;
        // any other value, 0 included, shows errorStr as a toast.
        if (-3 == rsp.errorCode) {
            AppRouter.toArespuncOld(this, req);
        } else {
            showToast(rsp.errorStr);
        }
        LogUtils.d("onResponse", JsonUtil.toJsonString(rsp));
        AppMethodBeat.o(5100);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the trace library.
        AppMethodBeat.at(this, hasFocus);
    }
}
