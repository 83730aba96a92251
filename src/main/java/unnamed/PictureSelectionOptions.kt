package unnamed

import com.luck.picture.lib.basic.PictureSelectionModel

/*
 * Picker options the Cute beautify page sets under its own names. The picker here has no crop or compress engine
 * (uCrop and Luban are not served), so the picked files come back as they are whatever these flags say; the flags
 * are kept so the pages read as written.
 */

/** Whether the picked image is cropped first (no crop engine here: it is not). */
fun PictureSelectionModel.setEnableCrop(enabled: Boolean): PictureSelectionModel = this

/** The same flag, as the page sets it a second time. */
fun PictureSelectionModel.setCropEnabled(enabled: Boolean): PictureSelectionModel = this

/** Whether the picked image is compressed (no compress engine here: it is not). */
fun PictureSelectionModel.setCompress(enabled: Boolean): PictureSelectionModel = this
