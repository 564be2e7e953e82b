/*
 * Shows the cloud card terms and a consent checkbox, and starts opening a card only once the box
 * is ticked. initView builds a single agreement sentence. It gives two title ranges clickable
 * links to help pages and makes the rest clickable with no action. The checkbox only recolours the
 * apply button, while remindAgreement reads the checkbox again when the button is pressed. It
 * forwards the caller's extras to one of two opening screens. When the second screen returns, its
 * result is passed back to whoever started this one.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.activity.HelpActivity;

public class ExplainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView explain_agreement;
    private CheckBox explain_rb;
    private Button btn_cloud_applyOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        initView();
    }

    private void initView() {
        btn_cloud_applyOpen = (Button) findViewById(R.id.btn_cloud_applyOpen);
        btn_cloud_applyOpen.setOnClickListener(this);
        findViewById(R.id.btn_cloud_cancel).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        final TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("公交云卡");

        // Writes this flag as true every time the view is set up, whatever the user later chooses.
        SpUtils.getInstance().save("isTestPhoneType", true);

        explain_agreement = (TextView) findViewById(R.id.explain_agreement);
        explain_rb = (CheckBox) findViewById(R.id.explain_cb);
        explain_rb.setOnClickListener(this);
        SpannableString sb = new SpannableString("本人已经浏览并且同意签署《" + CoreBuildConfig.APP_NAME + "公交信用云卡领用合约》" +
                "  《授权书》及授权条款");

        String s = "《" + CoreBuildConfig.APP_NAME + "公交信用云卡领用合约》";
        // span1 and span2 are black and override onClick with an empty body, so tapping plain text
        // neither navigates nor shows the base class toast.
        NoLineClickSpan span1 = new NoLineClickSpan(Color.argb(0xFF, 0, 0, 0)) {
            @Override
            public void onClick(View widget) {

            }
        };
        NoLineClickSpan span2 = new NoLineClickSpan(Color.argb(0xFF, 0, 0, 0)) {
            @Override
            public void onClick(View widget) {

            }
        };
        NoLineClickSpan span3 = new NoLineClickSpan(Color.argb(0xFF, 110, 171, 248)) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ExplainActivity.this, HelpActivity.class);
                intent.putExtra("url", "CloudCard/cloudCardRule.html?platform=android");
                startActivity(intent);

            }
        };
        NoLineClickSpan span4 = new NoLineClickSpan(Color.argb(0xFF, 110, 171, 248)) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ExplainActivity.this, HelpActivity.class);
                intent.putExtra("url", "CloudCard/authCertificate.html?platform=android");
                startActivity(intent);
            }
        };
        // The offsets depend on the fixed wording. The tail "  《授权书》及授权条款" is 12 characters. So
        // span2 (last 5) covers "及授权条款", and span4 (last 10 to last 5) covers "《授权书》". span3
        // covers the s.length() characters just before the tail, which is exactly s. span1 covers
        // the first 12 characters, "本人已经浏览并且同意签署". Changing either text means recomputing these
        // numbers.
        sb.setSpan(span1, 0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(span2, sb.length() - 5, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(span3, sb.length() - (s.length() + 5 + 5 + 2), sb.length() - 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(span4, sb.length() - (5 + 5), sb.length() - 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        explain_agreement.append(sb);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the links
        // render but do nothing.
        explain_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight stops the tapped span from being tinted while pressed.
        explain_agreement.setHighlightColor(Color.parseColor("#00000000"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cloud_applyOpen) {//申请开通
            remindAgreement();
        } else if (id == R.id.btn_cloud_cancel) {//不同意txt

            finish();
        } else if (id == R.id.close) {//返回

            finish();
        } else if (id == R.id.explain_agreement) {//合同txt(跳转到网页合作协议)

            Intent i = new Intent(this, HelpActivity.class);
            i.putExtra("url", UrlSum.getYUNKA_FIQ());
            startActivity(i);
        } else if (id == R.id.explain_cb) {//checkbox

            changeApplayBtnColor();

        }
    }

    /***
     * 改变checkbox状态，更改开通按钮颜色
     */
    private void changeApplayBtnColor() {
        // Only the background changes. The button stays clickable whether or not the box is
        // ticked, and the tick is re-checked on press.
        if (explain_rb.isChecked()) {
            btn_cloud_applyOpen.setBackgroundResource(R.drawable.gray_blue_btnpressed);
        } else {
            btn_cloud_applyOpen.setBackgroundResource(R.drawable.gray_blue_btnnormal);
        }
    }

    /**
     * 阅读并同意提示
     * 判断是否同意并且跳转
     */
    private void remindAgreement() {
        Intent intent = getIntent();  //获取上个页面传过来的值

        // A missing openWay falls back to 0, so it takes the OpenCardActivity branch below.
        int openWay = intent.getIntExtra("openWay", 0);
        String fileName = intent.getStringExtra("fileName");
        String cloudcardImgurl = intent.getStringExtra("cloudcardImgurl");

        if (explain_rb.isChecked()) {// 选中，同意，直接去开通
            // Only openWay 101 goes to OpenCreditCardActivity, and this screen finishes at once.
            // Any other value opens OpenCardActivity with openWay 100 for result code 11000, and
            // this screen stays open to relay the result.
            if (openWay == 101) {
                Intent openIntent = new Intent(this, OpenCreditCardActivity.class);
                openIntent.putExtra("fileName", fileName);
                openIntent.putExtra("cloudcardImgurl", cloudcardImgurl);
                startActivity(openIntent);
                finish();
            } else {
                Intent openIntent = new Intent(this, OpenCardActivity.class);
                openIntent.putExtra("openWay", 100);
                openIntent.putExtra("cloudcardImgurl", cloudcardImgurl);
                openIntent.putExtra("card_city_code", CoreCity.getCityCode());
                startActivityForResult(openIntent, 11000);
            }
        } else {
            ToastUtils.show("请先同意签署相关合约条款");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 11000 is handled. The child's "opencardPayResult" boolean,
        // false if absent, is copied into this screen's own OK result before it closes.
        if (resultCode == RESULT_OK && requestCode == 11000) {
            LogUtil.d("ExplainActivity::onActivityResultonActivityResult");
            Intent toIntent = new Intent();
            toIntent.putExtra("opencardPayResult",
                    data.getBooleanExtra("opencardPayResult", false));

            setResult(RESULT_OK, toIntent);
            finish();

        }
    }

    /**
     * A ClickableSpan that draws in a fixed colour without underline. Its default onClick shows a
     * toast, so instances override onClick to replace it.
     */
    public class NoLineClickSpan extends ClickableSpan {

        int color;

        public NoLineClickSpan(int color) {
            super();
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            ToastUtils.show("您点击了sunflowerseat");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Turning off the underline overrides ClickableSpan's default underlined link look.
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

    }

}
