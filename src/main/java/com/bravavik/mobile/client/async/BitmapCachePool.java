/*
 * Keeps decoded bitmaps keyed by string in a LinkedHashMap and tracks their estimated total bytes,
 * so the map can drop entries when either an item count or a byte budget is exceeded. The
 * constructor chooses the map. Policy 1 keeps insertion order and lets the map evict its eldest
 * entry. Policy 2 keeps access order and removes the eldest itself through an overridden remove.
 * put, remove and clear keep mBitmapBufferSizeCount in step with the map, and getBitmapSize
 * supplies every size estimate.
 */
package com.bravavik.mobile.client.async;

import android.graphics.Bitmap;

import com.bravavik.mobile.client.utils.BitmapUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapCachePool extends ObjectCachePool<String, Bitmap>
{
    private static final int DEFAUTLT_BUFFERSIZE = 1024 * 1024; // 1M
    private int mCacheBufferSize = DEFAUTLT_BUFFERSIZE;

    /**
     * Running total of getBitmapSize over cached bitmaps; put adds to it and each removal path in
     * this class subtracts from it.
     */
    private int mBitmapBufferSizeCount = 0;

    public BitmapCachePool(int bufSize, int itemCount, int policy)
    {
        mCacheBufferSize = bufSize;
        // Any policy other than 1 or 2 assigns no map here.
        switch (policy)
        {
            case 1:
                cacheObject = new LinkedHashMap<String, Bitmap>(itemCount)
                {
                    protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
                    {
                        // LinkedHashMap calls this after each new insertion. The eldest entry goes
                        // when the count passes itemCount, or when the running total plus the
                        // eldest's size would pass the byte budget, e.g. 900000 counted plus a
                        // 200000-byte eldest against 1048576.
                        boolean evict = size() > itemCount || isCacheBufferFull(eldest.getValue());
                        if (evict)
                        {
                            mBitmapBufferSizeCount -= getBitmapSize(eldest.getValue());
                        }
                        return evict;
                    }
                };
                break;
            case 2:
                // The true flag makes iteration follow access order, so the eldest entry is the
                // one least recently read or written.
                cacheObject = new LinkedHashMap<String, Bitmap>(itemCount, 0.75f, true)
                {
                    protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
                    {
                        if (size() > itemCount || isCacheBufferFull(eldest.getValue()))
                        {
                            // Removing through the overridden remove keeps the byte total in step,
                            // and returning false stops the map from removing the same entry a
                            // second time.
                            remove(eldest.getKey());
                        }
                        return false;
                    }

                    @Override
                    public Bitmap remove(Object key)
                    {
                        Bitmap bmp = get(key);
                        mBitmapBufferSizeCount -= getBitmapSize(bmp);
                        System.gc();
                        return super.remove(key);
                    }
                };
                break;
        }
    }

    public void put(String key, Bitmap value)
    {
        // Subtracting the old bitmap's size first means replacing a key counts only the new
        // bitmap.
        if (containsKey(key))
        {
            Bitmap bmp = get(key);
            mBitmapBufferSizeCount -= getBitmapSize(bmp);
        }

        super.put(key, value);

        int bmpSize = getBitmapSize(value);
        mBitmapBufferSizeCount += bmpSize;
    }

    public void remove(String key)
    {
        Bitmap bmp = get(key);
        // The bitmap is recycled before it leaves the map, so callers must not keep using a bitmap
        // they removed.
        BitmapUtils.recycle(bmp);
        mBitmapBufferSizeCount -= getBitmapSize(bmp);
        super.remove(key);
    }

    public void clear()
    {
        // Bitmaps are recycled while still reachable through the map, before super.clear drops the
        // entries.
        freeBitmap();

        super.clear();
        mBitmapBufferSizeCount = 0;
    }

    /**
     * Recycles every cached bitmap but leaves the entries and the byte total as they are, so the
     * map still returns recycled bitmaps until it is cleared.
     */
    public void freeBitmap()
    {
        if (cacheObject == null || cacheObject.isEmpty())
        {
            return;
        }

        Iterator<Map.Entry<String, Bitmap>> iter = cacheObject.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry<String, Bitmap> entry = iter.next();
            String key = entry.getKey();
            Bitmap val = entry.getValue();
            BitmapUtils.recycle(val);
        }
    }

    /**
     * 获取缓存
     *
     * @param currentUrl 当前请求的 url 地址
     * @return 图片的Bitmap对象
     */
    public Bitmap get(String currentUrl)
    {
        return super.get(currentUrl);
    }

    /**
     * 缓存池是否已经装满了图片
     *
     * @param bmp bitmap图片
     */
    private boolean isCacheBufferFull(Bitmap bmp)
    {
        int bmpSize = getBitmapSize(bmp);
        return (mBitmapBufferSizeCount + bmpSize > mCacheBufferSize) ? true : false;
    }

    /**
     * 获取图片大小
     *
     * @param bmp 图片Bitmap对象
     * @return int图片大小，单位 byte
     */
    public static int getBitmapSize(Bitmap bmp)
    {
        if (bmp == null)
        {
            return 0;
        }

        if (bmp.getConfig() == null)
        {
            // A bitmap with no config is counted as 4 bytes in total, not per pixel.
            return 4;
        }

        // Bytes per pixel, 3 for any config not listed; e.g. a 200 by 100 RGB_565 bitmap counts
        // 200*100*2 = 40000 bytes.
        int colorDepth = 3;
        switch (bmp.getConfig())
        {
            case ALPHA_8:
                colorDepth = 4;
                break;
            case ARGB_4444:
                colorDepth = 2;
                break;
            case ARGB_8888:
                colorDepth = 4;
                break;
            case RGB_565:
                colorDepth = 2;
                break;
            default:
                break;
        }

        return bmp.getWidth() * bmp.getHeight() * colorDepth;
    }
}
