package unnamed;

/**
 * 监听器
 * @param <T> 结果数据
 */
public interface Listener<T> {


    void onResult(T result, int status);

}
