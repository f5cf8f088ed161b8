/*
 * One step of the splash banner slideshow. It shows the cached image at bannerIndex when hasCache
 * is set, otherwise the matching bundled images entry. It then plays the scale animation, sets the
 * title for cached images, and advances bannerIndex through 0, 1, 2.
 */
package com.eldero.nbjb.jmportal.activity;

import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eldero.platform.util.StringUtil;

class SplashSlideTask implements Runnable {
    final Splash splash;
    private final int[] images;


    SplashSlideTask(Splash splashPage, int[]images) {
        this.splash = splashPage;
        this.images=images;
    }

    public void run() {
        if (splash.hasCache) {
            splash.splashImage.setImageURI(Uri.parse(splash.newsList
                    .get(splash.bannerIndex)));
        } else {
            splash.splashImage.setImageResource(images[splash.bannerIndex]);
        }
        Animation animation = AnimationUtils.loadAnimation(splash,
                R.anim.splash_scale);
        splash.splashImage.setAnimation(animation);
        if (splash.hasCache) {
            String url = splash.newsList.get(splash.bannerIndex);
            // The digits between "splash" and ".jpg" in the file name pick the title. Example:
            // "splash4.jpg" gives 4, and 4 % 3 = 1, so the key is "name1".
            String index = url.substring(url.lastIndexOf("splash") + 6, url.indexOf(".jpg"));
            int nameIndex = Integer.parseInt(index) % 3;
            String title = Splash.prefs.getString("name" + nameIndex, "");
            splash.newsTitleView.setText(StringUtil.toHalfWidth(title));
        }
        // The index wraps modulo 3, so newsList and images must each have at least three entries.
        splash.bannerIndex = (splash.bannerIndex + 1) % 3;
        // bannerRunnable is posted again after 6000 ms, which keeps the slideshow cycling.
        splash.splashHandler.postDelayed(splash.bannerRunnable, 6000L);
    }
}
