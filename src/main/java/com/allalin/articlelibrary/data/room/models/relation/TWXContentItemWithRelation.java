/*
 * Query result wrapper; Room fills the embedded item from the content_items columns.
 */
package com.allalin.articlelibrary.data.room.models.relation;

import androidx.room.Embedded;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;

public class TWXContentItemWithRelation {
  @Embedded public TWXContentItem contentItem;
}
