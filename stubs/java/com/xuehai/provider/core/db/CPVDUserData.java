package com.xuehai.provider.core.db;

import android.content.Context;
import android.text.TextUtils;

import com.xuehai.provider.core.dto.CPVDUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the tablet platform's account store (the platform SDK and its sign-in service are
 * not available here). The signed-in user comes from a properties file (UTF-8): the one the system
 * property "xuehai.user.file" names, else "xuehai_user.properties" in the app's files dir
 * (Context.getFilesDir()). Keys: userId (a number above 0, required), userName, userType (1
 * student, 4 teacher), schoolId, schoolName, avatarPath, avatarMd5, environment (3 = development),
 * microService (ids, comma separated), schoolStage (1 primary, 2 junior, 3 senior high),
 * schoolFabricated (true/false). Without the file, or without a userId, nobody is signed in: the
 * record is empty ({@link #isSignedIn()} false, every field zero or null). The device-control
 * stand-in reads its key "controlledPackages" from the same file.
 */
public class CPVDUserData extends CPVDUser {

    public static final String FILE_PROPERTY = "xuehai.user.file";
    public static final String FILE_NAME = "xuehai_user.properties";

    /**
     * The signed-in user's record, read from the settings file now; empty when nobody is signed in.
     */
    public static CPVDUserData getUser(Context context) {
        CPVDUserData data = new CPVDUserData();
        Properties properties = readSettings(context);
        data.userId = parseLong(properties.getProperty("userId"));
        if (data.userId <= 0) {
            data.userId = 0;
            return data;
        }
        data.userName = properties.getProperty("userName");
        data.userType = (int) parseLong(properties.getProperty("userType"));
        data.schoolId = (int) parseLong(properties.getProperty("schoolId"));
        data.schoolName = properties.getProperty("schoolName");
        data.avatarPath = properties.getProperty("avatarPath");
        data.avatarMd5 = properties.getProperty("avatarMd5");
        data.environment = (int) parseLong(properties.getProperty("environment"));
        data.microService = properties.getProperty("microService");
        if (!TextUtils.isEmpty(data.microService)) {
            data.microServerArray = data.microService.split(",");
        }
        data.schoolStage = (int) parseLong(properties.getProperty("schoolStage"));
        data.schoolFabricated = Boolean.parseBoolean(properties.getProperty("schoolFabricated"));
        return data;
    }

    /**
     * The device's settings file as read now; empty when there is none. The device-control
     * stand-in reads its keys from the same file.
     */
    public static Properties readSettings(Context context) {
        Properties properties = new Properties();
        File file = settingsFile(context);
        if (file == null || !file.isFile()) {
            return properties;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            properties.load(in);
        } catch (IOException e) {
            properties.clear();
        }
        return properties;
    }

    private static File settingsFile(Context context) {
        String path = System.getProperty(FILE_PROPERTY);
        if (!TextUtils.isEmpty(path)) {
            return new File(path);
        }
        if (context == null || context.getFilesDir() == null) {
            return null;
        }
        return new File(context.getFilesDir(), FILE_NAME);
    }

    private static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isSignedIn() {
        return userId > 0;
    }
}
