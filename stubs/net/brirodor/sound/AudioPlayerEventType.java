// Stands in for the maker's player event types.
package net.brirodor.sound;

public enum AudioPlayerEventType {
  STOPPED
}
