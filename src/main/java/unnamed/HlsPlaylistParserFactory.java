/*
 * Builds HLS playlist parsers for ExoPlayer loading. One parser is given the multivariant playlist
 * and any earlier media playlist. The other is built with no context at all.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

/**
 * A parser factory for HLS playlists.
 */
public final class HlsPlaylistParserFactory implements PlaylistParserFactory {

  @Override
  public ParsingLoadable.Parser<HlsPlaylist> createParser(
      HlsMultivariantPlaylist playlistInfo, @Nullable HlsMediaPlaylist previousMediaPlaylist) {
    // previousMediaPlaylist may be null, as its annotation allows. Both arguments go unchanged to
    // HlsPlaylistParser.
    return new HlsPlaylistParser(playlistInfo, previousMediaPlaylist);
  }

  @Override
  public ParsingLoadable.Parser<HlsPlaylist> createEmptyParser() {
    // This parser has no multivariant playlist or earlier media playlist to draw on.
    return new HlsPlaylistParser();
  }
}
