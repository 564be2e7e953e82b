/*
 * Deprecated banner that shows one item icon at a time from two stacked ImageViews, switching
 * every 15 seconds. A main-thread Handler runs the cycle: each message shows one view with the
 * current icon, advances index, preloads the next icon into the hidden view and schedules the next
 * message. setData resets the cycle and starts it at once, and detaching cancels it. Clicks report
 * the icon that is currently shown.
 */
package com.draledor.home.newhome.ui.moduleview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.home.newhome.ui.homemodule.clickevent.HomeModuleClick;
import com.draledor.xike.newcore.utils.ImageLoader;

import java.util.List;

@Deprecated
public class TinyBannerView extends IModuleView implements View.OnClickListener {

    private ImageView img;
    private ImageView backImg;
    private int index = 0;
    private String modelId;
    private List<AppItemBean> data;
    /**
     * Delay between banner switches in milliseconds, 15 seconds.
     */
    public static long TIME_UNIT = 15*1000;

    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (backImg.isShown()){
                backImg.setVisibility(INVISIBLE);
                img.setVisibility(VISIBLE);

                ImageLoader.load(img,data.get(index).getIcon())
                        .ignoreError();

                // index wraps to 0 after the last item. For example, with 3 items, index 2 becomes
                // 0.
                index = index+1>=data.size()?0:index+1;
                ImageLoader.load(backImg,data.get(index).getIcon())
                        .ignoreError();

            }else {
                backImg.setVisibility(VISIBLE);
                img.setVisibility(INVISIBLE);

                ImageLoader.load(backImg,data.get(index).getIcon())
                        .ignoreError();

                index = index+1>=data.size()?0:index+1;
                ImageLoader.load(img,data.get(index).getIcon())
                        .ignoreError();
            }
            // Each message schedules the next one, so the cycle continues until its messages are
            // removed.
            mHandler.sendEmptyMessageDelayed(1,TIME_UNIT);
        }
    };

    public TinyBannerView(Context context) {
        this(context,null);
    }

    public TinyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.home_tiny_banner_view,this);
        img=findViewById(R.id.img);
        backImg=findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
        img.setOnClickListener(this);
    }


    public TinyBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }


    @Override
    public void setData(String modelId, List<AppItemBean> responseData, int column) {
        if (responseData==null||responseData.isEmpty())
            return;
        this.modelId = modelId;
        data = responseData;
        index = 0;
        ImageLoader.load(img,data.get(0).getIcon())
                .ignoreError();
        // Any pending switch is dropped first, so repeated setData calls keep exactly one cycle
        // running.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessage(1);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the cycle; it starts again only on the next setData call.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // index already points at the preloaded hidden icon, so the one on screen is one before
        // it. For example, with 3 items and index 0, (0 - 1 + 3) % 3 = 2.
        int shown = data==null?index:(index-1+data.size())%data.size();
        HomeModuleClick.onAdBannerClick(modelId,img, shown,data);
    }
}
