// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) statistics record: one cached event of the
// statistics upload queue, a Room entity (its columns are the fields StatDaoImpl binds and reads).
package com.yao.guang.statistics.cache.repository;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Stat {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    public boolean uploadEnable;
    public boolean uploadSuccess;
}
