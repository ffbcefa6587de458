/*
 * Gathers avatar, cover, name, remaining-count and doubling views for three on-screen positions,
 * where position 1 is the local player and positions 2 and 3 are renumbered by setSeatOrder. That
 * method gives their views ids equal to a base plus a seat number: 1100 for counts, 1300 for
 * avatars, 1400 for covers, 1600 for doubling icons. showPlayedCard then finds a seat's view with
 * findViewById(base + seat), while bindPlayers, setSurplusCount and hideCover address views by
 * position. The constructor needs the layout inflated.
 */
package com.torveren.doudizhu.classic.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveren.doudizhu.R;
import com.fenleza.common.util.DrawableUtil;
import com.fenleza.common.util.GameViewUtil;
import com.fenleza.ui.personal.logic.ClientData;
import com.fenleza.ui.personal.logic.ClientUser;

import game.SeatRoles;

/**
 * 三个座位的视图集合与座位交换。
 * 持有头像/遮罩/名字/剩余牌/加倍等视图引用。
 */
public class PlayerSeatViews {
    /**
     * Cards each player holds after the deal; resetCards writes it to all three counters.
     */
    private static final int defaultCardCount = 17;

    private Activity activity;
    private Typeface typeface;
    private View.OnClickListener clickListener;

    private ImageView player1Avatar, player2Avatar, player3Avatar;
    private ImageView player1Cover, player2Cover, player3Cover;

    private TextView player1NameText, player2NameText, player3NameText;

    // 加倍标识
    private ImageView player1DoubleIcon, player2DoubleIcon, player3DoubleIcon;

    // 剩余牌数
    private TextView player1SurplusCount, player2SurplusCount, player3SurplusCount;

    /**
     * Scratch ids computed by setSeatOrder and applied at its end; an unrecognised role reapplies
     * the previous values, or 0 before the first call.
     */
    private int avatar2Id, avatar3Id, cover2Id, cover3Id, double2Id, double3Id;

    public PlayerSeatViews(Activity activity, View.OnClickListener clickListener, Typeface typeface) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.typeface = typeface;
        initViews();
    }

    private void initViews() {
        player1Avatar = activity.findViewById(R.id.playimageView1);
        // Avatars and covers share the constructor's listener, which tells them apart by view;
        // covers start GONE.
        player1Avatar.setOnClickListener(clickListener);

        player1Cover = activity.findViewById(R.id.zhezhao1);
        player1Cover.setOnClickListener(clickListener);
        player1Cover.setVisibility(View.GONE);

        player2Avatar = activity.findViewById(R.id.playimageView2);
        player2Avatar.setOnClickListener(clickListener);

        player2Cover = activity.findViewById(R.id.zhezhao2);
        player2Cover.setOnClickListener(clickListener);
        player2Cover.setVisibility(View.GONE);

        player3Avatar = activity.findViewById(R.id.playimageView3);
        player3Avatar.setOnClickListener(clickListener);

        player3Cover = activity.findViewById(R.id.zhezhao3);
        player3Cover.setOnClickListener(clickListener);
        player3Cover.setVisibility(View.GONE);

        //初始化姓名
        player1NameText = activity.findViewById(R.id.playTextView1);
        player2NameText = activity.findViewById(R.id.playTextView2);
        player3NameText = activity.findViewById(R.id.playTextView3);

        player1DoubleIcon = activity.findViewById(R.id.double1_iv);
        player2DoubleIcon = activity.findViewById(R.id.double2_iv);
        player3DoubleIcon = activity.findViewById(R.id.double3_iv);

        player1SurplusCount = activity.findViewById(R.id.play1_surplus_count);
        player2SurplusCount = activity.findViewById(R.id.play2_surplus_count);
        player3SurplusCount = activity.findViewById(R.id.play3_surplus_count);
        player1SurplusCount.setTypeface(typeface);
        player2SurplusCount.setTypeface(typeface);
        player3SurplusCount.setTypeface(typeface);
    }

    public void release() {
        // Recycles avatar backgrounds and detaches click listeners, but keeps every view
        // reference.
        DrawableUtil.recycle(this.player1Avatar.getBackground());
        DrawableUtil.recycle(this.player3Avatar.getBackground());
        DrawableUtil.recycle(this.player2Avatar.getBackground());

        player1Avatar.setOnClickListener(null);
        player2Avatar.setOnClickListener(null);
        player3Avatar.setOnClickListener(null);

        player1Cover.setOnClickListener(null);
        player2Cover.setOnClickListener(null);
        player3Cover.setOnClickListener(null);
    }

    public void bindPlayers(ClientData clientdata) {
        // List order maps straight to position: user 0 to position 1, user 1 to 2, user 2 to 3;
        // the list needs at least three users, and each gender is trimmed before choosing the head
        // image.
        ClientUser clientuser1 = clientdata.getUsers().get(0);
        player1NameText.setText(clientuser1.getName());
        GameViewUtil.setHeadImage(player1Avatar, clientuser1.getGender().trim(), false);

        ClientUser clientuser2 = clientdata.getUsers().get(1);
        player2NameText.setText(clientuser2.getName());
        GameViewUtil.setHeadImage(player2Avatar, clientuser2.getGender().trim(), false);

        ClientUser clientuser3 = clientdata.getUsers().get(2);
        player3NameText.setText(clientuser3.getName());
        GameViewUtil.setHeadImage(player3Avatar, clientuser3.getGender().trim(), false);
    }

    public void resetCards() {
        // Every avatar returns to the nongmin image and every counter to 17, whatever the seat.
        player1Avatar.setImageDrawable(DrawableUtil.loadDrawable(R.drawable.nongmin, true));
        player2Avatar.setImageDrawable(DrawableUtil.loadDrawable(R.drawable.nongmin, true));
        player3Avatar.setImageDrawable(DrawableUtil.loadDrawable(R.drawable.nongmin, true));

        player1SurplusCount.setText(String.valueOf(defaultCardCount));
        player2SurplusCount.setText(String.valueOf(defaultCardCount));
        player3SurplusCount.setText(String.valueOf(defaultCardCount));
    }

    @SuppressLint("ResourceType")
    public void setSeatOrder(int myRole) {
        // Ids follow the seats in turn after myRole: for myRole 2, position 2 gets seat 3's ids
        // (1103, 1303, 1403, 1603) and position 3 seat 1's (1101, 1301, 1401, 1601). Position 1
        // keeps its layout ids, so the local seat is never looked up by these numbers.
        if (myRole == 1) {
            player2SurplusCount.setId(1102);
            player3SurplusCount.setId(1103);
            avatar2Id = 1302;
            avatar3Id = 1303;
            cover2Id = 1402;
            cover3Id = 1403;
            double2Id = 1602;
            double3Id = 1603;
        } else if (myRole == 2) {
            player2SurplusCount.setId(1103);
            player3SurplusCount.setId(1101);
            avatar2Id = 1303;
            avatar3Id = 1301;
            cover2Id = 1403;
            cover3Id = 1401;
            double2Id = 1603;
            double3Id = 1601;
        } else if (myRole == 3) {
            player2SurplusCount.setId(1101);
            player3SurplusCount.setId(1102);
            avatar2Id = 1301;
            avatar3Id = 1302;
            cover2Id = 1401;
            cover3Id = 1402;
            double2Id = 1601;
            double3Id = 1602;
        }
        // The avatar, cover and double ids are applied for every role, while the count ids are set
        // only inside a matching branch.
        player2Avatar.setId(avatar2Id);
        player3Avatar.setId(avatar3Id);
        player2Cover.setId(cover2Id);
        player3Cover.setId(cover3Id);
        player2DoubleIcon.setId(double2Id);
        player3DoubleIcon.setId(double3Id);
    }

    public void showPlayedCard(int serverrole, int myRole) {
        // The seat in serverrole gets setHeadImage with true and the other two seats with false;
        // other seats' avatars are found by 1300 plus the seat, and a view not found is skipped.
        if (serverrole == myRole) {
            GameViewUtil.setHeadImage(player1Avatar, "0", true);

            // Walks two steps from serverrole to reach the other two seats, which here are
            // positions 2 and 3 because serverrole is the local seat.
            int playerrole2 = SeatRoles.nextRole(serverrole);
            ImageView play2Avatar = activity.findViewById(playerrole2 + 1300);
            if (play2Avatar != null) {
                GameViewUtil.setHeadImage(play2Avatar, "0", false);
            }

            int playerrole3 = SeatRoles.nextRole(playerrole2);
            ImageView play3Avatar = activity.findViewById(playerrole3 + 1300);
            if (play3Avatar != null) {
                GameViewUtil.setHeadImage(play3Avatar, "0", false);
            }
            // The local cover is hidden directly; the else branch finds the acting seat's cover by
            // 1400 plus the seat.
            player1Cover.setVisibility(View.GONE);
        } else {
            ImageView playAvatar = activity.findViewById(serverrole + 1300);
            if (playAvatar != null) {
                GameViewUtil.setHeadImage(playAvatar, "0", true);
            }
            int next = SeatRoles.nextRole(serverrole);
            // Whichever of the next two seats is the local one uses player1Avatar, because
            // position 1 never receives a seat-based id.
            if (next == myRole) {
                GameViewUtil.setHeadImage(player1Avatar, "0", false);
            } else {
                ImageView nextAvatar = activity.findViewById(next + 1300);
                if (nextAvatar != null) {
                    GameViewUtil.setHeadImage(nextAvatar, "0", false);
                }
            }

            int next2 = SeatRoles.nextRole(next);
            if (next2 == myRole) {
                GameViewUtil.setHeadImage(player1Avatar, "0", false);
            } else {
                ImageView next2Avatar = activity.findViewById(next2 + 1300);
                if (next2Avatar != null) {
                    GameViewUtil.setHeadImage(next2Avatar, "0", false);
                }
            }

            // Only the acting seat's cover is hidden; covers of the other seats are left as they
            // are.
            ImageView cover = activity.findViewById(serverrole + 1400);
            if (cover != null) {
                cover.setVisibility(View.GONE);
            }
        }
    }

    public void hideCover(int role, int serverrole) {
        // Addressed by on-screen position 1 to 3; other values do nothing.
        switch (role) {
            case 1:
                player1Cover.setVisibility(View.GONE);
                break;
            case 2:
                player2Cover.setVisibility(View.GONE);
                break;
            case 3:
                player3Cover.setVisibility(View.GONE);
                break;
        }
    }

    public void hideDoubles() {
        // Uses the field references, so it reaches all three icons whether or not setSeatOrder has
        // renumbered them.
        player1DoubleIcon.setVisibility(View.GONE);
        player2DoubleIcon.setVisibility(View.GONE);
        player3DoubleIcon.setVisibility(View.GONE);
    }

    public TextView getPlayer1SurplusCount() {
        return player1SurplusCount;
    }

    public void setSurplusCount(int role, int count) {
        // role here is the on-screen position, not the seat number used by showPlayedCard; values
        // outside 1 to 3 change nothing.
        switch (role) {
            case 1:
                player1SurplusCount.setText(String.valueOf(count));
                break;
            case 2:
                player2SurplusCount.setText(String.valueOf(count));
                break;
            case 3:
                player3SurplusCount.setText(String.valueOf(count));
                break;
        }
    }

    public ImageView getPlayerAvatar(int role) {
        // Returns null for a position outside 1 to 3.
        switch (role) {
            case 1:
                return player1Avatar;
            case 2:
                return player2Avatar;
            case 3:
                return player3Avatar;
        }
        return null;
    }
}
