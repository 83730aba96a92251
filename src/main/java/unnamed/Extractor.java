/*
 * Declares a reader that consumes an ExtractorInput, can be repositioned by seek, and may expose a
 * SeekMap.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public interface Extractor {

  long read(ExtractorInput input) throws IOException;

  void seek(long position);

  @Nullable
  SeekMap getSeekMap();
}
