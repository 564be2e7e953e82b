/*
 * Lets the user pick a city from a four-column grid, or take a recommended city shown on a label
 * above it. initView shows a loading dialog before CityRequestApi.getAllCity runs. Its callback
 * stores the list in CoreCity, builds the grid and works out the label text. onFinish then shows
 * the label and hides the loading dialog. Both the grid and the label need a network connection,
 * set the "cityselect" preference and close the screen.
 */
package com.draledor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.bean.CitysBean;
import com.draledor.xike.core.utils.CommUtils;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.ForceCacheResponseCallback;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.http.CityRequestApi;
import com.draledor.xike.newcore.model.CityConfig;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the configured cities in a grid. The chosen CityConfig is returned as the "cityinfo"
 * result, and the city name is also posted on EventBus.
 */
public class SelectCityActivity extends BaseActivty implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    /**
     * Set only when a non-empty list arrives. It stays null otherwise, which the label's click
     * handler checks.
     */
    private List<CityConfig> mCityInfoBeans;
    /**
     * Name from CoreCity.getRelativeCityName(). It is matched against each city's name by
     * substring, not by equality.
     */
    private String recommedCity;
    private TextView recommed_city;
    private LoadingDialogFragment loading;
    private CommonAdapter<CityConfig> mCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initView() {
        loading = LoadingDialogFragment.builder();
        loading.show(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.ac_select_city_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        recommed_city = (TextView) findViewById(R.id.ac_select_city_recommend);
        // The label stays hidden until the request finishes.
        recommed_city.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        mTopText.setText("城市选择");
        recommedCity = CoreCity.getRelativeCityName();
        checkCity();
    }

    private void setData(List<CityConfig> cityInfoBeans) {
        // With a null or empty list, no adapter is set and the grid stays empty.
        if (cityInfoBeans == null || cityInfoBeans.isEmpty()) {
            com.draledor.xike.newcore.utils.toast.ToastUtils.show("暂无数据");
        } else {
            mCityInfoBeans = cityInfoBeans;
            mCommonAdapter = new CommonAdapter<CityConfig>(this, R.layout.select_city_layout, mCityInfoBeans) {
                @Override
                protected void convert(ViewHolder holder, CityConfig citysInfoBean, int position) {
                    holder.setText(R.id.gv_item_city, citysInfoBean.getCityName());
                }
            };
            mRecyclerView.setAdapter(mCommonAdapter);
            mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (CommUtils.isNetworkAvailable(SelectCityActivity.this)) {
                        // The position indexes the same list that the adapter draws, so it picks
                        // the tapped city.
                        CityConfig citysInfoBean = mCityInfoBeans.get(position);
                        Intent intent = new Intent();
                        intent.putExtra("cityinfo", citysInfoBean);
                        SharedPreferencesUtil.getInstance().putData("cityselect", true);
                        setResult(Activity.RESULT_OK, intent);
                        EventBus.getDefault().post(new EventModel("CHOOSE_CITY_CALLBACK", citysInfoBean.getCityName()));
                        finish();
                    } else {
                        ToastUtils.show("网络异常，请检查网络后重试");
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    private void checkCity() {
        CityRequestApi.getAllCity(new ForceCacheResponseCallback<List<CityConfig>>(true) {

            // Starts as the location city, captured when the callback is built. It is the label
            // text unless a configured city matches.
            String city = CoreCity.getLocationCity();
            @Override
            public void onCacheResponse(List<CityConfig> data, boolean isCache) {
                CoreCity.saveAllCity(data);
                setData(data);
                if (!TextUtils.isEmpty(recommedCity) && data != null) {
                    // A city matches when the recommended name contains its name. If several
                    // match, the last one wins: for "Xiamen City" with "Xiamen" listed, the label
                    // reads "Xiamen".
                    for (CityConfig config : data) {
                        if (recommedCity.contains(config.getCityName())) {
                            city = config.getCityName();
                        }
                    }
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The label text may be the unmatched location city, or empty.
                recommed_city.setText(city);
                recommed_city.setVisibility(View.VISIBLE);
                loading.hide();
            }
        }.forceCache(true));
    }


    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        recommed_city.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.ac_select_city_recommend) {
            if (CommUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent();
                CityConfig cityconfig = null;
                // Searches by recommedCity, not by the label's text, and takes the first match.
                // The grid label's loop takes the last match, so the two can differ when several
                // cities match.
                if (!TextUtils.isEmpty(recommedCity) && mCityInfoBeans != null && mCityInfoBeans.size() > 0) {
                    for (int i = 0; i < mCityInfoBeans.size(); i++) {
                        CityConfig cityConfig = mCityInfoBeans.get(i);
                        if (recommedCity.contains(cityConfig.getCityName())) {
                            cityconfig = cityConfig;
                            intent.putExtra("cityinfo", cityconfig);
                            break;
                        }
                    }
                }
                // With no match, a CityConfig holding only the name shown on the label is returned.
                // The name may be empty.
                if (cityconfig == null) {
                    cityconfig = new CityConfig();
                    cityconfig.setCityName(recommed_city.getText().toString());
                    intent.putExtra("cityinfo", cityconfig);
                }

                // Same result, preference and event as a grid tap.
                SharedPreferencesUtil.getInstance().putData("cityselect", true);
                setResult(Activity.RESULT_OK, intent);
                EventBus.getDefault().post(new EventModel("CHOOSE_CITY_CALLBACK", cityconfig.getCityName()));
                finish();

                // Runs after finish() has been requested, since finish does not return early. Only
                // the recommended-label path triggers the cloud card lookup.
                CloudCardRouterMgr.get().getCloudCardInfo();
            } else {
                ToastUtils.show("网络异常，请稍后重试");
            }
        }
    }

    private void getData() {

    }

    /**
     * Starts the screen with "recommendCity" and "hotCitys" extras via startActivity.
     */
    public static void startSelectCityActivity(Activity activity, String recommendCity, ArrayList<CitysBean.CityInfoBean> hotCitys) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        intent.putExtra("recommendCity", recommendCity);
        intent.putParcelableArrayListExtra("hotCitys", hotCitys);
        activity.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
