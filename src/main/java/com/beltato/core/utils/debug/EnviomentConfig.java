/*
 * Loads key=value lines from the config.ini asset into a static map and answers whether debug mode
 * is on. Call initialize before isDebug, or the empty map gives the default.
 */
package com.beltato.core.utils.debug;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class EnviomentConfig {

	private static final String KEY_DEBUG = "debug";
	
	private static final HashMap<String,String> mEnvConfig = new HashMap<String,String>();

	public static void initialize(Context context) {
		mEnvConfig.clear();
		try {
			InputStream ins = context.getAssets().open("config.ini");
			BufferedReader bfr = new BufferedReader(new InputStreamReader(ins));
			String line = null;
			while ((line = bfr.readLine()) != null) {
				// Lines without '=' are skipped, and for "a=b=c" only "b" is kept. Nothing is
				// trimmed, so "debug = true" stores the key "debug ".
				String[] keys = line.split("=");
				if (keys.length < 2) {
					continue;
				}
				mEnvConfig.put(keys[0], keys[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static boolean isDebug(){
		String debug = mEnvConfig.get(KEY_DEBUG);
		// A missing key counts as debug, and any value other than "true" in any case means false.
		return debug == null ? true : Boolean.parseBoolean(debug);
	}
}
