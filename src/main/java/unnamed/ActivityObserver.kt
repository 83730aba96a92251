package unnamed

import androidx.lifecycle.LifecycleObserver

/** The observer a category screen puts on its host activity's lifecycle while it is shown. */
class ActivityObserver(val owner: Any) : LifecycleObserver
