/*
 * Reusable int-keyed parameter bag. obtain takes the last pooled instance or makes a new one, and
 * recycle clears the bag and returns it to a shared pool of at most eight.
 */
package cn.uc.gamesdk.lib.collection;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Pooled parameters of a command, keyed by int. Recycled right after the command is handled, so a
 * handler must not keep it.
 */
public class CommandParams {

	private static final int MAX_POOL_SIZE = 8;
	private static final List<CommandParams> pool = new ArrayList<CommandParams>();

	private final SparseArray<Object> values = new SparseArray<Object>();

	private CommandParams() {
	}

	public static CommandParams obtain() {
		synchronized (pool) {
			return pool.isEmpty() ? new CommandParams() : pool.remove(pool.size() - 1);
		}
	}

	public void put(int key, Object value) {
		values.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(int key, T defaultValue) {
		Object value = values.get(key);
		// A stored null and a missing key both give defaultValue; the cast is unchecked, so a
		// wrong type fails only where the caller uses the result as T.
		return value == null ? defaultValue : (T) value;
	}

	public void recycle() {
		values.clear();
		synchronized (pool) {
			if (pool.size() < MAX_POOL_SIZE) {
				pool.add(this);
			}
		}
	}
}
