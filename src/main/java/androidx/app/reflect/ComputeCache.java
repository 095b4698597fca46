/*
 * Memoizes computed values per key in a weak-keyed map, so an entry can disappear once its key is
 * otherwise unreachable. getOrCompute checks the map first. On a miss it serializes work for that
 * key behind a per-key lock and checks again before calling the supplier, so callers that wait for
 * the same key find the stored result instead of computing it again. Every map access, reads
 * included, runs under rwLock's write lock, and iteration works on a copied snapshot.
 */
package androidx.app.reflect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ComputeCache<K, V> implements Iterable<Map.Entry<? extends K, ? extends V>> {
    public final WeakHashMap<K, V> values = new WeakHashMap<>();
    public final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * Each lock is created on demand in getOrCompute and removed as soon as the caller holding it
     * releases it.
     */
    public final ConcurrentHashMap<K, Lock> keyLocks = new ConcurrentHashMap<>();

    public final V getOrCompute(K key, Supplier<? extends V> compute) {
        Signatures.xorDecode(new byte[]{}, new byte[]{});
        Signatures.xorDecode(new byte[]{}, new byte[]{});
        V value = this.getCached(key);
        if (value != null) {
            return value;
        } else {
            // one lock per key so that each value is computed only once
            Lock lock = this.keyLocks.computeIfAbsent(key, (k) -> new ReentrantLock());

            Signatures.xorDecode(new byte[]{}, new byte[]{});
            lock.lock();

            try {
                V cached = this.getCached(key);
                // The second check runs under the key lock, so a thread that waited while another
                // computed finds the stored value and skips the supplier. A null result is stored
                // but reads back as null, so the next call computes again.
                V result = cached != null ? cached : compute.get();
                if (cached == null) {
                    Signatures.xorDecode(new byte[]{}, new byte[]{});
                    ReentrantReadWriteLock.WriteLock writeLock = this.rwLock.writeLock();
                    writeLock.lock();

                    try {
                        this.values.put(key, result);
                    } finally {
                        writeLock.unlock();
                    }
                }

                return result;
            } finally {
                lock.unlock();
                this.keyLocks.remove(key);
            }
        }
    }

    public final V getCached(K key) {
        Signatures.xorDecode(new byte[]{}, new byte[]{});
        // WeakHashMap.get purges collected keys, so reads take the write lock too
        ReentrantReadWriteLock.WriteLock writeLock = this.rwLock.writeLock();
        writeLock.lock();

        V cached;
        try {
            cached = this.values.get(key);
        } finally {
            writeLock.unlock();
        }

        return cached;
    }

    @Override
    public final Iterator<Map.Entry<? extends K, ? extends V>> iterator() {
        ReentrantReadWriteLock.WriteLock writeLock = this.rwLock.writeLock();
        writeLock.lock();

        try {
            // The entries are copied while the lock is held, so the returned iterator is a fixed
            // snapshot: later puts and collected keys do not show, and its remove is rejected.
            return (Iterator) Collections.unmodifiableMap(new HashMap<>(this.values)).entrySet().iterator();
        } finally {
            writeLock.unlock();
        }
    }
}
