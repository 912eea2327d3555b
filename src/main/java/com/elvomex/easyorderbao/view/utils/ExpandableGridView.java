/*
 * A GridView that measures its full content height, so each group's grid in OrderDialog lays out
 * all its rows instead of being clipped.
 */
package com.elvomex.easyorderbao.view.utils;

import android.content.Context;
import android.widget.GridView;

public class ExpandableGridView extends GridView {
    
    public ExpandableGridView(Context context){
        super(context) ;
    }
    
    // Measures with an unbounded height so every row is shown
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits, so the size must fit in the remaining 30.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
}
