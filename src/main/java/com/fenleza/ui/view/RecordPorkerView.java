/*
 * Keeps a list of plays, each a list of cards, and draws as many of the newest as fit. Each play
 * becomes one text line made from PokerUtils.valueName for every card. Subclasses call drawPlays
 * with their own left edge; adding or clearing plays redraws at once.
 */
package com.fenleza.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torveren.doudizhu.model.PokerUtils;
import com.fenleza.entity.Poker;

import java.util.ArrayList;
import java.util.List;

/**
 * The card recorder's record of one seat's plays, newest last, each play a line of card names.
 */
public class RecordPorkerView extends View {

    /**
     * Holds the very lists passed to addCardList, so later changes to those lists show at the next
     * draw; getCardList hands out this live list.
     */
    private final List<List<Poker>> cardList = new ArrayList<List<Poker>>();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecordPorkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // The size is 14 scaled pixels, so the text follows the device's font size setting.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void addCardList(List<Poker> cards) {
        cardList.add(cards);
        invalidate();
    }

    public void clearCardList() {
        cardList.clear();
        invalidate();
    }

    public List<List<Poker>> getCardList() {
        return cardList;
    }

    /**
     * The newest plays that fit, from the given left edge.
     */
    protected void drawPlays(Canvas canvas, float left) {
        float lineHeight = paint.getTextSize() * 1.2f;
        // The number of rows that fit, at least one. With a lineHeight of 20 and a height of 100
        // that is 5, so with 8 plays the loop draws plays 3 to 7.
        int lines = Math.max(1, (int) (getHeight() / lineHeight));
        // drawText's y is the text baseline, so the first row sits one line height down.
        float y = lineHeight;
        for (int i = Math.max(0, cardList.size() - lines); i < cardList.size(); i++) {
            StringBuilder line = new StringBuilder();
            for (Poker card : cardList.get(i)) {
                line.append(PokerUtils.valueName(card.getValue())).append(' ');
            }
            canvas.drawText(line.toString(), left, y, paint);
            y += lineHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPlays(canvas, 0);
    }
}
