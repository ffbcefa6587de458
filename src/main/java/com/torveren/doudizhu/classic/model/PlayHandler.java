/*
 * Plays one turn for whichever AI seat acted last and queues the outcome. The constructor copies
 * orders, hand lists and both DouDiZhuLogic objects from ClassicGameState. The lists are the
 * state's own objects, so removals here change the shared hands, while the copied ints do not
 * follow setter calls made during handlePlay; some steps read gameState directly and see those
 * updates. Seat 2 is driven by secondLogic over nextUserCards, seat 3 by mainLogic over
 * preUserCards, and each AI's played cards go into the other logic's allPlayedPoker. The resulting
 * PlayAlone goes to a PlayTask scheduled 2000 ms later.
 */
package com.torveren.doudizhu.classic.model;

import com.torveren.doudizhu.model.ScheduleUtils;
import com.torveren.doudizhu.task.PlayTask;
import com.fenleza.common.schedule.ScheduledTask;
import com.fenleza.common.schedule.TaskScheduler;
import com.fenleza.entity.Poker;
import com.fenleza.ui.personal.logic.DouDiZhuLogic;
import com.fenleza.ui.personal.logic.DoudizhuRule;
import com.fenleza.ui.personal.logic.PlayAlone;

import java.util.ArrayList;
import java.util.List;

import game.GameListener;
import game.SeatRoles;

/**
 * 处理出牌动作。
 */
public class PlayHandler {

    private static final String TAG = "ClassicalActivity";

    private ClassicGameState gameState;
    private GameListener listener;

    private List<Poker> myCards, nextUserCards, preUserCards;
    private int turnOrder, lastPlayOrder, landlordOrder;
    private DouDiZhuLogic mainLogic, secondLogic;
    private int bidPoint;
    /**
     * This handler starts with no task, so the first cancel in handlePlay receives null.
     */
    private ScheduledTask scheduledTask;

    public PlayHandler(ClassicGameState gameState, GameListener listener) {
        this.listener = listener;
        this.gameState = gameState;
        lastPlayOrder = gameState.getLastPlayOrder();
        landlordOrder = gameState.getLandlordOrder();
        turnOrder = gameState.getTurnOrder();
        myCards = gameState.getMyCards();
        mainLogic = gameState.getMainLogic();
        secondLogic = gameState.getSecondLogic();
        nextUserCards = gameState.getNextUserCards();
        preUserCards = gameState.getPreUserCards();
        bidPoint = gameState.getBidPoint();
    }

    public void handlePlay(PlayAlone play) {
        // The count carries the acting seat's remaining cards, so 0 sends the game to settlement
        // instead of another play.
        if (play.getCount() == 0) {
            this.gameState.settleGame(play);
            return;
        }

        List<Poker> cards;
        // After a pass the play carries no cards, so the cards still to beat come from precards.
        if (play.getCards() == null || play.getCards().size() == 0) {
            cards = play.getPrecards();
        } else {
            cards = play.getCards();
        }

        PlayAlone result = new PlayAlone();
        List<Poker> tiShi;
        // Seat 2's turn: secondLogic is given the landlord, its own seat, and turnOrder, the seat
        // that last put down cards.
        if (lastPlayOrder == 2) {
            this.secondLogic.setDzorder(this.landlordOrder);
            this.secondLogic.setMyorder(2);
            this.secondLogic.setPreorder(this.turnOrder);
            // When the seat to beat is the landlord, dzCount is the landlord's remaining cards:
            // this player's hand if the landlord is seat 1, otherwise seat 3's.
            if (this.turnOrder == this.secondLogic.getDzorder()) {
                if (this.landlordOrder == 1) {
                    this.secondLogic.setdzCount(this.myCards.size());
                } else {
                    this.secondLogic.setdzCount(this.preUserCards.size());
                }
            }

            // When seat 2 is the landlord, otherCount is the smaller of the two opponent hands.
            if (this.lastPlayOrder == this.landlordOrder) {
                if (this.myCards.size() < this.preUserCards.size()) {
                    this.secondLogic.setotherCount(this.myCards.size());
                } else {
                    this.secondLogic.setotherCount(this.preUserCards.size());
                }
            }

            // When neither seat 2 nor the seat to beat is the landlord, otherCount is this
            // player's hand unless this player is the landlord.
            if (this.lastPlayOrder != this.landlordOrder && this.gameState.getTurnOrder() != this.gameState.getLandlordOrder()) {
                if (this.gameState.getLandlordOrder() != 1) {
                    this.gameState.getSecondLogic().setotherCount(this.gameState.getMyCards().size());
                } else {
                    this.gameState.getSecondLogic().setotherCount(this.gameState.getPreUserCards().size());
                }
            }

            // With cards to beat, the stored type constrains the suggestion; null with -1 asks for
            // a free lead.
            if (cards != null && cards.size() != 0) {
                tiShi = this.secondLogic.getTiShi(cards, this.gameState.getOtherPritype().getType());
            } else {
                tiShi = this.secondLogic.getTiShi(null, -1);
            }

            List<Poker> sorted = new ArrayList<Poker>();
            if (tiShi != null && tiShi.size() != 0) {
                // Reorders the suggestion by value from 17 down to 3, grouping equal values; only
                // values in that range are copied. Example: values 5, 14, 5 become 14, 5, 5.
                for (int value = 17; value > 2; --value) {
                    for (int index = 0; index < tiShi.size(); ++index) {
                        if (tiShi.get(index).getValue() == value) {
                            sorted.add(tiShi.get(index));
                        }
                    }
                }

                this.gameState.getOtherPritype().setType(-1);
                this.gameState.getSecondLogic().Play(sorted);
                tiShi = sorted;
            } else {
                // On a pass the type of the cards still to beat is stored, and precards carries
                // them forward only when nextRole(turnOrder) is 2.
                this.gameState.getOtherPritype().setType(DoudizhuRule.checkpai(cards));
                if (SeatRoles.nextRole(this.gameState.getTurnOrder()) == 2) {
                    result.setPrecards(cards);
                }
            }

            // The next seat follows the acting seat whether it played or passed.
            result.setNextOrder(SeatRoles.nextRole(this.gameState.getLastPlayOrder()));
            result.setOrder(this.gameState.getLastPlayOrder());
            if (tiShi != null && tiShi.size() > 0) {
                this.gameState.setTurnOrder(this.gameState.getLastPlayOrder());
                // Played cards leave seat 2's hand and are recorded in mainLogic, the seat 3 AI.
                this.gameState.getNextUserCards().removeAll(tiShi);
                this.gameState.getMainLogic().allPlayedPoker.addAll(tiShi);
            }

            result.setCards(tiShi);
            result.setCount(this.gameState.getSecondLogic().getPokerNum());
        } else {
            tiShi = null;
        }

        // Seat 3's turn repeats the seat 2 steps with mainLogic, nextUserCards for the counts and
        // mainPritype, reading orders live from gameState.
        if (this.gameState.getLastPlayOrder() == 3) {
            this.gameState.getMainLogic().setDzorder(this.gameState.getLandlordOrder());
            this.gameState.getMainLogic().setMyorder(3);
            this.gameState.getMainLogic().setPreorder(this.gameState.getTurnOrder());
            if (this.gameState.getTurnOrder() == this.gameState.getMainLogic().getDzorder()) {
                if (this.gameState.getLandlordOrder() == 1) {
                    this.gameState.getMainLogic().setdzCount(this.gameState.getMyCards().size());
                } else {
                    this.gameState.getMainLogic().setdzCount(this.gameState.getNextUserCards().size());
                }
            }

            if (this.gameState.getLastPlayOrder() == this.gameState.getLandlordOrder()) {
                if (this.gameState.getMyCards().size() < this.gameState.getNextUserCards().size()) {
                    this.gameState.getMainLogic().setotherCount(this.gameState.getMyCards().size());
                } else {
                    this.gameState.getMainLogic().setotherCount(this.gameState.getNextUserCards().size());
                }
            }

            if (this.gameState.getLastPlayOrder() != this.gameState.getLandlordOrder() && this.gameState.getTurnOrder() != this.gameState.getLandlordOrder()) {
                if (this.gameState.getLandlordOrder() != 1) {
                    this.gameState.getMainLogic().setotherCount(this.gameState.getMyCards().size());
                } else {
                    this.gameState.getMainLogic().setotherCount(this.gameState.getPreUserCards().size());
                }
            }

            if (cards != null && cards.size() != 0) {
                tiShi = this.gameState.getMainLogic().getTiShi(cards, this.gameState.getMainPritype().getType());
            } else {
                tiShi = this.gameState.getMainLogic().getTiShi(null, -1);
            }

            List<Poker> sorted = new ArrayList<Poker>();
            if (tiShi != null && tiShi.size() != 0) {
                for (int value = 17; value > 2; --value) {
                    for (int index = 0; index < tiShi.size(); ++index) {
                        if (tiShi.get(index).getValue() == value) {
                            sorted.add(tiShi.get(index));
                        }
                    }
                }

                this.gameState.getMainPritype().setType(-1);
                this.gameState.getMainLogic().Play(sorted);
                tiShi = sorted;
            } else {
                this.gameState.getMainPritype().setType(DoudizhuRule.checkpai(cards));
                // Here precards are carried forward only when nextRole(turnOrder) is 3.
                if (SeatRoles.nextRole(this.gameState.getTurnOrder()) == 3) {
                    result.setPrecards(cards);
                }
            }

            result.setNextOrder(SeatRoles.nextRole(this.gameState.getLastPlayOrder()));
            result.setOrder(this.gameState.getLastPlayOrder());
            if (tiShi != null && tiShi.size() > 0) {
                this.gameState.setTurnOrder(this.gameState.getLastPlayOrder());
                // Seat 3's played cards leave preUserCards and are recorded in secondLogic.
                this.preUserCards.removeAll(tiShi);
                this.secondLogic.allPlayedPoker.addAll(tiShi);
            }

            result.setCards(tiShi);
            result.setCount(this.mainLogic.getPokerNum());
        }

        // Only AI turns queue a follow-up. For seat 1 neither branch ran, so apart from the
        // settlement path the call has no effect.
        if (this.lastPlayOrder != 1) {
            if (tiShi != null && !tiShi.isEmpty()) {
                this.gameState.setTurnOrder(this.gameState.getLastPlayOrder());
            }

            ScheduleUtils.cancelTask(scheduledTask);
            scheduledTask = new PlayTask(result, gameState, listener);
            TaskScheduler.schedule(scheduledTask, 2000L);
        }
    }
}
