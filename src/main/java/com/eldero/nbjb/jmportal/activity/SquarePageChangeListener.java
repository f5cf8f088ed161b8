/*
 * Redraws the page indicator dots under the Square pager on each page selection. The R.id.dian
 * container is emptied and refilled with pageCount small TextViews. The selected position gets the
 * radio_select background and every other dot gets radio. The scroll callbacks are left empty.
 */
package com.eldero.nbjb.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

class SquarePageChangeListener implements ViewPager.OnPageChangeListener {
    final Square square;

    SquarePageChangeListener(Square square) {
        this.square = square;
    }

    @Override
    public void onPageSelected(int position) {
        ViewGroup group = (ViewGroup) square.findViewById(R.id.dian);
        // Rebuilding from scratch keeps the number of dots equal to pageCount every time.
        group.removeAllViews();
        TextView[] textArray = new TextView[square.pageCount];
        for (int i = 0; i < square.pageCount; i++) {
            TextView textView = new TextView(square);
            // Each dot is 10 by 10 pixels, with 10 pixels of padding on the left and right.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    10, 10);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(10, 0, 10, 0);
            textArray[i] = textView;
            if (i == position) {
                textArray[i]
                        .setBackgroundResource(R.drawable.radio_select);
            } else {
                textArray[i].setBackgroundResource(R.drawable.radio);
            }
            group.addView(textArray[i]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
