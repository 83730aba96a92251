package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

/**
 * A parser factory for HLS playlists.
 */
public final class HlsPlaylistParserFactory implements PlaylistParserFactory {

  @Override
  public ParsedLoadable.Parser<HlsPlaylist> createParser(
      HlsPlaylistInfo playlistInfo, @Nullable HlsMediaPlaylist previousMediaPlaylist) {
    return new HlsPlaylistParser(playlistInfo, previousMediaPlaylist);
  }

  @Override
  public ParsedLoadable.Parser<HlsPlaylist> createEmptyParser() {
    return new HlsPlaylistParser();
  }
}
