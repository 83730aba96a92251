package unnamed;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

/** Access to the cached statistics records (implemented by StatDaoImpl). */
public interface StatDao {
    void insert(Stat stat);

    void insertAll(List<Stat> stats);

    void deleteAll();

    void clearAll();

    int count();

    List<Stat> getAll();

    void deleteByIds(List<String> ids);

    void deleteByKeys(List<String> keys);

    void deleteByNames(List<String> names);
}
