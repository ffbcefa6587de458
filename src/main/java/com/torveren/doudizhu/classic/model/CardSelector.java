/*
 * Turns on-screen card positions into the current selection held in the shared ClassicGameState,
 * and can widen a tap into a whole group. selectByIndices rebuilds the discard list and returns
 * its card type. highlightMatching runs that selection through an ascending and a descending
 * CardGrouper pass and merges the results. It then raises every card of the first group that holds
 * the tapped card's value and lowers the rest.
 */
package com.torveren.doudizhu.classic.model;

import com.fenleza.common.util.DisplayHelper;
import com.fenleza.entity.Poker;
import com.fenleza.rule.CardGrouper;
import com.fenleza.rule.GroupMerger;
import com.fenleza.rule.HandRules;

import java.util.List;

/**
 * 封装手牌选择逻辑。
 */
public class CardSelector {

    private ClassicGameState state;
    private DisplayHelper displayHelper;

    public CardSelector(ClassicGameState state, DisplayHelper displayHelper) {
        this.state = state;
        this.displayHelper = displayHelper;
    }

    /**
     * 根据位置索引选择手牌，返回牌型。
     */
    public int selectByIndices(int[] indices) {
        // Indices are resolved against the full card-view array, and each resolved index then
        // picks a view from it. The discard list is cleared first so an earlier selection never
        // carries over.
        indices = HandRules.resolveIndices(indices, state.getAllCards());
        state.getDiscardCards().clear();
        for (int j = 0; j < indices.length; j++) {
            state.getDiscardCards().add(state.getAllCards()[indices[j]]);
        }
        return HandRules.getCardType(state.getDiscardCards());
    }

    /**
     * 按当前位置重新选牌，并通过牌分组算法高亮包含同值牌的牌组。
     * @return true 如果找到了匹配组并已高亮
     */
    public boolean highlightMatching(Poker pk) {
        boolean checked = false;
        // If any checked card already has the tapped value, the method returns false and leaves
        // the selection untouched.
        for (int j = 0; j < state.getMyCards().size(); j++) {
            if (state.getMyCards().get(j).ischeck &&
                pk.getValue() == state.getMyCards().get(j).getValue()) {
                checked = true;
                break;
            }
        }
        // A missing position array, or one with a single position, gives nothing to group.
        if (state.getCardPositions() == null || 1 == state.getCardPositions().length) {
            return false;
        }
        if (checked) {
            return false;
        }
        selectByIndices(state.getCardPositions());
        CardGrouper cardgrouper = new CardGrouper(state.getMyCards());
        CardGrouper cardgrouper2 = new CardGrouper(state.getMyCards());
        cardgrouper.setAscending();
        List<List<Poker>> list = cardgrouper.group(state.getDiscardCards());
        // The discard list is rebuilt from the same positions, so the descending pass starts from
        // the same selection as the ascending one.
        selectByIndices(state.getCardPositions());
        cardgrouper2.setDescending();
        List<List<Poker>> list2 = cardgrouper2.group(state.getDiscardCards());
        GroupMerger groupmerger = new GroupMerger();
        // When either pass returns null, the ascending result is kept as it is, and that result
        // may itself be null.
        if (list != null && list2 != null) {
            list = groupmerger.merge(list, list2);
        }
        if (list == null || list.size() <= 0) {
            return false;
        }
        int groupCount = list.size();
        int matchIndex = -1;
        // Only the first group in merged order that contains a card of the tapped value is used.
        search:
        for (int g = 0; g < groupCount; g++) {
            int groupSize = list.get(g).size();
            for (int c = 0; c < groupSize; c++) {
                if (list.get(g).get(c).getValue() != pk.getValue()) {
                    continue;
                }
                matchIndex = g;
                break search;
            }

        }

        if (matchIndex == -1) {
            return false;
        }

        // 先重置所有牌
        for (int m = 0; m < state.getMyCards().size(); m++) {
            // getNumber gives the card's index in the all-cards view array. A 20 dp top margin is
            // the lowered, unchecked position, and the margin of 0 set below is the raised,
            // checked one.
            state.getAllCards()[state.getMyCards().get(m).getNumber()].params.topMargin = displayHelper.dpToPx(20);
            state.getAllCards()[state.getMyCards().get(m).getNumber()].setLayoutParams(state.getAllCards()[state.getMyCards().get(m).getNumber()].params);
            state.getAllCards()[state.getMyCards().get(m).getNumber()].ischeck = false;
        }

        // 高亮匹配的牌组
        List<Poker> list1 = list.get(matchIndex);
        for (int i2 = 0; i2 < list1.size(); i2++) {
            state.getAllCards()[list1.get(i2).getNumber()].params.topMargin = 0;
            state.getAllCards()[list1.get(i2).getNumber()].setLayoutParams(state.getAllCards()[list1.get(i2).getNumber()].params);
            state.getAllCards()[list1.get(i2).getNumber()].ischeck = true;
        }
        return true;
    }
}
