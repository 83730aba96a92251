package unnamed

/** Entry of the picture/video picker (PictureSelector 3). */
typealias PictureSelectorBuilder = com.luck.picture.lib.basic.PictureSelector
