package com.zendelio.module.photogallery;

/**
 * An album bucket. A null id marks the all-items entry, whose filter matches every image.
 */
public class CcAlbumItem {
    public String id;
    public String name;

    public CcAlbumItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    // Equal to the same instance, to a bare album id, or to an album with the same non-null id
    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && o.equals(id)) || (id != null && o instanceof CcAlbumItem && id.equals(((CcAlbumItem) o).id));
    }
}
