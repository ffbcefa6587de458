/*
 * Adds a square avatar at one end to RecordPorkerView's text record; location chooses the end.
 * Both setters redraw at once, and the text starts beside the avatar on the left plate.
 */
package com.fenleza.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * The card recorder's plate for the seat on the left or the right: its avatar on the outer side
 * and its plays beside it.
 */
public class JiPaiQiTurnPlateView extends RecordPorkerView {

    public enum Location {
        Top_Left, Top_Right
    }

    private Location location = Location.Top_Left;
    private Bitmap avatar;

    public JiPaiQiTurnPlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocation(Location location) {
        this.location = location;
        invalidate();
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The avatar's side is the smaller of the height and a quarter of the width: 400×80 gives
        // 80, and 240×80 gives 60.
        int size = Math.min(getHeight(), getWidth() / 4);
        int left = location == Location.Top_Left ? 0 : getWidth() - size;
        // Android throws when asked to draw a recycled bitmap, so a missing or recycled avatar
        // leaves its square empty.
        if (avatar != null && !avatar.isRecycled()) {
            canvas.drawBitmap(avatar, null, new Rect(left, 0, left + size, size), null);
        }
        // On the left plate the text starts 4 px past the avatar; on the right plate it starts at
        // the view's left edge.
        drawPlays(canvas, location == Location.Top_Left ? size + 4 : 0);
    }
}
