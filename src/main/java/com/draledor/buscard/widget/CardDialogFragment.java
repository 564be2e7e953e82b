/*
 * Full-screen dialog showing the result of writing to a card: success with the card balance, write
 * failure, or a moved card. The flag given to newInstance travels in the arguments Bundle, is read
 * into mFlag in onCreate, and is applied in onViewCreated once onCreateView has bound the views.
 * Taps on the result button and the close icon are forwarded to OnCloseListener.
 */
package com.draledor.buscard.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.dalsanex.buscard.R;

public class CardDialogFragment extends DialogFragment implements View.OnClickListener {
    private Button cardResult;
    private TextView cardTip;
    private TextView writeInfo, tv_info_1, tv_card_money;
    private ImageView ivWriteCard;
    /**
     * Each instance has its own flag. It is kept in arguments, so a recreated fragment shows the
     * same result.
     */
    private int mFlag;
    /**
     * onClick calls this with no null check, so it must be set via setOnCloseListener before the
     * view can be tapped.
     */
    protected CardDialogFragment.OnCloseListener closeListener;

    public static CardDialogFragment newInstance(int flag) {
        CardDialogFragment fragment = new CardDialogFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mFlag stays 0, which writeCardResult shows as success.
            mFlag = getArguments().getInt("flag");
        }
        // Set in onCreate so the style is in place before the dialog window is created.
        setStyle(STYLE_NORMAL, R.style.GiftFullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_write, container, false);
        cardResult = (Button) view.findViewById(R.id.btn_card_result);
        ivWriteCard = (ImageView) view.findViewById(R.id.iv_write_card);
        writeInfo = (TextView) view.findViewById(R.id.tv_card_write_info);
        cardTip = (TextView) view.findViewById(R.id.tv_card_tip);
        tv_info_1 = view.findViewById(R.id.tv_info_1);
        tv_card_money = view.findViewById(R.id.tv_card_momey);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        cardResult.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_card_result) {
            // Hands back the same flag the dialog shows, so the listener can tell success from
            // retry.
            closeListener.onDoIt(mFlag);
        } else if (id == R.id.iv_close) {
            closeListener.onClose();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // writeCardResult uses views bound in onCreateView, so it is called only after the view
        // exists.
        writeCardResult(mFlag);
    }

    /**
     * 0写卡成功
     * 1写卡失败
     * 2请勿移动卡片
     *
     * @param flag 写卡结果
     */
    public void writeCardResult(int flag) {
        // Success reads the saved srcBal string, treated as fen and converted to yuan for display,
        // e.g. 1250 fen is 12.50 yuan.
        if (flag == 0) {
            String srcBal = SpUtils.getInstance().getString("srcBal", "");
            String balance = MoneyUtil.fenToYuan(srcBal);
            tv_info_1.setVisibility(View.VISIBLE);
            tv_card_money.setVisibility(View.VISIBLE);
            tv_card_money.setText(balance);
            ivWriteCard.setImageResource(R.drawable.write_card_success);
            writeInfo.setText("写卡成功");
            cardResult.setText("知道了");
            cardTip.setVisibility(View.GONE);
        } else if (flag == 1) {
            ivWriteCard.setImageResource(R.drawable.write_card_fail);
            writeInfo.setText("写卡失败");
            cardTip.setVisibility(View.VISIBLE);
            tv_info_1.setVisibility(View.GONE);
            tv_card_money.setVisibility(View.GONE);
            cardResult.setText("去贴卡");
        } else if (flag == 2) {
            ivWriteCard.setImageResource(R.drawable.write_card_fail);
            writeInfo.setText("请勿移动卡片");
            cardTip.setVisibility(View.VISIBLE);
            tv_info_1.setVisibility(View.GONE);
            tv_card_money.setVisibility(View.GONE);
            cardResult.setText("去贴卡");
        }
    }

    public void setOnCloseListener(CardDialogFragment.OnCloseListener l) {
        this.closeListener = l;
    }

    /**
     * onDoIt receives the result flag from the button, and onClose comes from the close icon.
     */
    public interface OnCloseListener {
        void onDoIt(int type);

        void onClose();
    }



}
