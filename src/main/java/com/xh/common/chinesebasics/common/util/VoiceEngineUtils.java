/*
 * Builds file paths for voice files under the app's external files directory, inside a "voices"
 * folder and a caller-named subfolder. The two path builders get the base directory from
 * Utils.getExternalFilesDir and return null if that throws GetUserInfoException; the third only
 * appends a random UUID to a given prefix. Each method wraps its body in AppMethodBeat i/o calls
 * with one id per method, including the early-return path.
 */
package com.xh.common.chinesebasics.common.util;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.io.File;
import java.util.UUID;

/**
 * 语音文件工具类
 */
public class VoiceEngineUtils {
    /**
     * 获取数据库中语音的路径
     *
     * @param voicesDir 语音文件路径
     * @param fileName  文件名
     * @return String
     */
    public static String getVoicesDbPath(String voicesDir, String fileName) {
        AppMethodBeat.i(46571);
        String externalFilesDir;
        try {
            externalFilesDir = Utils.getExternalFilesDir(XhBaseApplication.mContext);
        } catch (GetUserInfoException e) {
            // On failure callers get null and must check for it; o is called before returning so
            // the trace pair stays balanced.
            e.printStackTrace();
            AppMethodBeat.o(46571);
            return null;
        }
        // Example: base "/ext", voicesDir "a", fileName "b" gives "/ext/voices/a/b.wav" once the
        // ".wav" suffix is appended.
        String voiceDir = externalFilesDir + File.separator + "voices" + File.separator + voicesDir + File.separator;
        StringBuilder stringBuilder = new StringBuilder(voiceDir);
        stringBuilder.append(fileName).append(".wav");
        String path = stringBuilder.toString();
        AppMethodBeat.o(46571);
        return path;
    }

    /**
     * 获取文件的实际路径
     *
     * @param voicesDir 语音文件路径
     * @param extra     额外部分
     * @param format    格式
     * @return String 文件路径
     */
    public static String getVoicesDbActualPath(String voicesDir, String extra, String format) {
        AppMethodBeat.i(46572);
        String externalFilesDir;
        try {
            externalFilesDir = Utils.getExternalFilesDir(XhBaseApplication.mContext);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
            AppMethodBeat.o(46572);
            return null;
        }
        String voiceDir = externalFilesDir + File.separator + "voices" + File.separator + voicesDir + File.separator;
        StringBuilder stringBuilder = new StringBuilder(voiceDir);
        // The parts are joined with no separator or dot, so format must carry its own ".": extra
        // "x" with ".mp3" gives ".../voices/d/x<uuid>.mp3". Each call yields a new name.
        stringBuilder.append(extra).append(UUID.randomUUID().toString()).append(format);
        String actualPath = stringBuilder.toString();
        AppMethodBeat.o(46572);
        return actualPath;
    }

    /**
     * 获取录音文件名
     *
     * @param recordVoiceDir 文件名
     * @return String 文件名
     */
    public static String getVoicesFileName(String recordVoiceDir) {
        AppMethodBeat.i(46574);
        StringBuilder stringBuilder = new StringBuilder(recordVoiceDir);
        // The random UUID is appended directly to the prefix, so repeated calls give distinct
        // names; a null prefix makes the StringBuilder constructor throw NullPointerException.
        String name = stringBuilder.append(UUID.randomUUID().toString()).toString();
        AppMethodBeat.o(46574);
        return name;
    }

}
