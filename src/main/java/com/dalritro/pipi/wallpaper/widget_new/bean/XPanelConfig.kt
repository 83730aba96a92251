/*
 * Defines the text colour, background and alpha shared by panel widgets, and maps a widget type
 * code to its default style. Subclasses such as the Apple Watch and simple weather settings pass
 * these three values up through this constructor. Every companion alias turns a null code into an
 * empty string and hands it to forWidgetCode. forWidgetCode compares the code with WidgetType
 * codes and builds a new instance, and any code that matches no branch falls to the else default.
 * Each branch sets alpha to 100.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.StringCipher

/**
 * The properties are mutable, and forWidgetCode builds a new XPanelConfig on each call, so
 * changing one returned default leaves later results of the factory alone.
 */
@Keep
open class XPanelConfig(
    var textColor: ColorBean = ColorBean.createFontColor(-16777216),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.createWithResId(Color.WHITE),
    var alpha: Int = 100
) {
    companion object {
        // The callers ask for the style's default under these names
        fun forCode(code: String?): XPanelConfig = forWidgetCode(code ?: "")
        /**
         * These aliases all give the same result for the same code, and a null code is treated
         * exactly like an empty one.
         */
        fun fromWidgetCode(code: String?): XPanelConfig = forWidgetCode(code ?: "")
        fun createDefault(code: String?): XPanelConfig = forWidgetCode(code ?: "")
        fun defaultConfig(code: String?): XPanelConfig = forWidgetCode(code ?: "")
        fun getDefaultConfig(code: String?): XPanelConfig = forWidgetCode(code ?: "")

        // Default panel style for the given widget type code.
        fun forWidgetCode(code: String): XPanelConfig {
            // Branches are tried top to bottom and the first whose condition holds wins; each
            // compares with ==, so matching is exact and case-sensitive.
            return when {
                // The three Astronaut sizes share one style; Color.parseColor throws
                // IllegalArgumentException when its string is not a recognised colour, so this
                // branch can fail at build time.
                code == WidgetType.XPanel_Astronaut_44.code || code == WidgetType.XPanel_Astronaut_42.code || code == WidgetType.XPanel_Astronaut_22.code -> XPanelConfig(
                        textColor = ColorBean.createFontColor(Color.parseColor(StringCipher.decode("")))
                ,
                    backgroundColor = BackgroundColorChoose.createWithColor(StringCipher.decode("")),
                    alpha = 100)

                // The Classic sizes share one style: a plain colour integer for the text and a
                // colour string for the background, not an image resource.
                code == WidgetType.XPanel_Classic_22.code || code == WidgetType.XPanel_Classic_42.code || code == WidgetType.XPanel_Classic_44.code -> XPanelConfig(textColor = ColorBean.createFontColor(-16777216),
                        backgroundColor = BackgroundColorChoose.createWithColor(StringCipher.decode("")),
                        alpha = 100)

                // Each Dinosaur size has its own branch because its background is a size-specific
                // mipmap image; for example, the _22 code picks the image ending in _22_1.
                code == WidgetType.XPanel_Dinosaur_22.code -> XPanelConfig(textColor = ColorBean.createFontColor(Color.parseColor(StringCipher.decode(""))),
                        backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_xpanel_dinosaur_22_1),
                        alpha = 100)

                // Matches only the _42 Dinosaur code and picks the _42_1 background image.
                code == WidgetType.XPanel_Dinosaur_42.code -> XPanelConfig(textColor = ColorBean.createFontColor(Color.parseColor(StringCipher.decode(""))),
                        backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_xpanel_dinosaur_42_1),
                        alpha = 100)

                // Matches only the _44 Dinosaur code and picks the _44_1 background image.
                code == WidgetType.XPanel_Dinosaur_44.code -> XPanelConfig(textColor = ColorBean.createFontColor(Color.parseColor(StringCipher.decode(""))),
                        backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_xpanel_dinosaur_44_1),
                        alpha = 100)

                // The Fat Shark sizes share one style, with the same colour integer for text as
                // the Apple Color branch.
                code == WidgetType.XPanel_Fat_Shark_22.code || code == WidgetType.XPanel_Fat_Shark_42.code || code == WidgetType.XPanel_Fat_Shark_44.code -> XPanelConfig(textColor = ColorBean.createFontColor(-1),
                        backgroundColor = BackgroundColorChoose.createWithColor(StringCipher.decode("")),
                        alpha = 100)

                // Only the 42 Apple Color code has a branch; any other code reaches the else
                // default.
                code == WidgetType.XPanel_Apple_Color_42.code -> XPanelConfig(textColor = ColorBean.createFontColor(-1),
                        backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_xpanel_color_42_1),
                        alpha = 100)

                else -> XPanelConfig(textColor = ColorBean.createFontColor(-16777216),
                        backgroundColor = BackgroundColorChoose.createWithColor(StringCipher.decode("")),
                        alpha = 100)
            }
        }

    }

}
