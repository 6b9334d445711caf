// Stand-in for Youzan growing-analytics (com.youzan.mobile.growinganalytics.viewcrawler.ActivityTracker): the live activities (held weakly) that were reported to it.
package com.youzan.mobile.growinganalytics.viewcrawler

import java.util.Collections
import java.util.WeakHashMap

internal open class ActivityTracker<T> {

    protected val activities: MutableSet<T> = Collections.newSetFromMap(WeakHashMap<T, Boolean>())

    open fun onActivityAdded(item: T) {
        activities.add(item)
    }
}
