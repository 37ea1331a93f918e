/*
 * Shows the register page, whose only button starts RegisterNewOneActivity from the hosting
 * activity.
 */
package com.vallavan.timo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallavan.timo.R;
import com.vallavan.timo.activity.RegisterNewOneActivity;

/**
 * Register tab, page 0 of LoginOrRegisterActivity: its button starts the registration wizard.
 */
public class RegisterFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, null);
        // The click is wired in code rather than in the layout.
        view.findViewById(R.id.fragment_register_register_tv).setOnClickListener(v -> registerOnclick());
        return view;
    }

    public void registerOnclick() {
        // Builds the Intent from getActivity, so registerOnclick must only run while the fragment
        // is attached.
        Intent intent = new Intent(getActivity(), RegisterNewOneActivity.class);
        startActivity(intent);
    }
}
