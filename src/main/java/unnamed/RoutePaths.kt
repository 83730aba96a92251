/*
 * Holds route path strings grouped by prefix. Each path is its prefix joined with a class name,
 * for example "/nature/" plus "VipActivity". All are compile-time constants, so they can also
 * appear in annotation arguments.
 */
package unnamed

object RoutePaths {

    object AppRoutes {
        private const val APP_PREFIX = "/app/"

        const val NATURE_DETAIL_ADAPTER_PATH = APP_PREFIX + "NatureDetailAdapterHelper"

        const val NATURE_TAB_PATH = APP_PREFIX + "NatureTabHelper"
    }

    object NatureRoutes {

        private const val NATURE_PREFIX = "/nature/"

        const val NATURE_AVATAR_FRAGMENT = NATURE_PREFIX + "NatureAvatarFragment"

        const val NATURE_INTERACT_FRAGMENT = NATURE_PREFIX + "NatureInteractFragment"

        const val NATURE_HOME_FRAGMENT = NATURE_PREFIX + "NatureHomeFragment"

        const val NATURE_MINE_FRAGMENT = NATURE_PREFIX + "NatureMineFragment"

        const val VIP_ACTIVITY = NATURE_PREFIX + "VipActivity"
    }
}
