package com.fenleza.ui.personal.logic;

import com.fenleza.entity.Poker;

import java.util.ArrayList;
import java.util.List;

public class DouDiZhuLogic {
    public List<Poker> allPlayedPoker = new ArrayList<Poker>();

    public DouDiZhuLogic(List<Poker> hand) {
    }

    public List<Poker> getTiShi(List<Poker> cards, int type) {
        throw new UnsupportedOperationException("skeleton");
    }

    public List<List<Poker>> getAllTiShi(List<Poker> cards) {
        throw new UnsupportedOperationException("skeleton");
    }

    public void Play(List<Poker> cards) {
    }

    public int getPokerNum() {
        return 0;
    }

    public void setDzorder(int dzorder) {
    }

    public int getDzorder() {
        return 0;
    }

    public void setMyorder(int myorder) {
    }

    public void setPreorder(int preorder) {
    }

    public void setdzCount(int dzCount) {
    }

    public void setotherCount(int otherCount) {
    }
}
