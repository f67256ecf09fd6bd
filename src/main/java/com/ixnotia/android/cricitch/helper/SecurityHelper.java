/*
 * Checks through the PackageManager whether an intent action can be handled, or a package is
 * installed, on the device.
 */
package com.ixnotia.android.cricitch.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.ixnotia.android.cricitch.CricitchConstants;

import java.util.List;

public class SecurityHelper {

  /**
   * True when at least one activity resolves the action under MATCH_DEFAULT_ONLY, that is, an
   * activity accepting the default category.
   */
  public static boolean isIntentAvailable(Context context, String action) {
      final PackageManager packageManager = context.getPackageManager();
      final Intent intent = new Intent(action);
      List<ResolveInfo> list =
              packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      return list.size() > 0;
  }
  
  public static boolean isPackageAvailable(Context context, String pkgName) {
	 boolean found = false;

	 try {
		// In the non-free build, the match package name counts as present without asking the
		// PackageManager. Every other name, and every name in the free build, is looked up.
		if (!CricitchConstants.CRICITCH_FREE &&  
	    	pkgName.equalsIgnoreCase("com.ixnotia.android.cricitch.match"))
		{
			found = true;
        }  
        else {
	      PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_INTENT_FILTERS);
	      if (pkgInfo != null) {
	        found = true;
	      }
        }  
		}
	    catch (PackageManager.NameNotFoundException e) {
	      Log.w("PKG_SEARCH", "Unable to get contacts package info: " + e.getMessage());
	    }
	    
	    return found;
	  }                     
}
