/*
 * Shows the write-card screen, an inflated layout with an image and a text view. Tapping the text
 * view opens RefundActivity and finishes the hosting activity, so that activity is not left on the
 * back stack behind the refund screen.
 */
package com.dalsanex.buscard.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.dalsanex.buscard.activity.RefundActivity;

public class WriteCardFragment extends Fragment{
    private ImageView iv_image;
    private TextView tv_writeTuikuan;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootview = inflater.inflate(R.layout.fragment_writecard, container, false);
        iv_image = (ImageView) rootview.findViewById(R.id.iv_image);
		tv_writeTuikuan = (TextView) rootview.findViewById(R.id.tv_writeTuikuan);
		// The listener is attached right after lookup, so fragment_writecard must contain
		// tv_writeTuikuan; otherwise findViewById returns null and this call throws.
		tv_writeTuikuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到退款页面
				Intent intent = new Intent(getActivity(), RefundActivity.class);
				startActivity(intent);
				// Finishing after startActivity means Back from the refund screen does not return
				// to this screen.
				getActivity().finish();
			}
		});
    return rootview;
	}
}
