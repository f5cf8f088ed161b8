/*
 * Keeps the picture viewer's title in step with the pager. Each newly selected page shows the
 * title of the picture at that index. The scroll callbacks are left empty.
 */
package com.eldero.nbjb.jmportal.activity;

class PicturePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final PictureModel model;

    PicturePageChangeListener(PictureModel model) {
        this.model = model;
    }

    @Override
    public void onPageSelected(int position) {
        this.model.titleText.setText(this.model.pictureList.get(position).title);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
