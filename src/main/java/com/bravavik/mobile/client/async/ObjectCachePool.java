package com.bravavik.mobile.client.async;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 对象缓存池，子类可在构造时替换 cacheObject 以决定淘汰策略
 */
public class ObjectCachePool<K, V>
{
    /**
     * Insertion-ordered by default. Every access holds this pool's lock, so a replacement map does
     * not need its own synchronization.
     */
    protected Map<K, V> cacheObject = new LinkedHashMap<K, V>();

    public synchronized void put(K key, V value)
    {
        cacheObject.put(key, value);
    }

    public synchronized V get(K key)
    {
        return cacheObject.get(key);
    }

    public synchronized boolean containsKey(K key)
    {
        return cacheObject.containsKey(key);
    }

    public synchronized void remove(K key)
    {
        cacheObject.remove(key);
    }

    public synchronized void clear()
    {
        cacheObject.clear();
    }
}
