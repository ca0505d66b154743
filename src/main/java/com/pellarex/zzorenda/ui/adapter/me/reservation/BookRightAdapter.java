/*
 * Builds one service-right row per entry, showing a shortened name and a quantity pair, and tags
 * each row with a ViewHolder that finds its three child views.
 */
package com.pellarex.zzorenda.ui.adapter.me.reservation;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.me.reservation.BookRight;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 服务权益的适配器
 */
public class BookRightAdapter extends BaseInfoAdapter<BookRight> {

    public BookRightAdapter(Context context, List<BookRight> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public View dealView(Context context, List<BookRight> data, int layoutId, int position, View convertView) {
        // A fresh row is inflated on every call and convertView is never reused, so no earlier row
        // state carries over.
        View view = View.inflate(context, layoutId, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        //数据填充
        BookRight bookRight = data.get(position);
        String name = bookRight.getName();
        // Names longer than 7 characters keep their first 7 and get "..." appended, so
        // "ABCDEFGHIJ" shows as "ABCDEFG...". A 7-character name is shown whole.
        holder.name.setText(name.length() > 7 ? name.substring(0, 7).concat("...") :name);
        // Shows quantity and a_quantity joined by a slash, so 2 and 5 give "2/5".
        holder.count.setText(bookRight.getQuantity() + "/" + bookRight.getA_quantity());

        return view;
    }

    public static class ViewHolder {
        public TextView name;
        public TextView count;
        /**
         * Looked up with the others but not filled by dealView.
         */
        public EditText num;

        public ViewHolder(View view){
            name = (TextView) view.findViewById(R.id.right_name);
            count = (TextView) view.findViewById(R.id.right_count);
            num = (EditText) view.findViewById(R.id.right_num);
        }
    }
}
