/*
 * Drives an endlessly scrolling image carousel over a fixed array of ImageViews. Every pager
 * position maps to pages[position % pages.length], so with 3 pages position 7 shows pages[1].
 * Because one ImageView stands for many positions, instantiateItem detaches it before attaching it
 * again, and destroyItem leaves views in place. An empty array makes the modulo throw
 * ArithmeticException.
 */
package com.elvomex.easyorderbao.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

public class ViewPageAdapter extends PagerAdapter{

        //界面列表  
        private ImageView[] pages;
        public ViewPageAdapter(ImageView[] pages){  
            this.pages  = pages;  
        }  
          
        @Override  
        public void destroyItem(View view, int position, Object object) {  
            //页卡循环复用，此处不移除
        }  
        @Override  
        public int getCount() {   
            return Integer.MAX_VALUE; //这里我将数量设置为一个很大的数以实现循环滚动效果
        }
        @Override  
        public boolean isViewFromObject(View view, Object object) {  
            // instantiateItem returns the view itself as the key, so a plain identity check
            // matches the view to its key.
            return view == object;
        }
        @Override  
        public Object instantiateItem(View view, int position) {  
            ((ViewPager) view).removeView(pages[position % pages.length]);
            ((ViewPager) view).addView(pages[position % pages.length], 0);//添加页卡  
            return pages[position % pages.length];  
        }  
          
  
    }
