/*
 * Holds one theme's render settings as public fields and can be built three ways: with defaults,
 * with defaults plus an ex string, or read from a JSON object whose keys come from
 * StringCipher.decrypt. Only the no-argument path sets defaults, so a JSON-built object starts
 * from the org.json fallbacks instead. toString joins most fields into one text for display.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringCipher;

public class RenderObject implements Serializable {
	
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 3741669080426329793L;
	
	public String 	themeName;
	public String 	themeDesc;
	public String 	getFrom;
	public boolean 	original;
	public boolean 	allowZoomAnimation;
	public float[]	gyro;
	public String 	ex;
	public int 		mVersion;
	public int 		depth;
	public boolean 	mb;
	public boolean 	fm;
	
	public RenderObject() {
		themeName = StringCipher.decrypt("");
		themeDesc = StringCipher.decrypt("");
		allowZoomAnimation = true;
		// The JSON constructor replaces this three-value array only when the JSON holds an array.
		gyro = new float[]{0.4f, 0.2f, 0.05f};
		ex = null;
	}
	
	public RenderObject(String ex) {
		this();
		this.ex = ex;
	}
	
	/**
	 * Does not call this(), so missing keys give the org.json fallbacks: false, 0 or an empty
	 * string. allowZoomAnimation then becomes false, not true, and gyro stays null when the array
	 * is absent.
	 */
	public RenderObject(JSONObject jObj) {
		original 			=		jObj.optBoolean		( 		StringCipher.decrypt("")	);
		allowZoomAnimation 	=		jObj.optBoolean		( 		StringCipher.decrypt("") 		);
		depth        		=		jObj.optInt			( 		StringCipher.decrypt("")   			);
		ex 			 		=		jObj.optString		(		StringCipher.decrypt("") );
		fm                	=		jObj.optBoolean		( 		StringCipher.decrypt(""));
		getFrom               	=		jObj.optString		( 		StringCipher.decrypt("") 	);
		JSONArray gyroJ 		=		jObj.optJSONArray	( 		StringCipher.decrypt("") 	);
		if (gyroJ != null) {
			// The array takes whatever length the JSON has, and a non-numeric entry comes through
			// as NaN from optDouble.
			gyro = new float[gyroJ.length()];
			for (int i = 0; i < gyroJ.length(); ++i)
				gyro[i] = (float) gyroJ.optDouble(i);
		}
		mVersion            	=       jObj.optInt			(		StringCipher.decrypt(""));
		mb 					=       jObj.optBoolean		(		StringCipher.decrypt(""));
		themeDesc			 	=		jObj.optString		(		StringCipher.decrypt(""));
		themeName			 	=   	jObj.optString		(		StringCipher.decrypt(""));
	}

	@Override
	public String toString() {
		// original and depth are left out, and a null gyro prints as "null" through
		// Arrays.toString.
		return 		StringCipher.decrypt("")								+	themeName 			+	"'"
				+	StringCipher.decrypt("")							+	themeDesc 			+	"'"
				+	StringCipher.decrypt("")					+	getFrom  			+	"'"
				+	StringCipher.decrypt("") 			+	allowZoomAnimation
				+	StringCipher.decrypt("")   	+	Arrays.toString(gyro)
				+	StringCipher.decrypt("")  				+	ex 				+	"'"
				+	StringCipher.decrypt("")       				+	mVersion
				+	StringCipher.decrypt("")               					+	mb
				+	StringCipher.decrypt("")   			+   fm 		    + "}"


				;
	}
}
