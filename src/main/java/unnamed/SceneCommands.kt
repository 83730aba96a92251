package unnamed

import java.io.File

/** What a 4D (gravity) scene draws. */
object SceneCommands {
    /**
     * The scene: its layer images back to front, how far each layer shifts with the tilt (the gyro factors,
     * largest for the front), and whether the view may zoom in slightly.
     */
    class Command(val layers: List<File>, val gyro: FloatArray, val allowZoom: Boolean)
}
