package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

/** Creates parsers for HLS playlists (HlsPlaylistParserFactory). */
public interface PlaylistParserFactory {
    ParsingLoadable.Parser<HlsPlaylist> createParser(
            HlsMultivariantPlaylist playlistInfo, @Nullable HlsMediaPlaylist previousMediaPlaylist);

    ParsingLoadable.Parser<HlsPlaylist> createEmptyParser();
}
