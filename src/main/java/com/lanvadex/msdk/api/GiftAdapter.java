/*
 * Binds a list of GiftInfo to rows of an adapter view: count, items and ids come straight from the
 * list, and getView fills one row per position. The list is kept by reference, not copied.
 */
package com.lanvadex.msdk.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvadex.means.OutilTool;

import java.util.List;

/**
 * Shows each gift's name and description in the item layout it is given (tg_gift_name and
 * tg_gift_desc).
 */
public class GiftAdapter extends BaseAdapter {
    private final Context context;
    private final List<GiftInfo> gifts;
    private final int layoutId;

    public GiftAdapter(Context context, List<GiftInfo> gifts, int layoutId) {
        this.context = context;
        this.gifts = gifts;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the gifts' own server ids, not positions, so two gifts with the same id
        // report the same item id.
        return gifts.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its two texts are reset; both view ids are
        // looked up by name on every call.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        GiftInfo gift = gifts.get(position);
        ((TextView) view.findViewById(OutilTool.getIdByName("tg_gift_name", "id", context.getPackageName(), context))).setText(gift.name);
        ((TextView) view.findViewById(OutilTool.getIdByName("tg_gift_desc", "id", context.getPackageName(), context))).setText(gift.desc);
        return view;
    }
}
