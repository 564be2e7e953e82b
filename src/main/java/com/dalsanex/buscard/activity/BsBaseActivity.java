/*
 * Base activity that sets up NFC foreground dispatch limited to IsoDep tags, so tag intents come
 * back to this same activity class as a single-top launch while it is in front. onCreate
 * initialises the voice helper and runs initTheNFC, which fills mAdapter, mPendingIntent, mFilters
 * and mTechLists. onResume registers dispatch with those fields each time the activity comes
 * forward, and onPause unregisters it, so dispatch is active only between the two.
 */
package com.dalsanex.buscard.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Parcelable;

import com.draledor.xike.core.utils.ToastUtils;
import com.dalsanex.buscard.utlis.VoiceUtil;

public class BsBaseActivity extends Activity {

	protected IsoDep isodep = null;
	protected Tag tag = null;

	public PendingIntent mPendingIntent;
	public IntentFilter[] mFilters;

	public NfcAdapter mAdapter;
	public String[][] mTechLists;

	public Parcelable parcelableExtra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VoiceUtil.initXF(getApplicationContext());
		initTheNFC();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 如果适配器不为空,就检查是否开了NFC读卡功能
		if (mAdapter != null && mAdapter.isEnabled()) {
			mPendingIntent = PendingIntent.getActivity(this, 1, new Intent(this,
					this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
					1);
			// If NFC was off during onCreate, mFilters and mTechLists are built here, since
			// null for both makes dispatch take every tag.
			if (mFilters == null || mTechLists == null) {
				initTheNFC();
			}
			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters,
					mTechLists);
		}
	}

	@Override
	protected void onPause() {
		try {
			if (mAdapter != null && mAdapter.isEnabled()) {
				mAdapter.disableForegroundDispatch(this);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * 初始化nfc
	 */
	private int initTheNFC() {
		try {
			mAdapter = NfcAdapter.getDefaultAdapter(this);
			if (mAdapter == null) {
				ToastUtils.show("此设备不支持NFC功能");
				return 1;
			}
			if (!mAdapter.isEnabled()) {
				ToastUtils.show("请打开NFC功能！");
				return 2;
			}
			mPendingIntent = PendingIntent.getActivity(this, 1, new Intent(
					this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 1);
			// Only tech-discovered intents are matched, and the tech list built below narrows them
			// to tags that expose IsoDep.
			IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
			try {
				filter.addDataType("*/*");
			} catch (IntentFilter.MalformedMimeTypeException e) {
				throw new RuntimeException("fail", e);
			}
			mFilters = new IntentFilter[] { filter };
			mTechLists = new String[][] { new String[] { IsoDep.class
					.getName() } };
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return 0;
	}
}
