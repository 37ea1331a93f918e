/*
 * Hosts MessageStateFragment inside the fragment_message layout, adding it through the child
 * fragment manager.
 */
package com.vallavan.timo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallavan.timo.R;

/**
 * MainActivity's message tab: a title over MessageStateFragment, the messages sent to me.
 */
public class MessageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        // Adds the child only on a fresh start. After recreation the child fragment manager
        // restores the existing child, so adding again would stack a second list.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_message_container, new MessageStateFragment()).commit();
        }
        return view;
    }
}
