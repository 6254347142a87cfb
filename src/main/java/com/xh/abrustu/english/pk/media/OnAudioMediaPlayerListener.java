/*
 * Receives the end of a playback sequence, or a playback failure wrapped in an exception, from
 * AudioMediaPlayerController.
 */
package com.xh.abrustu.english.pk.media;

public interface OnAudioMediaPlayerListener {
   void onComplete();
   void onError(Throwable error);
}
