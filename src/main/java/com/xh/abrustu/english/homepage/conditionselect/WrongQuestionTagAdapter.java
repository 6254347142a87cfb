/*
 * BaseAdapter that shows a list of wrong-book index entries as tag views. It reuses recycled rows
 * through a ViewHolder kept in each row's tag. Each row shows the entry's notes, and a selected
 * entry is drawn both selected and disabled.
 */
package com.xh.abrustu.english.homepage.conditionselect;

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

    /**
     * Read on every getCount and getView call, so it must not be null; changes show only after the
     * adapter is notified.
     */
    public List<WrongBookParametersResponse.IndexDto> list;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param list    标签
     */
    public WrongQuestionTagAdapter(Context context, List<WrongBookParametersResponse.IndexDto> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(4411);
        int count = list.size();
        AppMethodBeat.o(4411);
        return count;
    }

    @Override
    public WrongBookParametersResponse.IndexDto getItem(int position) {
        AppMethodBeat.i(4413);
        WrongBookParametersResponse.IndexDto indexDto = list.get(position);
        AppMethodBeat.o(4413);
        return indexDto;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppMethodBeat.i(4414);
        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle; recycled rows already carry
        // their holder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_tag_complain, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WrongBookParametersResponse.IndexDto indexDto = getItem(position);

        holder.tagText.setText(indexDto.getNotes());
        holder.tagText.setSelected(indexDto.isSelected());

        // Both branches are needed because rows are reused: a row disabled for a selected entry
        // must be enabled again when it shows an unselected one.
        if (indexDto.isSelected()) {
            holder.tagText.setEnabled(false);

        } else {
            holder.tagText.setEnabled(true);
        }
        AppMethodBeat.o(4414);
        return convertView;
    }

    /**
     * item
     */
    static class ViewHolder {
        @BindView(R.id.tagText)
        TextView tagText;

        ViewHolder(View view) {
            AppMethodBeat.i(4408);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(4408);
        }
    }

}
