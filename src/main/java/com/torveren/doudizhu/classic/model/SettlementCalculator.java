/*
 * Computes end-of-game scores for all three seats and reports them through
 * GameEvents.onSettlement. The constructor copies landlord, seat, point and hand data from
 * ClassicGameState. settle then derives the spring ratio, this player's payment and one PlayAlone
 * per seat; some seat 2 and seat 3 payments are derived from this player's payment. Seat 2 uses
 * nextUserCards and secondLogic, and seat 3 uses preUserCards and mainLogic. Only this player's
 * gold balance is read and saved through ScoreManager.
 */
package com.torveren.doudizhu.classic.model;

import com.torveren.doudizhu.config.ScoreManager;
import com.fenleza.entity.Poker;
import com.fenleza.ui.personal.logic.ClientData;
import com.fenleza.ui.personal.logic.DouDiZhuLogic;
import com.fenleza.ui.personal.logic.PlayAlone;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import game.GameEvents;
import game.GameListener;

/**
 * 游戏结算类。
 */
public class SettlementCalculator {

    private int landlordOrder;
    private ClientData clientData;
    private GameListener listener;
    private int calledPoint;
    private int myOrder;
    private int basePoint;
    private int firstPlaySize, turnOrder;
    private List<Poker> myCards, preUserCards, nextUserCards;
    private DouDiZhuLogic mainLogic;
    private DouDiZhuLogic secondLogic;

    public SettlementCalculator(ClassicGameState gameState, GameListener listener) {
        this.listener = listener;
        landlordOrder = gameState.getLandlordOrder();
        clientData = gameState.getClientData();
        // basePoint is the room's base point (intent "basepoint").
        calledPoint = gameState.getCalledPoint();
        myOrder = gameState.getMyOrder();
        basePoint = gameState.getBasePoint();
        turnOrder = gameState.getTurnOrder();
        myCards = gameState.getMyCards();
        mainLogic = gameState.getMainLogic();
        secondLogic = gameState.getSecondLogic();
        firstPlaySize = gameState.getFirstPlaySize();
        nextUserCards = gameState.getNextUserCards();
        preUserCards = gameState.getPreUserCards();
    }

    /**
     * bombRatio is bidPoint divided by calledPoint in integer arithmetic, or 0 when nobody called;
     * bidPoint 12 with calledPoint 3 gives 4.
     */
    private PlayAlone buildSelfResult(int bidPoint, int springRatio, int payment) {
        int gold = ScoreManager.getGoldCoin();
        int bombRatio = 0;
        if (this.calledPoint != 0) {
            bombRatio = bidPoint / this.calledPoint;
        }

        PlayAlone alone = new PlayAlone();
        alone.setCards(this.myCards);
        alone.setOrder(this.myOrder);
        alone.setRatio(bidPoint * springRatio);
        alone.setSpringRatio(springRatio);
        alone.setPayment(payment);
        alone.setBean(alone.getPayment() + gold);
        // The new balance is saved before the floor check, so a negative total is saved and then
        // overwritten with 0.
        ScoreManager.saveGoldCoin(gold + alone.getPayment());
        if (alone.getBean() < 0) {
            alone.setBean(0);
            ScoreManager.saveGoldCoin(0);
        }

        alone.setBaseRatio(1);
        alone.setBombRatio(bombRatio);
        // The call flag is true only when this player is the landlord.
        if (this.landlordOrder != this.myOrder) {
            alone.setCall(false);
        } else {
            alone.setCall(true);
        }

        alone.setCount(this.myCards.size());
        alone.setCallRatio(this.calledPoint);
        return alone;
    }

    /**
     * Example with isDizhu and seat 2 as landlord: 3 × 100 × 1 minus this player's capped payment
     * of -250 gives 550. If this player is the losing landlord, seat 2 gets half the loss: a
     * payment of -400 gives 200.
     */
    private PlayAlone buildNextUserResult(boolean isDizhu, int bidPoint, int springRatio, int payment) {
        PlayAlone alone = new PlayAlone();
        int bombRatio = 0;
        if (this.calledPoint != 0) {
            bombRatio = bidPoint / this.calledPoint;
        }

        alone.setCards(this.nextUserCards);
        alone.setOrder(2);
        if (isDizhu) {
            if (this.landlordOrder != 2) {
                alone.setPayment(-bidPoint * this.basePoint * springRatio);
            } else {
                alone.setPayment(bidPoint * this.basePoint * springRatio - payment);
            }
        } else if (this.landlordOrder != 2) {
            if (this.landlordOrder != this.myOrder) {
                alone.setPayment(bidPoint * this.basePoint * springRatio);
            } else {
                alone.setPayment(-payment / 2);
            }
        } else {
            alone.setPayment(-bidPoint * this.basePoint * 2 * springRatio);
        }

        alone.setBaseRatio(1);
        alone.setBombRatio(bombRatio);
        alone.setSpringRatio(springRatio);
        if (this.landlordOrder != 2) {
            alone.setCall(false);
        } else {
            alone.setCall(true);
        }

        alone.setCount(this.secondLogic.getPokerNum());
        alone.setCallRatio(this.calledPoint);
        return alone;
    }

    /**
     * Keys are seats 1 to 3, taken from users index 0 to 2.
     */
    private Map<Integer, String> buildNickMap() {
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(1, this.clientData.getUsers().get(0).getName());
        map.put(2, this.clientData.getUsers().get(1).getName());
        map.put(3, this.clientData.getUsers().get(2).getName());
        return map;
    }

    /**
     * isDizhu and the landlordOrder/myOrder test pick the sign; some branches cap a loss at the
     * player's current gold. Example: bidPoint 3, base point 100, springRatio 1, gold 250; the
     * loss of 300 is capped to -250.
     */
    private int calcPayment(boolean isDizhu, int gold, int bidPoint, int springRatio) {
        int payment;
        if (isDizhu) {
            if (this.landlordOrder != this.myOrder) {
                if (gold > bidPoint * this.basePoint * springRatio) {
                    payment = -bidPoint * this.basePoint * springRatio;
                } else {
                    payment = -gold;
                }
            } else {
                // A winning landlord gets double, matching the two opponent seats that each pay
                // the single amount in the seat builders.
                payment = bidPoint * this.basePoint * 2 * springRatio;
            }
        } else {
            if (this.landlordOrder != this.myOrder) {
                payment = bidPoint * this.basePoint * springRatio;
            } else {
                // The comparison is strict, so gold equal to the loss also yields -gold, which is
                // the same amount.
                if (gold > bidPoint * this.basePoint * 2 * springRatio) {
                    payment = -bidPoint * this.basePoint * 2 * springRatio;
                } else {
                    payment = -gold;
                }
            }
        }
        return payment;
    }

    /**
     * Result for seat 3, built from preUserCards; payment is this player's.
     */
    private PlayAlone buildPreUserResult(boolean isDizhu, int bidPoint, int springRatio, int payment) {
        PlayAlone alone = new PlayAlone();
        int bombRatio = 0;
        if (this.calledPoint != 0) {
            bombRatio = bidPoint / this.calledPoint;
        }

        alone.setCards(this.preUserCards);
        alone.setOrder(3);
        // Same payment rules as seat 2, with seat 3 as the landlord test.
        if (isDizhu) {
            if (this.landlordOrder != 3) {
                alone.setPayment(-bidPoint * this.basePoint * springRatio);
            } else {
                alone.setPayment(bidPoint * this.basePoint * springRatio - payment);
            }
        } else {
            if (this.landlordOrder != 3) {
                if (this.landlordOrder != this.myOrder) {
                    alone.setPayment(bidPoint * this.basePoint * springRatio);
                } else {
                    alone.setPayment(-payment / 2);
                }
            } else {
                alone.setPayment(-bidPoint * this.basePoint * 2 * springRatio);
            }
        }
        alone.setBaseRatio(1);
        alone.setBombRatio(bombRatio);
        alone.setSpringRatio(springRatio);
        if (this.landlordOrder != 3) {
            alone.setCall(false);
        } else {
            alone.setCall(true);
        }

        alone.setCount(this.mainLogic.getPokerNum());
        alone.setCallRatio(this.calledPoint);
        return alone;
    }

    /**
     * Returns the spring ratio, 2 or 1. When isDizhu, 2 requires both non-landlord seats to still
     * hold 17 cards; the second test resets to 1 if the other one has played. Otherwise 2 requires
     * the landlord's remaining cards to equal firstPlaySize. Example: landlord seat 1, isDizhu
     * false, myCards 15 and firstPlaySize 15 give 2.
     */
    private int calcPlayerRatio(boolean isDizhu) {
        int retval = 1;
        if (isDizhu) {
            if (this.landlordOrder == 1) {
                if (this.secondLogic.getPokerNum() == 17) {
                    retval = 2;
                }

                if (this.mainLogic.getPokerNum() != 17) {
                    retval = 1;
                }
            } else if (this.landlordOrder == 2) {
                if (this.myCards.size() == 17) {
                    retval = 2;
                }

                if (this.mainLogic.getPokerNum() != 17) {
                    retval = 1;
                }
            } else if (this.landlordOrder == 3) {
                if (this.myCards.size() == 17) {
                    retval = 2;
                }

                if (this.secondLogic.getPokerNum() != 17) {
                    retval = 1;
                }
            }

        } else {
            if (this.landlordOrder == 1) {
                if (this.myCards.size() == this.firstPlaySize) {
                    retval = 2;
                }
            } else if (this.landlordOrder == 2) {
                if (this.secondLogic.getPokerNum() == this.firstPlaySize) {
                    retval = 2;
                }
            } else if (this.landlordOrder == 3) {
                if (this.mainLogic.getPokerNum() == this.firstPlaySize) {
                    retval = 2;
                }
            }
        }
        return retval;
    }

    public void settle(PlayAlone alone, int bidPoint) {
        // Nothing is reported unless the play's remaining count is 0.
        if (alone.getCount() == 0) {
            boolean isDizhu = false;
            // isDizhu is true when the seat that moved last (turnOrder) is the landlord.
            if (this.landlordOrder == this.turnOrder) {
                isDizhu = true;
            }

            Map<Integer, String> nickMap = buildNickMap();
            int gold = ScoreManager.getGoldCoin();
            int ratio = calcPlayerRatio(isDizhu);
            // This player's payment is computed first because the seat 2 and seat 3 results may
            // derive from it.
            int payment = calcPayment(isDizhu, gold, bidPoint, ratio);

            PlayAlone selfResult = buildSelfResult(bidPoint, ratio, payment);
            selfResult.setNickMap(nickMap);

            PlayAlone nextUserResult = buildNextUserResult(isDizhu, bidPoint, ratio, payment);
            nextUserResult.setNickMap(nickMap);

            PlayAlone preUserResult = buildPreUserResult(isDizhu, bidPoint, ratio, payment);
            preUserResult.setNickMap(nickMap);

            // Results are sent in the order this player, seat 2, seat 3.
            LinkedList<PlayAlone> res = new LinkedList<PlayAlone>();
            res.add(selfResult);
            res.add(nextUserResult);
            res.add(preUserResult);

            GameEvents.onSettlement(listener, res);
        }
    }
}
