/*
 * Room row of the fonts table, keyed by an integer id.
 */
package com.allalin.articlelibrary.data.room.models;

import androidx.room.*;

@Entity(tableName = "fonts")
public class TWXCustomFont {
  @PrimaryKey public int id;
}
