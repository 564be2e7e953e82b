/*
 * Full-screen dialog that lets the user switch the default cloud card among the cards that have a
 * card number, or go and get a new card. onBindDialog builds the view first, which creates the
 * backing list and SetDefaultAdapter. Only then does it start initData, whose asynchronous result
 * is added to that same list and pushed to the adapter. Picking a row asks for confirmation. On
 * yes it resets the saved offline-card and NFC lock values, posts a CHOOSE_CITY_CALLBACK event
 * with the area code, refreshes the offline card data, tells the listener and hides. The footer
 * row opens the card selection screen instead.
 */
package com.draledor.newbuscard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DefaultCardSelectDialog extends DialogFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener{
    private List<CloudCardConfig> defaultCardDatas;
    private SetDefaultAdapter adapter;
    private Dialog dialog;
    private CloudCardConfig selectCloudCard;
    private DefaultCardSelectDialog.OnCardSelectListener onCardSelectListener;

    /**
     * Creates the dialog and passes the builder to the base class, which later calls onBindDialog.
     */
    public static DefaultCardSelectDialog builder(DialogFragment.Builder builder){
        DefaultCardSelectDialog dialog = new DefaultCardSelectDialog();
        dialog.build(builder);
        return dialog;
    }


    @Override
    public Dialog onBindDialog(Activity activity, ContentBuilder content, Builder builder) {
        dialog = new Dialog(activity, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_defaultcard_select);
        dialog.setCanceledOnTouchOutside(true);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog的宽度填充父窗口
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // initView has to run first, because it creates defaultCardDatas and adapter, and
        // initData's callback writes to both.
        initView(dialog);
        initData();
        return dialog;
    }

    private void initData() {
        CoreCloudCard.getALLCloudCard(new CusAction<List<CloudCardConfig>>() {
            @Override
            public void onNext(List<CloudCardConfig> cloudCardConfigs) {
                // Keeps only cards with a non-empty card number. A null result leaves the list
                // unchanged.
                if (cloudCardConfigs != null) {
                    for (CloudCardConfig c : cloudCardConfigs) {
                        if (!TextUtils.isEmpty(c.getCloudCardNumber()))
                            defaultCardDatas.add(c);
                    }
                    adapter.notifyData(defaultCardDatas);
                }
            }
        });
    }


    private void initView(Dialog dialog) {
        ListView listView = dialog.findViewById(R.id.setdefault_list);
        // Keeps any list that already exists, so the list handed to the adapter is the same one
        // initData fills.
        if (defaultCardDatas == null) {
            defaultCardDatas = new ArrayList<>();
        }
        adapter = new SetDefaultAdapter();
        adapter.notifyData(defaultCardDatas);
        listView.setAdapter(adapter);

        // The footer reuses the row layout with a different icon and text. Its own click listener
        // sends taps to onClick.
        View footer = LayoutInflater.from(dialog.getContext()).inflate(R.layout.application_list_item, null);
        ImageView im = footer.findViewById(R.id.img_icon);
        im.setImageResource(R.mipmap.card_add);
        TextView tv_name = footer.findViewById(R.id.tv_describle);
        tv_name.setText("领取新卡");
        tv_name.setTextColor(Color.parseColor("#019fe8"));
        footer.setOnClickListener(this);
        listView.addFooterView(footer);
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Opens the new-card screen with cloudFrom set to mix, then hides this dialog.
        RouterLink.jumpTo(context, "/buscard/NewSelectCardActivity").put("cloudFrom","mix");
        hide();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes defaultCardDatas directly, in the same order the adapter shows the
        // rows.
        ProgressBarHelper.chosseDialog(context, "是否切换到" + defaultCardDatas.get(position).getCloudcardName(), "是", "否", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                // Before switching, resets the saved offline-card value to 0 and clears the NFC
                // service lock stored under the current default city's name.
                SpUtils.getInstance().save("UserInfo","getoffcardinfo","0");
                String city_code = CloudCardUtils.getDefaultCityName();
                SpUtils.getInstance().save(city_code + "nfc_service_lock", false);
                // 保存已选定的城市
                selectCloudCard = defaultCardDatas.get(position);
                // Other screens learn of the switch through this event, which carries the new area
                // code. The listener below is an extra, optional hook.
                EventBus.getDefault().post(new EventModel("CHOOSE_CITY_CALLBACK",selectCloudCard.getCloudcardAreacode()));
                // 更新脱机卡数据
                CloudCardUtils.getInstance().getOfflineCardInfo(selectCloudCard);
                if(onCardSelectListener!=null) {
                    onCardSelectListener.onCardSelect(selectCloudCard);
                }
                hide();
            }

            @Override
            public void onNegativeClick() {
                hide();
            }
        });
    }

    /**
     * Optional hook. When none is set, a confirmed switch still posts the event and refreshes the
     * offline data.
     */
    public void setOnCardSelectListener(OnCardSelectListener onCardSelectListener){
        this.onCardSelectListener = onCardSelectListener;
    }

    public interface OnCardSelectListener{
        void onCardSelect(CloudCardConfig selectedCard);
    }

}
