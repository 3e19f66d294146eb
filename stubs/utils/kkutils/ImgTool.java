// Replacement of the utility library utils.kkutils (not served), written from its callers: image loader (background download, memory and disk cache) and cache size/clear.
package utils.kkutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import utils.kkutils.common.LogTool;
import utils.kkutils.common.StringTool;

public class ImgTool {
    public static String defaultPreStr = "";

    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ImgTool");
            t.setDaemon(true);
            return t;
        }
    });
    private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final Map<ImageView, String> pending = new WeakHashMap<>();

    public interface GetCacheSizeListener {
        void onGetSize(long size, String size_M);
    }

    public static void loadImage(ImageView iv, String url) {
        if (StringTool.isEmpty(url)) {
            loadImage(iv, 0);
            return;
        }
        if (!url.contains("://")) url = StringTool.getNotNullText(defaultPreStr) + url;
        load(iv, url, true);
    }

    public static void loadImage(ImageView iv, int drawableRes) {
        pending.remove(iv);
        if (drawableRes == 0) iv.setImageDrawable(null);
        else iv.setImageResource(drawableRes);
    }

    public static void loadOriginalImage(String url, ImageView iv) {
        load(iv, url, false);
    }

    private static void load(final ImageView iv, final String url, final boolean cache) {
        Bitmap cached = cache ? memory.get(url) : null;
        if (cached != null) {
            pending.remove(iv);
            iv.setImageBitmap(cached);
            return;
        }
        pending.put(iv, url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(cacheDir(), md5(url));
                    byte[] bytes = cache && file.exists() ? read(new FileInputStream(file)) : null;
                    if (bytes == null) {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        bytes = read(conn.getInputStream());
                        if (cache) {
                            File tmp = new File(file.getPath() + ".tmp");
                            FileOutputStream out = new FileOutputStream(tmp);
                            out.write(bytes);
                            out.close();
                            tmp.renameTo(file);
                        }
                    }
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) throw new IllegalStateException("not an image: " + url);
                    if (cache) memory.put(url, bitmap);
                    AppTool.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(pending.get(iv))) {
                                pending.remove(iv);
                                iv.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogTool.ex(e);
                }
            }
        });
    }

    public static void getCacheSize(final GetCacheSizeListener l) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long size = 0;
                File[] files = cacheDir().listFiles();
                if (files != null) for (File f : files) size += f.length();
                final long total = size;
                AppTool.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onGetSize(total, String.format(Locale.US, "%.2fM", total / 1048576.0));
                    }
                });
            }
        });
    }

    public static void clearCache() {
        memory.evictAll();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File[] files = cacheDir().listFiles();
                if (files != null) for (File f : files) f.delete();
            }
        });
    }

    private static File cacheDir() {
        File dir = new File(AppTool.getApplication().getCacheDir(), "kkimg");
        dir.mkdirs();
        return dir;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
