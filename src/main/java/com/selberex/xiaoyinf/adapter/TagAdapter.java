/*
 * Shows each TypeData as a text tag in item_tag_layout, styled by its check flag. A checked tag is
 * drawn orange at 17sp and an unchecked one black at 15sp. The adapter only reads the flag, so
 * whatever changes it must refresh the list for the new style to show.
 */
package com.selberex.xiaoyinf.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.model.TypeData;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<TypeData, BaseViewHolder> {

    public TagAdapter(List<TypeData> list) {
        super(R.layout.item_tag_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TypeData itemData) {
        TextView textView = baseViewHolder.getView(R.id.tv_tag);
        textView.setText(itemData.getTag());

        // Both branches set colour and size, so a recycled view never keeps the style of the tag
        // it showed before.
        if (itemData.isCheck()) {
            textView.setTextColor(0xffe87f45);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            textView.setTextColor(0xff000000);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }
}
