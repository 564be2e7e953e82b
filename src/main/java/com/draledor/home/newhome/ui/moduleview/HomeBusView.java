/*
 * Holds the home page's bus route panel: start and end station fields, a swap control, and shop
 * and red-bag child views exposed through getters. Tapping a field opens a site search with 1 for
 * the start or 2 for the end, and the chosen site comes back as an EventModel whose what string
 * picks the field to fill. The view subscribes to the event bus only while attached to a window.
 */
package com.draledor.home.newhome.ui.moduleview;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.home.fragment.NewHomePageFragmentV3;
import com.draledor.home.newhome.view.RedBagView;
import com.draledor.home.newhome.view.SaleTicketView;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.realtimebus.BusActivityDispatcher;
import com.dalsanex.gztong.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeBusView extends IModuleView implements View.OnFocusChangeListener, View.OnClickListener {

    private TextView start;
    private TextView end;
    private TextView busBtn;
    private View revolve;
    private SaleTicketView shopView;
    private  RedBagView mRedBagView;

    public HomeBusView(Context context) {
        this(context, null);
    }

    public HomeBusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        inflate(context, R.layout.home_bus_layout_view, this);
        start = findViewById(R.id.bus_start);
        end = findViewById(R.id.bus_end);
        busBtn = findViewById(R.id.bus_btn);
        revolve = findViewById(R.id.bus_revolve);
        shopView = findViewById(R.id.shop_view);
        mRedBagView=findViewById(R.id.redbag_view);
        // Without map drag, the nearby section is hidden and the first child is fixed at 76 dp
        // high.
        if (!NewHomePageFragmentV3.isMapDrag) {
            findViewById(R.id.bus_near).setVisibility(View.GONE);
            getChildAt(0).getLayoutParams().height= ScreenUtils.INSTANCE.dip2px(getContext(), 76);
        }
        init();
    }

    private void init() {
        revolve.setOnClickListener(this);
        start.setOnClickListener(this);
        end.setOnClickListener(this);
    }

    /**
     * Ignores its arguments, because the panel's text comes from site events and user taps, not
     * module data.
     */
    @Override
    public void setData(String itemId, List<AppItemBean> data, int itemType) {

    }

    /**
     * Only the two site keys are handled and other events are ignored; a null obj becomes the text
     * "null", which passes the empty check in setStart and setEnd.
     */
    @Subscribe
    public void getEvent(EventModel event) {
        if (event.what.equals("EVENT_START_SITE")) {
            setStart(event.obj + "");
        } else if (event.what.equals("EVENT_END_SITE")) {
            setEnd(event.obj + "");
        }
    }

    public TextView getBusBtn() {
        return busBtn;
    }

    public TextView getEnd() {
        return end;
    }

    public TextView getStart() {
        return start;
    }

    /**
     * Empty text is ignored so the field keeps its current text.
     */
    public void setStart(String text) {
        if (!TextUtils.isEmpty(text)) {
            start.setText(text);
        }
    }

    public void setEnd(String text) {
        if (!TextUtils.isEmpty(text)) {
            end.setText(text);
        }
    }

    public SaleTicketView getShopView() {
        return shopView;
    }

    public RedBagView getRedBagView(){
        return mRedBagView;
    }

    /**
     * Selects all text on focus, but only for EditText views.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v instanceof EditText) {
                ((EditText) v).setSelectAllOnFocus(true);
            }
        }
    }

    /**
     * Swaps the two stations through a saved copy of the start text, so swapping twice restores
     * the original order.
     */
    public void setRevolve() {
        String str = start.getText().toString();
        start.setText(end.getText());
        end.setText(str);
    }

    /**
     * If neither field has focus nothing happens; the start field wins when choosing the token,
     * and without a window token the keyboard call is skipped but focus is still cleared.
     */
    public void hideKeyboard() {
        if (start.hasFocus() || end.hasFocus()) {
            TextView textView = null;
            if (start.hasFocus()) {
                textView = start;
            } else {
                textView = end;
            }
            //隐藏键盘
            IBinder iBinder = textView.getWindowToken();
            if (iBinder != null) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            start.clearFocus();
            end.clearFocus();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bus_revolve) {//切换起讫站点
            setRevolve();
        } else if (id == R.id.bus_start) {//搜索起点站点
            BusActivityDispatcher.toSiteSearchActivity(getContext(), 1);
        } else if (id == R.id.bus_end) {//搜索终点站点
            BusActivityDispatcher.toSiteSearchActivity(getContext(), 2);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard keeps a reattached view from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
