/*
 * A RelativeLayout whose only child is an ImageView filling it, so sizing the card sizes its face.
 * CardDeckLoader sets the value, the number and the image resource once. params and ischeck are
 * public, for the hand layout to set and read. onDestory detaches the card and drops its image.
 */
package com.fenleza.entity;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * One card on the table: the image of its face, its value and its place in the deck.
 */
public class Poker extends RelativeLayout {

    /**
     * Its place in the hand; a raised (checked) card has topMargin 0.
     */
    public RelativeLayout.LayoutParams params;
    public boolean ischeck;

    private final ImageView pokeImage;
    /**
     * 3..13 for 3..K, 14 for A, 15 for 2, 16 and 17 for the small and the big joker.
     */
    private int value;
    /**
     * Index in the deck, as in CardType.ID.
     */
    private int number;
    /**
     * The drawable resource shown, taken from CardType.ID[number].
     */
    private int bitpamResID;

    public Poker(Context context) {
        super(context);
        pokeImage = new ImageView(context);
        // FIT_XY stretches the face to whatever size the card is given.
        pokeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(pokeImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getPokeImage() {
        return pokeImage;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getBitpamResID() {
        return bitpamResID;
    }

    public void setBitpamResID(int bitpamResID) {
        this.bitpamResID = bitpamResID;
    }

    /**
     * Takes the card off the table and lets its image go.
     */
    public void onDestory() {
        // A card that is in no group is only cleared.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Clearing the image lets go of the card's drawable; the bitmap itself is not recycled
        // here.
        pokeImage.setImageDrawable(null);
    }
}
