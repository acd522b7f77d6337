/*
 * Holder with final fields that pairs a MenuEntry with a list of LevelListItem rows; the list is
 * stored as passed, not copied.
 */
package app.database.dao;

import java.util.ArrayList;

import app.belviza.fragments.LevelListFragment;
import app.model.MenuEntry;

public final class NiveauWithItems {
  public final ArrayList<LevelListFragment.LevelListItem> items;

  public final MenuEntry niveau;

  public NiveauWithItems(MenuEntry niveau,
      ArrayList<LevelListFragment.LevelListItem> items) {
    this.items = items;
    this.niveau = niveau;
  }
}
