/*
 * Feeds a list of IndexDto items to an AdapterView, one tag view per item showing its notes.
 * getView reuses recycled rows through a ViewHolder stored in each row's tag, so views are
 * inflated and bound only for new rows. A selected item's tag is shown as selected and disabled,
 * and other tags as unselected and enabled. The adapter keeps the caller's list reference, so
 * later changes show once the owner calls notifyDataSetChanged.
 */
package com.xh.abrustu.physics.homepage.conditionselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse;
import com.xh.abrutchrank.R;

import java.util.List;

public class WrongQuestionTagAdapter extends BaseAdapter {

    public Context context;
    public List<WrongBookParametersResponse.IndexDto> list;

    public WrongQuestionTagAdapter(Context context, List<WrongBookParametersResponse.IndexDto> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(4412);
        // The list must be non-null, since it is dereferenced here without a check.
        int size = list.size();
        AppMethodBeat.o(4412);
        return size;
    }

    @Override
    public Object getItem(int position) {
        AppMethodBeat.i(4416);
        WrongBookParametersResponse.IndexDto indexDto = getIndexDto(position);
        AppMethodBeat.o(4416);
        return indexDto;
    }

    public WrongBookParametersResponse.IndexDto getIndexDto(int position) {
        AppMethodBeat.i(4414);
        // position must be in 0 to getCount() - 1; otherwise List.get throws
        // IndexOutOfBoundsException.
        WrongBookParametersResponse.IndexDto indexDto = list.get(position);
        AppMethodBeat.o(4414);
        return indexDto;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they don't stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppMethodBeat.i(4415);
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated with the parent for layout params but not attached, because the
            // AdapterView adds it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_tag_complain, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled row skip inflation and binding.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WrongBookParametersResponse.IndexDto indexDto = getIndexDto(position);
        viewHolder.tagText.setText(indexDto.getNotes());
        // Both states are set on every call because a recycled row keeps its last item's state.
        // For example, a row reused from a selected item for an unselected one is deselected and
        // re-enabled here.
        viewHolder.tagText.setSelected(indexDto.isSelected());
        if (indexDto.isSelected()) {
            viewHolder.tagText.setEnabled(false);
        } else {
            viewHolder.tagText.setEnabled(true);
        }

        AppMethodBeat.o(4415);
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; ButterKnife.bind fills tagText through the
     * generated ViewHolder binding.
     */
    static class ViewHolder {
        @BindView(R.id.tagText)
        TextView tagText;

        ViewHolder(View view) {
            AppMethodBeat.i(4410);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(4410);
        }
    }
}
