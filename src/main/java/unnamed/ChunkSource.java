package unnamed;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.IOException;
import java.util.List;

public interface ChunkSource {

  void getNextChunk(
      long playbackPositionUs,
      long loadPositionUs,
      List<? extends MediaChunk> queue,
      ChunkHolder out);

  
  void onChunkLoaded(Chunk chunk);


boolean onLoadError(
      Chunk chunk,
      boolean cancelable,
      LoadErrorHandlingPolicy.u73a9u7545u7545u60f3u7545u8f6cu7545u7545u60f3u8f6c loadErrorInfo,
      LoadErrorHandlingPolicy loadErrorHandlingPolicy);


  boolean shouldCancelLoad(
      long playbackPositionUs, Chunk loadingChunk, List<? extends MediaChunk> queue);


   int getPreferredQueueSize(
      long playbackPositionUs, List<? extends MediaChunk> queue);

      
  long adjustSeekPosition(
      long positionUs, SeekParameters seekParameters);

  void maybeThrowError() throws IOException;

  
  void release();
}
