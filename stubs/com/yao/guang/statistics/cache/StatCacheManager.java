// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) statistics cache: it keeps the records added
// to it and, on flush, hands each one that is open for upload to the app's statistics pipeline.
package com.yao.guang.statistics.cache;

import android.content.Context;

import com.yao.guang.statistics.cache.repository.Stat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventDispatcher;

public final class StatCacheManager {
    private static volatile StatCacheManager instance;
    private final Context context;
    private final List<Stat> cached = new ArrayList<>();

    private StatCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StatCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatCacheManager.class) {
                if (instance == null) {
                    instance = new StatCacheManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void add(Stat stat) {
        if (stat != null) {
            cached.add(stat);
        }
    }

    public void flush() {
        List<Stat> toSend;
        synchronized (this) {
            toSend = new ArrayList<>(cached);
            cached.clear();
        }
        for (Stat stat : toSend) {
            if (!stat.uploadEnable) {
                continue;
            }
            JSONObject data;
            try {
                data = stat.content != null ? new JSONObject(stat.content) : new JSONObject();
            } catch (JSONException e) {
                data = new JSONObject();
            }
            EventDispatcher.getInstance().dispatch(context, stat.eventName, data);
            stat.uploadSuccess = true;
        }
    }
}
