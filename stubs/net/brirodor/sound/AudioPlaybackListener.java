// Stands in for the maker's playback progress listener.
package net.brirodor.sound;

public interface AudioPlaybackListener {

  void update( AudioPlaybackEvent event );
}
