/*
 * Maps the app's micro-service IDs to their base URLs and starts the request for micro-service
 * addresses for a user. SERVICEKEYARRAY and getServiceList() both hold eight entries in the same
 * order: platform, bookshelf, download, statistics, question, wrong-question, control and PK
 * socket. So index i of one pairs with index i of the other. startMicroService works out the
 * user's service ID list and passes it to requestMicroService. That method then asks XHMicroServer
 * for the IP list, and the result is delivered through the callback.
 */
package com.xh.common.platform;

import android.text.TextUtils;

import com.xh.common.constants.KeyConst;
import com.xh.common.constants.NetConst;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xuehai.provider.core.dto.CPVDUser;

public class MicroServiceUtil {
    public static final String APP_SERVICE_ID = "SA101010";// 平台
    public static final String BOOK_STORE_DOWNLOAD_SERVICE = "SB103008";// 下载
    public static final String BOOK_STORE_QUESTION_SERVICE = "SB103007";// 题目
    public static final String BOOK_STORE_SERVICE = "SB103011";// 书架
    public static final String BOOK_STORE_STATISTICS_SERVICE = "SB103012";// 统计
    public static final String BOOK_STORE_WRONG_QUESTION_SERVICE = "SB103010";// 错题
    public static final String CONTROL_SERVICE = "SB103015";// 讲台微服务
    public static final String PK_SOCKET_SERVICE = "SB104006";//PK Socket

    /**
     * The order here must stay in step with getServiceList(), because entries are matched by
     * position.
     */
    public static final String[] SERVICEKEYARRAY = new String[]{
            APP_SERVICE_ID,//平台
            BOOK_STORE_SERVICE, //书架
            BOOK_STORE_DOWNLOAD_SERVICE,//下载
            BOOK_STORE_STATISTICS_SERVICE,//统计
            BOOK_STORE_QUESTION_SERVICE,//题目
            BOOK_STORE_WRONG_QUESTION_SERVICE,//错题
            CONTROL_SERVICE,//管控
            PK_SOCKET_SERVICE, //PK Socket
    };

    public static void startMicroService(CPVDUser user, XHRequestCallBack.HttpCallBack<String> callBack) {
        // The array form is used first. Only when it is null is the comma-separated string split,
        // so "A,B" becomes ["A","B"]. If both are missing or empty, the array stays null.
        String[] array = user.getMicroServerArray();
        if (array == null) {
            String microService = user.getMicroService();
            if (!TextUtils.isEmpty(microService)) {
                array = microService.split(",");
            }
        }
        requestMicroService(user.getEnvironment(), user.getSchoolId(), array, callBack);
    }

    private static void requestMicroService(int environment, int schoolId, String[] serviceIDArray,
                                            XHRequestCallBack.HttpCallBack<String> callBack) {
        StringBuilder serviceIDStr = new StringBuilder();
        // With STW_TYPE equal to 1, every ID is appended with a trailing comma, giving
        // "SA101010,SB103011,...,".
        for (String id : SERVICEKEYARRAY) {
            if (KeyConst.STW_TYPE == 1) {
                serviceIDStr.append(id).append(",");
            }
        }
        XHMicroServer.getInstance().getMicroServiceIPList(callBack);
    }

    /**
     * A new array is built on each call, so every URL reflects NetConst's values at call time.
     */
    public static String[] getServiceList() {
        return new String[]{
                NetConst.getBaseUrl(),//平台
                NetConst.getBookBaseUrl(),//书架
                NetConst.getBookDownLoadBaseUrl(),//下载
                NetConst.getBookStatisticsUrl(),//统计
                NetConst.getQuestionRootUrl(),//题目
                NetConst.getWrongQuestionRootUrl(),//错题
                NetConst.getControlServiceUrl(),//管控
                NetConst.getPkSocketConnectUrl(),//pk服务
        };
    }
}
