/*
 * Wraps a map-backed cache and keeps two recent nodes, newest and previous. get falls back to
 * getUncached and records each non-null loaded value as the newest node. getIfPresent consults
 * those nodes only after the map lookup misses. A hit on previous swaps the two slots. clear
 * empties both the map and the nodes.
 */
package unnamed;

import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Map-backed cache that additionally remembers the two most recently accessed entries.
 */
@ElementTypesAreNonnullByDefault
public final class AccessOrderCache<K, V> extends MapBackedCache<K, V> {
	@CheckForNull
	private transient volatile Node<K, V> previous;

	@CheckForNull
	private transient volatile Node<K, V> newest;


	public static final class Node<K, V> {
		public final K key;
		public final V value;

		public Node(K key, V value) {
			this.key = key;
			this.value = value;
		}
	}

	public AccessOrderCache(final Map<K, V> data) {
		super(data);
	}

	/**
	 * Records a loaded entry; the old newest shifts to previous, and the old previous is dropped.
	 */
	private void addEntry(K key, V value) {
		final Node<K, V> node = new Node<>(key, value);
		linkNewest(node);
	}

	private void linkNewest(final Node<K, V> node) {
		this.previous = this.newest;
		this.newest = node;
	}

	@Override
	@CheckForNull
	public V get(Object o) {
		Checks.checkKey(o);
		V v=this.getIfPresent(o);
		if(v!=null) {
			return v;
		}
		V loaded=this.getUncached(o);
		if(loaded!=null){
			// Only non-null loads are recorded, so a null result leaves both slots as they were.
			this.addEntry(((K)o),loaded);
		}
		return loaded;
	}

	@Override
	@CheckForNull
	public V getIfPresent(@CheckForNull Object key) {
		final V value = super.getIfPresent(key);
		if (value != null) {
			return value;
		}
		Node<K, V> node;
		node=this.newest;
		if(node!=null&&node.key==key){
			return node.value;
		}
		node=this.previous;
		// A hit on previous promotes it: with newest A and previous B, a hit on B gives newest B
		// and previous A.
		if(node!=null&&node.key==key){
			this.linkNewest(node);
			return node.value;
		}
		return null;
	}


	@Override
	public void clear() {
		super.clear();
		this.newest=null;
		this.previous=null;
	}
}
