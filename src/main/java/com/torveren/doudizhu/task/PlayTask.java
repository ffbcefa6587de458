/*
 * When run, packs the PlayAlone under the key "play" into a PLAY message for the listener. It also
 * records the landlord's first play on the shared game state, then advances the last-play order to
 * the next seat.
 */
package com.torveren.doudizhu.task;

import android.os.Bundle;
import android.os.Message;

import game.GameEvents;
import game.GameListener;

import com.torveren.doudizhu.classic.model.ClassicGameState;
import com.fenleza.common.schedule.ScheduledTask;
import com.fenleza.ui.personal.logic.PlayAlone;

import game.SeatRoles;

/**
 * 出牌
 */
public class PlayTask extends ScheduledTask {


    private ClassicGameState gameModel;
    private PlayAlone play;
    private GameListener handler;

    public PlayTask(PlayAlone play, ClassicGameState gameModel, GameListener handler) {
        this.play = play;
        this.gameModel = gameModel;
        this.handler = handler;
    }


    @Override
    public void run() {
        Message message = new Message();
        message.what = GameEvents.PLAY;
        Bundle bundle = new Bundle();
        bundle.putSerializable("play", play);
        // Only the landlord's first play is recorded, for the spring rule. Later plays skip this
        // because isOver is then true.
        if (!gameModel.isOver() && play.getOrder() == gameModel.getLandlordOrder()){
            gameModel.setOver(true);
            // Stores 20 minus the played cards' count; for example, a first play of 5 cards stores
            // 15.
            gameModel.setFirstPlaySize(20 - play.getCards().size());
        }
        message.setData(bundle);
        handler.sendMessage(message);
        // Steps one seat on from the stored last-play order, not from the seat that made this
        // play.
        gameModel.setLastPlayOrder(SeatRoles.nextRole(gameModel.getLastPlayOrder()));
    }

}
