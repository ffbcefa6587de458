/*
 * A serializable value object carried between ClassicGameState and GameActivity: GameActivity
 * reads it from a message Bundle under "play", and a list of them arrives with SETTLEMENT. It has
 * only accessors, and which fields matter depends on whether it describes a turn or a settlement
 * line.
 */
package com.fenleza.ui.personal.logic;

import com.fenleza.entity.Poker;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One seat's play (its cards, or none for a pass, and the cards still to beat), or one seat's
 * line of a settlement.
 */
public class PlayAlone implements Serializable {
    /**
     * An empty list marks a pass; GameActivity treats a null list as a pass too.
     */
    private List<Poker> cards;
    /**
     * Set on a pass, so the following seat still learns what it must beat.
     */
    private List<Poker> precards;
    /**
     * The seat that played, and the seat that plays next.
     */
    private int order, nextOrder;
    /**
     * Cards left in the seat's hand.
     */
    private int count;
    /**
     * These are the settlement numbers. GameOverDialog shows payment with its sign, and it takes
     * ratio from the first line as the whole round's multiplier.
     */
    private int payment, bean, ratio, springRatio, baseRatio, bombRatio, callRatio;
    /**
     * Whether the seat is the landlord.
     */
    private boolean call;
    /**
     * Nicknames keyed by seat; GameOverDialog finds each line's name through getOrder().
     */
    private Map<Integer, String> nickMap;

    public List<Poker> getCards() {
        return cards;
    }

    public void setCards(List<Poker> cards) {
        this.cards = cards;
    }

    public List<Poker> getPrecards() {
        return precards;
    }

    public void setPrecards(List<Poker> precards) {
        this.precards = precards;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getNextOrder() {
        return nextOrder;
    }

    public void setNextOrder(int nextOrder) {
        this.nextOrder = nextOrder;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setSpringRatio(int springRatio) {
        this.springRatio = springRatio;
    }

    public void setBaseRatio(int baseRatio) {
        this.baseRatio = baseRatio;
    }

    public void setBombRatio(int bombRatio) {
        this.bombRatio = bombRatio;
    }

    public void setCallRatio(int callRatio) {
        this.callRatio = callRatio;
    }

    public boolean isCall() {
        return call;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

    public Map<Integer, String> getNickMap() {
        return nickMap;
    }

    public void setNickMap(Map<Integer, String> nickMap) {
        this.nickMap = nickMap;
    }
}
