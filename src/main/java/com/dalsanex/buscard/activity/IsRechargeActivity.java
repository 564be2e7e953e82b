/*
 * Confirms the result of a bus-card recharge by asking the user to tap the card again over NFC.
 * onCreate starts a one-second timer whose handler counts down 600 ticks and then returns to
 * BussActivity. onResume routes NfcA tag discoveries to onNewIntent, which passes them to
 * resolveIntent. resolveIntent reads the balance and card number, compares them with the
 * pre-recharge balance and card id kept in SpUtils, and opens the success or exception screen. The
 * success, exception and timeout exits cancel m_timer and store isWirte as 2, 1 and 2.
 */
package com.dalsanex.buscard.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.dalsanex.buscard.R;
import com.dalsanex.buscard.nfc.CardType;
import com.dalsanex.buscard.nfc.NfcFactory;
import com.dalsanex.buscard.nfc.NfcReader;
import com.dalsanex.buscard.utlis.IsNetWork;
import com.dalsanex.buscard.utlis.LeftAdd;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.ToastUtils;
import com.dalsanex.buscard.utlis.Utils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class IsRechargeActivity extends BsBaseActivity {
	private AlertDialog dia;
	private NfcAdapter mAdapter; // nfc适配器
	private PendingIntent mPendingIntent;
	private IntentFilter[] mFilters; // 过滤器
	private String[][] mTechLists; // tech列表init
	private String userId = "";
	private String cardFlag = "";
	private String file15 = "";
	private String file17 = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
	String cardTypeNum = "";
	private String cardMg = "";
	/**
	 * The countdown handler and resolveIntent share this timer, and whichever leaves the screen
	 * first cancels it so no further ticks are scheduled.
	 */
	private Timer m_timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_is_recharge);
		userId = Utils.USERNAME;
		SpUtils.getInstance(userId);
		// 异步处理,改变页面UI，时时刷新

		final Handler handler = new Handler() {
			// Counts the remaining ticks. At one tick per second it reaches 0 after about 600
			// seconds, and the tick after that takes the timeout exit.
			int values = 600;

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:

					if (values > 0) {
						--values;
						System.out.println("計時器:" + values);
					} else {

						startActivity(new Intent(getApplicationContext(),
								BussActivity.class));
						finish();
						
						
						// The timeout stores the same isWirte value as the success path and clears
						// the other recharge flags.
						SpUtils.getInstance().save("isWirte", 2);
						SpUtils.getInstance().save("getisRes", false);
						SpUtils.getInstance().save("getisRecharge", 0);
						// 将时时监测记录初始化位初始状态
						SpUtils.getInstance().save("initTag", false);
						
						m_timer.cancel();
					}
					break;
				}
				super.handleMessage(msg);
			}
		};

		// 时时监测状态
		TimerTask task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// This is a daemon timer whose first tick comes after 1000 ms and then every 1000 ms.
		// run() only posts message 1, so the countdown itself runs on the thread where the handler
		// was created.
		m_timer = new Timer(true);
		// 使用定时器的schedule()运行任务
		m_timer.schedule(task, 1000, 1000);

		// 0 marks the confirmation as pending until a result or the timeout stores 1 or 2.
		SpUtils.getInstance().save("isWirte", 0);

		// Without an adapter, the dialog's button cancels the timer and closes the screen.
		// Otherwise the launching intent is handled at once, which does work only if it carries
		// ACTION_TECH_DISCOVERED.
		mAdapter = NfcAdapter.getDefaultAdapter(this);
		if (mAdapter == null) {
			new AlertDialog.Builder(this)
					.setTitle("公交卡充值")
					.setMessage("您的手机暂时不支持nfc无法使用此应用")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									m_timer.cancel();
									finish();
								}
							}).show();
		} else {
			onNewIntent(getIntent());
		}

	}

	@Override
	public void onResume() {
		Log.i("onResume", "啊啊啊啊啊");
		super.onResume();
		// FLAG_ACTIVITY_SINGLE_TOP sends each tag tap to this running instance through onNewIntent
		// instead of starting a new one.
		mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		IntentFilter ndef = new IntentFilter(
				NfcAdapter.ACTION_TECH_DISCOVERED);
		try {
			ndef.addDataType("*/*"); /* Handles all MIME based dispatches. You should specify only the ones that you need. */
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}
		mFilters = new IntentFilter[] { ndef, };
		// While this activity is in the foreground, only tags that expose NfcA are dispatched
		// here.
		mTechLists = new String[][] { new String[] { NfcA.class.getName() } };
		if (mAdapter != null)
			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters,
					mTechLists);
	}

	@Override
	public void onNewIntent(Intent intent) {
		resolveIntent(intent);
	}

	private void resolveIntent(Intent intent) {

		SpUtils.getInstance(userId);

		Log.d("DEBUG", "进行读卡");
		// Other actions, and cards that are not IC_CARD or UNION_CARD, are ignored without any
		// message.
		if (intent == null) {
			Log.e("resolveIntent", "intent == null.");
		} else {
			String action = intent.getAction();
			if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
				Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				NfcFactory f = NfcFactory.getInstance();
				CardType cardType = f.getCardType(tag);
				if (cardType == CardType.IC_CARD
						|| cardType == CardType.UNION_CARD) {
					Log.i("cardType", "THIS CARDTYPE IS IC");
					IsoDep isoDep = null;
					try {
						new IsNetWork();
						// Without a network the card is never connected, so the user sees a toast
						// and must tap again.
						boolean flg = IsNetWork.isNetworkConnected(getApplicationContext());
						if (!flg) {
							ToastUtils.showToast(getApplicationContext(), 1, "网络连接没有开启");
						} else {
							isoDep = IsoDep.get(tag);
							isoDep.connect();
							String appCommand;
							cardFlag = Utils.cardFlag;
							ToastUtils.showToast(getApplicationContext(), 1, cardFlag);
							NfcReader reader = NfcReader.getInstance();
							String ica;
							Log.i("cardFlag", "ag1a" + cardFlag);
							appCommand = "";
							// Utils.cardFlag chooses the first command: F4 and F5 each have their
							// own, and any other flag sends an empty command string.
							if (cardFlag.equals("F4")) {
								appCommand = "00A4040009A00000000386980701";
							} else if (cardFlag.equals("F5")) {
								appCommand = "00A4040008A000000632010105";
							}
							ica = reader.send(appCommand);
							Log.i("第一步", ica);

							Log.i("查看余额", "下一步是发送查询余额指令");
							// 查询卡内余额

							String abc = reader.send("805C000204");
							Log.i("查询余额", abc);
							if (abc != null) {
								// The first 8 hex digits of the reply are the balance in fen, e.g.
								// "000003E8" gives 1000. A reply shorter than 8 characters, or a
								// value above Integer.MAX_VALUE, throws and ends in the catch
								// below.
								String aa = abc.substring(0, 8);
								int as = Integer.valueOf(aa, 16);
								String srcBal = String.valueOf(as);
								// The stored srcBal must also parse as a decimal integer, or the
								// catch shows the re-tap toast.
								System.out.println("转换余额：" + srcBal + "分");
								// 获取充值前余额
								String amountbefore = SpUtils.getInstance()
										.getString("srcBal", "");
								// 将充值前余额转换位int类型
								int before = Integer.valueOf(amountbefore);
								// 将充值后余额转换为int类型
								int after = Integer.valueOf(srcBal);
								// 发送查询15文件指令
								String cardMesg = reader.send("00B095001E");
								if (cardMesg != null) {
									// 文件15
									String File_15 = cardMesg;
									Log.i("15文件", File_15);
									file15 = File_15;
									Utils.publicInfo = file15;
									// 判断卡商
									String f15 = file15.substring(
											file15.length() - 8,
											file15.length() - 4);
									// f15 holds the four characters before the last four of file
									// 15. For F4 cards it decides how the second half of the card
									// number is read.
									if (cardFlag.equals("F4")) {
										// 获取卡类型编号
										cardTypeNum = File_15.substring(56, 60);
										Log.i("cardTypeNum", cardTypeNum);
										SpUtils.getInstance().save(
												"cardTypeNum", cardTypeNum);
										Log.i("卡类型编号", cardTypeNum);
										// 获取卡号
										String cardMeg = File_15.substring(24,
												40);
										Log.i("卡序列号", cardMeg);
										// The first 8 characters are kept as written. The last 8
										// are read as hex, or as decimal when f15 is "9988", then
										// zero-padded to 8 digits, e.g. "0000002A" gives 42 and
										// then "00000042".
										String id = cardMeg.substring(0, 8);
										String id1 = cardMeg.substring(8, 16);
										Long id2 = 0L;
										if (!f15.equals("9988")) {
											id2 = Long.parseLong(id1, 16);
										} else {
											id2 = Long.parseLong(id1);
										}
										String id3 = Long.toString(id2);
										if (id3.length() < 8) {
											id3 = LeftAdd.addZeroLeft(id3, 8);
										}
										cardMg = id + id3;
										Log.i("卡号1", id);
										Log.i("卡号2", id1);
										Log.i("卡号3", cardMg);

										// A leading "0310" is removed, so such a number is
										// compared by its last 12 characters.
										if (cardMg.substring(0, 4).equals(
												"0310")) {
											cardMg = cardMg.substring(4,
													cardMg.length());
										}
									} else {
										// Any flag other than F4 uses a fixed type number, takes
										// 20 characters of file 15 as the number, and replaces
										// file17's default with the card's reply.
										cardTypeNum = "0001";
										cardMg = file15.substring(20, 40);
										// 获取17文件
										file17 = reader.send("00B097003C");
										Log.i("17", file17);
									}

									String cardId = SpUtils.getInstance().getString(
											"cardId", "");
									Log.i("获取的卡号", cardId);
									// The balance is compared only after the card matches the
									// stored cardId, and a balance that is not higher than before
									// counts as a failed write.
									if (cardMg.equals(cardId)) {
										if (after > before) {
											m_timer.cancel();
											startActivity(new Intent(
													getApplicationContext(),
													WriteCardSuccessActivity.class));
											finish();
											SpUtils.getInstance()
													.save("isWirte", 2);
										} else {
											m_timer.cancel();
											startActivity(new Intent(
													getApplicationContext(),
													WriteExceptionActivity.class));
											finish();
											SpUtils.getInstance()
													.save("isWirte", 1);

										}
									} else {

										// On a mismatch nothing is saved and the timer keeps
										// running, so the right card can still be tapped before
										// the countdown ends.
										ToastUtils.showToast(
												getApplicationContext(), 1, "请确认是否是"
														+ cardId + "的卡片");

									}
								}
							}
						}
					} catch (Exception e) {
						// Any failure while talking to the card or parsing its replies ends here,
						// and the screen stays open for another tap.
						Log.e("connnect", "ERROR:" + e.getMessage());
						ToastUtils.showToast(getApplicationContext(), 1, "请重新拍卡！");
					} finally {
						// isoDep is still null when the network check failed, because the card was
						// never connected.
						if (isoDep != null) {
							try {
								isoDep.close();
							} catch (IOException e) {
								Log.e("connnect", "close:" + e.getMessage());
							}
						}
					}

				}
			}
		}

	}

	// 禁止返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key is reported as unhandled without calling super, so the base class's key
		// handling, back included, never runs from here.
		return false;
	}
}
