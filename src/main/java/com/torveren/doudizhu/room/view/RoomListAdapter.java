/*
 * Fills a RecyclerView with one row per RoomInfo, showing its image, coin range and base point.
 * Tapping a row's image stores that room's base point and id through ScoreManager, then compares
 * the saved gold coins with the room's minimum. If there are enough coins, it logs a stat event,
 * starts GameActivity with the base point and room id as extras, and finishes the hosting
 * activity; otherwise it shows a toast.
 */
package com.torveren.doudizhu.room.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import roomdata.RoomInfo;

import com.aigame.ad.stat.StatTracker;
import com.aigame.toolkit.utils.ui.ToastUtils;
import com.torveren.doudizhu.R;
import com.torveren.doudizhu.activity.GameActivity;
import com.torveren.doudizhu.config.ScoreManager;
import com.torveren.doudizhu.model.RoomConfig;

import java.util.List;

public class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.RoomViewHolder> {

    private Activity activity;
    /**
     * Held by reference and read on every bind and count, so edits to this list appear only after
     * the adapter is notified.
     */
    private List<RoomInfo> rooms;


    public RoomListAdapter(Activity activity, List<RoomInfo> rooms){
        this.activity = activity;
        this.rooms = rooms;
    }


    /**
     * Looks up the three row views once, when a row is inflated; the row layout must carry these
     * ids.
     */
    static class RoomViewHolder extends RecyclerView.ViewHolder {

        ImageView roomImage;
        TextView pointRangeView;
        TextView basePointView;

        public RoomViewHolder(@NonNull View view) {
            super(view);
            roomImage = view.findViewById(R.id.iv_room);
            pointRangeView = view.findViewById(R.id.tv_point_range);
            basePointView = view.findViewById(R.id.tv_base_point);
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder viewHolder, int position) {
        RoomInfo roomInfo = rooms.get(position);
        viewHolder.roomImage.setImageResource(roomInfo.imageResId);
        viewHolder.pointRangeView.setText(RoomConfig.formatRange(roomInfo.minCoin, roomInfo.maxCoin));
        viewHolder.basePointView.setText("底分 " + roomInfo.basePoint);
        // The listener reads the room from this tag rather than from the outer variable, so a
        // recycled row acts on the room it was last bound to.
        viewHolder.roomImage.setTag(roomInfo);
        viewHolder.roomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomInfo roomInfo = (RoomInfo) v.getTag();
                // These are saved before the coin check, so a refused tap still changes the stored
                // base point and last room.
                ScoreManager.saveBasePoint(roomInfo.basePoint);
                ScoreManager.saveLastRoomId(roomInfo.roomId);
                // Equal counts pass: with 1000 coins and a minimum of 1000, the room opens.
                if (ScoreManager.getGoldCoin() >= roomInfo.minCoin){
                    StatTracker.trackEvent(activity, "room_" + roomInfo.roomId);
                    Intent intent = new Intent();
                    intent.putExtra("basepoint", roomInfo.basePoint);
                    intent.putExtra("roomId", roomInfo.roomId);
                    intent.setClass(activity, GameActivity.class);
                    activity.startActivity(intent);
                    // Finishing here takes the room list off the back stack behind the game.
                    activity.finish();
                } else {
                    ToastUtils.show(activity, "您的金币不足，该房间不能开放！");
                }
            }
        });
    }


    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View roomView = LayoutInflater.from(activity).inflate(R.layout.recyclerview_room, null);
        return new RoomViewHolder(roomView);
    }


    @Override
    public int getItemCount(){
        return rooms.size();
    }

}
