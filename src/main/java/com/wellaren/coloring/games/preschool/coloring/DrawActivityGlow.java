/*
 * Reuses the inherited glow drawing screen for a page of the glow book. After the parent's
 * onCreate it hands MyConstant.selectedImageFromBitmap to the drawView, and it keeps itself in a
 * static field until it is destroyed.
 */
package com.wellaren.coloring.games.preschool.coloring;

import android.content.Intent;
import android.os.Bundle;

import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.glowDoodle.DrawActivityGlow2;
import com.wellaren.coloring.games.preschool.glowDoodle.DrawingPictureGlow2;

/**
 * The glow screen on a page of the glow book: DrawActivityGlow2's tools over the page the grid
 * handed over in MyConstant.selectedImageFromBitmap (null for the blank page). Tick and back lead
 * back to the glow grid.
 */
public class DrawActivityGlow extends DrawActivityGlow2 {

    /** The open glow book screen, so that the grid can finish it before opening another page. */
    public static DrawActivityGlow drawActivityGlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawActivityGlow = this;
        ((DrawingPictureGlow2) findViewById(R.id.drawView)).setPage(MyConstant.selectedImageFromBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if no newer instance has replaced it, so a late onDestroy of
        // an old screen does not wipe out the current one.
        if (drawActivityGlow == this) {
            drawActivityGlow = null;
        }
    }

    /**
     * DrawActivity2 goes back to the glow grid under book id 8.
     */
    @Override
    protected void takeToNextScene() {
        super.takeToNextScene();
        // This is written after the parent call returns, so COlORING_BOOK_ID holds 8 afterwards.
        MyConstant.COlORING_BOOK_ID = 8;
    }

    @Override
    protected void leaveScreen() {
        startActivity(new Intent(this, GridActivityColoringBookGlow.class));
        // Finishing after the start takes this screen off the back stack.
        finish();
    }
}
