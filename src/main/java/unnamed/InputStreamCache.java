/*
 * Keeps one reusable, rewindable buffered stream per file path or content URI, plus a shared
 * byte-array pool, behind a lazily created singleton. The getStream and getUriStream methods look
 * up a cached wrapper and reset it to its start, opening and caching a new one when none exists or
 * the reset fails. Each opened stream is marked with a read limit so later resets can rewind it.
 * The clear method closes every cached stream and empties the pool, so callers should call it once
 * they no longer need the streams.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import top.zibin.luban.io.BufferedInputStreamWrap;

public class InputStreamCache {

    private static InputStreamCache instance;

    /**
     * Holds the same keys as streams; clear walks this set to find which streams to close.
     */
    private final HashSet<String> keys = new HashSet<>();

    private final ConcurrentHashMap<String, BufferedInputStreamWrap> streams = new ConcurrentHashMap<>();

    /**
     * Pool capacity is 256 * 16 * 1024 = 4,194,304 bytes.
     */
    private final BytePool bufferPool = new BytePool(256 * 16 * 1024); // 字节数组缓存池，总大小 4MB

    public static InputStreamCache getInstance() {
        if (instance == null) {
            synchronized (InputStreamCache.class) {
                if (instance == null) {
                    instance = new InputStreamCache();
                }
            }
        }
        return instance;
    }

    private BufferedInputStreamWrap openUriStream(ContentResolver cr, Uri uri) {
        BufferedInputStreamWrap wrap = null;
        try {
            wrap = new BufferedInputStreamWrap(cr.openInputStream(uri));
            int available = wrap.available();
            // The mark limit is the reported available byte count, or 8 MB when that count is
            // zero, so a reset fails once more than that many bytes have been read.
            wrap.mark(available > 0 ? available : 8 * 1024 * 1024);
            streams.put(uri.toString(), wrap);
            keys.add(uri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wrap;
    }

    private BufferedInputStreamWrap openFileStream(String compressPath) {
        BufferedInputStreamWrap wrap = null;
        try {
            wrap = new BufferedInputStreamWrap(new FileInputStream(compressPath));
            int available = wrap.available();
            wrap.mark(available > 0 ? available : 8 * 1024 * 1024);
            streams.put(compressPath, wrap);
            keys.add(compressPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wrap;
    }


    public static void closeQuietly(Closeable closeable) {
        // A null argument fails the instanceof test and is skipped, so no exception is thrown.
        if (closeable instanceof Closeable) {
            try {
                (closeable).close();
            } catch (Exception ignored) {
            }
        }
    }

    public void clear() {
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            closeQuietly(streams.get(key));
            streams.remove(key);
        }
        keys.clear();
        bufferPool.clear();
    }

    public InputStream getStream(String compressPath) {
        BufferedInputStreamWrap wrap;
        try {
            wrap = streams.get(compressPath);
            if (wrap != null) {
                // A reset that fails, for example after reading past the mark limit, throws and
                // falls to the catch, which reopens and replaces the cached stream.
                wrap.reset();
            } else {
                wrap = openFileStream(compressPath);
            }
        } catch (Exception e) {
            wrap = openFileStream(compressPath);
        }

        return wrap;
    }

    public byte[] obtainBuffer(int needBufferSize) {
        return bufferPool.get(needBufferSize, byte[].class);
    }

    public void recycleBuffer(byte[] buffer) {
        bufferPool.put(buffer);
    }

    public InputStream getUriStream(ContentResolver contentResolver, Uri uri) {
        try {
            BufferedInputStreamWrap wrap = streams.get(uri.toString());
            if (wrap != null) {
                wrap.reset();
            } else {
                wrap = openUriStream(contentResolver, uri);
            }

            // May return null when opening the URI failed inside openUriStream.
            return wrap;
        } catch (Exception e) {
        }

        try {
            // This fallback stream is unbuffered and is not cached, so clear will not close it.
            return contentResolver.openInputStream(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return openUriStream(contentResolver, uri);
    }
}
