/*
 * Supplies the nine cells of a 3x3 grid view. Each cell is inflated once, sized from the screen
 * width, and its layout gets a generated id that is kept in cellIds for getItem to return.
 * Recycled views are returned untouched, so sizing and id assignment happen only when a cell is
 * first inflated.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdebex.tictactoe.R;

public class GridAdapter extends ArrayAdapter {
    public int cellSize = 0;
    /**
     * Holds each position's layout id, which stays 0 until that cell is first inflated.
     */
    public int[] cellIds = new int[9];

    public GridAdapter(Context context, int sz) {
        super(context, 0);
        cellSize = sz;
    }
    @Override
    public Object getItem(int position) {
        return cellIds[position];
    }

    @Override
    public int getCount() {
        return 9;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        RelativeLayout layout;
        ImageView img;

        if(grid==null) {
            LayoutInflater inflater = ((Activity)parent.getContext()).getLayoutInflater();
            grid = inflater.inflate(R.layout.grid_row,null);

            layout = grid.findViewById(R.id.cellLayout);
            img    = grid.findViewById(R.id.image);
            img.setMaxHeight(cellSize);
            img.setMaxWidth(cellSize);
            
            // Cell width is a third of the screen width minus 5%, and height is 95% of that width:
            // a 1080-pixel screen gives (1080 - 54) / 3 = 342 by 324.
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            int width_margin = (int) (width * 0.05);
            width_margin = (width - width_margin)/3;
            int height_margin = (int)(width_margin * 0.95);

            layout.setLayoutParams(new AbsListView.LayoutParams(width_margin, height_margin));

            if(cellIds[position]==0) {
                grid.setId(position);
            }
            if(cellIds[position]==0) {
                // View.generateViewId exists only from API 17, so older devices take ids from
                // IdGenerator instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layout.setId(IdGenerator.nextId());
                } else {
                    layout.setId(View.generateViewId());
                }
                cellIds[position] = layout.getId();
            }
        }
        return grid;
    }

}
