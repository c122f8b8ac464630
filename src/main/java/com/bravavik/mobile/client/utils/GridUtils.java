/*
 * Sets a GridView's height to fit its items. It measures each adapter view and adds a share of
 * each height, as if the items were laid out two per row.
 */
package com.bravavik.mobile.client.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridUtils {
	/**   
     * 动态设置GridView的高度   
     * @param gridView   
     */   
    public static void setHeightToContent(GridView gridView) {   
        ListAdapter listAdapter = gridView.getAdapter();    
        int totalHeight = 0;
        if(listAdapter!=null){
        	 int counts = listAdapter.getCount();
             for (int i = 0; i < counts; i++) {
                 View listItem = listAdapter.getView(i, null, gridView);
                 if (listItem != null)
                 {
                	 // measure(0,0) passes UNSPECIFIED specs, so the item reports its natural
                	 // size.
                	 listItem.measure(0,0); 
                 }
                 
                 if(counts == 1)
                 {
                	 totalHeight += listItem.getMeasuredHeight();
                 }
                 else if(counts % 2 == 0)
                 {
                	 // Even counts add half of each height, so 4 items of 100px give 200, which is
                	 // two rows.
                	 totalHeight += listItem.getMeasuredHeight() / 2;
                 }
                 else if(counts % 2 != 0)
                 {
                	 // Odd counts round up to whole rows: 3 items of 100px add (100/3*4)/2 = 66
                	 // each, which is 198 in total, close to two rows.
                	 totalHeight += ((listItem.getMeasuredHeight() / counts) * (counts + 1)) / 2;
                 }
             }    
      
             ViewGroup.LayoutParams params = gridView.getLayoutParams();    
             params.height = totalHeight;        
             gridView.setLayoutParams(params); 
        }
    }   
}
