// Replacement of the utility library utils.kkutils (not served), written from its callers: one-time setup of the Album picker with an ImgTool-based loader.
package utils.kkutils.ui.takephoto;

import android.widget.ImageView;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import utils.kkutils.AppTool;
import utils.kkutils.ImgTool;

public class TakePhotoSimpleFragment {
    private static boolean initialized;

    /** Must run before the first Album use in the process: Album keeps the first config it gets. */
    public static void init() {
        if (initialized) return;
        initialized = true;
        Album.initialize(AlbumConfig.newBuilder(AppTool.getApplication()).setAlbumLoader(new AlbumLoader() {
            @Override
            public void load(ImageView imageView, AlbumFile albumFile) {
                load(imageView, albumFile.getPath());
            }

            @Override
            public void load(ImageView imageView, String url) {
                // ImgTool would put its server prefix before a path without a scheme.
                ImgTool.loadImage(imageView, url.startsWith("/") ? "file://" + url : url);
            }
        }).build());
    }
}
