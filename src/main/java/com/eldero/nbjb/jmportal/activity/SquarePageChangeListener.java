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
    public void onPageSelected(int arg0) {
        ViewGroup group = (ViewGroup) square.findViewById(R.id.dian);
        group.removeAllViews();
        TextView[] view = new TextView[square.pageCount];
        for (int i = 0; i < square.pageCount; i++) {
            TextView textView = new TextView(square);
            ViewGroup.LayoutParams pa = new ViewGroup.LayoutParams(
                    10, 10);
            textView.setLayoutParams(pa);
            textView.setPadding(10, 0, 10, 0);
            view[i] = textView;
            if (i == arg0) {
                view[i]
                        .setBackgroundResource(R.drawable.radio_select);
            } else {
                view[i].setBackgroundResource(R.drawable.radio);
            }
            group.addView(view[i]);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
