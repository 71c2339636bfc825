/*
 * Shows a list of images in a swipeable pager that opens at a given index. A "page/total" counter
 * is updated each time a page is selected. The image list is read from extra "key_1" and the start
 * index from "key_2", which defaults to 0.
 */
package com.zalveno.szgiyy_patient.question.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.NormalAcitivity;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.question.adapter.ImagePagerAdapter;
import com.zalveno.szgiyy_patient.question.view.PhotoViewPager;

import java.util.ArrayList;

public class BrowseImgActivity extends NormalAcitivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_img;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ViewPager viewPager = (PhotoViewPager) findViewById(R.id.vp_image);
        final TextView pageText = (TextView) findViewById(R.id.tv_page);
        // Must be non-null, because its size is used for the counter.
        final ArrayList<String> imgs = getIntent().getStringArrayListExtra("key_1");
        int current = getIntent().getIntExtra("key_2", 0);
        viewPager.setAdapter(new ImagePagerAdapter(this, imgs));
        // The counter is one-based. For example, current 0 with three images shows "1/3".
        pageText.setText((current + 1) + "/" + imgs.size());
        viewPager.setCurrentItem(current);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the counter needs updating here, because the pager itself draws the new
                // page.
                pageText.setText((position + 1) + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
