/*
 * Inflates the phone booster page and publishes its optimize button in a static field for code
 * outside the fragment.
 */
package com.dornera.smalltoolbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dornera.smalltoolbox.R;

/**
 * Phone booster page. Its optimize button is static so that BoosterStateReceiver can restyle it
 * once a boost has finished; it is null while no page is shown.
 */
public class PhoneBooster_Fragment extends Fragment {
    public static ImageView optimizebutton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_booster, container, false);
        // If two pages are alive at once, the field holds the button of the one inflated last.
        optimizebutton = view.findViewById(R.id.optimize_button);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here so the static field does not keep the destroyed view.
        optimizebutton = null;
    }
}
