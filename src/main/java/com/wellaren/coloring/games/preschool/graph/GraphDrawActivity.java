/*
 * Runs the same start-up order as the book screens, but fills the strip through getBottomList and
 * initHorizontalRecycler, which only forward to the parent, and it makes no chooseDrawingType
 * call. Three overrides supply the graph drawing view, the page to show and the grid to return to.
 * A static field exposes the live screen.
 */
package com.wellaren.coloring.games.preschool.graph;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.wellaren.coloring.games.preschool.Data;
import com.wellaren.coloring.games.preschool.MyConstant;
import com.wellaren.coloring.games.preschool.R;
import com.wellaren.coloring.games.preschool.coloring.DrawActivity;
import com.wellaren.coloring.games.preschool.customView.DrawingPicture;

import java.util.List;

/**
 * Coloring screen for a graph page. Tools, strip, picker, stickers, dialogs and the tick come from
 * DrawActivity; the drawing view is a DrawingPicture_Graph, and the page is the bitmap chosen on
 * GraphGridActivity.
 */
public class GraphDrawActivity extends DrawActivity {

    /**
     * Set in onCreate and never cleared in this class.
     */
    private static GraphDrawActivity graphDrawActivity;

    public static GraphDrawActivity getGraphDrawActivity() {
        return graphDrawActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph_draw);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        drawActivity = this;
        graphDrawActivity = this;
        initialize();
        initializeOnSizeChangedValue();
        initializeMediaPlayer();
        findByViewIds();
        setUpColorPicker();
        setAd(adTopContainer);
        // One plain color list feeds both the bottom strip and refreshData.
        List<Data> dataList = getBottomList(0);
        initHorizontalRecycler(dataList);
        setDefaultColor();
        refreshData(dataList);
    }

    @Override
    protected DrawingPicture createDrawingView() {
        // Overrides the parent's factory, so this screen's drawing view is a DrawingPicture_Graph
        // rather than the base class.
        return new DrawingPicture_Graph(this, null);
    }

    /**
     * Puts the page chosen on the graph grid (MyConstant.selectedImageFromBitmap) on the view.
     */
    @Override
    public void insertBitmap() {
        // When no page has been chosen, nothing is inserted.
        if (MyConstant.selectedImageFromBitmap != null) {
            insertKidBitmap(MyConstant.selectedImageFromBitmap);
        }
    }

    /**
     * 0 gives plain colors, 1 patterns and 2 glitter, as DrawActivity.getFillTypeDate.
     */
    public List<Data> getBottomList(int paintType) {
        // Forwards the type unchanged, so an unknown type behaves as it does in getFillTypeDate.
        return getFillTypeDate(paintType);
    }

    public void initHorizontalRecycler(List<Data> list) {
        // The same as calling setBottomColorLayout directly.
        setBottomColorLayout(list);
    }

    /**
     * Leaving without saving goes back to the graph grid, not the coloring book grid.
     */
    @Override
    protected Class<?> gridActivity() {
        return GraphGridActivity.class;
    }
}
