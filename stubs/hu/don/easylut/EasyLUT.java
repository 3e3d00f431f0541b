// Stand-in for EasyLUT (hu.don.easylut): applies a colour lookup-table image to a bitmap.
// The table's layout comes from the image's size: a square of n*n tiles, each L*L pixels with L = n*n levels
// (blue level b is the tile at column b % n, row b / n; within a tile x is the red level, y the green level),
// or a strip L*L wide and L high (tile b at x offset b * L). Nearest level, no interpolation.
package hu.don.easylut;

import android.graphics.Bitmap;

public final class EasyLUT {
    private EasyLUT() {
    }

    public static FromBitmap fromBitmap() {
        return new FromBitmap();
    }

    /** Builder for a filter whose table is a bitmap. */
    public static final class FromBitmap {
        private Bitmap lut;

        private FromBitmap() {
        }

        public FromBitmap withBitmap(Bitmap lut) {
            this.lut = lut;
            return this;
        }

        public LutFilter createFilter() {
            return new LutFilter(lut);
        }
    }

    /** A colour lookup table read from an image. */
    public static final class LutFilter {
        private final int[] table;
        private final int tableWidth;
        private final int levels;
        private final int tilesPerRow;

        private LutFilter(Bitmap lut) {
            int width = lut.getWidth();
            int height = lut.getHeight();
            int n = (int) Math.round(Math.cbrt(width));
            if (width == height && n * n * n == width) {
                levels = n * n;
                tilesPerRow = n;
            } else if (width == height * height) {
                levels = height;
                tilesPerRow = height;
            } else {
                throw new IllegalArgumentException("Not a lookup-table image: " + width + "x" + height);
            }
            tableWidth = width;
            table = new int[width * height];
            lut.getPixels(table, 0, width, 0, 0, width, height);
        }

        /** Returns a new bitmap: each pixel's colour looked up in the table, its alpha kept. */
        public Bitmap apply(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            int[] pixels = new int[width * height];
            source.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                int color = pixels[i];
                int r = level((color >> 16) & 0xff);
                int g = level((color >> 8) & 0xff);
                int b = level(color & 0xff);
                int x = (b % tilesPerRow) * levels + r;
                int y = (b / tilesPerRow) * levels + g;
                pixels[i] = (color & 0xff000000) | (table[y * tableWidth + x] & 0x00ffffff);
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }

        private int level(int channel) {
            return Math.round(channel * (levels - 1) / 255f);
        }
    }
}
