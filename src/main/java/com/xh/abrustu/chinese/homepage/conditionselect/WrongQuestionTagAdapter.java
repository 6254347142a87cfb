/*
 * List adapter that shows each IndexDto in a caller-supplied list as a tag, using its notes as the
 * text. Rows reuse a ViewHolder kept in the view's tag. A selected item is drawn selected and
 * disabled, while the others stay enabled. The adapter holds the caller's list by reference in a
 * public field, so changes to that list need notifyDataSetChanged before the rows show them.
 */
package com.xh.abrustu.chinese.homepage.conditionselect;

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
        AppMethodBeat.i(4399);
        // The list must be non-null; an empty list gives zero rows.
        int size = list.size();
        AppMethodBeat.o(4399);
        return size;
    }

    @Override
    public Object getItem(int position) {
        AppMethodBeat.i(4402);
        WrongBookParametersResponse.IndexDto indexDto = getIndexDto(position);
        AppMethodBeat.o(4402);
        return indexDto;
    }

    public WrongBookParametersResponse.IndexDto getIndexDto(int position) {
        AppMethodBeat.i(4400);
        WrongBookParametersResponse.IndexDto indexDto = list.get(position);
        AppMethodBeat.o(4400);
        return indexDto;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppMethodBeat.i(4401);
        ViewHolder viewHolder;
        // A new row is inflated and its ViewHolder bound once. Recycled rows get their holder back
        // from the tag, so view lookups happen only on inflation.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_flow_tag_complain, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WrongBookParametersResponse.IndexDto indexDto = getIndexDto(position);
        viewHolder.tagText.setText(indexDto.getNotes());
        viewHolder.tagText.setSelected(indexDto.isSelected());
        // Both branches set the enabled state on every bind because a recycled row may still carry
        // the other item's state.
        if (indexDto.isSelected()) {
            viewHolder.tagText.setEnabled(false);
        } else {
            viewHolder.tagText.setEnabled(true);
        }

        AppMethodBeat.o(4401);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tagText)
        TextView tagText;

        ViewHolder(View view) {
            AppMethodBeat.i(4396);
            // Fills tagText from the row view through
            // WrongQuestionTagAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
            AppMethodBeat.o(4396);
        }
    }
}
