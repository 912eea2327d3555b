/*
 * Clears the given container once an animation ends, then refreshes the menu screen's cart count
 * and price labels from the application-wide totals; the start and repeat callbacks do nothing.
 */
package com.elvomex.easyorderbao.activity;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.elvomex.easyorderbao.EasyOrderBaoApplication;

class AnimationEndListener implements Animation.AnimationListener {
    private final ViewGroup container;

    AnimationEndListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.removeAllViews();
        MenuActivity.cartCount.setText(EasyOrderBaoApplication.getTotalCount() + "");
        // The price label is the total followed by a space and a dollar sign, e.g. a total of 12
        // shows as "12 $".
        MenuActivity.cartPrice.setText(EasyOrderBaoApplication.getTotalPrice() + " $");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
