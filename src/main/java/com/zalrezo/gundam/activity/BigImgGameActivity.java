package com.zalrezo.gundam.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.utils.MyValues;
import com.beltato.core.basecontent.adapter.CommonViewPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏截图大图浏览，左右滑动翻页，点击图片关闭
 */
public class BigImgGameActivity extends Activity {

    private ViewPager mViewPager;
    private TextView mIndexTv;
    private List<String> mImages;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screens_big_img_game_activity);
        mViewPager = (ViewPager) findViewById(R.id.screens_big_img_vp);
        mIndexTv = (TextView) findViewById(R.id.screens_big_img_index_tv);

        mImages = (List<String>) getIntent().getSerializableExtra(MyValues.getInstance().SHOW_GEMA_BIG_IMAGES);
        if (mImages == null) {
            mImages = new ArrayList<String>();
        }
        int select = getIntent().getIntExtra(MyValues.getInstance().SHOW_GEMA_BIG_IMAGES_SELECT, 0);

        List<View> views = new ArrayList<View>();
        for (String path : mImages) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(path, iv,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.game_image_default_9));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            views.add(iv);
        }
        mViewPager.setAdapter(new CommonViewPagerAdapter(views));
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        mViewPager.setCurrentItem(select);
        showIndex(mViewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        mIndexTv.setText((position + 1) + "/" + mImages.size());
    }
}
