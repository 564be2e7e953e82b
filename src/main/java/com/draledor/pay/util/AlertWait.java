/*
 * Shows a modal waiting dialog built from the alert_view layout and later closes it; alert stores
 * the dialog in a field so that alertDiss can dismiss it.
 */
package com.draledor.pay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draledor.pay.R;

public class AlertWait {
	private AlertDialog dia;

	private View layout_2;

	public void alert(Activity a,String title) {
		LayoutInflater inflater2 = a.getLayoutInflater();
		layout_2 = inflater2.inflate(R.layout.alert_view,
				(ViewGroup) a.findViewById(R.id.rl_lyout));

		dia = new AlertDialog.Builder(a)
				.setTitle(title).setView(layout_2).show();
		// Together with setCancelable(false), neither an outside touch nor the back key closes the
		// dialog, leaving alertDiss as the way to close it.
		dia.setCanceledOnTouchOutside(false);
		dia.setCancelable(false);
		dia.show();

	}

	public void alertDiss() {
		// The checks make this do nothing when alert has not run yet or the dialog is already
		// closed.
		if (dia != null && dia.isShowing())
			dia.dismiss();

	}
}
