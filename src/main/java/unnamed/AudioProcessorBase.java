package unnamed;

import com.google.android.exoplayer2.audio.BaseAudioProcessor;

/** Base of the PCM audio processors: ExoPlayer's BaseAudioProcessor. */
public abstract class AudioProcessorBase extends BaseAudioProcessor {
}
