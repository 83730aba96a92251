/*
 * Builds one fixed theme entry: installed, free and costing no tokens. Its front and middle layers
 * are included and 4D, and its back layer is not 4D.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import unnamed.StringCipher;

public class TestThemeObject extends ThemesListObject {
	
	public TestThemeObject() {

		backIs4D		=	false;
		category		=	9;
		frontIs4D		=	true;
		idx				=	2122;
		includedFront 	=	true;
		includedMiddle 	=	true;
		keywords			=	StringCipher.decrypt("");
		mVersion		=	1;
		middleIs4D		=	true;
		payed 			=	false;
		status			=	Status.INSTALLED;
		themeFile		=	StringCipher.decrypt("");
		themeInfo		=	StringCipher.decrypt("");
		themeName 		=	StringCipher.decrypt("");
		tokensCost		=	0;
		// Set to the moment of construction, so every instance gets a different upload time.
		uploaded		=	System.currentTimeMillis();
	}

}
