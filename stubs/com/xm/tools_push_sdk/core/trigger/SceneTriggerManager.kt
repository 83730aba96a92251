// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: scene trigger bookkeeping.
// No scene listener is registered in the stand-in, so no scene event is handled.
package com.xm.tools_push_sdk.core.trigger

import com.xm.tools_push_sdk.api.SceneTriggerConfig
import com.xm.tools_push_sdk.api.SceneType

object SceneTriggerManager {
    private var config = SceneTriggerConfig()

    fun getConfig(): SceneTriggerConfig = config

    fun canTriggerNow(): Boolean = config.enabled

    fun handleSceneEvent(sceneType: SceneType): Boolean = false
}
