package com.norrezo.android.alarm;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrezo.android.ThreeDAlarmClockLiveWallpaper.R;

/**
 * The dialog shown when the alarm goes off; its stop button closes it and DemoActivity.
 */
public class AlertDemo extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// False because the DialogFragment attaches the returned view itself; attaching it here as
		// well would add it twice.
		View view = inflater.inflate(R.layout.alarm, container, false);
		view.findViewById(R.id.stopAlarm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// This also finishes the host activity, so the alarm screen does not stay open
				// behind the closed dialog.
				getActivity().finish();
			}
		});
		return view;
	}
}
