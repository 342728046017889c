package com.allalin.articlelibrary.data.room.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "fonts")
public class TWXCustomFont {
  @PrimaryKey @NonNull public String name = "";
}
