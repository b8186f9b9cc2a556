/*
 * Full-screen image pager: it takes the "imgs" URL list and the "index" start page from the Intent
 * and pages through them with ImagePagerAdapter.
 */
package com.im.chatim.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.im.chatim.R;
import com.im.chatim.ui.adapter.ImagePagerAdapter;
import com.im.chatim.weiget.HackyViewPager;

import java.util.ArrayList;

public class ShowImageActivity extends AppCompatActivity {
    private int curPositon;
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        HackyViewPager hackViewPager = (HackyViewPager) findViewById(R.id.hack_view_pager);
        Bundle bundle = getIntent().getExtras();
        // Without extras, imageUrls stays null and the pager starts at page 0.
        if (bundle != null) {
            curPositon = getIntent().getIntExtra("index",0);
            imageUrls = getIntent().getStringArrayListExtra("imgs");
        }
        hackViewPager.setAdapter(new ImagePagerAdapter(this,imageUrls));
        hackViewPager.setCurrentItem(curPositon);
    }
}
