// Stands in for the maker's player state listener.
package net.brirodor.sound;

public interface AudioPlayerListener {

  void update( AudioPlayerEvent event );
}
