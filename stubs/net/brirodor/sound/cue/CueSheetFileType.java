// Stands in for the maker's cue sheet FILE types.
package net.brirodor.sound.cue;

public enum CueSheetFileType {
  BINARY, MOTOROLA, AIFF, WAVE, MP3
}
