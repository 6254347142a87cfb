package com.xh.networkclient;

/**
 * Where the app's servers are. Every address comes from a setting, not from the code: the system
 * property {@code xh.server.url} (or the environment variable XH_SERVER_URL), else
 * {@code http://localhost:<port>} with the port from {@code xh.server.port} / XH_SERVER_PORT
 * (default 18080), so that by default the app talks to the replacement server on this machine.
 * The PK socket server comes from {@code xh.socket.host} / {@code xh.socket.port} (or
 * XH_SOCKET_HOST / XH_SOCKET_PORT), default localhost:18081.
 */
public final class ServerConfig {
    public static final String DEFAULT_HOST = "localhost";
    public static final int DEFAULT_PORT = 18080;
    public static final int DEFAULT_SOCKET_PORT = 18081;

    private ServerConfig() {
    }

    private static String setting(String property, String env) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            value = System.getenv(env);
        }
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** The platform base URL, without a trailing slash. */
    public static String getBaseUrl() {
        String url = setting("xh.server.url", "XH_SERVER_URL");
        if (url == null) {
            String port = setting("xh.server.port", "XH_SERVER_PORT");
            url = "http://" + DEFAULT_HOST + ":" + (port == null ? String.valueOf(DEFAULT_PORT) : port);
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * The base URL of a micro service by its id ("SA101010" platform, "SB103011" book shelf, ...).
     * The replacement server serves all of them, so each is the platform's URL unless the setting
     * {@code xh.server.url.<serviceId>} names another.
     */
    public static String getServiceUrl(String serviceId) {
        if (serviceId != null) {
            String own = System.getProperty("xh.server.url." + serviceId);
            if (own != null && !own.trim().isEmpty()) {
                String url = own.trim();
                return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
            }
        }
        return getBaseUrl();
    }

    /** A full URL: the path itself when it is absolute, else the service's base URL plus the path. */
    public static String fullUrl(String serviceId, String path) {
        if (path == null) {
            path = "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getServiceUrl(serviceId) + (path.startsWith("/") ? path : "/" + path);
    }

    public static String getSocketHost() {
        String host = setting("xh.socket.host", "XH_SOCKET_HOST");
        return host == null ? DEFAULT_HOST : host;
    }

    public static int getSocketPort() {
        String port = setting("xh.socket.port", "XH_SOCKET_PORT");
        try {
            return port == null ? DEFAULT_SOCKET_PORT : Integer.parseInt(port);
        } catch (NumberFormatException e) {
            return DEFAULT_SOCKET_PORT;
        }
    }
}
