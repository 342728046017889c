/*
 * Room row of content_items, keyed by a non-null id, with an optional title.
 */
package com.allalin.articlelibrary.data.room.models;

import androidx.annotation.NonNull;
import androidx.room.*;

@Entity(tableName = "content_items")
public class TWXContentItem {
  @PrimaryKey @NonNull public String id = "";
  public String title;
}
