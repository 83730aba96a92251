/*
 * Turns battery and power broadcasts into calls on the ChargeManager singleton, with one branch
 * per received action. One branch sets the charging flag and dismisses the animation, and another
 * plays the stop sound and stops charging. Others set the active flag and show the animation,
 * clear the charging flag, or pass a new battery percentage. Five of the six branches end early
 * when the animation is disabled.
 */
package com.dalritro.pipi.wallpaper.charge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.sound.ChargeSoundMgr
import unnamed.StringCipher

class ChargeBatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            StringCipher.decrypt("") -> {
                // run is inline, so each bare return inside these blocks leaves onReceive itself.
                ChargeManager.run {
                    if (!isAnimEnabled) return
                    setChargingFlag(true)
                    Tag.log(StringCipher.decrypt(""))
                    // notifyListener dismisses the animation through the bound service binder.
                    notifyListener()
                }
            }

            StringCipher.decrypt("") -> {
                ChargeManager.run {
                    if (context != null) ChargeSoundMgr.playStopSound(context)
                    stopCharge()
                }
            }

            StringCipher.decrypt("") -> {
                ChargeManager.run {
                    setActive(true)
                    if (context != null) ChargeSoundMgr.playStartSound(context)
                    // The active flag and the start sound are set before this check, so they take
                    // effect even when the animation is disabled.
                    if (!isAnimEnabled) return
                    val battery = readBatteryLevel()
                    Tag.log(StringCipher.decrypt("") + battery + "%")
                    updateBatteryPercent(battery)
                    // A set charging flag suppresses the animation here and in the next branch.
                    if (!isCharging) showAnim()
                }
            }

            StringCipher.decrypt("") -> {
                ChargeManager.run {
                    if (!isAnimEnabled) return
                    Tag.log(StringCipher.decrypt(""))
                    if (!isActive) return
                    if (isCharging) return
                    showAnim()
                }
            }

            StringCipher.decrypt("") -> {
                ChargeManager.run {
                    if (!isAnimEnabled) return
                    setChargingFlag(false)
                    Tag.log(StringCipher.decrypt(""))
                }
            }

            StringCipher.decrypt("") -> {
                ChargeManager.run {
                    if (!isAnimEnabled) return
                    if (!isActive) return
                    val level = intent.getIntExtra(StringCipher.decrypt(""), -1)
                    val scale = intent.getIntExtra(StringCipher.decrypt(""), -1)
                    // A missing extra reads as -1 and drops the update.
                    if (level == -1 || scale == -1) return
                    // Level is scaled against scale and truncated: level 37 with scale 50 gives
                    // 3700 / 50 = 74, and 1 with 3 gives 33.
                    val percent = ((level * 100).toFloat() / scale).toInt()
                    Tag.log(StringCipher.decrypt("") + percent + "%")
                    updateBatteryPercent(percent)
                }
            }
        }
    }
}
