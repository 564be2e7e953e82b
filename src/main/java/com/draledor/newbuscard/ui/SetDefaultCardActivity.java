/*
 * A transparent activity used as a dialog to switch the default cloud card. initData collects
 * every cloud card config that has a non-empty cloud card number, and initView shows them in a
 * ListView with a footer that opens the new-card flow. Picking a row asks for confirmation; on yes
 * it clears two stored flags, broadcasts the new card's area code over EventBus, points the cloud
 * card host at that city's gateway, and loads the card's offline info. Either answer closes the
 * activity.
 */
package com.draledor.newbuscard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.newbuscard.adapter.SetDefaultAdapter;
import com.draledor.util.CloudCardUtils;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.request.CityNodeFetch;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设为默认卡片 dialog
 */

public class SetDefaultCardActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private SetDefaultAdapter adapter;
    private CloudCardConfig selectCloudCard;
    /**
     * Rows backing the adapter; position in onItemClick indexes this list.
     */
    private List<CloudCardConfig> defaultCardDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with the transparent
        // style.
        setTheme(R.style.MyTransparent);
        setContentView(R.layout.activity_set_default_card);
        // Runs before initView so the list can be filled before the adapter is built.
        initData();
        initView();
    }

    private void initData() {
        CoreCloudCard.getALLCloudCard(new CusAction<List<CloudCardConfig>>() {
            @Override
            public void onNext(List<CloudCardConfig> list) {
                if (list != null) {
                    defaultCardDatas = new ArrayList<>();
                    for (CloudCardConfig card : list) {
                        // Cards without a cloud card number are left out of the choices.
                        if ( !TextUtils.isEmpty(card.getCloudCardNumber()) ) {
                            defaultCardDatas.add(card);
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.setdefault_list);
        // Falls back to an empty list when initData's callback has not set one yet.
        if (defaultCardDatas == null) {
            defaultCardDatas = new ArrayList<>();
        }
        adapter = new SetDefaultAdapter();
        adapter.notifyData(defaultCardDatas);
        listView.setAdapter(adapter);
        View itemView = LayoutInflater.from(this).inflate(R.layout.application_list_item, null);
        ImageView mImg = (ImageView) itemView.findViewById(R.id.img_icon);
        mImg.setImageResource(R.mipmap.card_add);
        TextView tvDes = (TextView) itemView.findViewById(R.id.tv_describle);
        tvDes.setText("领取新卡");
        // Colours the footer's text to set it apart from the card rows.
        tvDes.setTextColor(Color.parseColor("#019fe8"));
        // The footer handles its own taps through onClick, separate from the row listener.
        itemView.setOnClickListener(this);
        listView.addFooterView(itemView);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        ProgressBarHelper.chosseDialog(this, "是否切换到" + defaultCardDatas.get(position).getCloudcardName(), "是", "否",
                new ProgressBarHelper.OnDialogClick() {
                    @Override
                    public void onPositiveClick() {
                        // Both stored values are written before the switch steps below, so the nfc
                        // key uses the default city name as read at this point.
                        SpUtils.getInstance().save("UserInfo", "getoffcardinfo", "0");
                        SpUtils.getInstance().save(CloudCardUtils.getDefaultCityName() + "nfc_service_lock", Boolean.valueOf(false));

                        selectCloudCard = defaultCardDatas.get(position);
                        // Other components are told about the new card through this event,
                        // carrying its area code.
                        EventBus.getDefault().post(new EventModel("CHOOSE_CITY_CALLBACK", selectCloudCard.getCloudcardAreacode()));
                        // The gateway URL is taken from the city info for the selected card's city
                        // code and becomes the cloud card host.
                        String cardHost = CoreCity.getCityInfo(selectCloudCard.getCloudCardCityCode()).getGatewayUrl();
                        CityNodeFetch.updateCloudCardHost(cardHost);
                        CloudCardUtils.getInstance().getOfflineCardInfo(selectCloudCard);
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        // Declining just closes the dialog activity without changing anything.
                        finish();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Opens the new-card selection with cloudFrom set to "mix", then closes this dialog.
        RouterLink.jumpTo(this, "/buscard/NewSelectCardActivity").put("cloudFrom", "mix");
        finish();
    }

}
