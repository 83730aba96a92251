// Stand-in for drake BRV's com.drake.brv.annotaion.DividerOrientation (not served).
package com.drake.brv.annotaion

enum class DividerOrientation { VERTICAL, HORIZONTAL, GRID }
