package com.torveren.doudizhu.classic.model;

import com.torveren.doudizhu.config.ScoreManager;
import com.fenleza.entity.Poker;
import com.fenleza.ui.personal.logic.ClientData;
import com.fenleza.ui.personal.logic.ClientUser;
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

    private int bombCount;
    private ClientData clientData;
    private GameListener listener;
    private int basePoint;
    private int dizhuOrder;
    private int callRound;
    private int firstPlaySize, turnOrder;
    private List<Poker> myCards, preUserCards, nextUserCards;
    private DouDiZhuLogic mainLogic;
    private DouDiZhuLogic secondLogic;

    public SettlementCalculator(ClassicGameState gameState, GameListener listener) {
        this.listener = listener;
        bombCount = gameState.getBombCount();
        clientData = gameState.getClientData();
        // basePoint receives the called point and callRound the room base point (intent
        // "basepoint"); the payment formulas below use them with these meanings.
        basePoint = gameState.getCalledPoint();
        dizhuOrder = gameState.getDizhuOrder();
        callRound = gameState.getBasePoint();
        turnOrder = gameState.getTurnOrder();
        myCards = gameState.getMyPlayedCards();
        mainLogic = gameState.getMainLogic();
        secondLogic = gameState.getSecondLogic();
        firstPlaySize = gameState.getFirstPlaySize();
        turnOrder = gameState.getTurnOrder();
        nextUserCards = gameState.getNextUserCards();
        preUserCards = gameState.getPreUserCards();
    }

    /**
     * Reads the stored gold, adds payment, saves it, and clamps to 0 if the result is negative.
     * Example: gold 200, payment -300 saves -100, then 0.
     */
    private PlayAlone buildSelfResult(int bidPoint, int springRatio, int payment) {
        int gold = ScoreManager.getGoldCoin();
        int bombRatio = 0;
        // Integer division, and 0 when nothing was called. Example: bidPoint 6, called point 3
        // gives 2.
        if (this.basePoint != 0) {
            bombRatio = bidPoint / this.basePoint;
        }

        PlayAlone alone = new PlayAlone();
        alone.setCards(this.myCards);
        alone.setOrder(this.dizhuOrder);
        alone.setRatio(bidPoint * springRatio);
        alone.setSpringRatio(springRatio);
        alone.setPayment(payment);
        alone.setBean(alone.getPayment() + gold);
        ScoreManager.saveGoldCoin(gold + alone.getPayment());
        if (alone.getBean() < 0.0D) {
            alone.setBean(0);
            ScoreManager.saveGoldCoin(0);
        }

        alone.setBaseRatio(1);
        alone.setBombRatio(bombRatio);
        // The call flag is true only when the landlord seat equals dizhuOrder.
        if (this.bombCount != this.dizhuOrder) {
            alone.setCall(false);
        } else {
            alone.setCall(true);
        }

        alone.setCount(this.myCards.size());
        alone.setCallRatio(this.basePoint);
        return alone;
    }

    /**
     * Result for seat 2, built from nextUserCards. Example: bidPoint 3, base point 100,
     * springRatio 2 gives 600.
     */
    private PlayAlone buildPeasantResult(boolean isDizhu, int bidPoint, int springRatio, int payment) {
        PlayAlone alone = new PlayAlone();
        int bombRatio = 0;
        if (this.basePoint != 0) {
            bombRatio = bidPoint / this.basePoint;
        }

        alone.setCards(this.nextUserCards);
        alone.setOrder(2);
        if (isDizhu) {
            if (this.bombCount != 2) {
                alone.setPayment(-bidPoint * this.callRound * springRatio);
            } else {
                alone.setPayment(bidPoint * this.callRound * springRatio - payment);
            }
        } else if (this.bombCount != 2) {
            if (this.bombCount != this.dizhuOrder) {
                alone.setPayment(bidPoint * this.callRound * springRatio);
            } else {
                // Integer halving of the self payment. Example: payment 601 gives -300.
                alone.setPayment(-payment / 2);
            }
        } else {
            alone.setPayment(-bidPoint * this.callRound * 2 * springRatio);
        }

        alone.setBaseRatio(1);
        alone.setBombRatio(bombRatio);
        alone.setSpringRatio(springRatio);
        if (this.bombCount != 2) {
            alone.setCall(false);
        } else {
            alone.setCall(true);
        }

        alone.setCount(this.secondLogic.getPokerNum());
        alone.setCallRatio(this.basePoint);
        return alone;
    }

    private Map<Integer, String> buildNickMap() {
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(1, ((ClientUser) this.clientData.getUsers().get(0)).getName());
        map.put(2, ((ClientUser) this.clientData.getUsers().get(1)).getName());
        map.put(3, ((ClientUser) this.clientData.getUsers().get(2)).getName());
        return map;
    }

    /**
     * isDizhu and the bombCount/dizhuOrder test pick the sign; some branches cap a loss at the
     * player's current gold. Example: bidPoint 3, base point 100, springRatio 1, gold 250; the
     * loss of 300 is capped to -250.
     */
    private int calcPayment(boolean isDizhu, int gold, int bidPoint, int springRatio) {
        int payment;
        if (isDizhu) {
            if (this.bombCount != this.dizhuOrder) {
                if (gold > bidPoint * this.callRound * springRatio) {
                    payment = -bidPoint * this.callRound * springRatio;
                } else {
                    payment = -gold;
                }
            } else {
                payment = bidPoint * this.callRound * 2 * springRatio;
            }
        } else {
            if (this.bombCount != this.dizhuOrder) {
                payment = bidPoint * this.callRound * springRatio;
            } else {
                if (gold > bidPoint * this.callRound * 2 * springRatio) {
                    payment = -bidPoint * this.callRound * 2 * springRatio;
                } else {
                    payment = -gold;
                }
            }
        }
        return payment;
    }

    /**
     * Result for seat 3, built from preUserCards; the last parameter receives the self payment
     * from settle.
     */
    private PlayAlone buildPeasant2Result(boolean isDizhu, int bidPoint, int springRatio, int gold) {
        PlayAlone alone = new PlayAlone();
        int bombRatio = 0;
        if (this.basePoint != 0) {
            bombRatio = bidPoint / this.basePoint;
        }

        alone.setCards(this.preUserCards);
        alone.setOrder(3);
        if (isDizhu) {
            if (this.bombCount != 3) {
                alone.setPayment(-bidPoint * this.callRound * springRatio);
            } else {
                alone.setPayment(bidPoint * this.callRound * springRatio - gold);
            }
        } else {
            if (this.bombCount != 3) {
                if (this.bombCount != this.dizhuOrder) {
                    alone.setPayment(bidPoint * this.callRound * springRatio);
                } else {
                    alone.setPayment(-gold / 2);
                }
            } else {
                alone.setPayment(-bidPoint * this.callRound * 2 * springRatio);
            }
        }
        alone.setBaseRatio(1);
        alone.setBombRatio(bombRatio);
        alone.setSpringRatio(springRatio);
        if (this.bombCount != 3) {
            alone.setCall(false);
        } else {
            alone.setCall(true);
        }

        alone.setCount(this.mainLogic.getPokerNum());
        alone.setCallRatio(this.basePoint);
        return alone;
    }

    /**
     * Returns 2 when the spring condition holds and 1 otherwise.
     */
    private int calcPlayerRatio(boolean isDizhu) {
        int retval = 1;
        if (isDizhu) {
            // When the landlord wins, both other seats must still hold all 17 cards; the second
            // test can only lower the result back to 1.
            if (this.bombCount == 1) {
                if (this.secondLogic.getPokerNum() == 17) {
                    retval = 2;
                }

                if (this.mainLogic.getPokerNum() != 17) {
                    retval = 1;
                }
            } else if (this.bombCount == 2) {
                if (this.myCards.size() == 17) {
                    retval = 2;
                }

                if (this.mainLogic.getPokerNum() != 17) {
                    retval = 1;
                }
            } else if (this.bombCount == 3) {
                if (this.myCards.size() == 17) {
                    retval = 2;
                }

                if (this.secondLogic.getPokerNum() != 17) {
                    retval = 1;
                }
            }

        } else {
            // When the landlord loses, 2 applies only if the landlord's remaining count equals
            // firstPlaySize.
            if (this.bombCount == 1) {
                if (this.myCards.size() == this.firstPlaySize) {
                    retval = 2;
                }
            } else if (this.bombCount == 2) {
                if (this.secondLogic.getPokerNum() == this.firstPlaySize) {
                    retval = 2;
                }
            } else if (this.bombCount == 3) {
                if (this.mainLogic.getPokerNum() == this.firstPlaySize) {
                    retval = 2;
                }
            }
        }
        return retval;
    }

    /**
     * Does nothing unless the last play emptied a hand (count 0).
     */
    public void settle(PlayAlone alone, int bidPoint) {
        if (alone.getCount() == 0) {
            boolean isDizhu = false;
            // isDizhu is true when the seat that moved last (turnOrder) equals bombCount, the
            // landlord seat.
            if (this.bombCount == this.turnOrder) {
                isDizhu = true;
            }

            Map<Integer, String> nickMap = buildNickMap();
            // Gold is read before buildSelfResult saves the new total, so the cap in calcPayment
            // uses the balance from before settlement.
            int gold = ScoreManager.getGoldCoin();
            int ratio = calcPlayerRatio(isDizhu);
            int payment = calcPayment(isDizhu, gold, bidPoint, ratio);

            PlayAlone selfResult = buildSelfResult(bidPoint, ratio, payment);
            selfResult.setNickMap(nickMap);

            PlayAlone peasant1 = buildPeasantResult(isDizhu, bidPoint, ratio, payment);
            peasant1.setNickMap(nickMap);

            PlayAlone peasant2 = buildPeasant2Result(isDizhu, bidPoint, ratio, payment);
            peasant2.setNickMap(nickMap);

            // The listener receives results in the order this player, seat 2, seat 3.
            LinkedList<PlayAlone> res = new LinkedList<PlayAlone>();
            res.add(selfResult);
            res.add(peasant1);
            res.add(peasant2);

            GameEvents.onSettlement(listener, res);
        }
    }
}
