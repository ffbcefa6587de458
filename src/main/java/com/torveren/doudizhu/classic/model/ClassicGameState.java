/*
 * Holds the running state of a three-seat classic game and drives dealing and bidding, handing
 * card play to PlayHandler and scoring to SettlementCalculator. Seat 1 is this player (users index
 * 0), seat 2 uses users index 1 and nextUserCards, and seat 3 uses users index 2 and preUserCards.
 * initDeck must load allCards before dealCards, because dealt integer values are mapped onto that
 * array. Bidding advances through handleCallAction, which scores AI calls and schedules GrabTask
 * callbacks until a landlord is chosen or the cards are redealt. PlayHandler and
 * SettlementCalculator copy fields from this object when built and write back through its setters.
 */
package com.torveren.doudizhu.classic.model;

import android.app.Activity;
import android.content.Intent;

import com.aigame.debuglog.GameLog;
import com.torveren.doudizhu.config.ScoreManager;
import com.torveren.doudizhu.model.PokerUtils;
import com.torveren.doudizhu.task.GrabTask;
import com.torveren.doudizhu.task.HandlerMessageTask;
import com.fenleza.common.schedule.TaskScheduler;
import com.fenleza.common.util.DisplayHelper;
import com.fenleza.entity.Poker;
import com.fenleza.network.base.BackgroundTask;
import com.fenleza.rule.CardDeckLoader;
import com.fenleza.rule.HandRules;
import com.fenleza.ui.personal.logic.CallUtil;
import com.fenleza.ui.personal.logic.ClientData;
import com.fenleza.ui.personal.logic.ClientName;
import com.fenleza.ui.personal.logic.DouDiZhuLogic;
import com.fenleza.ui.personal.logic.PlayAlone;
import com.fenleza.ui.personal.logic.Pritype;
import com.fenleza.ui.personal.logic.Rule;

import java.util.ArrayList;
import java.util.List;

import game.GameEvents;
import game.GameListener;
import game.SeatRoles;

/**
 * 经典模式的游戏业务逻辑类，持有游戏运行时的状态数据。
 */
public class ClassicGameState {

    private static final String TAG = "ClassicalActivity";

    private Activity activity;
    private GameListener listener;
    private DisplayHelper displayHelper;

    private boolean finished, hasBid = false;
    private DouDiZhuLogic mainLogic, secondLogic;
    /**
     * basePoint and roomId stay -1 unless the launching intent supplies values; calledPoint holds
     * the highest call so far, and bidPoint is the multiplier handed to
     * SettlementCalculator.settle.
     */
    private int lastPlayOrder, basePoint = -1, bidPoint;
    /**
     * turnsCallOrder is the seat whose call is pending; dealCards seeds it from the deal's master
     * start, and each call moves it on with SeatRoles.nextRole.
     */
    private int turnsCallOrder, roomId = -1, landlordOrder = 0;
    /**
     * Raw 37 until initDeck replaces it with displayHelper.dpToPx(37), so the unit is pixels
     * only after initDeck.
     */
    private int totalPokers = 37, turnOrder;
    /**
     * The AI hand lists hold Poker objects taken from allCards, and PlayHandler removes played
     * cards from these same lists.
     */
    private List<Poker> playedCards, preUserCards, nextUserCards;
    private List<Poker> myCards, otherPlayedCards, discardCards;
    private Poker[] allCards;
    /**
     * cardIndices holds this player's raw dealt values. Every dealUserCards call overwrites
     * sortedIndices, so after dealCards it holds seat 3's mapping.
     */
    private int cardIndices[], sortedIndices[], cardPositions[];
    /**
     * lastCallOrder -1 means no call recorded yet; myOrder is this player's seat, 1.
     */
    private int firstPlaySize = 0, roundTurns = 0, calledPoint = 0, callRound = 0, lastCallOrder = -1, callTimes = 0, myOrder = 1;
    private boolean myTurn = true, canCall = true, over = false;
    private ClientData clientData = null;
    /**
     * Each holds the hand type its AI must beat: otherPritype for seat 2 and mainPritype for seat
     * 3. PlayHandler writes -1 after an AI plays, and -1 is the value getTiShi gets for a free
     * lead.
     */
    private Pritype mainPritype = new Pritype(), otherPritype = new Pritype();

    /**
     * Reads the base point and room id at once, so the activity must already carry its intent.
     */
    public ClassicGameState(Activity activity, GameListener listener, DisplayHelper displayHelper) {
        this.activity = activity;
        this.listener = listener;
        this.displayHelper = displayHelper;
        initFromIntent();
    }

    public void onSettleComplete(PlayAlone play) {
    }

    /**
     * Missing extras fall back to ScoreManager defaults; a null intent leaves both fields at -1.
     */
    private void initFromIntent() {
        Intent intent = activity.getIntent();
        if (intent != null) {
            basePoint = intent.getIntExtra("basepoint", ScoreManager.DEFAULT_BASE_POINT);
            roomId = intent.getIntExtra("roomId", ScoreManager.DEFAULT_LAST_ROOM_ID);
        }
    }

    /**
     * Hands a HandlerMessageTask for the listener to TaskScheduler with a 1000 ms delay; dealCards
     * calls it last, after all hands and the starting caller are stored.
     */
    private void scheduleNextTurn() {
        TaskScheduler.schedule(new HandlerMessageTask(listener), 1000L);
    }

    public Pritype getMainPritype() {
        return mainPritype;
    }

    public void setCallRound(int callRound) {
        this.callRound = callRound;
    }

    public List<Poker> getPreUserCards() {
        return preUserCards;
    }

    public void setCallTimes(int callTimes) {
        this.callTimes = callTimes;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setLastCallOrder(int i) {
        lastCallOrder = i;
    }

    public int getTurnsCallOrder() {
        GameLog.log(TAG, "get turnsCallOrder:" + turnsCallOrder);
        return turnsCallOrder;
    }

    public void setHasBid(boolean hasBid) {
        this.hasBid = hasBid;
    }

    public int getCallRound() {
        return callRound;
    }

    public int getCallTimes() {
        return callTimes;
    }

    public int getLastCallOrder() {
        return lastCallOrder;
    }

    /**
     * 发牌
     */
    public void dealCards() {
        // Rule.issueCards returns all three hands as integer values, in the users order seat 1,
        // seat 2, seat 3.
        clientData = Rule.issueCards(ClientName.generatePlayerName(activity));
        nextUserCards = dealUserCards("nextUser", clientData.getUsers().get(1).getCards());
        preUserCards = dealUserCards("preUser", clientData.getUsers().get(2).getCards());
        // This player's hand is kept as raw integers in cardIndices, not converted to Poker
        // objects like the AI hands.
        convertToCardIndices(clientData.getUsers().get(0).getCards());
        this.turnsCallOrder = clientData.getMasterStart();
        scheduleNextTurn();
    }

    /**
     * Builds a new CardSelector on each call and returns its highlightMatching result for p.
     */
    public boolean isPlayable(final Poker p) {
        CardSelector cardSelector = new CardSelector(this, displayHelper);
        return cardSelector.highlightMatching(p);
    }

    /**
     * Runs dealCards on a background task, so the one-second follow-up is scheduled from that
     * thread.
     */
    public void dealCardsAsync() {
        BackgroundTask.execute(new Runnable() {
            @Override
            public void run() {
                dealCards();
            }
        });
    }

    /**
     * Gives playedCards a new empty list; neither initDeck nor reset creates one.
     */
    public void initPlayedCards() {
        this.playedCards = new ArrayList<Poker>();
    }

    /**
     * Must run before dealCards or indicesToPokers, since both index into allCards.
     */
    public void initDeck() {
        this.allCards = CardDeckLoader.loadDeck(activity);
        this.myCards = new ArrayList<Poker>();
        this.otherPlayedCards = new ArrayList<Poker>();
        this.discardCards = new ArrayList<Poker>();
        this.cardPositions = null;
        this.totalPokers = displayHelper.dpToPx(37);
    }

    public boolean isCanCall() {
        return canCall;
    }

    public boolean isOver() {
        return over;
    }

    /**
     * 判断是否轮到自己
     */
    public boolean isMyTurn() {
        return myTurn;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isHasBid() {
        return hasBid;
    }

    /**
     * A new PlayHandler is built for each turn, so it captures this object's orders, hands and AI
     * logic as they stand at that moment.
     */
    public void playTurn(PlayAlone alone) {
        PlayHandler playHandler = new PlayHandler(this, listener);
        playHandler.handlePlay(alone);
    }

    /**
     * handleCallAction calls this first on every call, and the count decides when bidding ends.
     */
    public void incrementRoundTurns() {
        roundTurns++;
    }

    /**
     * Fields not touched here keep their values across a reset: callRound, callTimes,
     * lastCallOrder, hasBid, bidPoint, basePoint, roomId, myOrder, myTurn, cardIndices and
     * sortedIndices.
     */
    public void reset() {
        this.finished = false;
        this.turnsCallOrder = 0;
        this.calledPoint = 0;
        this.roundTurns = 0;
        this.cardPositions = null;
        this.canCall = true;
        this.clientData = null;
        this.preUserCards = null;
        this.nextUserCards = null;
        this.mainLogic = null;
        this.secondLogic = null;
        this.mainPritype = new Pritype();
        this.otherPritype = new Pritype();
        this.over = false;
        this.firstPlaySize = 0;
        this.lastPlayOrder = 0;
        this.turnOrder = 0;
        this.landlordOrder = 0;
        // The old lists and deck are destroyed before new ones are loaded. playedCards is
        // destroyed but not replaced here, so initPlayedCards supplies its next list.
        PokerUtils.destroyCards(this.myCards);
        PokerUtils.destroyCards(this.otherPlayedCards);
        PokerUtils.destroyCards(this.playedCards);
        PokerUtils.destroyCards(this.discardCards);
        PokerUtils.destroyCardArray(this.allCards);

        this.allCards = CardDeckLoader.loadDeck(activity);
        this.myCards = new ArrayList<Poker>();
        this.otherPlayedCards = new ArrayList<Poker>();
        this.discardCards = new ArrayList<Poker>();
    }

    public void settleGame(PlayAlone alone) {
        // Only bidPoint is passed in; the calculator's constructor reads every other input from
        // this object.
        SettlementCalculator calculator = new SettlementCalculator(this, listener);
        calculator.settle(alone, bidPoint);
    }

    public void setBasePoint(final int bp) {
        this.basePoint = bp;
    }

    public void setBidPoint(int bidPoint) {
        this.bidPoint = bidPoint;
    }

    public void setCardPositions(int[] cardPositions) {
        this.cardPositions = cardPositions;
    }

    public void setCalledPoint(final int calledPoint) {
        this.calledPoint = calledPoint;
    }

    public void setTotalPokers(int totalPokers) {
        this.totalPokers = totalPokers;
    }

    public void setPlayedCards(List<Poker> playedCards) {
        this.playedCards = playedCards;
    }

    /**
     * Records the call made by seat order and moves the pending caller to the next seat. After the
     * fourth call, a positive calledPoint picks the landlord and zero forces a redeal. Before
     * that, seats 2 and 3 compute their calls here, while seat 1 only gets the turn flag.
     */
    public void handleCallAction(final int order) {
        incrementRoundTurns();
        turnsCallOrder = SeatRoles.nextRole(order);
        if (roundTurns > 3) {
            // 达到第四轮
            if (calledPoint > 0) {
                // onDizhuSelected fires for every user whose stored call point equals calledPoint.
                // This method sets that point only for seats 2 and 3.
                for (int i = 0; i < 3; ++i) {
                    GameLog.log(TAG, "user get call point:", clientData.getUsers().get(i).getCallPoint());
                    GameLog.log(TAG, "called point:", calledPoint);
                    if (clientData.getUsers().get(i).getCallPoint() == calledPoint) {
                        GameEvents.onDizhuSelected(listener, calledPoint, clientData.getUsers().get(i).getOrder());
                    }
                }
            } else {
                // Nobody called: both counters return to 0, and dealCards runs on this thread,
                // scheduling its own next turn.
                setRoundTurns(0);
                setTurnsCallOrder(0);
                dealCards();
            }
        } else {
            int points = 0;
            if (order == 1) {
                setMyTurn(true);
            } else if (order == 2) {
                setMyTurn(false);
                points = CallUtil.callPoint(getNextUserCards());
                // From the second call on, an AI that would pass calls 1 instead. Example:
                // roundTurns 2, callPoint returns 0, calledPoint 0, so points becomes 1,
                // calledPoint becomes 1 and users index 1 records 1.
                if (points == 0 && getRoundTurns() >= 2) {
                    points = 1;
                }
                // A call counts only if it beats the current highest. Otherwise the seat is
                // recorded as calling 0, and that 0 is also what GrabTask receives.
                if (points > getCalledPoint()) {
                    setCalledPoint(points);
                } else {
                    points = 0;
                }
                clientData.getUsers().get(1).setCallPoint(points);
            } else if (order == 3) {
                setMyTurn(false);
                points = CallUtil.callPoint(getPreUserCards());
                if (points == 0 && getRoundTurns() >= 2) {
                    points = 1;
                }
                if (points > getCalledPoint()) {
                    setCalledPoint(points);
                } else {
                    points = 0;
                }
                clientData.getUsers().get(2).setCallPoint(points);
            }

            // 不是自己叫地主时，延时执行叫地主任务；已叫到3分则直接确定地主。
            if (!isMyTurn()) {
                GameLog.log(TAG, "cur order is not myself");
                if (getCalledPoint() != 3) {
                    GameLog.log(TAG, "called point not 3,start call master timer");
                    // GrabTask gets this seat's points and the next caller, and runs 2000 ms
                    // later.
                    GrabTask grabTask = new GrabTask(points, turnsCallOrder, listener);
                    TaskScheduler.schedule(grabTask, 2000L);
                } else {
                    GameLog.log(TAG, "call point and generate dizhu");
                    GameEvents.onDizhuSelected(listener, getCalledPoint(), order);
                }
            }
        }
    }

    public void setOtherPlayedCards(List<Poker> otherPlayedCards) {
        this.otherPlayedCards = otherPlayedCards;
    }

    /**
     * Drops the index arrays and destroys the card objects, but assigns no new deck or lists.
     * initDeck or reset must run before the next deal.
     */
    public void clearCards() {
        this.cardIndices = null;
        this.sortedIndices = null;
        this.cardPositions = null;
        PokerUtils.destroyCards(this.myCards);
        PokerUtils.destroyCards(this.otherPlayedCards);
        PokerUtils.destroyCards(this.playedCards);
        PokerUtils.destroyCards(this.discardCards);
        PokerUtils.destroyCardArray(this.allCards);
        this.landlordOrder = 0;
    }

    public void setClientData(ClientData data) {
        this.clientData = data;
    }

    public int getBasePoint() {
        return basePoint;
    }

    public void setLastPlayOrder(int lastPlayOrder) {
        this.lastPlayOrder = lastPlayOrder;
    }

    public int getBidPoint() {
        return bidPoint;
    }

    /**
     * Maps raw card values onto the loaded deck with HandRules.mapIndices and returns the matching
     * Poker objects in mapped order. Unlike dealUserCards, it leaves sortedIndices unchanged.
     */
    public List<Poker> indicesToPokers(int[] indices) {
        List<Poker> pokerList = new ArrayList<Poker>();
        int[] mapped = HandRules.mapIndices(indices, getAllCards());
        for (int i = 0; i < mapped.length; ++i) {
            pokerList.add(getAllCards()[mapped[i]]);
        }
        return pokerList;
    }

    public int[] getCardPositions() {
        return cardPositions;
    }

    /**
     * Copies the values into a new array, stores it as cardIndices and returns that same array, so
     * changes made by the caller alter the state. A null element fails on unboxing.
     */
    public int[] convertToCardIndices(List<Integer> cards) {
        this.cardIndices = new int[cards.size()];
        for (int i = 0; i < cards.size(); ++i) {
            this.cardIndices[i] = cards.get(i);
        }
        return this.cardIndices;
    }

    public int getCalledPoint() {
        return calledPoint;
    }

    public void setCanCall(boolean canCall) {
        this.canCall = canCall;
    }

    public int getTotalPokers() {
        return totalPokers;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public List<Poker> getPlayedCards() {
        return playedCards;
    }

    public void setFirstPlaySize(int firstPlaySize) {
        this.firstPlaySize = firstPlaySize;
        GameLog.log(TAG, "setFirstPlaySize：", firstPlaySize);
    }

    public List<Poker> getOtherPlayedCards() {
        return otherPlayedCards;
    }

    public void setSecondLogic(DouDiZhuLogic douDiZhuLogic) {
        this.secondLogic = douDiZhuLogic;
    }

    public ClientData getClientData() {
        return clientData;
    }

    public void setMainLogic(DouDiZhuLogic douDiZhuLogic) {
        this.mainLogic = douDiZhuLogic;
    }

    public int getLastPlayOrder() {
        return lastPlayOrder;
    }

    public void setLandlordOrder(int landlordOrder) {
        this.landlordOrder = landlordOrder;
    }

    /**
     * Logs the hand, maps its values onto allCards and returns those Poker objects; sortedIndices
     * keeps the mapping from the latest call.
     */
    public List<Poker> dealUserCards(String logName, List<Integer> cards) {
        PokerUtils.logValues(logName, cards);
        List<Poker> pokerList = new ArrayList<Poker>();
        int[] intCards = new int[cards.size()];
        for (int i = 0; i < cards.size(); ++i) {
            intCards[i] = (cards.get(i));
        }
        this.sortedIndices = HandRules.mapIndices(intCards, allCards);
        for (int i = 0; i < sortedIndices.length; ++i) {
            pokerList.add(allCards[sortedIndices[i]]);
        }
        return pokerList;
    }

    public void setMyOrder(int myOrder) {
        this.myOrder = myOrder;
    }

    public int getFirstPlaySize() {
        GameLog.log(TAG, "getFirstPlaySize：", firstPlaySize);
        return firstPlaySize;
    }

    public void setOtherPritype(Pritype pritype) {
        this.otherPritype = pritype;
    }

    public DouDiZhuLogic getSecondLogic() {
        return secondLogic;
    }

    public void setNextUserCards(List<Poker> nextUserCards) {
        this.nextUserCards = nextUserCards;
    }

    public DouDiZhuLogic getMainLogic() {
        return mainLogic;
    }

    public void setMyCards(List<Poker> myCards) {
        this.myCards = myCards;
    }

    public int getLandlordOrder() {
        return landlordOrder;
    }

    public void setRoundTurns(int roundTurns) {
        this.roundTurns = roundTurns;
        GameLog.log(TAG, "set roundTurns：" + roundTurns);
    }

    public int getMyOrder() {
        return myOrder;
    }

    public void setDiscardCards(List<Poker> discardCards) {
        this.discardCards = discardCards;
    }

    public Pritype getOtherPritype() {
        return otherPritype;
    }

    public void setCardIndices(int[] cardIndices) {
        this.cardIndices = cardIndices;
    }

    public List<Poker> getNextUserCards() {
        return nextUserCards;
    }

    public void setSortedIndices(int[] sortedIndices) {
        this.sortedIndices = sortedIndices;
    }

    public List<Poker> getMyCards() {
        return myCards;
    }

    public void setAllCards(Poker[] allCards) {
        this.allCards = allCards;
    }

    public int getRoundTurns() {
        GameLog.log(TAG, "get roundTurns：" + roundTurns);
        return roundTurns;
    }

    public void setTurnOrder(int turnOrder) {
        this.turnOrder = turnOrder;
    }

    public List<Poker> getDiscardCards() {
        return discardCards;
    }

    public void setMainPritype(Pritype pritype) {
        this.mainPritype = pritype;
    }

    public int[] getCardIndices() {
        return cardIndices;
    }

    public void setPreUserCards(List<Poker> preUserCards) {
        this.preUserCards = preUserCards;
    }

    public int[] getSortedIndices() {
        return sortedIndices;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public Poker[] getAllCards() {
        return allCards;
    }

    public void setMyTurn(boolean myTurn) {
        this.myTurn = myTurn;
    }

    public int getTurnOrder() {
        return turnOrder;
    }

    public void setTurnsCallOrder(int turnsCallOrder) {
        this.turnsCallOrder = turnsCallOrder;
    }

}
