package com.pelnotor.xh_handwriting;

import com.pelnotor.xh_handwriting.inner.PathInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsed strokes: the size of the view they were written on and their paths.
 */
public class HWInfo {
    public String version = HWStrokes.VERSION;
    public int width;
    public int height;
    public List<PathInfo> pathInfos = new ArrayList<>();

    public HWInfo() {
    }

    public HWInfo(int width, int height, List<PathInfo> pathInfos) {
        this.width = width;
        this.height = height;
        if (pathInfos != null)
            this.pathInfos = pathInfos;
    }

    public boolean isEmpty() {
        return pathInfos == null || pathInfos.isEmpty();
    }
}
