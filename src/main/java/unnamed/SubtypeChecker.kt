package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState

object SubtypeChecker {

    fun isSubtype(type: e85): Boolean {
        return b65.想想想想畅转转玩玩转(
            u85.玩想想玩转想转玩(false, true),
            z65.玩畅畅想畅转畅畅想转(type),
            TypeCheckerState.u60f3u60f3u60f3u60f3u7545u8f6cu8f6cu73a9u73a9u8f6c.u8f6cu60f3u73a9u7545u60f3
        )
    }
}
