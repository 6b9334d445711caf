/*
 * Backs an app widget's collection view with a fixed list of thirteen sport-type rows. For each
 * bind request the service hands out a new WidgetViewsFactory built with the application context.
 * The factory fills its list once in its constructor, and the host then reads rows through
 * getCount and getViewAt. Each row shows a label and carries a fill-in intent from
 * WidgetRemoteView.createActionIntent keyed by the item's btnId, so a tap is identified by that
 * number.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.pelbevik.evrorel.tools.R

class UpdateService : RemoteViewsService() {
    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent);
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        // Because WidgetViewsFactory is an inner class, each factory also keeps a reference to
        // this service.
        return WidgetViewsFactory(applicationContext, intent);
    }

    override fun onStart(intent: Intent, startId: Int) {
        super.onCreate();
    }

    inner class WidgetViewsFactory(private val mContext: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {
        private val items = ArrayList<ItemData>()

        init {
            // Looper.prepare throws if the thread already has a Looper, so it is called only when
            // myLooper returns null.
            if (Looper.myLooper() == null) Looper.prepare()
            // List order is display order, and position n maps to the nth entry. The btnId values
            // are not in sequence: 摩托 has 26 but comes before 飞机 with 24.
            listOf(
                    ItemData("徒步", 10, 0, 18),
                    ItemData("骑行", 11, 0, 2),
                    ItemData("驾车", 12, 0, 20),
                    ItemData("跑步", 13, 0, 1),
                    ItemData("爬山", 14, 0, 3),
                    ItemData("散步", 15, 0, 0),
                    ItemData("游泳", 20, 0, 7),
                    ItemData("轮滑", 21, 0, 4),
                    ItemData("滑雪", 22, 0, 5),
                    ItemData("轮船", 23, 0, 23),
                    ItemData("摩托", 26, 0, 21),
                    ItemData("飞机", 24, 0, 22),
                    ItemData("其他", 25, 0, 24)
            ).toCollection(items)
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getViewAt(position: Int): RemoteViews? {
            // With 13 items, positions 0 to 12 are valid, and position 13 or -1 returns null
            // instead of throwing.
            if (position < 0 || position >= items.size) return null
            val item = items[position]
            val view = RemoteViews(mContext.packageName, R.layout.item_app_widget_sport_type)
            view.setTextViewText(R.id.text,item.name)
            // Every row uses the same view id, so only the btnId inside the intent tells one tap
            // from another.
            view.setOnClickFillInIntent(R.id.text, WidgetRemoteView.createActionIntent(item.btnId))
            return view
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        /**
         * The value is 1 because every row inflates the same item layout.
         */
        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * The list never reorders after construction, so getItemId can return the position as a
         * stable id.
         */
        override fun hasStableIds(): Boolean {
            return true;
        }

        override fun onCreate() {
        }

        override fun onDataSetChanged() {

        }

        override fun onDestroy() {
            // After this, getCount reports 0 and getViewAt returns null for every position.
            items.clear()
        }
    }

    /**
     * Holds one row's label and the number that createActionIntent receives for that row's tap.
     */
    private data class ItemData(val name:String,
                                val btnId: Int,
                                val type1: Int,
                                val type2: Int)
}
