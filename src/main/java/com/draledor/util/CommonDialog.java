/*
 * Shows a dialog with content text, an optional title, an optional checkbox and either one button
 * or a pair of buttons, filled from fields that the constructors and chained setters store. The
 * views are looked up and filled only in onCreate through initView, so the setters must run before
 * the dialog is first shown. Button clicks reach onClick, which tells the OnCloseListener whether
 * a submit button was clicked and whether the checkbox is ticked.
 */
package com.draledor.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanex.buscard.R;

public class CommonDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Shown in the content view; only the three- and four-argument constructors set it, so the
	 * other constructors leave it null.
	 */
	private String content;
	/**
	 * Optional; when it is null, onClick can only dismiss the dialog itself.
	 */
	private OnCloseListener listener;
	private Context mContext;
	private String positiveName;
	private String negativeName;
	private String title;
	private TextView submitTxt, cancelTxt, titleTxt;
	private TextView contentTxt;
	// 判断是否显示选择
	private boolean showCheckBox = false;
	// 决定是否显示一个按钮或者显示两个
	private boolean isOneButton = false;
	private LinearLayout cbLayout;
	private CheckBox cbNoTip;
	private LinearLayout linear_twoButton;
	private TextView tvDialogSubmitOne;

	public CommonDialog(Context context) {
		super(context);
		mContext = context;
	}

	public CommonDialog(Context context, int theme, String content) {
		super(context, theme);
		mContext = context;
		this.content = content;
	}

	public CommonDialog(Context context, int theme, String content, OnCloseListener listener) {
		super(context, theme);
		mContext = context;
		this.content = content;
		this.listener = listener;
	}

	protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	/**
	 * Overloads the inherited title setter for String arguments and stores text for the layout's
	 * title view, which initView fills only when the text is non-empty, otherwise the layout's own
	 * title stays.
	 */
	public CommonDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * An empty or null name hides the submit view of the two-button row; the same name also labels
	 * the single button.
	 */
	public CommonDialog setPositiveButton(String name) {
		this.positiveName = name;
		return this;
	}

	public CommonDialog setNegativeButton(String name) {
		this.negativeName = name;
		return this;
	}

	public CommonDialog showCheckBox(boolean b) {
		this.showCheckBox = b;
		return this;
	}

	/**
	 * True shows only the single submit button and hides the two-button row; false does the
	 * reverse.
	 */
	public CommonDialog showOneButton(boolean b) {
		this.isOneButton = b;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_equity_card);
		setCanceledOnTouchOutside(false);
		// 对话框宽度为屏幕宽度的80%
		WindowManager.LayoutParams windowParams = getWindow().getAttributes();
		// For a 1080-pixel-wide screen this gives 864 pixels; the int cast drops any fraction.
		windowParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
		initView();
	}

	private void initView() {
		contentTxt = (TextView) findViewById(R.id.content);
		titleTxt = (TextView) findViewById(R.id.title);
		submitTxt = (TextView) findViewById(R.id.tvDialogSubmit);
		submitTxt.setOnClickListener(this);
		cancelTxt = (TextView) findViewById(R.id.tvDialogKnow);

		tvDialogSubmitOne = (TextView) findViewById(R.id.tvDialogSubmitOne);

		cbLayout = (LinearLayout) findViewById(R.id.cbLayout);
		cbNoTip = (CheckBox) findViewById(R.id.cbNoTip);

		cbNoTip = (CheckBox) findViewById(R.id.cbNoTip);
		
		linear_twoButton = (LinearLayout) findViewById(R.id.linear_twoButton);

		cancelTxt.setOnClickListener(this);
		tvDialogSubmitOne.setOnClickListener(this);
		contentTxt.setText(content);

		// The single button gets the positive name here too, but whether it shows is decided
		// further down by isOneButton.
		if (!TextUtils.isEmpty(positiveName)) {
			submitTxt.setText(positiveName);

			tvDialogSubmitOne.setText(positiveName);

			submitTxt.setVisibility(View.VISIBLE);
		} else {
			submitTxt.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(negativeName)) {
			cancelTxt.setText(negativeName);
			cancelTxt.setVisibility(View.VISIBLE);
		} else {
			cancelTxt.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(title)) {
			titleTxt.setText(title);
		}

		// The checkbox state is still read on every click, so a hidden box reports a state the
		// user cannot change.
		if (showCheckBox) {
			cbLayout.setVisibility(View.VISIBLE);
		} else {
			cbLayout.setVisibility(View.GONE);
		}

		if (isOneButton) {
			tvDialogSubmitOne.setVisibility(View.VISIBLE);

			linear_twoButton.setVisibility(View.GONE);
		} else {
			linear_twoButton.setVisibility(View.VISIBLE);
			
			tvDialogSubmitOne.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives the dialog, whether a submit button was clicked, and the checkbox's checked state
	 * as the third argument.
	 */
	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm, boolean cancel);
	}

	@Override
	public void onClick(View v) {
		// The cancel button always dismisses the dialog; after a submit click a set listener must
		// dismiss it, or the dialog stays open. With no listener, the single button dismisses it.
		int id = v.getId();
		if (id == R.id.tvDialogKnow) {
			if (listener != null) {
				listener.onClick(this, false, cbNoTip.isChecked());
			}
			this.dismiss();
		} else if (id == R.id.tvDialogSubmit) {
			if (listener != null) {
				listener.onClick(this, true, cbNoTip.isChecked());
			}
		} else if (id == R.id.tvDialogSubmitOne) {
			if (listener != null) {
				listener.onClick(this, true, cbNoTip.isChecked());
			} else {
				this.dismiss();
			}
		}
	}
}
