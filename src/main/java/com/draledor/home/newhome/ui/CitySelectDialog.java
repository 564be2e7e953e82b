/*
 * Shows a city picker dialog that lists the configured cities in a three-column grid under a
 * header with the current location text. Callers fill a CitySelectDialog.Builder with that text
 * and the city list, and build() creates the fragment; onBindDialog then makes the Android Dialog
 * and fills it from the builder. Tapping a city posts a "CHOOSE_CITY_CALLBACK" EventModel carrying
 * the city name on the default EventBus, asks CloudCardRouterMgr to reload cloud card info, and
 * hides the dialog.
 */
package com.draledor.home.newhome.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.newcore.model.CityConfig;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市弹窗
 */
public class CitySelectDialog extends DialogFragment {
    /**
     * Grid adapter built in init that renders each CityConfig by its city name.
     */
    private CommonAdapter mCommonAdapter;
    /**
     * Set in onBindDialog before init runs, since init looks up its views through this dialog.
     */
    private Dialog dialog;

    /**
     * Factory used by Builder.build; the back key is disabled, so the picker can be left by a city
     * tap or by touching outside.
     */
    public static CitySelectDialog builder(DialogFragment.Builder builder) {
        CitySelectDialog dialog = new CitySelectDialog();
        dialog.setBackKeyAction(DialogFragment.KEYBACK_DISABLE);
        dialog.build(builder);
        return dialog;
    }

    @Override
    public Dialog onBindDialog(Activity activity, DialogFragment.ContentBuilder content, DialogFragment.Builder builder) {
        // The content view must be set before init, otherwise findViewById would return null for
        // the location and list views.
        dialog = new Dialog(activity, R.style.widget_alert_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_city_select);
        dialog.setCanceledOnTouchOutside(true);
        // Assumes the builder passed in is this class's Builder; any other DialogFragment.Builder
        // fails the cast.
        Builder builder1 = (Builder) builder;
        init(activity,builder1.cityConfigs,builder1.content);
        return dialog;
    }


    private void init(Activity activity, List<CityConfig> cityConfigList, String city) {
        TextView locationInfo = (TextView) dialog.findViewById(R.id.location_info);
        locationInfo.setText(city);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.city_list);
        // Three columns, so seven cities lay out as rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);

        mCommonAdapter = new CommonAdapter<CityConfig>(activity, R.layout.select_city_layout, cityConfigList) {
            @Override
            protected void convert(ViewHolder holder, CityConfig cityConfig, int position) {
                holder.setText(R.id.gv_item_city, cityConfig.getCityName());
            }
        };

        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the same list the adapter was given, so the tapped cell
                // maps to its CityConfig.
                CityConfig config = cityConfigList.get(position);
                EventBus.getDefault().post(new EventModel("CHOOSE_CITY_CALLBACK",config.getCityName()));
                // Refreshes cloud card info after the city event is posted, then hides the dialog.
                CloudCardRouterMgr.get().getCloudCardInfo();
                CitySelectDialog.this.hide();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerView.setAdapter(mCommonAdapter);
    }

    /**
     * Holds the location text and city list until build() hands them to onBindDialog.
     */
    public static class Builder extends DialogFragment.Builder {
        private String content;
        private List<CityConfig> cityConfigs;

        @Override
        public DialogFragment build() {
            return CitySelectDialog.builder(this);
        }


        /**
         * Text shown in the location header of the dialog.
         */
        public void content(String content) {
            this.content = content;
        }

        /**
         * Cities shown in the grid, in list order.
         */
        public void citySelectInfos(List<CityConfig> cityConfigList) {
            this.cityConfigs = cityConfigList;
        }
    }
}
