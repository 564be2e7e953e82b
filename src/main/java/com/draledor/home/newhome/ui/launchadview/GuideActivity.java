/*
 * Full-screen first-run guide: a ViewPager pages through three fixed images, and tapping the last
 * one closes the guide. The pager adapter holds the activity's Handler. Its click on the last page
 * sends message 1, and the handler then finishes the activity and posts an EventModel tagged
 * GUIDE_ACTIVITY_ENTER on the default EventBus.
 */
package com.draledor.home.newhome.ui.launchadview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draledor.home.R;
import com.draledor.xike.core.base.BasicActivity;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.utils.ImageLoader;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 引导页
 */
public class GuideActivity extends BasicActivity {
    private String Tag = "GuideActivity";
    private Bundle bundle ;
    private String openWay;
    private String nfcFlag;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish of just this screen is replaced
        // by this call.
        HttpActivityTaskMgr.getInstance().finishAllActivity();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_activity_guide);
        //全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent =getIntent();
        openWay = intent.getStringExtra("appOpenWay");
        bundle = intent.getExtras();
        nfcFlag = intent.getStringExtra("NFC");

        initViewPage();
    }

    private void initViewPage() {
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter gets the handler so that its last page can signal completion back to this
        // activity.
        SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(this,handler);
        mViewPager.setAdapter(pagerAdapter);
        // 设置默认页面
        mViewPager.setCurrentItem(0);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there;
     * only what == 1 acts, finishing first and then posting the event.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                finish();
                EventBus.getDefault().post(new EventModel("GUIDE_ACTIVITY_ENTER"));

            }
        }
    };



    private static class SamplePagerAdapter extends PagerAdapter {

        private int mSize;
        ImageView imageView;
        private final Random random = new Random();
        /**
         * Page images in display order; getCount comes from this length and instantiateItem
         * indexes it by position, so the count must stay within it.
         */
        private int drawaleArray[] = new int[]{R.drawable.app_guide_first, R.drawable.app_guide_second, R.drawable.app_guide_third};
        private Context mContext;
        private Handler handler;

        public SamplePagerAdapter(int count) {
            mSize = count;
        }

        public SamplePagerAdapter(Context mContext, Handler handler) {
            mSize = drawaleArray.length;
            this.mContext = mContext;
            this.handler = handler;

        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView, stretched with FIT_XY to fill the pager.
            imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageLoader.load(imageView, drawaleArray[position]).placeholder(0);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Only the last page, position 2 for three images, gets a click listener.
            if (position == drawaleArray.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                });
            }

            // Returning the view itself as the page key lets isViewFromObject compare by identity
            // and lets destroyItem remove it directly.
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * Grows the page count by one and asks the pager to refresh.
         */
        public void addItem() {
            mSize++;
            notifyDataSetChanged();
        }

        /**
         * Decrements the count but clamps at zero, so removing from an empty adapter leaves it at
         * 0.
         */
        public void removeItem() {
            mSize--;
            mSize = mSize < 0 ? 0 : mSize;
            notifyDataSetChanged();
        }
    }
}
