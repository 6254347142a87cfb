package com.xh.common.constants;

import com.xh.common.user.UserManager;
import com.xh.networkclient.ServerConfig;

/**
 * Server addresses and API paths. The addresses come from settings (see {@link ServerConfig}):
 * by default the replacement server on this machine. The path methods give paths relative to the
 * service's base URL; the request helpers add it.
 */
public class NetConst {

    private NetConst() {
    }

    /** The platform base URL, without a trailing slash. */
    public static String getBaseUrl() {
        return ServerConfig.getBaseUrl();
    }

    /** A full URL: the path itself when it is absolute, else the service's base URL plus the path. */
    public static String fullUrl(String serviceId, String path) {
        return ServerConfig.fullUrl(serviceId, path);
    }

    public static String getBookBaseUrl() {
        return ServerConfig.getServiceUrl("SB103011");
    }

    public static String getBookDownLoadBaseUrl() {
        return ServerConfig.getServiceUrl("SB103008");
    }

    public static String getBookStatisticsUrl() {
        return ServerConfig.getServiceUrl("SB103012");
    }

    public static String getQuestionRootUrl() {
        return ServerConfig.getServiceUrl("SB103007");
    }

    public static String getWrongQuestionRootUrl() {
        return ServerConfig.getServiceUrl("SB103010");
    }

    public static String getControlServiceUrl() {
        return ServerConfig.getServiceUrl("SB103015");
    }

    /** The PK socket server as host:port. */
    public static String getPkSocketConnectUrl() {
        return ServerConfig.getSocketHost() + ":" + ServerConfig.getSocketPort();
    }

    /** Web page of a knowledge-graph node (the caller adds tagCode and teacherId). */
    public static String getNodeUrl() {
        return getBaseUrl() + "/h5/knowledge/node";
    }

    /** Web root of the help center. */
    public static String getHelpCenterRootUrl() {
        return getBaseUrl() + "/h5/help/index.html";
    }

    /** Book store list of the grade and subject. */
    public static String bookStoreList() {
        return "/api/v1/bookCity/user/" + UserManager.getInstance().getUserId() + "/books";
    }

    /** Books that the user's teachers chose. */
    public static String bookStoreTeacherSelfBookList() {
        return "/api/v1/bookCity/user/" + UserManager.getInstance().getUserId() + "/teacher/books";
    }

    /** Books the user has downloaded (kept on the server). */
    public static String mineDownLoadBookList() {
        return "/api/v1/bookCity/user/" + UserManager.getInstance().getUserId() + "/download/books";
    }

    /** Status of one downloaded book. */
    public static String updateBookStatus(String bookId) {
        return "/api/v1/bookCity/user/" + UserManager.getInstance().getUserId() + "/download/books/" + bookId;
    }

    /** Ranking of a book's readers. */
    public static String bookRankingList(String bookId) {
        return "/api/v1/books/" + bookId + "/ranking";
    }

    /** A like given on the ranking. */
    public static String praise() {
        return "/api/v1/books/ranking/praise";
    }

    /** The student's hp (points) account. */
    public static String hp() {
        return "/api/v1/user/" + UserManager.getInstance().getUserId() + "/hp";
    }

    public static String homeWorkListUrl() {
        return "/api/v1/homework/user/" + UserManager.getInstance().getUserId() + "/homeworks";
    }

    public static String homeWorkDetailUrl() {
        return "/api/v1/homework/user/" + UserManager.getInstance().getUserId() + "/detail";
    }

    /** Catalog of a book for the student. */
    public static String studentBookCatalog(String bookId) {
        return "/api/v1/books/" + bookId + "/user/" + UserManager.getInstance().getUserId() + "/catalog";
    }

    /** Catalog of a book that is read online (without download). */
    public static String studentOnlineBookCatalog(String bookId) {
        return "/api/v1/books/" + bookId + "/user/" + UserManager.getInstance().getUserId() + "/online/catalog";
    }
}
