package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.alwaysTrue

abstract class EmptyMemberScope : MemberScope {
    override fun getClassifierNames(): Set<h05>? {
        return null
    }

    override fun getContributedClassifier(
        name: h05,
        location: ot4
    ): co4? {
        return null
    }

    override fun 想想想想畅转转玩玩转(
        name: h05,
        location: ot4
    ): Collection<out np4> {
        return emptyList()
    }

    override fun 想畅畅畅转(): Set<h05> {
        return getContributedDescriptors(
            n35.畅畅转想转玩想玩,
            alwaysTrue()
        ).flatMapTo(LinkedHashSet<h05>()) {
            if (it is np4) {
                listOf(it.name)
            } else {
                emptyList()
            }
        }
    }

    override fun 玩畅畅想畅转畅畅想转(
        name: h05,
        location: ot4
    ): Collection<out jp4> {
        return emptyList()
    }

    override fun 转想玩畅想(): Set<h05> {
        return getContributedDescriptors(
            n35.想想想想畅想,
            alwaysTrue()
        ).flatMapTo(LinkedHashSet<h05>()) {
            if (it is np4) {
                listOf(it.name)
            } else {
                emptyList()
            }
        }
    }

    override fun getContributedDescriptors(
        kindFilter: n35,
        nameFilter: (h05) -> Boolean
    ): Collection<ho4> {
        return emptyList()
    }

    override fun recordLookup(
        name: h05,
        location: ot4
    ) {
        super.recordLookup(
            name,
            location
        )
    }
}
