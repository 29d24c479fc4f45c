package com.taldavan.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldavan.user.R;

/**
 * Shows one page of the guide images.
 */
public class GuideFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The start activity holds the resources and package name that the image is found by.
		StartActivity activity = (StartActivity) getActivity();
		FrameLayout layout = (FrameLayout) inflater
				.inflate(R.layout.fragment_guide, container, false);	
		ImageView imageView = (ImageView) layout.findViewById(R.id.image);

		Bundle args = getArguments();
		// Arguments must hold "section_number"; without them args is null and this call fails.
		int index = args.getInt("section_number");
		// The drawable is found by name, so page index 0 loads "guide1"; guide1 to guide3 must
		// exist.
		imageView.setImageResource(activity.resources
				.getIdentifier("guide" + (index + 1), "drawable",
						activity.packageName));
		return layout;
	}
}
