/*
 * Shows a full-screen troubleshooting page built entirely in code: a blue title bar with a back
 * arrow and a centered title sits above a WebView that loads a bundled HTML asset. onCreate hides
 * the system title and calls initView to assemble the views. Tapping the arrow reaches onClick,
 * which finishes the activity.
 */
package com.melnevo.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnevo.android.utils.Comms;

import java.io.IOException;
import java.io.InputStream;

public class DoubtActivity extends Activity implements View.OnClickListener {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);  
        // If the back-arrow asset cannot be opened, initView stops before setContentView and the
        // window stays empty.
        try {
			initView();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

	
	private void initView() throws IOException{
		// 背景色布局
		LinearLayout mLli_content = new LinearLayout(this);
		mLli_content.setOrientation(LinearLayout.VERTICAL);
		mLli_content.setBackgroundColor(Color.parseColor(Comms.white));

		/**---标题栏---**/
		LinearLayout.LayoutParams title_lay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Comms.dip2px(this, 50.0F));

		// 标题栏
		RelativeLayout title = new RelativeLayout(this);
		title.setBackgroundColor(Color.parseColor("#10aae6"));

		// 返回按钮
		RelativeLayout.LayoutParams relate1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				Comms.dip2px(getApplicationContext(), 20.0F));
		// The arrow is 20dp tall, takes its width from the bitmap plus padding, and sits at the
		// left edge by default.
		relate1.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView close = new ImageView(this);
		InputStream path = getAssets().open("image/back_img.png");
		Bitmap bm = BitmapFactory.decodeStream(path);
		path.close();
		close.setImageBitmap(bm);
		// onClick matches this id to close the screen, so the two values must change together.
		close.setId(110);
		// The 15dp right padding widens the tap area beside the arrow.
		close.setPadding(Comms.dip2px(getApplicationContext(), 5.0F), 0,
				Comms.dip2px(getApplicationContext(), 15.0F), 0);
		close.setOnClickListener(this);
		title.addView(close, relate1);

		// 标题文本
		RelativeLayout.LayoutParams relate2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title is centered on the whole bar, not on the space left after the arrow.
		relate2.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title_text = new TextView(this);
		title_text.setText("疑难解答");
		title_text.setTextSize(18.0F);
		title_text.setTextColor(Color.parseColor("#ffffff"));
		title.addView(title_text, relate2);
		mLli_content.addView(title, title_lay);
		LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// These margins are raw pixels, unlike the dip2px values above.
		textLayout.setMargins(10, 10, 10, 10);
		WebView webview = new WebView(this);
		webview.loadUrl("file:///android_asset/yiwen.html");
		mLli_content.addView(webview,textLayout);
		setContentView(mLli_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 110:
			finish();
			break;
		default:
			break;
		}
	}
}
