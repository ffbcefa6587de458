/*
 * Lists the rooms that RoomConfig.buildRooms returns in a grid. RoomListAdapter gets this activity
 * as its context for building and opening each room.
 */
package com.torveren.doudizhu.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.model.RoomConfig;
import com.torveren.doudizhu.room.view.RoomListAdapter;

/**
 * The room list: a room opens the game table when the gold held reaches its minimum.
 */
public class RoomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        RecyclerView rooms = findViewById(R.id.rv_rooms);
        // Three rooms per row; any further rooms wrap onto more rows.
        rooms.setLayoutManager(new GridLayoutManager(this, 3));
        rooms.setAdapter(new RoomListAdapter(this, RoomConfig.buildRooms()));
    }
}
