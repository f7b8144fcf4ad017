// Stands in for the maker's MP3 scan result.
package net.brirodor.sound.mp3;

import java.io.File;

import com.mpatric.mp3agic.Mp3File;

public class MP3MetaData {

  private final File mFile;
  private final Mp3File mMp3;
  private final MP3AudioBlock mAudio;

  public MP3MetaData( File file, Mp3File mp3, MP3AudioBlock audio ) {
    mFile = file;
    mMp3 = mp3;
    mAudio = audio;
  }

  public boolean hasAudioData() {
    return mAudio != null;
  }

  public MP3AudioBlock getAudioData() {
    return mAudio;
  }

  public File getFileInfo() {
    return mFile;
  }

  public Mp3File getMp3File() {
    return mMp3;
  }
}
