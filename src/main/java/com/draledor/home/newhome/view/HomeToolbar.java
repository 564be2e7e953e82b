/*
 * Top bar for the home screen that holds a city label, a search box and a message button, and
 * fades from a clear overlay into a solid bar as the page scrolls. The constructor inflates
 * home_toolbar into this view. init then finds the child views, starts everything transparent with
 * white icons, wires the click handlers and subscribes to the default EventBus. Bus events update
 * the city label and the unread red dot, and the stored unread count goes to the popup menu when
 * the message button is tapped. The host drives the look through setAlphaWhenScrolling, setFloat
 * and floatSlideAlpha, and each of these changes the alpha of main's background.
 */
package com.draledor.home.newhome.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.draledor.home.R;
import com.draledor.home.newhome.view.homemenu.HomeMenuPopupWindow;
import com.draledor.user.msgcenter.bean.MsgState;
import com.draledor.user.upgrade.AppUpdateDialog;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.utils.RouterLink;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeToolbar extends LinearLayout {
    private Context mContext;
    private View main;
    private CardView inner_lay;
    private View bottomLine;
    private View divideLine;
    private ImageView cityImg;
    private ImageView notifyImg;
    private View notifyPoint;
    private View searchLayout;
    private TextView search_text;
    /**
     * Last count given to setMessageNotify; it is read only when the popup opens, so the menu
     * shows the count current at tap time.
     */
    private int msgCount;
    private TextView cityTv;
    private static AppUpdateDialog updateDialog;

    public HomeToolbar(Context context) {
        this(context, null);
    }

    /**
     * Every constructor ends here; the layout must be inflated into this view before init, because
     * init's findViewById calls search only the inflated children.
     */
    public HomeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.home_toolbar, this);
        init();
    }

    public HomeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void init() {
        // Registration happens at construction and again on attach; onAttachedToWindow checks
        // isRegistered, so a freshly built view is not registered twice and one that was detached
        // registers again.
        EventBus.getDefault().register(this);

        cityImg = findViewById(R.id.city_img);
        searchLayout = findViewById(R.id.search_bar_layout);
        search_text = findViewById(R.id.search_text);
        main = findViewById(R.id.main);
        bottomLine = findViewById(R.id.bottom_line);
        cityTv = findViewById(R.id.city_text);
        inner_lay = findViewById(R.id.inner_lay);
        notifyImg = findViewById(R.id.notify_img);
        notifyPoint = findViewById(R.id.notify_red_point);

        divideLine = findViewById(R.id.divide);

        // mutate gives this view its own drawable state, so changing the alpha leaves other users
        // of the same background resource unchanged; a null background skips the alpha work here
        // and in every scroll method.
        if (main.getBackground() != null) {
            main.getBackground().mutate().setAlpha(0);
        }

        // These starting colours match setToolbarAlpha(true): a white icon and a clear card with
        // no shadow.
        notifyImg.setColorFilter(Color.parseColor("#ffffff"));
        inner_lay.setCardBackgroundColor(Color.parseColor("#00ffffff"));
        inner_lay.setCardElevation(0);
        bindClickListener();
    }

    /**
     * True while scrolling has the bar in its solid, dark-icon style; setAlphaWhenScrolling sets
     * it and setToolbarAlpha(true) clears it, so each restyle and its animations run once per
     * threshold crossing instead of on every scroll event.
     */
    private boolean isAlpha;

    private void showSettingMenu(){
        // The cast needs the view to be built with an Activity context; any other Context throws
        // ClassCastException here.
        HomeMenuPopupWindow popMenu = new HomeMenuPopupWindow((Activity) mContext);
        popMenu.setMessageCount(msgCount);
        popMenu.showBelow(main);
    }

    private void bindClickListener() {
        setOnCityClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterLink.jumpTo(mContext, "/home/SelectCityActivity");
            }
        });
        setOnNotifyClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettingMenu();
            }
        });
        setOnSearchClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen opens only when CoreUser.checkIsLogin calls onNext on this
                // CusAction.
                CoreUser.checkIsLogin(mContext, new CusAction() {
                    @Override
                    public void onNext(Object t) {
                        RouterLink.jumpTo(mContext, "/home/HomeSearchActivity");
                    }
                });
            }
        });
    }

    @Subscribe
    public void getEvent(EventModel eventModel) {
        // Events are matched by their what string and any other event is ignored; a null MsgState
        // counts as zero unread, which hides the dot.
        if ("EVENT_MSG_CENTER_COUNT".equals(eventModel.what)) {
            MsgState msgState = (MsgState) eventModel.obj;
            setMessageNotify(msgState != null ? msgState.getUnread() : 0);
        } else if ("MSG_CITY_NAME".equals(eventModel.what)) {
            setCityName("" + eventModel.obj);
        }
    }

    public View getSearchLayout() {
        return searchLayout;
    }

    public ImageView getNotifyImg() {
        return notifyImg;
    }

    public TextView getCityTextView() {
        return cityTv;
    }

    public void setCityName(String name) {
        cityTv.setText("" + name);
    }

    public void setMessageNotify(int count) {
        // Only a count of exactly zero hides the dot; any other value, negative ones included,
        // shows it.
        notifyPoint.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        msgCount = count;
    }

    public void setOnCityClickListener(OnClickListener l) {
        findViewById(R.id.city_layout).setOnClickListener(l);
    }

    public void setOnNotifyClickListener(OnClickListener l) {
        findViewById(R.id.notify_layout).setOnClickListener(l);
    }

    public void setOnSearchClickListener(OnClickListener l) {
        findViewById(R.id.search_bar_layout).setOnClickListener(l);
    }

    public void setAlphaWhenScrolling(int offset, int range) {
        // Maps the offset onto 0 to 255 and caps the result at 255; with range 300, offset 100
        // gives 85 and offset 250 gives 212.5, which the later cast makes 212.
        float alpha = offset * (255f / range);
        alpha = Math.min(255f, alpha);
        if (main.getBackground() != null) {
            main.getBackground().mutate().setAlpha((int) alpha);
        }
        // From 200 upward the bar turns solid with dark icons and a bottom line; with range 300
        // that starts at offset 236 (236 × 0.85 = 200.6), since 235 only gives 199.75.
        if (alpha >= 200) {
            if (!isAlpha) {
                bottomLine.setVisibility(View.VISIBLE);
                setToolbarAlpha(false);
                isAlpha = true;
            }
        } else {
            // Falling below 200 restores white icons only if the solid style was on.
            if (isAlpha) {
                bottomLine.setVisibility(View.INVISIBLE);
                setToolbarAlpha(true);
            }
        }
    }

    /**
     * true sets white icons and the home_bg_search_input background and clears isAlpha; false sets
     * #333333 icons and home_bg_search_input2 and starts app_anim_in_400 on each recoloured view,
     * leaving isAlpha for the caller to set.
     */
    public void setToolbarAlpha(boolean alpha) {
        if (alpha) {
            notifyImg.setColorFilter(Color.parseColor("#ffffff"));
            cityTv.setTextColor(Color.parseColor("#ffffff"));
            cityImg.setColorFilter(Color.parseColor("#ffffff"));
            searchLayout.setBackgroundResource(R.drawable.home_bg_search_input);
            isAlpha = false;
        } else {
            searchLayout.setBackgroundResource(R.drawable.home_bg_search_input2);
            notifyImg.setColorFilter(Color.parseColor("#333333"));
            cityTv.setTextColor(Color.parseColor("#333333"));
            cityImg.setColorFilter(Color.parseColor("#333333"));
            notifyImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.app_anim_in_400));
            cityTv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.app_anim_in_400));
            cityImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.app_anim_in_400));
        }
    }

    public void setFloat(boolean b) {

        // Without a background on main, nothing changes, not even the card or the lines.
        if (main.getBackground() == null)
            return;

        // true makes the bar clear, shows the divider and turns the search area into a white card
        // with 14 px elevation; false makes the bar opaque, shows the bottom line and draws the
        // input with home_bg_search_input2 inside a flat, clear card.
        if (b) {
            main.getBackground().mutate().setAlpha(0);
            bottomLine.setVisibility(View.INVISIBLE);
            divideLine.setVisibility(View.VISIBLE);
            searchLayout.setBackgroundResource(0);
            search_text.setTextColor(Color.parseColor("#999999"));
            inner_lay.setCardBackgroundColor(Color.parseColor("#ffffff"));
            inner_lay.setCardElevation(14);
        } else {
            main.getBackground().mutate().setAlpha(255);
            bottomLine.setVisibility(View.VISIBLE);
            divideLine.setVisibility(View.INVISIBLE);
            searchLayout.setBackgroundResource(R.drawable.home_bg_search_input2);
            search_text.setTextColor(Color.parseColor("#444444"));
            inner_lay.setCardBackgroundColor(Color.parseColor("#00ffffff"));
            inner_lay.setCardElevation(0);
        }
    }

    public void floatSlideAlpha(float percent) {
        if (main.getBackground() != null) {
            // percent scales 255, so 0.5 gives 127 after the int cast; unlike
            // setAlphaWhenScrolling there is no cap, so callers pass values from 0 to 1.
            main.getBackground().mutate().setAlpha((int) (255 * percent));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register calls in init and onAttachedToWindow.
        EventBus.getDefault().unregister(this);
    }
}
