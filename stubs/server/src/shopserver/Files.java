// Stand-in for the shop's back end: placeholder files for relative image paths, the versions' APK URLs and the catalogue's pages.
package shopserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Uploads: an image the app uploaded is answered with its own bytes.
 * Images: any other GET for a path ending in .png/.jpg/.jpeg/.gif/.webp is answered with a small PNG
 * drawn on first use, one plain colour per path (so different pictures look different) with a
 * light frame. APKs: the apk_url of each seeded version is answered with a tiny zip holding a
 * note, since nothing here can be installed. Pages: the catalogue's pages (banner and ad targets)
 * by their path.
 */
final class Files {

    static final class Found {
        final String type;
        final byte[] bytes;

        Found(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final State state;
    private final Map<String, byte[]> cache = new HashMap<>();

    Files(State state) {
        this.state = state;
    }

    synchronized Found find(String path) {
        String lower = path.toLowerCase();
        synchronized (state) {
            byte[] uploaded = state.uploads.get(path);
            if (uploaded != null) {
                boolean jpeg = uploaded.length > 1 && uploaded[0] == (byte) 0xFF && uploaded[1] == (byte) 0xD8;
                return new Found(jpeg ? "image/jpeg" : "image/png", uploaded);
            }
        }
        if (lower.matches(".+\\.(png|jpe?g|gif|webp)")) {
            return new Found("image/png", cache.computeIfAbsent(path, Files::placeholderPng));
        }
        synchronized (state) {
            String page = state.pages.get(path);
            if (page != null) {
                return new Found("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
            for (State.Version version : state.versions) {
                if (path.equals(version.apk_url)) {
                    return new Found("application/vnd.android.package-archive",
                            cache.computeIfAbsent(path, p -> placeholderApk(version)));
                }
            }
        }
        return null;
    }

    private static byte[] placeholderPng(String path) {
        int size = 96;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        float hue = (path.hashCode() & 0xffff) / (float) 0xffff;
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.drawRect(4, 4, size - 9, size - 9);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] placeholderApk(State.Version version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Placeholder package for version " + version.version_number
                    + " (id " + version.id + "), served by the stand-in shop server.\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
