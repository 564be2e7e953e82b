/*
 * Base activity that routes NFC tag discoveries back to the running instance and lets subclasses
 * open and close an IsoDep link to a tag. onCreate builds the adapter, pending intent, intent
 * filter and tech lists through initTheNFC. onResume turns on foreground dispatch with those
 * values, and onPause turns it off. The tag is handed to connect or close, each of which replaces
 * the shared tag and isodep fields.
 */
package com.melnevo.android.NFC;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;

public class BaseNfcActivity extends Activity{
	public NfcAdapter mAdapter;

	public PendingIntent mPendingIntent;
	public IntentFilter[] mFilters;
	public String[][] mTechLists;

	public Parcelable parcelableExtra;

	protected IsoDep isodep = null;
	protected Tag tag = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The secure flag is added before super.onCreate so the window is protected from its first
		// frame; it blocks screenshots and blanks the window in the recent-apps view.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		super.onCreate(savedInstanceState);
		initTheNFC();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		if (mAdapter != null && mAdapter.isEnabled()) {
			// mPendingIntent stays null when setup stopped early at create time because NFC was
			// off; once NFC is enabled and the activity resumes, setup is retried before dispatch
			// is enabled.
			if (mPendingIntent == null) {
				initTheNFC();
			}
			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
		}
	}


	@Override
	protected void onPause() {
		// Any exception is swallowed here so that super.onPause is still reached.
		try {
			if (mAdapter != null && mAdapter.isEnabled()) {
				mAdapter.disableForegroundDispatch(this);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}


	/**
	 * Returns 1 when there is no adapter, 2 when NFC is disabled, and 0 on success or after a
	 * caught exception; neither caller reads the result.
	 */
	private int initTheNFC(){
		try{
			mAdapter = NfcAdapter.getDefaultAdapter(this);
			if (mAdapter == null) {
				Toast.makeText(getApplicationContext(), "此设备不支持NFC功能！", Toast.LENGTH_SHORT).show();
				return 1;
			}
			if (!mAdapter.isEnabled()) {
				Toast.makeText(getApplicationContext(), "请打开NFC功能！", Toast.LENGTH_SHORT).show();
				return 2;
			}

			Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

			IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
			try {
				ndef.addDataType("*/*");
			}catch (IntentFilter.MalformedMimeTypeException malformedMimeTypeException) {
				throw new RuntimeException("fail", malformedMimeTypeException);
			}
			mFilters = new IntentFilter[] { ndef, };
			// A tag matches if it supports IsoDep or NfcA, because each inner array must match in
			// full while the outer array offers alternatives.
			mTechLists = new String[][] { new String[] { IsoDep.class.getName() },
					new String[] { NfcA.class.getName() } };
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 连接卡片
	 * @param tag
	 * @return 连接成功返回true，否则返回false
	 */
	public boolean connect(Parcelable tag) {
		// A non-Tag argument throws ClassCastException; the method returns false when the tag has
		// no IsoDep support or connect throws IOException.
		boolean flag = false;
		this.tag = (Tag) tag;
		isodep = IsoDep.get(this.tag);
		if (isodep != null) {
			try {
				isodep.connect();
				flag = true;
			} catch (IOException e) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 断开卡片
	 * @param tag
	 * @return 断开成功返回true，否则返回false
	 */
	public Boolean close(Parcelable tag) {
		// This returns false both when the tag has no IsoDep support and when close fails, so a
		// false result does not tell the two cases apart.
		this.tag = (Tag) tag;
		isodep = IsoDep.get(this.tag);
		if (isodep != null) {
			try {
				isodep.close();
			} catch (IOException e) {
				return false;
			}
			return true;
		}
		return false;
	}
}
