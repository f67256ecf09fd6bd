/*
 * Settings fragment showing two image buttons that open the audio and push settings screens. Views
 * are bound through ButterKnife, and a cached root view is detached from its old parent first so
 * it can be handed back if inflation fails.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.lite.R;

public class CISettingsFragment extends Fragment {

    ImageView imageAudio;

    ImageView imagePush;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * This fragment's last inflated view, reused when inflation fails.
     */
    private View rootView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {	
    	// Detach the cached view from its previous parent before reuse
    	if (this.rootView != null) {
    		// A view can have only one parent, so reusing it without removal would throw when the
    		// container adds it again.
    		ViewGroup parent = (ViewGroup) this.rootView.getParent();
    		if (parent != null)
    			parent.removeView(this.rootView);
		}
    	try {
    		this.rootView = inflater.inflate(R.layout.settingsaudiopushlayout, container, false);
    		ButterKnife.bind(this, this.rootView);
		} catch (InflateException e) {
		}
    	
        // Listeners are attached after binding so each click has this fragment to start its
        // activity from.
        this.imageAudio.setOnClickListener(new AudioClickListener(this));
        this.imagePush.setOnClickListener(new PushClickListener(this));
    	return this.rootView;
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    
}
