/*
 * Each step of a round reaches this activity as a GameEvents message on handler, and handleMessage
 * dispatches it on the UI thread; buttons, hand touches and table gestures come in through
 * onClick, onHandTouch and TableGestures. ClassicGameState holds the round itself (hands, bids,
 * landlord, turn order and the two computer DouDiZhuLogic objects), and the panels only display
 * it. A round runs TABLE_FULL, DEALT, bidTurn until a landlord exists, DIZHU_SELECTED, then turns
 * alternating between myTurn and PLAY messages from gameState.playTurn, until SETTLEMENT schedules
 * GameOverTask. Only one countdown task is alive at a time, held in playTimer.
 */
package com.torveren.doudizhu.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.ClickStats;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.classic.model.CardCountWarner;
import com.torveren.doudizhu.classic.model.ClassicGameState;
import com.torveren.doudizhu.classic.view.CallScorePanel;
import com.torveren.doudizhu.classic.view.CardRecorderPanel;
import com.torveren.doudizhu.classic.view.CountdownTimerView;
import com.torveren.doudizhu.classic.view.GameGuideController;
import com.torveren.doudizhu.classic.view.GameTableView;
import com.torveren.doudizhu.classic.view.GameWaitController;
import com.torveren.doudizhu.classic.view.PassCardPanels;
import com.torveren.doudizhu.classic.view.PaymentLabelView;
import com.torveren.doudizhu.classic.view.PlayAnimator;
import com.torveren.doudizhu.classic.view.PlayButtonPanel;
import com.torveren.doudizhu.classic.view.PlayOrderLabels;
import com.torveren.doudizhu.classic.view.PlayerSeatViews;
import com.torveren.doudizhu.classic.view.TrusteePanel;
import com.torveren.doudizhu.config.CallOrder;
import com.torveren.doudizhu.config.GameContext;
import com.torveren.doudizhu.config.GameSettings;
import com.torveren.doudizhu.model.CoinModel;
import com.torveren.doudizhu.model.ScheduleUtils;
import com.torveren.doudizhu.model.SoundEffects;
import com.torveren.doudizhu.model.ToastUtils;
import com.torveren.doudizhu.task.GameOverTask;
import com.fenleza.common.anim.ShakeEffects;
import com.fenleza.common.schedule.ScheduledTask;
import com.fenleza.common.schedule.TaskScheduler;
import com.fenleza.common.util.DisplayHelper;
import com.fenleza.common.util.DrawableUtil;
import com.fenleza.entity.Grab;
import com.fenleza.entity.Poker;
import com.fenleza.ui.personal.logic.DouDiZhuLogic;
import com.fenleza.ui.personal.logic.DoudizhuRule;
import com.fenleza.ui.personal.logic.PlayAlone;
import com.fenleza.ui.view.manager.DialogManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import game.GameEvents;
import game.GameListener;
import game.SeatRoles;

/**
 * The game table: joins ClassicGameState and the table's panels, and runs the rounds from the
 * deal through the bidding and the play to the game-over dialog. Seat 1 is this player, 2 the
 * next seat and 3 the previous one.
 */
public class GameActivity extends Activity implements Handler.Callback, View.OnClickListener {

    /**
     * Seats are 1 to 3. genderOf, whoOf and the bid record index users and CallOrder values by
     * seat minus one, so seat 1 is always entry 0.
     */
    private static final int MY_SEAT = 1;
    /**
     * onTimerTick reschedules the same countdown task one more second ahead on each tick.
     */
    private static final long TICK_MS = 1000L;
    /**
     * Time for the payment labels to count up before the game-over dialog.
     */
    private static final long GAME_OVER_DELAY_MS = 2500L;

    /**
     * Shared with gameState and the panels; onDestroy clears everything still queued on it.
     */
    private GameListener handler;
    private DisplayHelper displayHelper;
    private ClassicGameState gameState;

    private GameWaitController waitController;
    private GameTableView tableView;
    private PlayerSeatViews seatViews;
    private PlayOrderLabels orderLabels;
    private PassCardPanels passPanels;
    private CallScorePanel callPanel;
    private PlayButtonPanel buttonPanel;
    private CountdownTimerView timerView;
    private CardCountWarner countWarner;
    private PaymentLabelView paymentView;
    private PlayAnimator animator;
    private TrusteePanel trusteePanel;
    private CardRecorderPanel recorderPanel;
    private GameGuideController guideController;

    private RelativeLayout handLayout;
    private TextView recordTimesText;
    private GestureDetector gestureDetector;

    /**
     * The live countdown task and the CallOrder value it counts for; onTimerTick drops any tick
     * that matches neither.
     */
    private ScheduledTask playTimer;
    private int timerWho;
    /**
     * True from onDealt until onDizhuSelected; callPoint reads it to tell a bid apart from a
     * timeout during play.
     */
    private boolean bidding;
    /**
     * The cards this player has to beat on its turn; null when it leads.
     */
    private List<Poker> toBeat;
    /**
     * The answers from getAllTiShi for the current turn. They are built on the first hint and
     * cleared by myTurn, so every turn recomputes them.
     */
    private List<List<Poker>> hints;
    /**
     * The card recorder's seat for this round, 0 when the round has no recorder.
     */
    private int recordSeat;
    /**
     * The cards a finger has passed over in one touch of the hand.
     */
    private final List<Poker> slide = new ArrayList<Poker>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Also set again in onResume.
        GameContext.currentActivity = this;
        handler = new GameListener(this);
        displayHelper = DisplayHelper.getInstance();
        gameState = new ClassicGameState(this, handler, displayHelper);

        Typeface typeface = Typeface.DEFAULT_BOLD;
        waitController = new GameWaitController(this, displayHelper, handler);
        tableView = new GameTableView(this, this, typeface, gameState);
        seatViews = new PlayerSeatViews(this, this, typeface);
        orderLabels = new PlayOrderLabels(this);
        passPanels = new PassCardPanels(this);
        callPanel = new CallScorePanel(this, this);
        buttonPanel = new PlayButtonPanel(this, this);
        timerView = new CountdownTimerView(this);
        countWarner = new CardCountWarner(this);
        paymentView = new PaymentLabelView(this, typeface);
        animator = new PlayAnimator(this);
        trusteePanel = new TrusteePanel(this, this);
        recorderPanel = new CardRecorderPanel(this, this);
        guideController = new GameGuideController(this);

        recordTimesText = findViewById(R.id.tv_card_record_times);
        handLayout = findViewById(R.id.my_cards_layout);
        // Hand touches go to onHandTouch, which consumes them whenever the hand holds cards.
        handLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onHandTouch(event);
            }
        });
        gestureDetector = new GestureDetector(this, new TableGestures());
        // While the call panel shows, only ACTION_DOWN reaches it and every other action is
        // consumed. Otherwise gestures run only when GameSettings has them on, and a false result
        // leaves the touch unconsumed.
        waitController.getGameRelative().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (callPanel.isCallLayoutShowing()) {
                    return event.getActionMasked() != MotionEvent.ACTION_DOWN || callPanel.handleTouch(event);
                }
                return GameSettings.isHandGesture() && gestureDetector.onTouchEvent(event);
            }
        });

        // Only the layout is prepared here; no cards exist until TABLE_FULL arrives and
        // dealCardsAsync answers with DEALT.
        seatViews.setSeatOrder(MY_SEAT);
        passPanels.setPassLayoutIds(MY_SEAT);
        tableView.resetMultiplier();
        tableView.setRobotClickable(false);
        gameState.initDeck();
        waitController.showWaitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameContext.currentActivity = this;
        SoundEffects.playBackgroundMusic(this);
    }

    @Override
    protected void onPause() {
        SoundEffects.stopSounds();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cancelPlayTimer();
        // Passing null clears every callback and message still queued on handler, so none of them
        // run against a destroyed table.
        handler.removeCallbacksAndMessages(null);
        tableView.dismissSettings();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                SoundEffects.increaseVolume();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                SoundEffects.decreaseVolume();
                return true;
            case KeyEvent.KEYCODE_BACK:
                DialogManager.showExitGameDialog(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Tasks scheduled before the table closed still send their messages.
        if (isFinishing() || isDestroyed()) {
            return true;
        }
        switch (msg.what) {
            // The wait overlay is removed and the table layout is enabled again before the deal
            // starts.
            case GameEvents.TABLE_FULL:
                waitController.removeWaitView();
                displayHelper.setViewEnabled(findViewById(R.id.doudizhu_layout), true);
                gameState.dealCardsAsync();
                break;
            case GameEvents.DEALT:
                onDealt();
                break;
            case GameEvents.TIMER_TICK:
                onTimerTick(msg.arg1);
                break;
            case GameEvents.GRAB:
                // The Grab comes from the message Bundle under "grab". The seat that just bid is
                // taken as the one two places after the next bidder; among three seats, that is
                // the seat just before it.
                Grab grab = (Grab) msg.getData().getSerializable("grab");
                int bidder = SeatRoles.secondNextRole(grab.getNextOrder());
                showComputerBid(bidder, grab.getRatio());
                bidTurn(grab.getNextOrder());
                break;
            case GameEvents.DIZHU_SELECTED:
                // arg1 carries the winning bid and arg2 the landlord's seat.
                onDizhuSelected(msg.arg1, msg.arg2);
                break;
            case GameEvents.PLAY:
                onComputerPlay((PlayAlone) msg.getData().getSerializable("play"));
                break;
            case GameEvents.SETTLEMENT:
                // The settlement list arrives as msg.obj, cast without a check.
                onSettlement((LinkedList<PlayAlone>) msg.obj);
                break;
            case GameEvents.NEXT_ROUND:
                nextRound();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The four bid buttons map to bids 0 (no bid) through 3.
        switch (v.getId()) {
            case R.id.bujiaoButton:
                callPoint(0);
                break;
            case R.id.fen1Button:
                callPoint(1);
                break;
            case R.id.fen2Button:
                callPoint(2);
                break;
            case R.id.fen3Button:
                callPoint(3);
                break;
            case R.id.chupai_button:
                playRaised();
                break;
            case R.id.pass_button:
                pass();
                break;
            case R.id.tishi_button:
                hint();
                break;
            // Turning trustee on plays at once if this player's choice buttons are showing;
            // otherwise myTurn sees isTrusteeOn when the next turn comes.
            case R.id.game_robot:
                trusteePanel.showTrustee();
                ClickStats.logRobotClick(this);
                if (buttonPanel.isChoiceVisible()) {
                    autoPlay();
                }
                break;
            case R.id.tuo_guan_btn:
                trusteePanel.hideTrustee();
                break;
            case R.id.btn_jipaiqi:
                // recordSeat is 0 when this round paid for no recorder.
                recorderPanel.toggleRecordPanel(recordSeat);
                break;
        }
    }

    ////////////// 发牌与叫分 //////////////////////

    /**
     * The deal is done: this player's hand face up, the bottom cards face down, the seats, and the
     * bidding from the seat the deal names.
     */
    private void onDealt() {
        // Marks the bidding phase for callPoint.
        bidding = true;
        // This player's hand is built from the dealt indices; the other two hands stay inside
        // gameState.
        gameState.setMyCards(gameState.indicesToPokers(gameState.getCardIndices()));
        showHand();
        tableView.showBackCards(displayHelper);
        tableView.resetMultiplier();
        tableView.setRobotClickable(false);
        // Each panel left over from the previous round is reset here, because nextRound resets
        // only the state, the payment labels, the pass areas and the multiplier.
        passPanels.clearAllPassLayouts();
        paymentView.hideLabels();
        seatViews.resetCards();
        seatViews.bindPlayers(gameState.getClientData());
        seatViews.hideDoubles();
        orderLabels.showOrder(MY_SEAT);
        countWarner.resetFlags();
        // The recorder is charged before the first bid.
        startRecorder();
        bidTurn(gameState.getTurnsCallOrder());
    }

    /**
     * Starting a round takes one use of the card recorder; without one left the round has none.
     */
    private void startRecorder() {
        recorderPanel.setPanelVisible(false);
        recorderPanel.clearAllRecords();
        // Each round costs one coin. With 1 coin, this round gets recordSeat 1 and the count drops
        // to 0, so the next round gets recordSeat 0 and a disabled button.
        if (CoinModel.hasCoins()) {
            recordSeat = MY_SEAT;
            CoinModel.addCoins(-1);
        } else {
            recordSeat = 0;
        }
        recorderPanel.setButtonClickable(recordSeat != 0);
        recordTimesText.setText(String.valueOf(CoinModel.getCoins()));
        recordTimesText.setVisibility(View.VISIBLE);
        // The avatars come from seatViews, which bindPlayers has just filled.
        recorderPanel.setAvatars(seatViews);
        recorderPanel.updateRemainingCounts(gameState.getMyCards());
    }

    /**
     * A seat's turn to bid: ClassicGameState bids for a computer seat, the call panel asks this
     * player. The fourth turn ends the bidding.
     */
    private void bidTurn(int seat) {
        // Read before handleCallAction runs, so it counts only the turns taken before this one.
        // Once three are done, gameState handles the call and no panel or countdown starts.
        boolean lastTurn = gameState.getRoundTurns() >= 3;
        gameState.handleCallAction(seat);
        if (lastTurn) {
            return;
        }
        passPanels.clearPassLayout(seat);
        if (seat == MY_SEAT) {
            callPanel.resetCallState();
            // The 1 and 2 buttons are made clickable first, so the choice that
            // callPanel.disableScore then makes from the current high bid is the one that stays.
            findViewById(R.id.fen1Button).setClickable(true);
            findViewById(R.id.fen2Button).setClickable(true);
            callPanel.disableScore(gameState.getCalledPoint());
            callPanel.setLayoutVisibility(View.VISIBLE);
        }
        // The countdown starts for computer seats too; showComputerBid stops it when their bid
        // arrives as GRAB.
        startTurn(seat);
    }

    /**
     * For a computer seat's bid, its countdown stops before its mark and voice.
     */
    private void showComputerBid(int seat, int points) {
        timerView.stopTimer(whoOf(seat));
        showMark(seat, ToastUtils.getBidTextRes(points));
        SoundEffects.playBidSound(points, genderOf(seat));
    }

    /**
     * This player's bid, from the call panel or the countdown; in the play the countdown running
     * out lets the computer logic take the turn.
     */
    public void callPoint(int score) {
        // The countdown stops first in both phases.
        timerView.stopTimer(CallOrder.MYSELF.value());
        if (!bidding) {
            autoPlay();
            return;
        }
        callPanel.setLayoutVisibility(View.GONE);
        // As for the computer seats, only a higher bid counts.
        if (score > gameState.getCalledPoint()) {
            gameState.setCalledPoint(score);
        } else {
            // A bid that does not top the current one becomes 0. With 2 already called, pressing 1
            // records and shows 0, and the high bid stays 2.
            score = 0;
        }
        // Seat 1 is entry 0 of the users list.
        gameState.getClientData().getUsers().get(0).setCallPoint(score);
        passPanels.showCallResult(displayHelper, genderOf(MY_SEAT), score);
        // A 3 cannot be topped, so it ends the bidding at once with this player as landlord; any
        // lower bid passes the turn to the next bidder gameState names.
        if (score == 3) {
            GameEvents.onDizhuSelected(handler, score, MY_SEAT);
        } else {
            bidTurn(gameState.getTurnsCallOrder());
        }
    }

    /**
     * The landlord takes the bottom cards, the computer seats get their logic, and the landlord
     * leads.
     */
    private void onDizhuSelected(int point, int landlord) {
        // Bidding ends before anything else, so a later callPoint takes the play branch.
        bidding = false;
        timerView.resetTimers();
        callPanel.setLayoutVisibility(View.GONE);
        // Only a computer landlord that bid 3 gets its bid mark and voice here.
        if (landlord != MY_SEAT && point == 3) {
            showComputerBid(landlord, point);
        }
        gameState.setLandlordOrder(landlord);
        gameState.setCalledPoint(point);
        tableView.setMultiplier(point);
        // The bottom cards are indices into getAllCards, and they are shown face up on the table
        // now.
        List<Integer> bottom = gameState.getClientData().getBottomCards();
        tableView.showCards(displayHelper, gameState.getAllCards(), bottom);
        List<Poker> bottomCards = new ArrayList<Poker>();
        for (int number : bottom) {
            bottomCards.add(gameState.getAllCards()[number]);
        }
        if (landlord == MY_SEAT) {
            // Once the bottom cards join this landlord's hand, the hand is rebuilt from card
            // numbers through indicesToPokers and redrawn with every card lowered.
            List<Poker> hand = gameState.getMyCards();
            hand.addAll(bottomCards);
            gameState.setMyCards(gameState.indicesToPokers(numbersOf(hand)));
            showHand();
        } else if (landlord == 2) {
            gameState.getNextUserCards().addAll(bottomCards);
        } else {
            gameState.getPreUserCards().addAll(bottomCards);
        }
        // Both logics are built after the bottom cards are added, so a computer landlord's logic
        // starts from all 20 cards. The second logic serves seat 2 and the main logic serves seat
        // 3.
        gameState.setSecondLogic(new DouDiZhuLogic(gameState.getNextUserCards()));
        gameState.setMainLogic(new DouDiZhuLogic(gameState.getPreUserCards()));
        // 17 dealt cards plus 3 bottom cards.
        seatViews.setSurplusCount(landlord, 20);
        tableView.setRobotClickable(true);
        recorderPanel.updateRemainingCounts(gameState.getMyCards());

        // Before the first play, the landlord is both the turn owner and the last seat to play.
        gameState.setTurnOrder(landlord);
        gameState.setLastPlayOrder(landlord);
        if (landlord == MY_SEAT) {
            myTurn(null);
        } else {
            // A computer landlord leads from an empty play: no cards, no precards and a count of
            // 20. startTurn runs first, so its countdown shows while gameState answers.
            PlayAlone lead = new PlayAlone();
            lead.setCount(20);
            startTurn(landlord);
            gameState.playTurn(lead);
        }
    }

    ////////////// 出牌 //////////////////////

    /**
     * This player's turn: with cards to beat the pass button shows too.
     */
    private void myTurn(List<Poker> cardsToBeat) {
        // An empty list is treated like null, so any valid hand may be played; isBigger lets
        // anything valid beat nothing.
        toBeat = cardsToBeat == null || cardsToBeat.isEmpty() ? null : cardsToBeat;
        // Hints belong to a single turn.
        hints = null;
        buttonPanel.resetTips();
        passPanels.clearPassLayout(MY_SEAT);
        // With trustee on, no buttons or countdown appear and the computer logic plays straight
        // away.
        if (trusteePanel.isTrusteeOn()) {
            autoPlay();
            return;
        }
        // The argument is true when this player leads.
        buttonPanel.showButtons(toBeat == null);
        guideController.restoreGuideViews();
        startTurn(MY_SEAT);
    }

    private void playRaised() {
        // Raised cards are those with ischeck set, taken in hand order.
        List<Poker> raised = new ArrayList<Poker>();
        for (Poker card : gameState.getMyCards()) {
            if (card.ischeck) {
                raised.add(card);
            }
        }
        // An invalid or too-low choice, including an empty one, keeps the cards raised and the
        // countdown running.
        if (!DoudizhuRule.isBigger(raised, toBeat)) {
            ToastUtils.showErrorToast(this);
            return;
        }
        play(raised);
    }

    private void play(List<Poker> cards) {
        timerView.stopTimer(CallOrder.MYSELF.value());
        buttonPanel.hideButtons();
        List<Poker> hand = gameState.getMyCards();
        // The cards leave the hand first, so showHand and the counts below see only what remains.
        hand.removeAll(cards);
        showHand();
        passPanels.clearPassLayout(MY_SEAT);
        // Played cards fill this player's area from left to right by index.
        for (int i = 0; i < cards.size(); i++) {
            passPanels.showPokerCard(displayHelper, cards.get(i).getBitpamResID(), i);
        }
        // As PlayTask does for the computer seats: the landlord's first play, for the spring rule.
        if (!gameState.isOver() && gameState.getLandlordOrder() == MY_SEAT) {
            gameState.setOver(true);
            // A landlord opening with five cards records 15. The isOver flag keeps later plays
            // from overwriting that number.
            gameState.setFirstPlaySize(20 - cards.size());
        }
        gameState.setTurnOrder(MY_SEAT);
        // Both computer logics record every played card, including this player's.
        gameState.getMainLogic().allPlayedPoker.addAll(cards);
        gameState.getSecondLogic().allPlayedPoker.addAll(cards);
        // Receives the hand size after removal, and that becomes this seat's shown count.
        showPlayEffects(MY_SEAT, cards, hand.size());

        PlayAlone play = new PlayAlone();
        play.setCards(cards);
        endMyTurn(play);
    }

    private void pass() {
        timerView.stopTimer(CallOrder.MYSELF.value());
        buttonPanel.hideButtons();
        // Any raised cards are lowered, so the next turn starts clean.
        for (Poker card : gameState.getMyCards()) {
            raise(card, false);
        }
        passPanels.showPass(displayHelper);
        SoundEffects.playPassSound(genderOf(MY_SEAT));

        PlayAlone play = new PlayAlone();
        play.setCards(new ArrayList<Poker>());
        // The previous seat's cards stay to be beaten by the next seat; after the next seat's own
        // play it leads.
        if (gameState.getTurnOrder() == SeatRoles.secondNextRole(MY_SEAT)) {
            // toBeat is null when this player led, and then nothing is carried.
            play.setPrecards(toBeat);
        }
        endMyTurn(play);
    }

    /**
     * The next seat's countdown starts before playTurn, so it shows while gameState works. When
     * this play empties the hand (count 0), no countdown starts and playTurn receives the final
     * play.
     */
    private void endMyTurn(PlayAlone play) {
        int next = SeatRoles.nextRole(MY_SEAT);
        play.setOrder(MY_SEAT);
        play.setNextOrder(next);
        play.setCount(gameState.getMyCards().size());
        gameState.setLastPlayOrder(next);
        if (play.getCount() > 0) {
            startTurn(next);
        }
        gameState.playTurn(play);
    }

    /**
     * Raises the next play from the hand that beats the cards to beat.
     */
    private void hint() {
        if (hints == null) {
            // Built once per turn, against the current cards to beat.
            hints = new DouDiZhuLogic(gameState.getMyCards()).getAllTiShi(toBeat);
        }
        if (hints.isEmpty()) {
            return;
        }
        buttonPanel.incrementHint();
        // Each press moves to the next hint and wraps around: with 3 hints, a hint index of 4
        // raises hints[1].
        List<Poker> hint = hints.get(buttonPanel.getHintIndex() % hints.size());
        for (Poker card : gameState.getMyCards()) {
            // The hint's cards are raised and every other card is lowered, so an earlier selection
            // never mixes in.
            raise(card, hint.contains(card));
        }
    }

    /**
     * The computer logic takes this player's turn.
     */
    private void autoPlay() {
        // A fresh logic for this player's current hand, told which seat is landlord, which is this
        // seat, and whose play is to be beaten.
        DouDiZhuLogic logic = new DouDiZhuLogic(gameState.getMyCards());
        logic.setDzorder(gameState.getLandlordOrder());
        logic.setMyorder(MY_SEAT);
        logic.setPreorder(gameState.getTurnOrder());
        // As PlayHandler tells the computer seats: the landlord's cards left, or the fewer of the
        // two farmers'.
        if (gameState.getLandlordOrder() != MY_SEAT) {
            // As a farmer, it learns the landlord's count: seat 2's hand when seat 2 is landlord,
            // otherwise seat 3's.
            logic.setdzCount(gameState.getLandlordOrder() == 2
                    ? gameState.getNextUserCards().size() : gameState.getPreUserCards().size());
        } else {
            // As landlord, it learns the smaller farmer count: counts of 7 and 4 give 4.
            logic.setotherCount(Math.min(gameState.getNextUserCards().size(), gameState.getPreUserCards().size()));
        }
        List<Poker> cards = logic.getTiShi(toBeat, -1);
        // null or empty advice becomes a pass.
        if (cards == null || cards.isEmpty()) {
            pass();
        } else {
            play(cards);
        }
    }

    /**
     * A computer seat's play or pass, then the next turn, or the settlement when its hand is
     * empty.
     */
    private void onComputerPlay(PlayAlone play) {
        int seat = play.getOrder();
        timerView.stopTimer(whoOf(seat));
        RelativeLayout area = passPanels.getPassLayout(seat);
        // The seat's area is cleared, then each card is drawn as a new Poker view, 50×68 scaled
        // units in size and 20 units further right per card.
        area.removeAllViews();
        List<Poker> cards = play.getCards();
        if (cards != null && !cards.isEmpty()) {
            for (int i = 0; i < cards.size(); i++) {
                Poker shown = new Poker(this);
                shown.getPokeImage().setImageDrawable(DrawableUtil.loadDrawable(cards.get(i).getBitpamResID(), true));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        displayHelper.scale(50), displayHelper.scale(68));
                params.leftMargin = displayHelper.scale(i * 20);
                area.addView(shown, params);
            }
            showPlayEffects(seat, cards, play.getCount());
        } else {
            showMark(seat, R.drawable.text_pass);
            SoundEffects.playPassSound(genderOf(seat));
        }

        // A count of 0 means the seat has emptied its hand: no further turn starts, and the play
        // goes back to gameState.
        if (play.getCount() == 0) {
            gameState.playTurn(play);
        } else if (play.getNextOrder() == MY_SEAT) {
            // After a pass, the carried precards become this player's cards to beat.
            myTurn(cards != null && !cards.isEmpty() ? cards : play.getPrecards());
        } else {
            // For another computer seat, its countdown starts before gameState plays for it.
            startTurn(play.getNextOrder());
            gameState.playTurn(play);
        }
    }

    /**
     * The voice and effect of a play; bombs and the rocket shake the table and double the
     * multiplier. The seat's count and the card recorder follow.
     */
    private void showPlayEffects(int seat, List<Poker> cards, int count) {
        // Callers pass only non-empty plays (playRaised after isBigger, autoPlay after its empty
        // check, onComputerPlay inside its check), because the first card's value is read next.
        int type = DoudizhuRule.checkpai(cards);
        animator.playCardEffect(type, cards.get(0).getValue(), genderOf(seat));
        if (type == DoudizhuRule.BOMB || type == DoudizhuRule.ROCKET) {
            ShakeEffects.shakeAndVibrate(type, waitController.getGameRelative());
            // The shown multiplier becomes twice the bid: a bid of 3 shows 6.
            tableView.setMultiplier(gameState.getBidPoint() * 2);
        }
        seatViews.setSurplusCount(seat, count);
        // Low-card warnings cover the computer seats only.
        if (seat != MY_SEAT) {
            countWarner.updateCount(seat, count);
        }
        // The recorder gets each play together with this player's seat, then recounts the
        // remaining cards from this player's hand.
        recorderPanel.addPlayedCards(seat, cards, MY_SEAT);
        recorderPanel.updateRemainingCounts(gameState.getMyCards());
    }

    ////////////// 结算 //////////////////////

    private void onSettlement(LinkedList<PlayAlone> results) {
        // Stops the countdown, the buttons and trustee so no further turn plays, shows each seat's
        // payment, and opens the game-over dialog 2.5 s later.
        cancelPlayTimer();
        timerView.hideAll();
        buttonPanel.hideButtons();
        tableView.setRobotClickable(false);
        if (trusteePanel.isTrusteeOn()) {
            trusteePanel.hideTrustee();
        }
        for (PlayAlone result : results) {
            paymentView.showPayment(result.getOrder(), result);
        }
        // The dialog's mode is 1 when this player was landlord.
        int mode = gameState.getLandlordOrder() == MY_SEAT ? 1 : 0;
        TaskScheduler.schedule(new GameOverTask(this, handler, results, mode, gameState.getBasePoint()),
                GAME_OVER_DELAY_MS);
    }

    private void nextRound() {
        // Only the state and the leftover labels are reset here; onDealt resets the other panels
        // when the new deal arrives.
        gameState.reset();
        paymentView.hideLabels();
        passPanels.clearAllPassLayouts();
        tableView.resetMultiplier();
        gameState.dealCardsAsync();
    }

    ////////////// 倒计时 //////////////////////

    /**
     * A seat's turn: its avatar lights up and its countdown runs.
     */
    private void startTurn(int seat) {
        // Highlights the seat relative to MY_SEAT, then starts its countdown.
        seatViews.showPlayedCard(seat, MY_SEAT);
        startQiangTimer(whoOf(seat));
    }

    /**
     * Shows the countdown of a seat (CallOrder value) and ticks it every second.
     */
    public void startQiangTimer(int who) {
        // Cancelling first keeps a single countdown alive. timerWho tags it, and the first tick
        // comes one second later.
        cancelPlayTimer();
        timerWho = who;
        playTimer = new CountdownTimerView.CountdownTask(handler, timerView, who);
        TaskScheduler.schedule(playTimer, TICK_MS);
    }

    /**
     * A null playTimer also tells onTimerTick that no countdown is running.
     */
    public void cancelPlayTimer() {
        ScheduleUtils.cancelTask(playTimer);
        playTimer = null;
    }

    /**
     * The previous seat's countdown ran out: the call panel goes.
     */
    public void hideMasterView() {
        callPanel.setLayoutVisibility(View.GONE);
    }

    private void onTimerTick(int who) {
        // A tick sent before its countdown was stopped is dropped.
        if (playTimer == null || who != timerWho) {
            return;
        }
        // If handling this tick cancels or replaces the countdown, as a timeout that starts
        // another seat's turn does, playTimer no longer equals this task and the old task is not
        // rescheduled.
        ScheduledTask ticking = playTimer;
        timerView.onTimerTick(who);
        if (playTimer == ticking) {
            TaskScheduler.schedule(playTimer, TICK_MS);
        }
    }

    ////////////// 手牌 //////////////////////

    /**
     * Lays out this player's hand, all cards lowered, overlapping from the left.
     */
    private void showHand() {
        handLayout.removeAllViews();
        List<Poker> hand = gameState.getMyCards();
        for (int i = 0; i < hand.size(); i++) {
            Poker card = hand.get(i);
            // A card view is detached from its previous parent first, because Android lets a view
            // have only one parent.
            if (card.getParent() != null) {
                ((RelativeLayout) card.getParent()).removeView(card);
            }
            // Each card is 60×82 dp with its left edge at i×24 dp, so 17 cards span 16×24+60 = 444
            // dp.
            card.params = new RelativeLayout.LayoutParams(displayHelper.dpToPx(60), displayHelper.dpToPx(82));
            card.params.leftMargin = i * displayHelper.dpToPx(24);
            handLayout.addView(card, card.params);
            raise(card, false);
        }
    }

    private void raise(Poker card, boolean raised) {
        card.ischeck = raised;
        // Raised cards sit at the top and lowered ones 20 dp lower. ischeck is the selection that
        // playRaised reads.
        card.params.topMargin = raised ? 0 : displayHelper.dpToPx(20);
        card.setLayoutParams(card.params);
    }

    /**
     * A touch raises or lowers the card under it; a slide over several cards raises the group
     * among them that holds the first card's value (CardSelector), else toggles each.
     */
    private boolean onHandTouch(MotionEvent event) {
        List<Poker> hand = gameState.getMyCards();
        if (hand == null || hand.isEmpty()) {
            return false;
        }
        // The touched card is x divided by the 24 dp step, clamped to the hand. An x of 130 dp
        // gives card 5, and anything past the last step gives the last card.
        int index = Math.max(0, Math.min(hand.size() - 1, (int) (event.getX() / displayHelper.dpToPx(24))));
        Poker card = hand.get(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts a new slide, and each move adds the card under the finger once,
                // in the order reached.
                slide.clear();
                slide.add(card);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!slide.contains(card)) {
                    slide.add(card);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap, or a slide whose first card isPlayable rejects, toggles each touched
                // card.
                if (slide.size() < 2 || !selectGroup()) {
                    for (Poker touched : slide) {
                        raise(touched, !touched.ischeck);
                    }
                }
                slide.clear();
                break;
        }
        return true;
    }

    private boolean selectGroup() {
        // The numbers of the slid cards go to gameState first; isPlayable then answers from the
        // first card, and true skips the toggle loop.
        gameState.setCardPositions(numbersOf(slide));
        return gameState.isPlayable(slide.get(0));
    }

    /**
     * The table's gestures, while GameSettings has them on; each use counts down its guide mark.
     */
    private class TableGestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the press lets GestureDetector keep receiving the rest of the
            // gesture, which flings and taps need.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Mostly horizontal flings are ignored. A negative velocityY is upward, because screen
            // y grows downward.
            if (Math.abs(velocityY) < Math.abs(velocityX)) {
                return false;
            }
            if (velocityY < 0) {
                guideController.updateArrowUp();
                // Each use lowers the guide count, never below 0.
                GameSettings.setSlideUp(Math.max(0, GameSettings.getSlideUp() - 1));
                // A play happens only while this player's choice buttons show; a pass also needs
                // the pass button to be visible.
                if (buttonPanel.isChoiceVisible()) {
                    playRaised();
                }
            } else {
                guideController.updateArrowDown();
                GameSettings.setSlideDown(Math.max(0, GameSettings.getSlideDown() - 1));
                if (buttonPanel.isChoiceVisible() && buttonPanel.isPassVisible()) {
                    pass();
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            guideController.hidePoint();
            // Lowers every card in the hand.
            GameSettings.setPointTable(Math.max(0, GameSettings.getPointTable() - 1));
            for (Poker card : gameState.getMyCards()) {
                raise(card, false);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            guideController.hideDoublePoint();
            GameSettings.setDoublePointTable(Math.max(0, GameSettings.getDoublePointTable() - 1));
            if (buttonPanel.isChoiceVisible()) {
                hint();
            }
            return true;
        }
    }

    ////////////// 工具 //////////////////////

    /**
     * A pass or bid mark in a seat's play area.
     */
    private void showMark(int seat, int drawableId) {
        // Clears the seat's area first, so the mark replaces any cards or mark shown there before.
        RelativeLayout area = passPanels.getPassLayout(seat);
        area.removeAllViews();
        ImageView mark = new ImageView(this);
        mark.setBackground(DrawableUtil.loadDrawable(drawableId, true));
        area.addView(mark, displayHelper.createLayoutParams(mark));
    }

    private String genderOf(int seat) {
        return gameState.getClientData().getUsers().get(seat - 1).getGender();
    }

    /**
     * The CallOrder value of a seat: 1 MYSELF, 2 NEXT, 3 PREVIOUS.
     */
    private static int whoOf(int seat) {
        // Relies on the declaration order of CallOrder: seat 3 reads values()[2].
        return CallOrder.values()[seat - 1].value();
    }

    private static int[] numbersOf(List<Poker> cards) {
        // Card numbers in list order.
        int[] numbers = new int[cards.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = cards.get(i).getNumber();
        }
        return numbers;
    }
}
