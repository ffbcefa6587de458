/*
 * Binds a list of CheckInBean items to cells inflated from check_in_card. Each cell shows the
 * obtained marker in place of the item's gold image once isObtained is true, and always takes its
 * card background from cardResId. The constructor keeps the caller's list itself, not a copy, so
 * later edits to it appear once the owner notifies the adapter.
 */
package com.fenleza.ui.view.dialog.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torveren.doudizhu.R;

import java.util.List;

public class CheckInCardAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<CheckInBean> checkInBeans;

    public CheckInCardAdapter(Context context, List<CheckInBean> checkInBeans) {
        mLayoutInflater = LayoutInflater.from(context);
        this.checkInBeans = checkInBeans;
    }

    @Override
    public int getCount() {
        return checkInBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return checkInBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever items are inserted or
        // removed before it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Child lookups happen only for a freshly inflated cell. Recycled cells reuse the
        // ViewHolder stored in their tag.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.check_in_card, null);
            viewHolder = new ViewHolder();
            viewHolder.mCardLayout = view.findViewById(R.id.card_layout);
            viewHolder.ivGold = view.findViewById(R.id.iv_gold);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set the image. A recycled cell could otherwise keep the previous item's
        // obtained marker.
        if(checkInBeans.get(i).isObtained) {
            viewHolder.ivGold.setImageResource(R.drawable.img_obtained);
        } else {
            viewHolder.ivGold.setImageResource(checkInBeans.get(i).goldResId);
        }
        viewHolder.mCardLayout.setBackgroundResource(checkInBeans.get(i).cardResId);
        return view;
    }

    class ViewHolder {
        public RelativeLayout mCardLayout;
        public ImageView ivGold;
    }
}
