package co.cylelix.din_e_islam.RozaTime;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades neighbouring pages during a swipe; position is 0 for the centred page and -1
 * or 1 for a page one full width away.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    private static final float MIN_ALPHA = 0.5f;

    @Override

    public void transformPage(View page, float position) {

        int pageWidth = page.getWidth();

        int pageHeight = page.getHeight();



        // Fully hidden once more than a page width away, so distant pages never show.
        if (position < -1) { // [-Infinity,-1)

            // This page is way off-screen to the left.

            page.setAlpha(0);



        } else if (position <= 1) { // [-1,1]



            // Modify the default slide transition to shrink the page as well

            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

            // Margins are the width or height lost to scaling, halved per side; at scale 0.85 on a
            // 1000px width that is 75px.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;

            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            if (position < 0) {

                // Pulling the shrunken page back toward centre closes the gap left by scaling.
                page.setTranslationX(horzMargin - vertMargin / 2);

            } else {

                page.setTranslationX(-horzMargin + vertMargin / 2);

            }



            // Scale the page down (between MIN_SCALE and 1)

            page.setScaleX(scaleFactor);

            // Alpha maps scale 0.85 to 1 linearly onto 0.5 to 1, so the page is at half opacity at
            // its smallest size.
            page.setScaleY(scaleFactor);



            // Fade the page relative to its size.

            page.setAlpha(MIN_ALPHA +

                    (scaleFactor - MIN_SCALE) /

                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));



        } else { // (1,+Infinity]

            // This page is way off-screen to the right.

            page.setAlpha(0);

        }

    }
}
