// Server replacement: draws the PNGs it serves (image captcha, video covers, avatars) with digits as filled 7-segment rectangles, no fonts.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

class Pics {
    static final int[] SEG = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static byte[] captcha(String text) {
        return png(120, 44, new Color(0xEEF2F7), new Color(0x2B4C7E), text, 0.6);
    }

    static byte[] picture(String path) {
        String d = path.replaceAll("\\D", "");
        boolean cover = path.startsWith("pic/cover/");
        Color bg = Color.getHSBColor((path.hashCode() & 0xFF) / 255f, 0.45f, 0.8f);
        return png(cover ? 180 : 96, cover ? 320 : 96, bg, Color.WHITE, d.isEmpty() ? "0" : d.substring(Math.max(0, d.length() - 3)), 0.3);
    }

    static byte[] png(int w, int h, Color bg, Color fg, String digits, double size) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(fg);
        int dh = (int) (h * size), dw = Math.min(dh / 2, (w - 8) / digits.length() - 6), t = Math.max(3, dw / 4), hh = dh / 2;
        int x = (w - digits.length() * (dw + 6)) / 2 + 3, y = (h - dh) / 2;
        int[][] r = {{0, 0, dw, t}, {dw - t, 0, t, hh}, {dw - t, hh, t, dh - hh}, {0, dh - t, dw, t}, {0, hh, t, dh - hh}, {0, 0, t, hh}, {0, hh - t / 2, dw, t}};
        for (char c : digits.toCharArray()) {
            for (int i = 0; i < 7; i++) if ((SEG[c - '0'] >> i & 1) != 0) g.fillRect(x + r[i][0], y + r[i][1], r[i][2], r[i][3]);
            x += dw + 6;
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
