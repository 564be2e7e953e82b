/*
 * Shows a home-screen message strip with three parts: a weather block, a traffic-restriction block
 * with plate-number chips, and a ViewFlipper that pages through message titles two at a time.
 * Callers push data through the individual setters. setData only forwards to setMessage, which
 * rebuilds every flipper page from the list and restarts automatic flipping. The weather and
 * traffic blocks become visible only when their text setter gets non-empty text, and no setter
 * hides those blocks again. Title clicks go to HomeModuleClick along with the model id and the
 * tapped item.
 */
package com.draledor.home.newhome.ui.moduleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.home.newhome.ui.homemodule.clickevent.HomeModuleClick;
import com.draledor.xike.newcore.utils.ImageLoader;
import com.dalsanex.gztong.utils.ScreenUtils;

import java.util.List;

public class HomeMessageView extends IModuleView {

    private View weatherLayout,trafficLayout;
    private ViewFlipper viewFlipper;
    private ImageView weatherImg;
    private TextView weatherValue;
    private TextView weatherText;
    private LinearLayout limit_num_layout;
    private TextView limit;
    /**
     * Delay between flipper pages in milliseconds, so each pair of titles stays on screen for
     * three seconds.
     */
    private static int TIME_INTERVAL = 3000;

    public HomeMessageView(Context context) {
        this(context,null);
    }

    public HomeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context,R.layout.home_xixun_message_layout,this);
        weatherLayout=findViewById(R.id.weather_layout);
        trafficLayout=findViewById(R.id.traffic_layout);
        viewFlipper=findViewById(R.id.message_content);
        weatherImg=findViewById(R.id.weather_img);
        weatherValue=findViewById(R.id.weather_value);
        weatherText=findViewById(R.id.weather_text);
        limit_num_layout=findViewById(R.id.limit_num_layout);
        limit=findViewById(R.id.limit);
        // Runs after every child view has been looked up.
        init();
    }

    public HomeMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    @Override
    public void setData(String modelId, List<AppItemBean> responseData, int column) {
        setMessage(modelId,responseData);
    }
    /**
     * Registering a listener, even an empty one, makes the view clickable, so taps on its
     * background are consumed here instead of reaching the parent.
     */
    private void init(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    };

    public void setWeatherValue(String weatherValue) {
        this.weatherValue.setText(""+weatherValue);
    }

    public void setWeatherText(String weatherText) {

        if (TextUtils.isEmpty(weatherText))
            return;
        // Short labels of fewer than 4 characters use 14sp; longer ones shrink to 11sp so they fit
        // the block.
        this.weatherText.setTextSize(weatherText.length()<4?14:11);
        this.weatherText.setText(""+weatherText);
        weatherLayout.setVisibility(VISIBLE);
    }

    public void setWeatherImg(Object icon) {

        // A null icon hides the image. A later non-null icon loads the image and makes it
        // visible again.
        if (icon == null) {
            weatherImg.setVisibility(GONE);
        } else {
            weatherImg.setVisibility(VISIBLE);
            ImageLoader.load(weatherImg.getContext(),weatherImg,icon);
        }
    }

    public void setTrafficLimit(String msg){
        // Empty text leaves the traffic block as it was, including any earlier text and
        // visibility.
        if (TextUtils.isEmpty(msg)){
            return;
        }
        limit.setText(msg+"");
        trafficLayout.setVisibility(VISIBLE);
    }

    public void setLimitNum(List<String> list){
        // Old chips are removed before the empty check, so a null or empty list clears the row.
        limit_num_layout.removeAllViews();
        if(list==null||list.isEmpty())
            return;
        if(getContext()==null)
            return;
        for (String item:list){
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout frameLayout = new FrameLayout(getContext());
            TextView textView=new TextView(getContext());
            textView.setBackgroundResource(R.drawable.home_bg_conner_green);
            // 2dp in pixels serves as both the chip's horizontal padding and the gap to the next
            // chip.
            int paddingLeft = ScreenUtils.INSTANCE.dip2px(getContext(), 2);
            int paddingTop = 0;
            textView.setPadding(paddingLeft,paddingTop,paddingLeft,paddingTop);
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
            textView.setTextSize(13);
            textView.setText(item);
            frameLayout.setPadding(0,0,paddingLeft,0);//给父布局右边加入 间距
            frameLayout.addView(textView,layoutParams);
            limit_num_layout.addView(frameLayout);
        }
    }

    public void setMessage(String modelId, final List<AppItemBean> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Page count is size/2 rounded up. For example, 5 messages give 5/2 + 1 = 3 pages, and 4
        // messages give 2.
        final int count = 0 == messages.size() % 2 ? messages.size() / 2 : messages.size() / 2 + 1;
        View flipperView;
        viewFlipper.removeAllViews();
        for (int i = 0; i < count; i++) {
            AppItemBean[] items = null;
            AppItemBean item1 = null;
            AppItemBean item2 = null;
            // On the last page of an odd-length list, get(i*2+1) throws after item1 is already
            // set, so that page has item1 and a null item2.
            try {
                item1 = messages.get(i * 2);
                item2 = messages.get(i * 2 + 1);
            } catch (IndexOutOfBoundsException e) {
            }
            items = new AppItemBean[]{item1, item2};
            flipperView = create(modelId, items);
            // create returns null only when the first item of a pair is a null list element; the
            // pages added before it are kept.
            if (null == flipperView) {
                break;
            }
            // Pages replace whatever the flipper held before this call.
            viewFlipper.addView(flipperView);
        }
        // Flipping restarts on every call, including when the new list has produced a single page.
        viewFlipper.setFlipInterval(TIME_INTERVAL);
        viewFlipper.startFlipping();
    }

    private View create(final String modelId, final AppItemBean... items) {
        // A page needs a non-null first item. A null second item is handled by the catch blocks
        // below.
        if (null == items || null == items[0]) {
            return null;
        }
        // Inflated without a parent; the flipper supplies layout params when the page is added.
        final View layout = LayoutInflater.from(getContext()).inflate(R.layout.home_xixun_message_item, null, false);
        final View v1 = layout.findViewById(R.id.point0);
        final TextView t1 = (TextView) layout.findViewById(R.id.text0);
        final View v2 = layout.findViewById(R.id.point1);
        final TextView t2 = (TextView) layout.findViewById(R.id.text1);
        try {
            final AppItemBean item = items[0];
            // The bullet point is shown only when the title has text.
            v1.setVisibility(TextUtils.isEmpty(item.getTitle()) ? GONE : VISIBLE);
            t1.setText(item.getTitle());
            t1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own item, so the two rows on a page report
                    // different items.
                    HomeModuleClick.onHomeMessageClick(modelId,t1,item);
                }
            });
        } catch (IndexOutOfBoundsException e) {
        } catch (NullPointerException e) {
        }
        // A null second item makes getTitle throw NullPointerException, which is caught here. The
        // second row keeps the inflated layout's defaults and gets no click listener.
        try {
            final AppItemBean item = items[1];
            v2.setVisibility(TextUtils.isEmpty(item.getTitle()) ? GONE : VISIBLE);
            t2.setText(item.getTitle());
            t2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeModuleClick.onHomeMessageClick(modelId,t2,item);
                }
            });
        } catch (IndexOutOfBoundsException e) {
        } catch (NullPointerException e) {
        }
        return layout;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAlphaWhenScrolling(int scroll,int anchor){
        // Fades the view out linearly as scroll nears anchor. For example, with anchor 200 and
        // scroll 100, alpha is 127.5, giving a view alpha of 0.5. Any scroll of 200 or more is
        // capped at 255, giving 0.
        float alpha = Math.min(255, scroll * (255 / (float) anchor));

        setAlpha(1f-alpha / 255);
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel. For example, 3dp
     * at density 1.5 is 4.5 + 0.5, which gives 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
