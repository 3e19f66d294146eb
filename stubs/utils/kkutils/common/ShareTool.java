// Replacement of the utility library utils.kkutils (not served), written from its callers: renders a view to an image, saves it to the gallery (MediaStore) or shares it.
package utils.kkutils.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

import utils.kkutils.AppTool;

public class ShareTool {
    public static Object saveView2Gallery(View v, String name) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            ContentResolver cr = AppTool.getApplication().getContentResolver();
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream out = cr.openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return uri;
        } catch (Exception e) {
            LogTool.ex(e);
            return null;
        }
    }

    public static void shareView(Activity act, String text, String title, View v) {
        Uri uri = (Uri) saveView2Gallery(v, title + "_" + System.currentTimeMillis());
        if (uri == null) return;
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivity(Intent.createChooser(send, title));
    }
}
