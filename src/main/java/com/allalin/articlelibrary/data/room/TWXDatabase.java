/*
 * Room database holding content items and custom fonts, with one data access interface for each
 * table.
 */
package com.allalin.articlelibrary.data.room;

import androidx.room.*;
import com.allalin.articlelibrary.data.room.models.*;
import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation;
import java.util.List;

@Database(entities = {TWXContentItem.class, TWXCustomFont.class}, version = 1, exportSchema = false)
public abstract class TWXDatabase extends RoomDatabase {
  public abstract FontsDao fontsDao();

  public abstract SearchDao searchDao();

  @Dao
  public interface FontsDao {
    @Query("SELECT * FROM fonts")
    List<TWXCustomFont> getAll();
  }

  @Dao
  public interface SearchDao {
    /**
     * Room binds each id as its own parameter. SQL gives no order for IN, so rows may not follow
     * the order of the ids.
     */
    @Query("SELECT * FROM content_items WHERE id IN (:ids)")
    List<TWXContentItemWithRelation> getItems(List<String> ids);
  }
}
