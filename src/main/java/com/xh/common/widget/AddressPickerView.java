/*
 * Loads a province, city and district tree from an asset and shows it as three side-by-side lists
 * inside a dialog built once in the constructor. The picked array holds the chosen region of each
 * level. Each pick clears the levels below it and refills the columns from the tree, and the rows
 * of a column are coloured by comparing them with that array. show() rebuilds all three columns
 * from a district id before opening the dialog. A pick with nothing below it builds the name and
 * ids from the array, reports them and closes the dialog, which also fires the dismiss listener.
 */
package com.xh.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.common.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Area picker of the book selectors: three columns, province, city and district, read from the
 * region list the app ships ({@code assets/widget/regions.json}). Tapping a province lists its
 * cities, a city its districts; tapping a district tells the {@link OnSelectChangeListener} the
 * area's name ("省 市 区") and the three ids, and closes the picker. It shows in a dialog
 * ({@link #getAddressSelector()}) whose container the caller may place; the dismiss listener runs
 * whenever the dialog closes.
 */
public class AddressPickerView extends LinearLayout {
    /**
     * A JSON list of objects with id, name and children fields, read by Gson straight into Region.
     */
    private static final String REGION_ASSET = "widget/regions.json";

    public interface OnSelectChangeListener {
        void onSelectChange(String regionName, String provinceId, String cityId, String countyId);
    }

    public interface OnDismissListener {
        void onDismiss(Object picker);
    }

    /** One region: its id, name and the regions inside it. */
    static class Region {
        String id;
        String name;
        List<Region> children;

        List<Region> children() {
            // Never null, so callers can walk the tree without null checks.
            return children == null ? Collections.<Region>emptyList() : children;
        }

        @Override
        public String toString() {
            // ArrayAdapter uses toString() as the row text.
            return name;
        }
    }

    /** The dialog the picker shows in, and the container of the picker inside it. */
    public class AddressSelector {
        private Dialog dialog;
        /**
         * Clickable, so taps on the picker are consumed here and do not reach the full-screen root
         * that dismisses the dialog.
         */
        private FrameLayout dialogContainerLayout;

        public Dialog getDialog() {
            return dialog;
        }

        public ViewGroup getDialogContainerLayout() {
            return dialogContainerLayout;
        }
    }

    private final AddressSelector addressSelector = new AddressSelector();
    private final List<Region> provinces = new ArrayList<>();
    /**
     * Index 0 holds provinces, 1 cities and 2 districts; picked uses the same indices.
     */
    private final ListView[] columns = new ListView[3];
    private final Region[] picked = new Region[3];
    private OnSelectChangeListener onSelectChangeListener;
    private OnDismissListener onDismissListener;

    public AddressPickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.widget_dialog_bg);
        // Sizes are given in dp. At density 2.0 each column is 300 px wide and 720 px tall.
        float density = context.getResources().getDisplayMetrics().density;
        int columnWidth = (int) (150 * density);
        int height = (int) (360 * density);
        for (int i = 0; i < columns.length; i++) {
            ListView listView = new ListView(context);
            // Single choice lets setItemChecked mark the picked row.
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setDivider(new ColorDrawable(0xFFEEEEEE));
            listView.setDividerHeight(1);
            final int level = i;
            listView.setOnItemClickListener((parent, view, position, id) ->
                    onRegionPicked(level, (Region) parent.getItemAtPosition(position)));
            columns[i] = listView;
            addView(listView, new LayoutParams(columnWidth, height));
        }
        // Regions are loaded before the dialog is built; show() fills the columns from them.
        loadRegions(context);
        buildDialog(context);
    }

    private void loadRegions(Context context) {
        // A missing or unreadable asset is caught below, leaving the province list empty.
        try (InputStream in = context.getAssets().open(REGION_ASSET)) {
            List<Region> list = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Region>>() {
                    }.getType());
            if (list != null) {
                provinces.addAll(list);
            }
        } catch (Exception e) {
            // no region list shipped: the picker stays empty
        }
    }

    private void buildDialog(Context context) {
        // The root fills the dialog window (see show), so a tap around the centred container
        // reaches the root's click listener and closes the dialog.
        FrameLayout root = new FrameLayout(context);
        FrameLayout container = new FrameLayout(context);
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setClickable(true);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Dialog dialog = new Dialog(context, R.style.WidgetDialogStyle);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        root.setOnClickListener(v -> dialog.dismiss());
        // Runs on every close, whether by a pick, an outside tap, the back key or dismiss().
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });
        addressSelector.dialog = dialog;
        addressSelector.dialogContainerLayout = container;
    }

    public AddressSelector getAddressSelector() {
        return addressSelector;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public boolean isShowing() {
        return addressSelector.dialog != null && addressSelector.dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            addressSelector.dialog.dismiss();
        }
    }

    /** Opens the picker with the district of the given id (and its city and province) marked. */
    public void show(String districtId) {
        // Example: for a district D in city C of province P the path is [P, C, D], so all three
        // levels are marked. An empty or unknown id marks nothing and fills only the province
        // column.
        List<Region> path = findPath(provinces, districtId);
        picked[0] = path.size() > 0 ? path.get(0) : null;
        picked[1] = path.size() > 1 ? path.get(1) : null;
        picked[2] = path.size() > 2 ? path.get(2) : null;
        fillColumn(0, provinces);
        fillColumn(1, picked[0] == null ? Collections.<Region>emptyList() : picked[0].children());
        fillColumn(2, picked[1] == null ? Collections.<Region>emptyList() : picked[1].children());
        Dialog dialog = addressSelector.dialog;
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the picker's own background visible, and
            // the full-screen layout lets the root catch taps around the picker.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Searches depth first. A match returns a fresh mutable list, and each level above prepends
     * its region on the way back, so the list runs from the province down to the match.
     */
    private static List<Region> findPath(List<Region> regions, String id) {
        if (TextUtils.isEmpty(id)) {
            return new ArrayList<>();
        }
        for (Region region : regions) {
            if (id.equals(region.id)) {
                List<Region> path = new ArrayList<>();
                path.add(region);
                return path;
            }
            List<Region> sub = findPath(region.children(), id);
            if (!sub.isEmpty()) {
                sub.add(0, region);
                return sub;
            }
        }
        return new ArrayList<>();
    }

    private void fillColumn(int level, List<Region> regions) {
        ListView listView = columns[level];
        listView.setAdapter(new ArrayAdapter<Region>(getContext(), android.R.layout.simple_list_item_1, regions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Compared by identity, because picked holds the same objects as the tree.
                boolean checked = getItem(position) == picked[level];
                tv.setTextColor(checked ? 0xFF6CA1FF : 0xFF333333);
                return tv;
            }
        });
        // Region does not override equals, so indexOf also matches by identity; with nothing
        // picked at this level it gives -1 and nothing is checked.
        int index = regions.indexOf(picked[level]);
        if (index >= 0) {
            listView.setItemChecked(index, true);
            // Scrolls so the picked row is visible.
            listView.setSelection(index);
        }
    }

    private void onRegionPicked(int level, Region region) {
        picked[level] = region;
        for (int i = level + 1; i < picked.length; i++) {
            picked[i] = null;
        }
        // Refills this column so that the new pick is recoloured.
        fillColumn(level, level == 0 ? provinces : picked[level - 1].children());
        // Only a province or city that has children moves on to the next column.
        if (level < 2 && !region.children().isEmpty()) {
            fillColumn(level + 1, region.children());
            if (level == 0) {
                // Picking a new province also empties the district column left from the old city.
                fillColumn(2, Collections.<Region>emptyList());
            }
            return;
        }
        // a district (or a region without subdivisions) completes the pick
        StringBuilder name = new StringBuilder();
        String[] ids = new String[3];
        for (int i = 0; i <= level; i++) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(picked[i].name);
            ids[i] = picked[i].id;
        }
        // Missing levels repeat the deepest id. A city without districts gives ids [p, c, c] and
        // the name "P C".
        for (int i = level + 1; i < ids.length; i++) {
            ids[i] = ids[level];
        }
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChange(name.toString(), ids[0], ids[1], ids[2]);
        }
        // Closing the dialog also calls the dismiss listener after the select listener.
        dismiss();
    }
}
