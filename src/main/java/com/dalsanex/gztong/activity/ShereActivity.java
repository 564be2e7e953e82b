/*
 * Shows the user's invite QR code and shares an invite download link to QQ, QQ Zone, a WeChat chat
 * or WeChat Moments. onCreate connects four share rows and a popup to one itemsOnClick listener
 * and creates the WeChat and QQ SDK clients. It then shows a cached JPEG of the code from external
 * storage, or builds the code with CodeUtils and writes it there through saveMyBitmap. shereQQ and
 * wechatShare check that the target app is installed, then pass the link, the texts and the cached
 * image to the SDK. QQ results come back through onActivityResult to qZoneShareListener, which
 * only shows a toast.
 */
package com.dalsanex.gztong.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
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
import com.dalsanex.gztong.base.BaseActivity;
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

public class ShereActivity extends BaseActivity {
	private ImageView close;
	private ImageView codeImg;
	private ImageView ritgh_icon;
	private TextView ritgh_text;
	private TextView title;
	/**
	 * Sizes in dp; onCreate's build branch and createQRImage convert them to pixels in place,
	 * overwriting the dp values.
	 */
	private int QR_WIDTH = 150;
	private int QR_HEIGHT = 150;
	private SherePopupWindow sherePop;
	/**
	 * layout[i] holds the view found for layoutId[i]; both arrays have four entries, matched by
	 * index.
	 */
	private LinearLayout[] layout = new LinearLayout[4];
	private int[] layoutId = { R.id.shereQQ, R.id.shereQZno, R.id.shereWx,
			R.id.shereWxF, };
	private IWXAPI wxApi;
	private String shereImgPath; // 分享二维码存放绝对路径
	Tencent mTencent;
	/**
	 * Receives QQ and QQ Zone share results, both from the SDK calls and from onActivityResult,
	 * and shows a short toast for each outcome: 分享失败 on error, 取消分享 on cancel, 分享成功 on completion.
	 */
	IUiListener qZoneShareListener = new IUiListener() {

		@Override
		public void onError(UiError e) {
			System.out.println("onError:" + "code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
			Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT)
					.show();
			LogUtils.logi("IUiListener::onError", "onError");
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "取消分享",
					Toast.LENGTH_SHORT).show();
			LogUtils.logi("IUiListener::onCancel", "onCancel");
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(getApplicationContext(), "分享成功",
					Toast.LENGTH_SHORT).show();
			LogUtils.logi("IUiListener::onComplete", "onComplete");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shere);
		close = (ImageView) findViewById(R.id.close);
		codeImg = (ImageView) findViewById(R.id.codeImg);
		ritgh_icon = (ImageView) findViewById(R.id.ritgh_icon);
		title = (TextView) findViewById(R.id.title_text);
		ritgh_text = (TextView) findViewById(R.id.ritgh_text);
		ritgh_text.setText("分享到");
		ritgh_icon.setImageResource(R.drawable.shere_but_icon);
		title.setText("我要分享");
		for (int i = 0; i < layoutId.length; i++) {
			layout[i] = (LinearLayout) findViewById(layoutId[i]);
			layout[i].setOnClickListener(itemsOnClick);
		}
		// The WeChat API object is registered here before wechatShare calls sendReq; the QQ
		// instance is used by shereQQ.
		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
		wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER",
				ShereActivity.this);

		// Folder ShereGzt on external storage, holding one JPEG per user; each share method reads
		// the cached code image from here.
		shereImgPath = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "ShereGzt/";
		File fileP = new File(shereImgPath);
		System.out.println("shereImgPath----" + shereImgPath);
		if (!fileP.exists()) {
			fileP.mkdir();
		}
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ritgh_icon.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// A new popup is built on every tap with the same itemsOnClick and shown centred
				// horizontally, 100 px down from the top; noShow dismisses it after a choice.
				sherePop = new SherePopupWindow(ShereActivity.this,
						itemsOnClick);
				sherePop.showAtLocation(ShereActivity.this
						.findViewById(R.id.shere), Gravity.TOP | Gravity.CENTER_HORIZONTAL,
						0, 100);
			}
		});
		// A cached image from an earlier run is shown instead of encoding the code again;
		// otherwise the code is built and saved so the share methods have a local image to attach.
		File file = new File(shereImgPath + ContextUtil.getUserId_2() + ".jpg");
		if (file.exists()) {
			codeImg.setImageBitmap(BitmapFactory.decodeFile(shereImgPath
					+ Config.getInstance().getUserid() + ".jpg"));
			System.out.println("AAAAAAAAAAAAAA");
		} else {
			QR_WIDTH = Comms.dip2px(this, QR_WIDTH);
			QR_HEIGHT = Comms.dip2px(this, QR_HEIGHT);
			String userName = ContextUtil.getUserId_2();

			// CodeUtils encodes the download link carrying the user id as a 400×400 bitmap, with
			// the app logo drawn over it.
			Bitmap bt = CodeUtils.createImage(
					"http://download.example/app/download?username="
							+ userName, 400, 400, BitmapFactory
							.decodeResource(this.getResources(),
									R.mipmap.icon_new_logo));
			codeImg.setImageBitmap(bt);

			codeImg.setImageBitmap(bt);
			saveMyBitmap(bt);

		}
		// Stores "share" under the shareWay key each time this screen opens.
		SpUtils.getInstance().save(getApplication(), "shareWay", "share");
	}

	// 分享到QQ或QQ空间
	private void shereQQ(int temp) {
		// temp picks the target: 1 sends to QQ Zone, and any other value sends to a QQ chat;
		// itemsOnClick passes 1 and 2. When the QQ package is not installed, only a toast is
		// shown.
		boolean isPkgInstalled = AppUtils.isInstallApk(this,
				"com.tencent.mobileqq");
		if (!isPkgInstalled) {
			ToastUtils.show(this, "请先安装QQ！", 0);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);// 标识该消息的类型为图文
			bundle.putString("title", "贵州通-公交卡充值就送"); // 分享的标题
			bundle.putString("summary",
					"贵州通送大礼啦！！！下载注册贵州通，用贵州通给公交充值50元送20元！！！"); // 摘要
			bundle.putString("targetUrl",
					"http://download.example/app/download?username="
							+ Config.getInstance().getUserid());
			// imageLocalUrl and the one-item imageUrl list both point into the ShereGzt folder, so
			// the image written in onCreate has to exist first.
			bundle.putString("imageLocalUrl",
					shereImgPath + ContextUtil.getUserId_2() + ".jpg");
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(shereImgPath + Config.getInstance().getUserid()
					+ ".jpg");
			bundle.putStringArrayList("imageUrl", imageUrls);
			if (temp == 1) {
				mTencent.shareToQzone(ShereActivity.this, bundle,
						qZoneShareListener);// 分享到QQ空间
			} else {
				mTencent.shareToQQ(ShereActivity.this, bundle,
						qZoneShareListener);// 分享到QQ
			}
		}
	}

	// 微信分享
	private void wechatShare(int shareTo) {
		// shareTo 0 posts to a WeChat chat and any non-zero value posts to Moments, following the
		// scene choice below; nothing is sent when WeChat is not installed.
		boolean isPkgInstalled = AppUtils.isInstallApk(this, "com.tencent.mm");
		if (!isPkgInstalled) {
			ToastUtils.show(this, "请先安装微信！", 0);
		} else {
			System.out.println("微信能分享吗");
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://download.example/app/download"
					+ "?username=" + ContextUtil.getUserId_2();
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "贵州通-公交卡充值就送";
			msg.description = "贵州通送大礼啦！！！下载注册贵州通，用贵州通给公交充就送！！！";
			Bitmap thumb = BitmapFactory.decodeFile(shereImgPath
					+ Config.getInstance().getUserid() + ".jpg");
			// With no cached image the message is sent without a thumbnail. Otherwise the code is
			// scaled to 80×80, the full bitmap is recycled because only the copy is used, and the
			// copy is PNG-compressed into thumbData; PNG ignores the quality value 70.
			if (thumb != null) {
				Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 80, 80,
						true);
				thumb.recycle();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				thumbBmp.compress(Bitmap.CompressFormat.PNG, 70, baos);
				msg.thumbData = baos.toByteArray();
			}
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			// transaction字段用它唯一标识一个请求（可自定义）
			req.message = msg;
			req.scene = shareTo != 0 ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			Boolean fla = wxApi.sendReq(req);
			System.out.println("fla=" + fla);
		}
	}

	/**
	 * 生成二维码
	 */
	public void createQRImage(String url) {
		try { // 判断URL合法性
			// A null or empty url returns without touching the image view.
			if (url == null || "".equals(url) || url.length() < 1) {
				return;
			}
			QR_WIDTH = Comms.dip2px(this, QR_WIDTH);
			QR_HEIGHT = Comms.dip2px(this, QR_HEIGHT);
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Encodes with a UTF-8 character set hint into a QR_WIDTH × QR_HEIGHT matrix in which
			// true marks a dark module.
			BitMatrix bitMatrix = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// Pixels are stored row by row at index y*QR_WIDTH + x, so with a width of 300 the
			// point x=5, y=2 lands at 605; dark modules become opaque black and the rest opaque
			// white.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						// 设置二维码内容颜色
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}

				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);
			// The stride of QR_WIDTH matches that row-by-row layout of the pixel array.
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			codeImg.setImageBitmap(bitmap);
			saveMyBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Overwrites ShereGzt/<userId>.jpg at JPEG quality 70. If the file cannot be opened, the
	 * exception is printed and nothing is written. Flush and close are tried separately, so a
	 * failed flush still reaches close.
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
	 * Serves both the four rows on screen and the popup's items; each case starts a share and then
	 * dismisses the popup if it is open, and ids not listed are ignored.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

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
				wechatShare(0); // 发送消息的目标场景，可以选择发送到会话 (WXSceneSession) 或者朋友圈(WXSceneTimeline)
				noShow();
				break;
			case R.id.shereWxF:
				wechatShare(1);
				noShow();
				break;
			default:
				break;
			}

		}
	};

	// 隐藏弹出框
	private void noShow() {
		// sherePop stays null until the share icon is tapped, so a choice made from the on-screen
		// rows arrives here with no popup.
		if (sherePop != null) {
			if (sherePop.isShowing()) {
				sherePop.dismiss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the QQ SDK first so that qZoneShareListener fires; for request code
		// 10100 with result code 10103, 10104 or 11103, the data is also passed to
		// handleResultData.
		Tencent.onActivityResultData(requestCode, resultCode, data,
				qZoneShareListener);
		if (requestCode == 10100) {
			if (resultCode == 10103
					|| resultCode == 10104
					|| resultCode == 11103) {
				Tencent.handleResultData(data, qZoneShareListener);
			}
		}

	}

}
