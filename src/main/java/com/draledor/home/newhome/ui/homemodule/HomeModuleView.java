/*
 * Builds and updates the home page from one root view: the constructor finds the toolbar, sticky
 * scroll layout, list, banner, message panel and bus panel, then wires scroll, drag and click
 * listeners. setViews later fills the RecyclerView, adding each module as a header of a one-row
 * adapter, and may replace the message or bus panel with views it is given. Scroll and map-drag
 * callbacks share the banner, toolbar, message and bus fields to fade them, stop the banner and
 * hide the keyboard. Unread-count events arrive over EventBus until destroyed() unregisters and
 * clears state, so destroyed() should end each instance's life.
 */
package com.draledor.home.newhome.ui.homemodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.fragment.NewHomePageFragmentV3;
import com.draledor.home.newhome.bean.ModuleViewHolder;
import com.draledor.home.newhome.bean.TrafficLimitInfo;
import com.draledor.home.newhome.bean.WeatherInfo;
import com.draledor.home.newhome.ui.homemodule.clickevent.HomeModuleClick;
import com.draledor.home.newhome.ui.moduleview.HomeAdModuleView;
import com.draledor.home.newhome.ui.moduleview.HomeBannerView;
import com.draledor.home.newhome.ui.moduleview.HomeBusView;
import com.draledor.home.newhome.ui.moduleview.HomeMessageView;
import com.draledor.home.newhome.ui.moduleview.IModuleView;
import com.draledor.home.newhome.ui.moduleview.NewsWebView;
import com.draledor.home.newhome.view.HomeToolbar;
import com.draledor.home.widget.HomeDragMapView;
import com.draledor.user.msgcenter.bean.MsgState;
import com.draledor.xike.newcore.base.HeaderAdapterWrapper;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.utils.DensityUtil;
import com.draledor.xike.newcore.widgets.stickylayout.StickyNavLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeModuleView implements HomeModuleContract.View {
    private Context mContext;
    private Fragment mParentFragment;
    private View mainView;
    private HomeToolbar mToolbar;
    private RecyclerView mRecyclerView;
    private HeaderAdapterWrapper headerAdapterWrapper;
    private HomeMessageView messageLayout;
    private HomeBusView mHomeBusView;
    private StickyNavLayout mScrollView;
    private NewsWebView mNewsWebView;
    private View homeView;
    private HomeBannerView mBannerLayout;
    private Banner banner;
    private boolean isAnim;
    /**
     * Called at the very end of setViews, after the adapter is set and the list is scrolled to the
     * top.
     */
    private OnNeedLayoutListener mOnNeedLayoutListener;

    /**
     * Holds the ad modules of type 6 or 11 from the latest setViews call so hidden-state changes
     * can reach each of them.
     */
    private List<HomeAdModuleView> mAdModuleViews = new ArrayList<>();
    /**
     * initBusView runs from the constructor and again for every type-3 module, so this flag keeps
     * the map drag listener from being added more than once.
     */
    private boolean mDragMoveListenerAdded;

    public HomeModuleView(View view, Fragment parentFragment) {
        // The instance stays registered until destroyed() unregisters it.
        EventBus.getDefault().register(this);

        mainView = view;
        mContext = view.getContext();
        mParentFragment = parentFragment;
        init();
        initBannerAndMessageView();
        initBusView();
    }

    @Subscribe
    public void getEvent(EventModel model) {
        // Other event names are ignored; a null MsgState leaves the unread count at 0, so the
        // toolbar badge is reset.
        if ("EVENT_MSG_CENTER_COUNT".equals(model.what)) {
            MsgState msgState = (MsgState) model.obj;
            int unRead = 0;
            if (msgState != null) {
                unRead = msgState.getUnread();
            }

            mToolbar.setMessageNotify(unRead);
        }
    }

    @Override
    public void setViews(List<ModuleViewHolder> views) {
        Log.e("initi time11 ", "setViews " + System.currentTimeMillis());

        // A single placeholder item; the modules themselves are added as header views
        List<String> list = new ArrayList<>();
        // Runs once, giving the list ["0"], so MyAdapter reports exactly one row.
        for (int i = 0; i < 1; i++) {
            list.add(i + "");
        }
        MyAdapter adapter = new MyAdapter(list);

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new wrapper is built on each call, so headers from an earlier setViews are not carried
        // over.
        headerAdapterWrapper = new HeaderAdapterWrapper(adapter, mRecyclerView.getLayoutManager());
        // init hides the toolbar, so only the first setViews fades it in with the 400 animation;
        // later calls find it shown and skip this.
        if (!mToolbar.isShown()) {
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.app_anim_in_400));
        }
        // Counts every holder in list order, including those without a view, so position equals
        // the holder's index in views.
        int position = 0;
        mAdModuleViews.clear();
        for (ModuleViewHolder viewHolder : views) {
            if (viewHolder.data.getType() == 1) {
                // The banner is the layout found in initBannerAndMessageView, not the holder's
                // view, and it is keyed by positId rather than the model id.
                mBannerLayout.setData(viewHolder.data.positId, viewHolder.data.getAppConfigItems(), position);
            }

            if (viewHolder.data.getType() == 2) {
                // The current message panel gets the data first; if the holder carries its own
                // HomeMessageView it then replaces the field and receives the data again through
                // the generic path below.
                if (messageLayout != null) {
                    messageLayout.setData(viewHolder.data.getModelId(), viewHolder.data.getAppConfigItems(), position);
                }

                if (viewHolder.view instanceof HomeMessageView) {
                    messageLayout = (HomeMessageView) viewHolder.view;
                }
            }

            if (viewHolder.data.getType() == 3) {
                if (viewHolder.view instanceof HomeBusView) {
                    mHomeBusView = (HomeBusView) viewHolder.view;
                    // Rewires the click listeners on the new bus view; the drag listener is not
                    // added again because of mDragMoveListenerAdded.
                    initBusView();
                }
            }

            if ((viewHolder.data.getType() == 6) || (viewHolder.data.getType() == 11)) {
                if (viewHolder.view instanceof HomeAdModuleView) {
                    ((HomeAdModuleView) viewHolder.view).setAdPositName(viewHolder.data.positId);
                    // The list is cleared at the start of each setViews call and in destroyed().
                    mAdModuleViews.add((HomeAdModuleView) viewHolder.view);
                }
            }

            if (viewHolder.data.getType() == 9) {
                // Only schedules the news view; it is inflated later when the main queue is idle.
                showNewsView();
            }

            // Every holder with a view, whatever its type, gets setData with the model id and is
            // added as a header in list order.
            IModuleView moduleView = viewHolder.view;
            if (moduleView != null) {
                moduleView.setData(viewHolder.data.getModelId(), viewHolder.data.getAppConfigItems(), position);
                headerAdapterWrapper.addHeaderView(moduleView);
            }

            position++;
        }

        mRecyclerView.setAdapter(headerAdapterWrapper);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // The cast holds because a LinearLayoutManager was set above.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
        layoutManager.scrollToPositionWithOffset(0, 0);

        if (mOnNeedLayoutListener != null) {
            mOnNeedLayoutListener.onNeedLayout();
        }


        Log.e("initi time12 ", "setViews " + System.currentTimeMillis());
    }

    private void showNewsView() {
        mScrollView.setOnlyTopViewScroll(false);
        // Returning false removes the handler after one run; on a later call the stub is already
        // gone, so inflateStubView does nothing and the existing news view reloads.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                inflateStubView(mainView, R.id.news_web_stub);
                mNewsWebView = mainView.findViewById(R.id.home_news);
                mNewsWebView.loadNews();
                return false;
            }
        });
    }

    @Override
    public View getMainView() {
        return mainView;
    }

    @Override
    public void setWeather(WeatherInfo weatherInfo) {
        // A null report or an empty type leaves the weather shown unchanged.
        if (weatherInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(weatherInfo.type)) {
            return;
        }
        if (messageLayout != null) {
            messageLayout.setWeatherImg(weatherInfo.getIcon());
            messageLayout.setWeatherText(weatherInfo.type);
            messageLayout.setWeatherValue(weatherInfo.getWeatherText());
        }
    }

    @Override
    public void setTraficLimit(TrafficLimitInfo trafficLimit) {
        // Nothing changes until a message panel exists and a limit is given.
        if (messageLayout == null || trafficLimit == null) {
            return;
        }
        messageLayout.setLimitNum(trafficLimit.getRestrictionNumber());
        messageLayout.setTrafficLimit(trafficLimit.getRestrictedText());
    }

    @Override
    public void hideHomeView() {
        homeView.setVisibility(View.GONE);
    }

    @Override
    public void showHomeView() {
        homeView.setVisibility(View.VISIBLE);
    }

    private void init() {
        homeView = mainView.findViewById(R.id.home_view);
        mRecyclerView = mainView.findViewById(R.id.my_list);
        mScrollView = mainView.findViewById(R.id.scrollView);
        mToolbar = mainView.findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);

        // Starts with only the top view scrolling; showNewsView turns this off once a news module
        // is present.
        mScrollView.setOnlyTopViewScroll(true);
        // The 50dp offset is converted to pixels for the current screen density.
        mScrollView.setStickyDeviator(DensityUtil.dip2px(50.0F));

        mScrollView.addOnScrollListener(new StickyNavLayout.onScrollListener() {
            @Override
            public void scroll(int scrollY, int deraction, int state) {
                // The fade threshold is a third of the banner height; a 600px banner gives 200,
                // and in map-drag mode the message panel adds half its own height to that.
                int minHeight = getBanner().getHeight() * 1 / 3;
                mToolbar.setAlphaWhenScrolling(scrollY, minHeight);
                if (NewHomePageFragmentV3.isMapDrag) {
                    messageLayout.setAlphaWhenScrolling(scrollY, minHeight + messageLayout.getHeight() / 2);
                }

                // Past half the banner height (300px for a 600px banner) a keyboard hide is posted
                // 320ms later, once for each scroll callback beyond that point.
                if (scrollY > getBanner().getHeight() / 2) {
                    mScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHomeBusView.hideKeyboard();
                        }
                    }, 320L);
                }
            }
        });
        initToolBar();
    }

    private void initToolBar() {
    }

    @Override
    public Banner getBanner() {
        return banner;
    }

    @Override
    public HomeMessageView getMessageView() {
        return messageLayout;
    }

    @Override
    public HomeToolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public HomeBusView getHomeBusView() {
        return mHomeBusView;
    }

    @Override
    public void resetView() {
        // mutate() gives this view its own drawable state, so restoring full opacity does not
        // change other users of the same drawable.
        if (mBannerLayout.getBackground() != null) {
            mBannerLayout.getBackground().mutate().setAlpha(255);
        }

        mToolbar.setAlpha(1.0f);
    }

    @Override
    public void setOnNeedLayoutListener(OnNeedLayoutListener listener) {
        mOnNeedLayoutListener = listener;
    }

    private void initBannerAndMessageView() {
        mBannerLayout = mainView.findViewById(R.id.home_top_banner_view);
        banner = mBannerLayout.getBanner();
        messageLayout = mBannerLayout.getMessageLayout();
    }

    private void initBusView() {
        if (mHomeBusView == null) {
            mHomeBusView = mainView.findViewById(R.id.home_bus_view);
        }

        // The static isMapDrag flag on the fragment decides whether the drag map is shown and
        // listened to.
        if (NewHomePageFragmentV3.isMapDrag && !mDragMoveListenerAdded) {
            mDragMoveListenerAdded = true;
            HomeDragMapView dragMapView = mainView.findViewById(R.id.home_map_view);
            dragMapView.setVisibility(View.VISIBLE);
            dragMapView.addOnDragMoveListener(new HomeDragMapView.onDragMoveListener() {
                @Override
                public void onMove(int progress) {
                    // Below 10 the banner resumes auto-play; from 10 up the keyboard is hidden and
                    // auto-play stops, and both paths fade the banner background.
                    if (progress < 10) {
                        getBanner().startAutoPlay();
                    } else {
                        mHomeBusView.hideKeyboard();
                        getBanner().stopAutoPlay();
                    }
                    setBannerLayoutAlpha(progress);
                }

                @Override
                public void onFinish() {
                }
            });
        }

        // Each call sets new listeners on the current bus view, replacing any set before on that
        // same view.
        mHomeBusView.getShopView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeModuleClick.onHomeNearlyShopClick(mHomeBusView.getShopView());
            }
        });
        mHomeBusView.getRedBagView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeModuleClick.onHomeRedBagClick(mHomeBusView.getRedBagView());
            }
        });
        mHomeBusView.getBusBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start and end texts are read at click time, so the search uses whatever is
                // typed then.
                String start = mHomeBusView.getStart().getText().toString();
                String end = mHomeBusView.getEnd().getText().toString();
                HomeModuleClick.onBusSearchClick(mHomeBusView, start, end);
            }
        });
    }

    @Override
    public void setNearlyShop(String value) {
        mHomeBusView.getShopView().setCount(value);
    }

    @Override
    public void setRedBagCount(String value) {
        mHomeBusView.getRedBagView().setCount(value);
    }

    @Override
    public void setBannerLayoutAlpha(int progress) {
        // Integer arithmetic: a 400px bus view gives maxProgress 20 and a step of 255/20 = 12, so
        // progress 5 gives alpha 255 - 60 = 195 and progress 22 gives 264, clamped to 0. A zero
        // height returns early, avoiding division by zero.
        int maxProgress = mHomeBusView.getHeight() / 20;
        if (maxProgress == 0) {
            return;
        }
        int alpha = 255 / maxProgress * progress;

        alpha = Math.max(255 - alpha, 0);

        isAnim = true;

        if (mBannerLayout.getBackground() != null) {
            mBannerLayout.getBackground().mutate().setAlpha(alpha);
        }
    }

    private int TIME_UNIT = 400;
    private int alpha;
    private Handler mAnimHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each 16ms tick lowers alpha by 400/16 = 25; from 255 it reaches 5 after ten ticks
            // and 0 on the eleventh, when pending messages are dropped and the loop ends without
            // another setAlpha call.
            alpha -= TIME_UNIT / 16;
            alpha = Math.max(alpha, 0);
            if (alpha == 0) {
                removeCallbacksAndMessages(null);
                return;
            }
            mBannerLayout.getBackground().mutate().setAlpha(alpha);
            mAnimHandler.sendEmptyMessageDelayed(1, 16L);
        }
    };

    @Override
    public void onHomePageFragmentHiddenChanged(boolean hidden) {
        // Only ad modules collected by the latest setViews are told, plus the banner layout when
        // present.
        for (HomeAdModuleView adModuleView : mAdModuleViews) {
            adModuleView.onHomePageFragmentHiddenChanged(hidden);
        }

        if (mBannerLayout != null) {
            mBannerLayout.onHomePageFragmentHiddenChanged(hidden);
        }
    }

    private void inflateStubView(View rootView, int stubId) {
        // Once a ViewStub is inflated it leaves the hierarchy, so a second lookup returns null and
        // nothing is inflated again.
        View stubView = rootView.findViewById(stubId);
        if (stubView != null) {
            ((ViewStub) stubView).inflate();
        }
    }

    @Override
    public void destroyed() {
        // Stops any pending fade tick, drops the ad module references and ends event delivery.
        mAnimHandler.removeCallbacksAndMessages(null);
        mAdModuleViews.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Supplies the single placeholder row behind the headers; each row is a blank TextView and
     * binding does nothing.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> list;

        public MyAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        //返回Item个数
        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Lets the owner redo its layout once setViews has rebuilt the module list.
     */
    public interface OnNeedLayoutListener {
        void onNeedLayout();
    }
}
