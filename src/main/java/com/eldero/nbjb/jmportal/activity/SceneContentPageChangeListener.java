package com.eldero.nbjb.jmportal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.eldero.model.entity.ArticleDetail;

class SceneContentPageChangeListener implements ViewPager.OnPageChangeListener {
    int scrolledPixels;
    final SceneModelContent content;

    SceneContentPageChangeListener(SceneModelContent contentPage) {
        content = contentPage;
        scrolledPixels = 0;
    }

    @Override
    public void onPageSelected(int state) {
        ((ArticleDetail) content.articles.get(state)).setFavorite(true);
        content.listManager.markRead(String
                .valueOf(((ArticleDetail) content.articles.get(state))
                        .getHeadline()));

        if (content.loadFinished) {
            if (state == content.totalCount-1) {
                content.loadingBar.setVisibility(View.VISIBLE);
                content.loadingText.setVisibility(View.VISIBLE);
                content.loadMore();
            }
        }

        if (!content.contentLoaded.get(state)) {
            content.backgroundImage.setVisibility(View.VISIBLE);
            content.loadingBar.setVisibility(View.VISIBLE);
            content.loadingText.setVisibility(View.VISIBLE);
        }

        if (content.contentLoaded.get(state)) {
            content.backgroundImage.setVisibility(View.INVISIBLE);
            content.loadingBar.setVisibility(View.INVISIBLE);
            content.loadingText.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (scrolledPixels == 0) {
            scrolledPixels = Math.max(scrolledPixels, positionOffsetPixels);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // an idle state without any scrolled pixels means the pager was pushed against an edge
        if (state == 0) {
            if (scrolledPixels == 0) {
                if (content.viewPager.getCurrentItem() == 0) {
                    if (content.viewPager.getChildCount() != 1) {
                        Toast.makeText(content, "第一页", 0).show();
                    } else {

                        Toast.makeText(content, "只有一篇文章", 0).show();
                    }
                } else {

                    Toast.makeText(content, "最后一页", 0).show();
                }
            }
            scrolledPixels = 0;
        }

    }
}
