/*
 * Converts a view size and a list of paths into the JSON text described below, and back. toStrokes
 * writes the root fields, then one object per path through toJson. parse rebuilds an HWInfo: it
 * builds an ArcPathInfo for the arc type so the lock flag can be carried, reads points as x,y
 * pairs and recomputes each path's bounds, since bounds are never written. A JSON failure is
 * logged and turns into "" on output or null on input.
 */
package com.pelnotor.xh_handwriting;

import android.text.TextUtils;

import com.pelnotor.xh_handwriting.inner.ArcPathInfo;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.utils.HWLogUtils;
import com.pelnotor.xh_handwriting.utils.HandWritingCacheUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The text form of strokes, JSON:
 * {"v":"1.0","w":width,"h":height,"paths":[{"t":drawType,"c":color,"s":width,"st":strokeType,
 * "p":[x0,y0,x1,y1,...]}]}. Coordinates keep one decimal place. Empty strokes are "".
 */
public final class HWStrokes {
    public static final String VERSION = "1.0";
    private static final String TAG = "HWStrokes";

    private HWStrokes() {
    }

    public static String toStrokes(int width, int height, List<PathInfo> pathInfos) {
        // A null or empty list gives "" rather than a root with an empty "paths" array, so parse
        // turns it back into null, not an empty HWInfo.
        if (pathInfos == null || pathInfos.isEmpty())
            return "";
        try {
            JSONObject root = new JSONObject();
            root.put("v", VERSION);
            root.put("w", width);
            root.put("h", height);
            JSONArray paths = new JSONArray();
            for (PathInfo info : pathInfos) {
                paths.put(toJson(info));
            }
            root.put("paths", paths);
            return root.toString();
        } catch (JSONException e) {
            HWLogUtils.e(TAG, "toStrokes failed", e);
            return "";
        }
    }

    private static JSONObject toJson(PathInfo info) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("t", info.drawType);
        obj.put("c", info.color);
        obj.put("s", (double) info.strokeWidth);
        obj.put("st", info.strokeType);
        JSONArray pts = new JSONArray();
        if (info.pointsList != null) {
            // Points are flattened into one array: points (1,2) and (3,4) become [1,2,3,4], each
            // coordinate first cut to one decimal place.
            for (PointInfo p : info.pointsList) {
                pts.put((double) HandWritingCacheUtils.keepDecimalPoint1(p.x));
                pts.put((double) HandWritingCacheUtils.keepDecimalPoint1(p.y));
            }
        }
        obj.put("p", pts);
        // "lk" is written only for a locked arc, so a missing key reads back as false through
        // optBoolean.
        if (info instanceof ArcPathInfo && ((ArcPathInfo) info).isArcLocked)
            obj.put("lk", true);
        return obj;
    }

    /**
     * Parses strokes; null for empty or unreadable text.
     */
    public static HWInfo parse(String strokes) {
        if (TextUtils.isEmpty(strokes))
            return null;
        try {
            JSONObject root = new JSONObject(strokes);
            HWInfo info = new HWInfo();
            info.version = root.optString("v", VERSION);
            info.width = root.optInt("w");
            info.height = root.optInt("h");
            JSONArray paths = root.optJSONArray("paths");
            if (paths != null) {
                for (int i = 0; i < paths.length(); i++) {
                    // getJSONObject throws when an element is not an object, and that failure ends
                    // the whole parse with null, not just that path.
                    JSONObject obj = paths.getJSONObject(i);
                    int drawType = obj.optInt("t");
                    PathInfo pathInfo = DrawType.isDefDrawType(drawType, DrawType.ARC) ? new ArcPathInfo() : new PathInfo();
                    pathInfo.drawType = drawType;
                    pathInfo.color = obj.optInt("c");
                    // A missing width falls back to 3, the same value as the default paintSize in
                    // HWConfig.
                    pathInfo.strokeWidth = (float) obj.optDouble("s", 3);
                    pathInfo.strokeType = obj.optInt("st");
                    if (pathInfo instanceof ArcPathInfo)
                        ((ArcPathInfo) pathInfo).isArcLocked = obj.optBoolean("lk");
                    JSONArray pts = obj.optJSONArray("p");
                    if (pts != null) {
                        // The j + 1 bound drops a trailing unpaired number: five numbers give two
                        // points. j / 2 numbers the points 0, 1, 2 in order.
                        for (int j = 0; j + 1 < pts.length(); j += 2) {
                            pathInfo.pointsList.add(new PointInfo(j / 2, (float) pts.getDouble(j), (float) pts.getDouble(j + 1)));
                        }
                    }
                    // Bounds are not stored in the text, so they are derived again from the points
                    // here.
                    pathInfo.computeBounds();
                    info.pathInfos.add(pathInfo);
                }
            }
            return info;
        } catch (JSONException e) {
            HWLogUtils.e(TAG, "parse failed", e);
            return null;
        }
    }
}
