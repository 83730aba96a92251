/*
 * Declares the Room database that holds WidgetInfo and WidgetUpdateParams rows, exposing them
 * through the widget and record DAOs and sharing one instance through getInstance.
 */
package com.dalritro.pipi.wallpaper.widget_new.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.dalritro.pipi.wallpaper.MainApplication

import unnamed.DesktopAppWidgetDao
import unnamed.RecordDao
import unnamed.StringCipher
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

@Database(
    entities = [WidgetInfo::class, WidgetUpdateParams::class],
    version = 1,
    exportSchema = true
)
/**
 * APP所有Room数据库类
 */
abstract class AppWidgetDatabase : RoomDatabase() {
    companion object {
        /**
         * Built once, on first access, under a lock. A schema version change drops the data
         * instead of migrating it, and queries may run on the main thread. The file name comes
         * from StringCipher.decrypt.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                MainApplication.instance,
                AppWidgetDatabase::class.java,
                StringCipher.decrypt("")
            ).fallbackToDestructiveMigration().allowMainThreadQueries()
                .build()
        }

        fun getInstance(): AppWidgetDatabase = instanceLazy
    }

    abstract fun getWidgetDao(): DesktopAppWidgetDao
    abstract fun getConfigDao(): RecordDao
}
