/*
 * Callback whose get() supplies the value for CacheClient.fetch.
 */
package module.laohu.commons.cache;

public interface DaoCallback<T> {

	public T get();
}
