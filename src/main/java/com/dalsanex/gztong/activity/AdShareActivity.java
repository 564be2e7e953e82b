/*
 * Runs a share screen: a WebView page and four native buttons both send share requests to QQ,
 * Qzone, WeChat chat or WeChat timeline. onCreate first sets up the WeChat and QQ SDK clients and
 * makes sure a per-user QR image is stored in a folder on external storage. It then builds the
 * WebView, whose two script bridges post messages to the shared handler. A message with what 1013
 * loads the title, description and URL from ConfigMsg and dispatches on the share type. The QQ
 * paths pass the stored image by path, and the WeChat paths decode it into a thumbnail.
 */
package com.dalsanex.gztong.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melnevo.android.utils.Comms;
import com.dalsanex.buscard.utlis.Config;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.gztong.R;
import com.dalsanex.gztong.bean.ShareEnum;
import com.dalsanex.gztong.config.ConfigMsg;
import com.dalsanex.gztong.cpf.httputils.HttpsPostHandler;
import com.dalsanex.gztong.interactjs.GztInteractJs;
import com.dalsanex.gztong.interactjs.ShareInterJs;
import com.dalsanex.gztong.utils.AppUtils;
import com.dalsanex.gztong.utils.LogUtils;
import com.dalsanex.gztong.utils.SherePopupWindow;
import com.dalsanex.gztong.utils.SpUtils;
import com.dalsanex.gztong.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class AdShareActivity extends AppCompatActivity {

	/**
	 * Size in dp at first. onCreate and createQRImage overwrite it in place with the value
	 * Comms.dip2px returns for it.
	 */
	private int QR_WIDTH = 150;
	private int QR_HEIGHT = 150;
	/**
	 * These three fields are set only by getShareMsg, so they stay null until the first 1013
	 * message arrives, including when a native button is pressed before then.
	 */
	private String shareTitle;
	private String shareDescription;
	/**
	 * Ends with "/", so file names are appended straight onto it.
	 */
	private String shereImgPath;
	private String shareUrl;

	private WebView webView;
	private GztInteractJs gztInteractJs;


	private ImageView codeImg;

	private TextView title;
	private ImageView ritgh_icon;
	private TextView ritgh_text;
	/**
	 * Each layout[i] pairs with layoutId[i], and both arrays have four entries, so the loop in
	 * onCreate fills every slot.
	 */
	private LinearLayout[] layout = new LinearLayout[4];
	private int[] layoutId = { R.id.shereQQ,

			R.id.shereQZno, R.id.shereWx, R.id.shereWxF };

	private IWXAPI wxApi;
	private SherePopupWindow sherePop;
	private ImageView close;

	Tencent mTencent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_share);
		// All four containers share one listener, which dispatches on the clicked view's id.
		for (int i = 0; i < layoutId.length; i++) {
			layout[i] = (LinearLayout) findViewById(layoutId[i]);
			layout[i].setOnClickListener(itemsOnClick);
		}
		this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		this.wxApi.registerApp("YOUR_WX_APP_ID");
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		shereImgPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "ShereGzt/";
		File fileP = new File(shereImgPath);
		System.out.println("shereImgPath----" + shereImgPath);
		// mkdir creates only the last directory and returns false without throwing if it fails.
		if (!fileP.exists()) {
			fileP.mkdir();
		}
		// The image is generated only when no file exists for this user id, so later launches
		// reuse it.
		File file = new File(shereImgPath + Config.getInstance().getUserid() + ".jpg");
		if (file.exists()) {
			System.out.println("AAAAAAAAAAAAAA");
		} else {
			QR_WIDTH = Comms.dip2px(this, QR_WIDTH);
			QR_HEIGHT = Comms.dip2px(this, QR_HEIGHT);
			ContextUtil.getInstance();
			String userName = ContextUtil.getUserId_2();
			// A 400x400 QR code is built for a download link that carries the user name, with the
			// app logo decoded from resources and passed as the overlay image.
			Bitmap bt = CodeUtils.createImage("http://www.mobile-portal.example/gymf/downLoad/gztApp?username=" + userName, 400, 400,
					BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_new_logo));
			saveMyBitmap(bt);
		}
		initView();
		// Records "adShare" under the key "shareWay" in SpUtils.
		SpUtils.getInstance().save(getApplication(), "shareWay", "adShare");
	}

	/**
	 * Builds the WebView in code, inside the adShare FrameLayout, enables JavaScript and loads the
	 * share page for the stored user id. An empty string is used when no "userId" is stored.
	 */
	private void initView() {
		ShareInterJs shareInterJs = new ShareInterJs(handler);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.adShare);
		// The view is built on the application context and added here, and onDestroy removes it
		// from the same FrameLayout.
		webView = new WebView(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(params);
		frameLayout.addView(webView);
		webView.setVerticalScrollbarOverlay(true);
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setSupportZoom(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setDefaultTextEncodingName("utf-8");
		mWebSettings.setJavaScriptEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		gztInteractJs = new GztInteractJs(this.handler,getApplication(),webView);

		// Both bridges post to the same handler, and page script reaches them as shareObj and
		// gztObj.
		webView.addJavascriptInterface(shareInterJs, "shareObj");
		webView.addJavascriptInterface(gztInteractJs, "gztObj");
		String userid=SpUtils.getInstance().getString(getApplication(),"userId","");
		LogUtils.logi("AdShareActivity::init","useid: " + userid);
		webView.loadUrl("http://www.mobile-portal.example/gymf/shareService/sharePage?username="+userid);
	}

	/**
	 * Built in a field initializer, so it is created while the activity is constructed on the main
	 * thread and handles messages there.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// msg.obj carries the share type string. getShareMsg has to run first so the share
			// fields are filled before dealShare reads them.
			case 1013:
				getShareMsg();
				dealShare(msg.obj.toString());
				break;
			case 100005:
				AdShareActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	private void getShareMsg() {
		shareDescription = ConfigMsg.getInstance().getShareDescription();
		shareTitle = ConfigMsg.getInstance().getShareTitle();
		shareUrl = ConfigMsg.getInstance().getShareUrl();
	}

	/**
	 * ShareEnum.value maps the string: QQ goes to shereQQ(2), Qzone to shereQQ(1), WeChat chat to
	 * wechatShare(0) and timeline to wechatShare(1). A null type is ignored.
	 */
	private void dealShare(String type) {
		if (type != null) {
			ShareEnum shareEnum = ShareEnum.value(type);
			switch (shareEnum) {
			case SHAREQQ:
				shereQQ(2);
				break;
			case SHAREQZONE:
				shereQQ(1);
				break;
			case SHAREWCHAT:
				wechatShare(0);
				break;
			case SHAREWFRIEND:
				wechatShare(1);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * One listener serves both QQ and Qzone shares and the results routed through
	 * onActivityResult. Only onComplete reports the share to the server; cancel and error just
	 * toast and log.
	 */
	IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
			LogUtils.logi("IUiListener::onCancel","onCancel");
		}

		@Override
		public void onComplete(Object response) {
			Log.i("WXEntryActivity", "QQ分享回调了");
			Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
			LogUtils.logi("IUiListener::onComplete","onComplete");
			shareCallback();
		}

		@Override
		public void onError(UiError error) {
			System.out.println("onError:" + "code:" + error.errorCode + ", msg:" + error.errorMessage + ", detail:"
					+ error.errorDetail);
			Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
			LogUtils.logi("IUiListener::onError","onError");
		}
	};

	/**
	 * temp 1 shares to Qzone and any other value shares to QQ, after checking that the QQ package
	 * is installed.
	 */
	public void shereQQ(int temp) {
		if (!AppUtils.isInstallApk(AdShareActivity.this, "com.tencent.mobileqq")) {
			ToastUtils.show(AdShareActivity.this, "请先安装QQ！", Toast.LENGTH_SHORT);

		} else {

			final Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);
			bundle.putString("title", shareTitle);
			bundle.putString("summary", shareDescription);
			// The user id is appended to shareUrl as-is. For example, "…?u=" plus "42" gives
			// "…?u=42".
			bundle.putString("targetUrl", shareUrl + ContextUtil.getUserId_2());
			bundle.putString("imageLocalUrl", shereImgPath + Config.getInstance().getUserid() + ".jpg");
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(shereImgPath + ContextUtil.getUserId_2() + ".jpg");
			bundle.putStringArrayList("imageUrl", imageUrls);
			if (temp == 1) {
				mTencent.shareToQzone(AdShareActivity.this, bundle, qZoneShareListener);
			} else {
				mTencent.shareToQQ(AdShareActivity.this, bundle, qZoneShareListener);
			}
		}
	}

	/**
	 * Runs the GET off the main thread. The response is only logged, and nothing is retried on
	 * failure.
	 */
	private void shareCallback() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = "http://www.mobile-portal.example/gymf/shareService/doShare?username=" + ContextUtil.getUserId_2();
				String respons = HttpsPostHandler.sendGet(url);
				Log.i("WXEntryActivity", "respons:" + respons);
			}
		}).start();
	}

	@SuppressWarnings("deprecation")
	private void wechatShare(int Flag) {
		int mTargetScene;
		if (!AppUtils.isInstallApk(AdShareActivity.this, "com.tencent.mm")) {
			ToastUtils.show(AdShareActivity.this, "请先安装微信！", Toast.LENGTH_SHORT);
		} else {
			System.out.println("微信能分享吗");
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareUrl+ Config.getInstance().getUserid();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareTitle;
			msg.description = shareDescription;
			Bitmap thumb = BitmapFactory.decodeFile(shereImgPath +ContextUtil.getUserId_2() + ".jpg");
			// decodeFile returns null when the image is missing, and the message is then sent with
			// no thumbnail.
			if (thumb != null) {
				Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 80, 80, true);
				// The original is recycled right away because only the 80x80 copy is compressed.
				// PNG is lossless, so the quality value 70 has no effect on it.
				thumb.recycle();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				thumbBmp.compress(Bitmap.CompressFormat.PNG, 70, baos);
				msg.thumbData = baos.toByteArray();

			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds gives each request its own transaction tag.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			mTargetScene = Flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			req.scene = mTargetScene;
			// The result of sendReq is only printed.
			Boolean fla = wxApi.sendReq(req);
			System.out.println("fla=" + fla);
		}
	}

	/**
	 * Returns without doing anything when url is null or empty. Otherwise it encodes the url as
	 * UTF-8 into a QR matrix of QR_WIDTH x QR_HEIGHT, paints each module opaque black or white
	 * into a row-major pixel array, and saves the bitmap over the per-user file.
	 */
	public void createQRImage(String url) {
		try {
			if (url == null || "".equals(url) || url.length() < 1) {
				return;
			}
			QR_WIDTH = Comms.dip2px(this, QR_WIDTH);
			QR_HEIGHT = Comms.dip2px(this, QR_HEIGHT);
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						// The index is y * width + x. For example, with width 300, the point x=5,
						// y=2 lands at 605.
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			saveMyBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the per-user jpg as JPEG at quality 70. If the file can't be opened, it returns
	 * without writing. Errors from flush and close are only printed, and close is still attempted
	 * after a failed flush.
	 */
	public void saveMyBitmap(Bitmap mBitmap) {
		File f = new File(shereImgPath + ContextUtil.getUserId_2() + ".jpg");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fOut == null) {
			return;
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses the popup only when it exists and is showing, so it is safe to call with no popup.
	 */
	private void noShow() {
		if (sherePop != null && sherePop.isShowing())
			sherePop.dismiss();
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.shereQQ:
				shereQQ(2);
				noShow();
				break;
			case R.id.shereQZno:
				shereQQ(1);
				noShow();
				break;
			case R.id.shereWx:
				wechatShare(0);
				noShow();
				break;
			case R.id.shereWxF:
				wechatShare(1);
				noShow();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result to the QQ SDK so it can call qZoneShareListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);
		// 10100: Tencent API request; 10103, 10104, 11103: QQ, Qzone and legacy share results
		if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104
				|| resultCode == 11103)) {
			Tencent.handleResultData(data, qZoneShareListener);
		}
	}

	@Override
	protected void onDestroy() {
		((FrameLayout) findViewById(R.id.adShare)).removeView(webView);
		// The view is removed from its parent before it is destroyed, and both steps run before
		// super.onDestroy.
		webView.destroy();
		super.onDestroy();
	}
}
