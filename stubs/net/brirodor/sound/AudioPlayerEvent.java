// Stands in for the maker's player state event.
package net.brirodor.sound;

public class AudioPlayerEvent {

  private final AudioPlayerEventType mType;

  public AudioPlayerEvent( AudioPlayerEventType type ) {
    mType = type;
  }

  public AudioPlayerEventType getType() {
    return mType;
  }
}
