/*
 * Base that the service API singletons extend. The five verb methods pass a service id, a path
 * relative to that service and the parameters unchanged to HttpBaseReq.requestForListener. upload
 * and download run on HttpRequest's executor with HttpURLConnection and stream bytes through copy.
 * They report to the listener on the main thread through runOnMain, directly or through fail. An
 * upload answer goes through HttpBaseReq.handleResponse, and urlOf reduces its body to a URL.
 * getUserId, checkUserNotEmpty and noUser let subclasses refuse user-scoped calls when nobody is
 * signed in.
 */
package com.xh.abrustu.networkapi;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.xh.networkclient.ServerConfig;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.user.UserManager;
import com.xh.networkclient.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Base of the API objects: requests whose answer body is read into the listener's type argument
 * (see {@link HttpBaseReq#requestForListener}), with onSuccess / onError on the main thread, plus
 * file upload and download. Paths are relative to the service's base URL (see {@link ServerConfig}).
 */
public class BaseBrushApiImpl {
    /**
     * Service id of the platform service; upload and download always target it, and subclasses use
     * it for most of their paths.
     */
    public static final String SERVICE_PLATFORM = "SA101010";

    /** The signed-in user's id, or null when nobody is signed in. */
    public String getUserId() {
        String id = UserManager.getInstance().getUserId();
        // An empty id becomes null, so callers need only one test.
        return TextUtils.isEmpty(id) ? null : id;
    }

    /** True when a user is signed in; requests that need the user are not sent otherwise. */
    public boolean checkUserNotEmpty() {
        return !TextUtils.isEmpty(getUserId());
    }

    public <T> void getRequest(String serviceId, String url, Object params, AbstractOnApiListener<T> listener) {
        HttpBaseReq.requestForListener(serviceId, HttpRequest.RequestMethod.GET, url, params, listener);
    }

    public <T> void postRequest(String serviceId, String url, Object params, AbstractOnApiListener<T> listener) {
        HttpBaseReq.requestForListener(serviceId, HttpRequest.RequestMethod.POST, url, params, listener);
    }

    public <T> void putRequest(String serviceId, String url, Object params, AbstractOnApiListener<T> listener) {
        HttpBaseReq.requestForListener(serviceId, HttpRequest.RequestMethod.PUT, url, params, listener);
    }

    public <T> void patchRequest(String serviceId, String url, Object params, AbstractOnApiListener<T> listener) {
        HttpBaseReq.requestForListener(serviceId, HttpRequest.RequestMethod.PATCH, url, params, listener);
    }

    public <T> void deleteRequest(String serviceId, String url, Object params, AbstractOnApiListener<T> listener) {
        HttpBaseReq.requestForListener(serviceId, HttpRequest.RequestMethod.DELETE, url, params, listener);
    }

    /** Tells the listener that no user is signed in. */
    protected void noUser(AbstractOnApiListener<?> listener) {
        if (listener != null) {
            // Reports code 401 with a not-signed-in message, posted to the main thread like the
            // other listener callbacks here.
            HttpRequest.runOnMain(() -> listener.onError(new RequestFailBean(401, "未登录")));
        }
    }

    /**
     * Uploads a local file (POST /api/v1/files?name=..., the bytes as body); the listener gets the
     * URL under which the server keeps it.
     */
    public void upload(String localPath, AbstractOnApiListener<String> listener) {
        HttpRequest.executor().execute(() -> {
            // A null path becomes an empty File, which is not a file, so the upload fails with
            // CODE_PARSE before any connection is opened.
            File file = new File(localPath == null ? "" : localPath);
            if (!file.isFile()) {
                fail(listener, new RequestFailBean(RequestFailBean.CODE_PARSE, "no file " + localPath));
                return;
            }
            HttpURLConnection conn = null;
            try {
                // The file name is URL-encoded into the query; a file named a b.png gives
                // name=a+b.png.
                String url = ServerConfig.fullUrl(SERVICE_PLATFORM, "/api/v1/files") + "?name="
                        + URLEncoder.encode(file.getName(), "UTF-8");
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                // Both streams close once the body is written, which comes before the status is
                // read.
                try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                    copy(in, out);
                }
                int status = conn.getResponseCode();
                // For status 400 and above the error stream is read; it can be null, and the text
                // is then an empty string.
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                String text;
                try (InputStream input = in) {
                    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                    if (input != null) {
                        copy(input, bytes);
                    }
                    text = bytes.toString("UTF-8");
                }
                // handleResponse decides from the status and text whether the upload succeeded;
                // only a success body goes on to urlOf.
                HttpBaseReq.handleResponse(new HttpRequest.Response(status, text, conn.getResponseMessage()),
                        new HttpBaseReq.ResultHandler() {
                            @Override
                            public void onBody(String body) {
                                HttpRequest.runOnMain(() -> listener.onSuccess(urlOf(body)));
                            }

                            @Override
                            public void onFail(RequestFailBean bean) {
                                fail(listener, bean);
                            }
                        });
            } catch (IOException e) {
                // Any I/O failure, including a failed connection or a read error, is reported as
                // CODE_NETWORK with the exception text.
                fail(listener, new RequestFailBean(RequestFailBean.CODE_NETWORK, e.toString()));
            } finally {
                // The connection is disconnected on every path: success, HTTP failure or
                // exception.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    /** Downloads a file (a full URL or a path on the server) to localPath; the listener gets localPath. */
    public void download(String url, String localPath, AbstractOnApiListener<String> listener) {
        HttpRequest.executor().execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(ServerConfig.fullUrl(SERVICE_PLATFORM, url)).openConnection();
                int status = conn.getResponseCode();
                // Only status 200 is accepted; any other status fails with that status and
                // message, and no file is written.
                if (status != HttpURLConnection.HTTP_OK) {
                    fail(listener, new RequestFailBean(status, conn.getResponseMessage()));
                    return;
                }
                File target = new File(localPath);
                File parent = target.getParentFile();
                // If the directories cannot be made, opening the FileOutputStream throws and the
                // I/O branch reports it.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // FileOutputStream truncates an existing file at localPath, so it is overwritten.
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
                HttpRequest.runOnMain(() -> listener.onSuccess(localPath));
            } catch (IOException e) {
                fail(listener, new RequestFailBean(RequestFailBean.CODE_NETWORK, e.toString()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    /**
     * Returns the url member of a JSON object body; any other body, including JSON without that
     * member or text that is not JSON, comes back unchanged. Example: {"url":"/f/1.png"} gives
     * /f/1.png.
     */
    private static String urlOf(String body) {
        if (body == null) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject() && e.getAsJsonObject().has("url")) {
                return e.getAsJsonObject().get("url").getAsString();
            }
        } catch (Exception ignored) {
            // plain text answer
        }
        return body;
    }

    /**
     * A null listener makes this a no-op instead of an error on the worker thread.
     */
    private static void fail(AbstractOnApiListener<?> listener, RequestFailBean bean) {
        if (listener != null) {
            HttpRequest.runOnMain(() -> listener.onError(bean));
        }
    }

    /**
     * Copies in 16 KB chunks until read reports end of stream; neither stream is closed here,
     * because callers close them with try-with-resources.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
