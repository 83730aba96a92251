package unnamed;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/** Base of the bitmap transformations: glide-transformations' BitmapTransformation. */
public abstract class BaseTransformation2 extends BitmapTransformation {
}
