package unnamed;

import java.util.List;

public interface ListCallback<T> {

  /**
   * Called with a list of items.
   *
   * @param list the list
   */
  void onResult(List<T> list);
}
