package com.xh.abrustu.chinese.pk.helper;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.PkDanLevelResult;
import com.xh.common.managers.PaperDBManager;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The dan levels of PK (青铜 ... 王者) from the PK configuration kept under
 * {@link #KEY_DAN_LEVEL_CONFIG}: which level a star count reaches, and the picture of a level's name.
 */
public class DanLevelHelper {
    /** PaperDB key of the dan levels, a JSON list of {imgUrl, danLevelName, minLevel, danLevel}. */
    public static final String KEY_DAN_LEVEL_CONFIG = "DAN_LEVEL_CONFIG";

    private static volatile DanLevelHelper instance;

    private DanLevelHelper() {
    }

    public static DanLevelHelper getDanLevelHelper() {
        if (instance == null) {
            synchronized (DanLevelHelper.class) {
                if (instance == null) {
                    instance = new DanLevelHelper();
                }
            }
        }
        return instance;
    }

    /** The dan levels of the configuration, lowest first (empty when none is kept). */
    public List<PkDanLevelResult> getDanLevels() {
        String json = PaperDBManager.read(KEY_DAN_LEVEL_CONFIG);
        List<PkDanLevelResult> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = JsonUtil.parseToList(json, new TypeToken<List<PkDanLevelResult>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        List<PkDanLevelResult> result = new ArrayList<>();
        if (list != null) {
            for (PkDanLevelResult level : list) {
                if (level != null) {
                    result.add(level);
                }
            }
        }
        result.sort((a, b) -> Integer.compare(a.getMinLevel(), b.getMinLevel()));
        return result;
    }

    /**
     * The highest dan level whose minimum the star count reaches, or null (no configuration, or
     * fewer stars than the lowest level asks).
     */
    public PkDanLevelResult getDanWeiPic(int star) {
        PkDanLevelResult found = null;
        for (PkDanLevelResult level : getDanLevels()) {
            if (star >= level.getMinLevel()) {
                found = level;
            }
        }
        return found;
    }

    /** The picture of a dan level's name; an unknown name gives the lowest level's. */
    public static int getDanWeiPic(String danLevelName) {
        if (danLevelName == null) {
            return R.mipmap.ic_pk_dan_name_qingtong;
        }
        switch (danLevelName) {
            case "白银":
                return R.mipmap.ic_pk_dan_name_baiyin;
            case "黄金":
                return R.mipmap.ic_pk_dan_name_huangjin;
            case "铂金":
                return R.mipmap.ic_pk_dan_name_bojin;
            case "钻石":
                return R.mipmap.ic_pk_dan_name_zuanshi;
            case "星耀":
                return R.mipmap.ic_pk_dan_name_xingyao;
            case "王者":
                return R.mipmap.ic_pk_dan_name_wangzhe;
            case "青铜":
            default:
                return R.mipmap.ic_pk_dan_name_qingtong;
        }
    }
}
