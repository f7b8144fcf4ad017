// Stands in for the maker's RIFF list: a chunk with a form type and child chunks.
package net.brirodor.sound.riff;

import java.util.List;

import net.brirodor.sound.data.DataRange;

public class RIFFType extends RIFFChunk {

  private final String mType;
  private final List<RIFFChunk> mChildren;

  public RIFFType( String id, DataRange range, String type, List<RIFFChunk> children ) {
    super( id, range );
    mType = type;
    mChildren = children;
  }

  public String getType() {
    return mType;
  }

  public RIFFChunk findChild( String id ) {
    for( RIFFChunk chunk : mChildren ) {
      if( chunk.getId().equals( id ) ) {
        return chunk;
      }
    }
    return null;
  }
}
