package com.xh.common.widget;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Selection state shared by the tag layouts: the selected child positions under a check mode
 * (0 none, 1 single, 2 multi), mirrored in the children's selected state.
 */
final class TagSelection {
    int mode = FlowTagView.CHECK_MODE_NONE;
    final List<Integer> selected = new ArrayList<>();

    /** Takes the selection from the children the adapter marked selected. */
    void readFrom(ViewGroup parent) {
        selected.clear();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).isSelected()) {
                if (mode == FlowTagView.CHECK_MODE_SINGLE && !selected.isEmpty()) {
                    parent.getChildAt(i).setSelected(false);
                    continue;
                }
                selected.add(i);
            }
        }
    }

    /** Applies a tap at {@code position}; false when the mode selects nothing. */
    boolean toggle(ViewGroup parent, int position) {
        if (mode == FlowTagView.CHECK_MODE_SINGLE) {
            // radio-like: a tap on the selected tag keeps it selected
            for (int index : selected) {
                if (index < parent.getChildCount()) {
                    parent.getChildAt(index).setSelected(false);
                }
            }
            selected.clear();
            selected.add(position);
            parent.getChildAt(position).setSelected(true);
            return true;
        } else if (mode == FlowTagView.CHECK_MODE_MULTI) {
            if (selected.contains(position)) {
                selected.remove(Integer.valueOf(position));
                parent.getChildAt(position).setSelected(false);
            } else {
                selected.add(position);
                parent.getChildAt(position).setSelected(true);
                Collections.sort(selected);
            }
            return true;
        }
        return false;
    }
}
