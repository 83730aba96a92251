package unnamed

/** What loading an image into a view gives back (Glide's ViewTarget). */
typealias ImageTarget<T, Z> = com.bumptech.glide.request.target.ViewTarget<T, Z>
