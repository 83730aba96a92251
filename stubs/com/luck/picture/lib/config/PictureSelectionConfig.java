// Stand-in for PictureSelector 2.x's com.luck.picture.lib.config.PictureSelectionConfig (the served PictureSelector
// v3 has no such class). Only what the callers use: the type (PictureSelectionFilter).
package com.luck.picture.lib.config;

public class PictureSelectionConfig {
}
