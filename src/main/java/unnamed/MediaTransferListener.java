package unnamed;

import com.google.android.exoplayer2.upstream.TransferListener;

/** ExoPlayer's listener of a media source's data transfers, as MediaSource names it. */
public interface MediaTransferListener extends TransferListener {
}
