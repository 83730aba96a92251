package unnamed;

/** The format of a track or sample (PlaybackPeriodInfo.trackInfo). */
public class MediaFormat {
}
