/*
 * Holds one lazily built Guice injector for the whole app. init builds it only when none exists,
 * so later init calls and their modules are ignored.
 */
package com.ixnotia.android.cricitch.ciframework;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

public class CIServiceInjector {

	private static Injector injector;
	
	public static void init(Module... modules) {
		if(injector==null){
			injector = Guice.createInjector(modules);
		}
	}
	
	public static Injector getInjector() {
		if (injector == null) {
			CIServiceInjector.init(new CICricitchModule());
		}
		return injector;
	}
	
}
