package com.eldero.nbjb.jmportal.activity;

class PicturePageChangeListener implements android.support.v4.view.ba {
    final PictureModel model;

    PicturePageChangeListener(PictureModel a_model) {
        this.model = a_model;
    }

    @Override
    public void a(int position) {
        this.model.titleText.setText(this.model.pictureList.get(position).subhead);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int state) {

    }
}
