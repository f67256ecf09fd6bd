/*
 * Inflates the about layout and fills its version line from the installed package's version name;
 * everything else on the page comes from the layout itself.
 */
package com.ixnotia.android.cricitch.app;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotia.android.cricitch.lite.R;

/**
 * The CI app's about page: the app's name, its version and its site.
 */
public class CIAboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.about_frag, container, false);
        TextView version = (TextView) rootView.findViewById(R.id.about_version);
        try {
            // Reads versionName of this app's own package through the activity's package manager;
            // if the lookup throws NameNotFoundException, the text view keeps whatever the layout
            // gave it.
            version.setText("Version " + getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return rootView;
    }
}
