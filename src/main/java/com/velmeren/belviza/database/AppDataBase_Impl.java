/*
 * Concrete Room database over fourteen tables at schema version 3. It creates and drops these
 * tables, checks their shape after a migration, and can empty them all in one transaction.
 * createOpenHelper gives RoomOpenHelper a delegate whose callbacks run when the file is created,
 * opened or upgraded. The open callback stores the connection in mDatabase and starts the
 * invalidation tracker built by createInvalidationTracker over the same table names. The table
 * list is repeated in createAllTables, dropAllTables, validateMigration, the tracker and
 * clearAllTables, so adding or renaming a table means editing all five. getQuizDao lazily builds
 * one DAO bound to this database and shares it between threads.
 */
package com.velmeren.belviza.database;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.QuizDao;
import app.database.dao.BelviZaDaoImpl;

/**
 * The raw HashSet values used for foreign keys and indices below are what trigger the unchecked
 * warnings silenced here.
 */
@SuppressWarnings("unchecked")
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Cached DAO instance. It is volatile so that the unlocked read in getQuizDao sees an instance
   * fully built by another thread under the lock, not a half-published one.
   */
  public volatile BelviZaDaoImpl _quizDao;

  /**
   * Builds the SQLite open helper for this database. Opening the file and running the create,
   * upgrade and open callbacks are left to that helper and the RoomOpenHelper wrapping the
   * delegate below.
   */
  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The delegate is built for schema version 3. The first string passed after it must stay
    // identical to the hash inserted into room_master_table in createAllTables. When an existing
    // file is opened, RoomOpenHelper compares the stored hash with these strings, so a schema
    // change needs the CREATE statements, the validation maps and both hash copies updated
    // together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase _db) {
        // Every primitive-backed column is NOT NULL and every text or object column is nullable,
        // apart from key columns. IF NOT EXISTS lets the method run on a file that already holds
        // some tables without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Joueur` (`id` INTEGER NOT NULL, `prenom` TEXT, `nom` TEXT, `date_naissance` TEXT, `poste` TEXT, `pays` TEXT, `url_photo` TEXT, `taille` INTEGER NOT NULL, `prix_max` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Club` (`id` INTEGER NOT NULL, `nom` TEXT, `stade` TEXT, `capacite_stade` INTEGER NOT NULL, `championnat` TEXT, `prix` INTEGER NOT NULL, `points` REAL NOT NULL, `icon` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Championnat` (`id` TEXT NOT NULL, `nom` TEXT, `pays` TEXT, `prix` REAL NOT NULL, `division` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Selection` (`id` INTEGER NOT NULL, `nom` TEXT, `conf` TEXT, `prix` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TypePerf` (`id` INTEGER NOT NULL, `icon_id` TEXT, `importance` INTEGER NOT NULL, `type` TEXT, `conf` TEXT, `type_compet` TEXT, `info` TEXT, PRIMARY KEY(`id`))");
        // Link tables such as this one use the pair of ids as a composite key, so at most one row
        // exists per player and club, and inserting the same pair again conflicts on the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JoueurClub` (`id_joueur` INTEGER NOT NULL, `id_club` INTEGER NOT NULL, `nb_match` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_club`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JoueurChampionnat` (`id_joueur` INTEGER NOT NULL, `id_championnat` TEXT NOT NULL, `nb_match` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_championnat`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JoueurSelection` (`id_joueur` INTEGER NOT NULL, `id_selection` INTEGER NOT NULL, `nb_match` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_selection`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Perf` (`id_joueur` INTEGER NOT NULL, `id_type_perf` INTEGER NOT NULL, `nombre` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_type_perf`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pays` (`code` TEXT NOT NULL, `conf` TEXT, PRIMARY KEY(`code`))");
        // Niveau is keyed by two TEXT columns, niveauType then niveau_info, and every column
        // except nom is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Niveau` (`niveauType` TEXT NOT NULL, `niveau_info` TEXT NOT NULL, `niveau_parent_type` TEXT NOT NULL, `niveau_parent_info` TEXT NOT NULL, `nb_level` INTEGER NOT NULL, `nb_level_passed` INTEGER NOT NULL, `nom` TEXT, `drawableId` INTEGER NOT NULL, `rightDrawableId` INTEGER NOT NULL, PRIMARY KEY(`niveauType`, `niveau_info`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Transfert` (`id_joueur` INTEGER NOT NULL, `id_club_origine` INTEGER NOT NULL, `id_club_destination` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_club_origine`, `id_club_destination`))");
        // Carton has a single TEXT key column named toto, and its is_suspendu flag is stored as an
        // INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Carton` (`toto` TEXT NOT NULL, `nb_jaune` INTEGER NOT NULL, `nb_rouge` INTEGER NOT NULL, `is_suspendu` INTEGER NOT NULL, `time_suspension_finish` INTEGER NOT NULL, PRIMARY KEY(`toto`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PerfAnnee` (`id_joueur` INTEGER NOT NULL, `id_type_perf` INTEGER NOT NULL, `annee` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_type_perf`, `annee`))");
        // The master table keeps the schema hash in a single row with a fixed id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the one existing row rather than adding a second when the
        // tables are recreated on an existing file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7611ab35a171238dc2b26640e18fadd6\")");
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Joueur`");
        _db.execSQL("DROP TABLE IF EXISTS `Club`");
        _db.execSQL("DROP TABLE IF EXISTS `Championnat`");
        _db.execSQL("DROP TABLE IF EXISTS `Selection`");
        _db.execSQL("DROP TABLE IF EXISTS `TypePerf`");
        _db.execSQL("DROP TABLE IF EXISTS `JoueurClub`");
        _db.execSQL("DROP TABLE IF EXISTS `JoueurChampionnat`");
        _db.execSQL("DROP TABLE IF EXISTS `JoueurSelection`");
        _db.execSQL("DROP TABLE IF EXISTS `Perf`");
        _db.execSQL("DROP TABLE IF EXISTS `Pays`");
        _db.execSQL("DROP TABLE IF EXISTS `Niveau`");
        _db.execSQL("DROP TABLE IF EXISTS `Transfert`");
        _db.execSQL("DROP TABLE IF EXISTS `Carton`");
        _db.execSQL("DROP TABLE IF EXISTS `PerfAnnee`");
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase _db) {
        if (AppDataBase_Impl.this.mCallbacks != null) {
          int _size = AppDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Each registered callback is told that the database was created.
            AppDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // On open, the database is stored in mDatabase before the tracker init runs and before callbacks get it, so
      // both see the live connection.
      @Override
      public final void onOpen(final SupportSQLiteDatabase _db) {
        AppDataBase_Impl.this.mDatabase = _db;
        AppDataBase_Impl.this.internalInitInvalidationTracker(_db);
        // Open callbacks run only after the tracker is initialised, so a callback that writes to a
        // tracked table is observed.
        if (AppDataBase_Impl.this.mCallbacks != null) {
          int _size = AppDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected final void validateMigration(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsJoueur = new HashMap<String, TableInfo.Column>(9);
        // TableInfo.Column takes the name, the SQL type, the not-null flag and the column's
        // position in the primary key. Position 1 with no other positive positions marks a
        // single-column key, and 0 means the column is not part of the key.
        _columnsJoueur.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsJoueur.put("prenom", new TableInfo.Column("prenom", "TEXT", false, 0));
        _columnsJoueur.put("nom", new TableInfo.Column("nom", "TEXT", false, 0));
        _columnsJoueur.put("date_naissance", new TableInfo.Column("date_naissance", "TEXT", false, 0));
        _columnsJoueur.put("poste", new TableInfo.Column("poste", "TEXT", false, 0));
        _columnsJoueur.put("pays", new TableInfo.Column("pays", "TEXT", false, 0));
        _columnsJoueur.put("url_photo", new TableInfo.Column("url_photo", "TEXT", false, 0));
        _columnsJoueur.put("taille", new TableInfo.Column("taille", "INTEGER", true, 0));
        _columnsJoueur.put("prix_max", new TableInfo.Column("prix_max", "INTEGER", true, 0));
        // Both the foreign-key set and the index set are empty because the CREATE statements
        // declare neither. An index or foreign key found on the real table would therefore make
        // the comparison below fail.
        final HashSet _foreignKeysJoueur = new HashSet(0);
        final TableInfo _infoJoueur = new TableInfo("Joueur", _columnsJoueur, _foreignKeysJoueur, new HashSet(0));
        final TableInfo _existingJoueur = TableInfo.read(_db, "Joueur");
        // The comparison covers the table name, the columns with their type, nullability and key
        // position, and the foreign keys. A column added by a migration but missing here fails as
        // well.
        if (! _infoJoueur.equals(_existingJoueur)) {
          throw new IllegalStateException("Migration didn't properly handle Joueur(com.velmeren.belviza.objects.Joueur).\n"
                  + " Expected:\n" + _infoJoueur + "\n"
                  + " Found:\n" + _existingJoueur);
        }
        final HashMap<String, TableInfo.Column> _columnsClub = new HashMap<String, TableInfo.Column>(8);
        _columnsClub.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsClub.put("nom", new TableInfo.Column("nom", "TEXT", false, 0));
        _columnsClub.put("stade", new TableInfo.Column("stade", "TEXT", false, 0));
        _columnsClub.put("capacite_stade", new TableInfo.Column("capacite_stade", "INTEGER", true, 0));
        _columnsClub.put("championnat", new TableInfo.Column("championnat", "TEXT", false, 0));
        // Club.prix is INTEGER while Championnat.prix below is REAL. Each entry must match its own
        // CREATE statement, not the same-named column in another table.
        _columnsClub.put("prix", new TableInfo.Column("prix", "INTEGER", true, 0));
        _columnsClub.put("points", new TableInfo.Column("points", "REAL", true, 0));
        _columnsClub.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        final HashSet _foreignKeysClub = new HashSet(0);
        final TableInfo _infoClub = new TableInfo("Club", _columnsClub, _foreignKeysClub, new HashSet(0));
        final TableInfo _existingClub = TableInfo.read(_db, "Club");
        if (! _infoClub.equals(_existingClub)) {
          throw new IllegalStateException("Migration didn't properly handle Club(com.velmeren.belviza.objects.Club).\n"
                  + " Expected:\n" + _infoClub + "\n"
                  + " Found:\n" + _existingClub);
        }
        final HashMap<String, TableInfo.Column> _columnsChampionnat = new HashMap<String, TableInfo.Column>(5);
        _columnsChampionnat.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsChampionnat.put("nom", new TableInfo.Column("nom", "TEXT", false, 0));
        _columnsChampionnat.put("pays", new TableInfo.Column("pays", "TEXT", false, 0));
        // This REAL type must agree with the `prix` REAL NOT NULL declared in the Championnat
        // CREATE statement, or validation throws.
        _columnsChampionnat.put("prix", new TableInfo.Column("prix", "REAL", true, 0));
        _columnsChampionnat.put("division", new TableInfo.Column("division", "INTEGER", true, 0));
        final HashSet _foreignKeysChampionnat = new HashSet(0);
        final TableInfo _infoChampionnat = new TableInfo("Championnat", _columnsChampionnat, _foreignKeysChampionnat, new HashSet(0));
        final TableInfo _existingChampionnat = TableInfo.read(_db, "Championnat");
        if (! _infoChampionnat.equals(_existingChampionnat)) {
          throw new IllegalStateException("Migration didn't properly handle Championnat(com.velmeren.belviza.objects.Championnat).\n"
                  + " Expected:\n" + _infoChampionnat + "\n"
                  + " Found:\n" + _existingChampionnat);
        }
        final HashMap<String, TableInfo.Column> _columnsSelection = new HashMap<String, TableInfo.Column>(4);
        _columnsSelection.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSelection.put("nom", new TableInfo.Column("nom", "TEXT", false, 0));
        _columnsSelection.put("conf", new TableInfo.Column("conf", "TEXT", false, 0));
        _columnsSelection.put("prix", new TableInfo.Column("prix", "INTEGER", true, 0));
        final HashSet _foreignKeysSelection = new HashSet(0);
        final TableInfo _infoSelection = new TableInfo("Selection", _columnsSelection, _foreignKeysSelection, new HashSet(0));
        final TableInfo _existingSelection = TableInfo.read(_db, "Selection");
        if (! _infoSelection.equals(_existingSelection)) {
          throw new IllegalStateException("Migration didn't properly handle Selection(com.velmeren.belviza.objects.Selection).\n"
                  + " Expected:\n" + _infoSelection + "\n"
                  + " Found:\n" + _existingSelection);
        }
        final HashMap<String, TableInfo.Column> _columnsTypePerf = new HashMap<String, TableInfo.Column>(7);
        _columnsTypePerf.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTypePerf.put("icon_id", new TableInfo.Column("icon_id", "TEXT", false, 0));
        _columnsTypePerf.put("importance", new TableInfo.Column("importance", "INTEGER", true, 0));
        _columnsTypePerf.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsTypePerf.put("conf", new TableInfo.Column("conf", "TEXT", false, 0));
        _columnsTypePerf.put("type_compet", new TableInfo.Column("type_compet", "TEXT", false, 0));
        _columnsTypePerf.put("info", new TableInfo.Column("info", "TEXT", false, 0));
        final HashSet _foreignKeysTypePerf = new HashSet(0);
        final TableInfo _infoTypePerf = new TableInfo("TypePerf", _columnsTypePerf, _foreignKeysTypePerf, new HashSet(0));
        final TableInfo _existingTypePerf = TableInfo.read(_db, "TypePerf");
        if (! _infoTypePerf.equals(_existingTypePerf)) {
          throw new IllegalStateException("Migration didn't properly handle TypePerf(com.velmeren.belviza.objects.TypePerf).\n"
                  + " Expected:\n" + _infoTypePerf + "\n"
                  + " Found:\n" + _existingTypePerf);
        }
        final HashMap<String, TableInfo.Column> _columnsJoueurClub = new HashMap<String, TableInfo.Column>(3);
        // Key positions follow the PRIMARY KEY clause: id_joueur is 1 and id_club is 2. Swapping
        // them here or in the CREATE statement makes the two sides disagree.
        _columnsJoueurClub.put("id_joueur", new TableInfo.Column("id_joueur", "INTEGER", true, 1));
        _columnsJoueurClub.put("id_club", new TableInfo.Column("id_club", "INTEGER", true, 2));
        _columnsJoueurClub.put("nb_match", new TableInfo.Column("nb_match", "INTEGER", true, 0));
        final HashSet _foreignKeysJoueurClub = new HashSet(0);
        final TableInfo _infoJoueurClub = new TableInfo("JoueurClub", _columnsJoueurClub, _foreignKeysJoueurClub, new HashSet(0));
        final TableInfo _existingJoueurClub = TableInfo.read(_db, "JoueurClub");
        if (! _infoJoueurClub.equals(_existingJoueurClub)) {
          throw new IllegalStateException("Migration didn't properly handle JoueurClub(com.velmeren.belviza.objects.JoueurClub).\n"
                  + " Expected:\n" + _infoJoueurClub + "\n"
                  + " Found:\n" + _existingJoueurClub);
        }
        final HashMap<String, TableInfo.Column> _columnsJoueurChampionnat = new HashMap<String, TableInfo.Column>(3);
        _columnsJoueurChampionnat.put("id_joueur", new TableInfo.Column("id_joueur", "INTEGER", true, 1));
        // A composite key may mix types, as here with an INTEGER first part and a TEXT second
        // part.
        _columnsJoueurChampionnat.put("id_championnat", new TableInfo.Column("id_championnat", "TEXT", true, 2));
        _columnsJoueurChampionnat.put("nb_match", new TableInfo.Column("nb_match", "INTEGER", true, 0));
        final HashSet _foreignKeysJoueurChampionnat = new HashSet(0);
        final TableInfo _infoJoueurChampionnat = new TableInfo("JoueurChampionnat", _columnsJoueurChampionnat, _foreignKeysJoueurChampionnat, new HashSet(0));
        final TableInfo _existingJoueurChampionnat = TableInfo.read(_db, "JoueurChampionnat");
        if (! _infoJoueurChampionnat.equals(_existingJoueurChampionnat)) {
          throw new IllegalStateException("Migration didn't properly handle JoueurChampionnat(com.velmeren.belviza.objects.JoueurChampionnat).\n"
                  + " Expected:\n" + _infoJoueurChampionnat + "\n"
                  + " Found:\n" + _existingJoueurChampionnat);
        }
        final HashMap<String, TableInfo.Column> _columnsJoueurSelection = new HashMap<String, TableInfo.Column>(3);
        _columnsJoueurSelection.put("id_joueur", new TableInfo.Column("id_joueur", "INTEGER", true, 1));
        _columnsJoueurSelection.put("id_selection", new TableInfo.Column("id_selection", "INTEGER", true, 2));
        _columnsJoueurSelection.put("nb_match", new TableInfo.Column("nb_match", "INTEGER", true, 0));
        final HashSet _foreignKeysJoueurSelection = new HashSet(0);
        final TableInfo _infoJoueurSelection = new TableInfo("JoueurSelection", _columnsJoueurSelection, _foreignKeysJoueurSelection, new HashSet(0));
        final TableInfo _existingJoueurSelection = TableInfo.read(_db, "JoueurSelection");
        if (! _infoJoueurSelection.equals(_existingJoueurSelection)) {
          throw new IllegalStateException("Migration didn't properly handle JoueurSelection(com.velmeren.belviza.objects.JoueurSelection).\n"
                  + " Expected:\n" + _infoJoueurSelection + "\n"
                  + " Found:\n" + _existingJoueurSelection);
        }
        final HashMap<String, TableInfo.Column> _columnsPerf = new HashMap<String, TableInfo.Column>(3);
        _columnsPerf.put("id_joueur", new TableInfo.Column("id_joueur", "INTEGER", true, 1));
        _columnsPerf.put("id_type_perf", new TableInfo.Column("id_type_perf", "INTEGER", true, 2));
        _columnsPerf.put("nombre", new TableInfo.Column("nombre", "INTEGER", true, 0));
        final HashSet _foreignKeysPerf = new HashSet(0);
        final TableInfo _infoPerf = new TableInfo("Perf", _columnsPerf, _foreignKeysPerf, new HashSet(0));
        final TableInfo _existingPerf = TableInfo.read(_db, "Perf");
        if (! _infoPerf.equals(_existingPerf)) {
          throw new IllegalStateException("Migration didn't properly handle Perf(com.velmeren.belviza.objects.Perf).\n"
                  + " Expected:\n" + _infoPerf + "\n"
                  + " Found:\n" + _existingPerf);
        }
        final HashMap<String, TableInfo.Column> _columnsPays = new HashMap<String, TableInfo.Column>(2);
        _columnsPays.put("code", new TableInfo.Column("code", "TEXT", true, 1));
        _columnsPays.put("conf", new TableInfo.Column("conf", "TEXT", false, 0));
        final HashSet _foreignKeysPays = new HashSet(0);
        final TableInfo _infoPays = new TableInfo("Pays", _columnsPays, _foreignKeysPays, new HashSet(0));
        final TableInfo _existingPays = TableInfo.read(_db, "Pays");
        if (! _infoPays.equals(_existingPays)) {
          throw new IllegalStateException("Migration didn't properly handle Pays(com.velmeren.belviza.objects.Pays).\n"
                  + " Expected:\n" + _infoPays + "\n"
                  + " Found:\n" + _existingPays);
        }
        final HashMap<String, TableInfo.Column> _columnsNiveau = new HashMap<String, TableInfo.Column>(9);
        _columnsNiveau.put("niveauType", new TableInfo.Column("niveauType", "TEXT", true, 1));
        _columnsNiveau.put("niveau_info", new TableInfo.Column("niveau_info", "TEXT", true, 2));
        // The parent columns are NOT NULL but not part of the key, so they get position 0.
        _columnsNiveau.put("niveau_parent_type", new TableInfo.Column("niveau_parent_type", "TEXT", true, 0));
        _columnsNiveau.put("niveau_parent_info", new TableInfo.Column("niveau_parent_info", "TEXT", true, 0));
        _columnsNiveau.put("nb_level", new TableInfo.Column("nb_level", "INTEGER", true, 0));
        _columnsNiveau.put("nb_level_passed", new TableInfo.Column("nb_level_passed", "INTEGER", true, 0));
        _columnsNiveau.put("nom", new TableInfo.Column("nom", "TEXT", false, 0));
        _columnsNiveau.put("drawableId", new TableInfo.Column("drawableId", "INTEGER", true, 0));
        _columnsNiveau.put("rightDrawableId", new TableInfo.Column("rightDrawableId", "INTEGER", true, 0));
        final HashSet _foreignKeysNiveau = new HashSet(0);
        final TableInfo _infoNiveau = new TableInfo("Niveau", _columnsNiveau, _foreignKeysNiveau, new HashSet(0));
        final TableInfo _existingNiveau = TableInfo.read(_db, "Niveau");
        if (! _infoNiveau.equals(_existingNiveau)) {
          throw new IllegalStateException("Migration didn't properly handle Niveau(com.velmeren.belviza.objects.Niveau).\n"
                  + " Expected:\n" + _infoNiveau + "\n"
                  + " Found:\n" + _existingNiveau);
        }
        final HashMap<String, TableInfo.Column> _columnsTransfert = new HashMap<String, TableInfo.Column>(3);
        _columnsTransfert.put("id_joueur", new TableInfo.Column("id_joueur", "INTEGER", true, 1));
        _columnsTransfert.put("id_club_origine", new TableInfo.Column("id_club_origine", "INTEGER", true, 2));
        // Transfert has a three-part key. For example, player 7 moving from club 1 to club 2 and
        // later back from club 2 to club 1 gives two distinct rows, while the same move stored
        // twice conflicts.
        _columnsTransfert.put("id_club_destination", new TableInfo.Column("id_club_destination", "INTEGER", true, 3));
        final HashSet _foreignKeysTransfert = new HashSet(0);
        final TableInfo _infoTransfert = new TableInfo("Transfert", _columnsTransfert, _foreignKeysTransfert, new HashSet(0));
        final TableInfo _existingTransfert = TableInfo.read(_db, "Transfert");
        if (! _infoTransfert.equals(_existingTransfert)) {
          throw new IllegalStateException("Migration didn't properly handle Transfert(com.velmeren.belviza.objects.Transfert).\n"
                  + " Expected:\n" + _infoTransfert + "\n"
                  + " Found:\n" + _existingTransfert);
        }
        final HashMap<String, TableInfo.Column> _columnsCarton = new HashMap<String, TableInfo.Column>(5);
        // toto is the sole key column of Carton, so it carries position 1.
        _columnsCarton.put("toto", new TableInfo.Column("toto", "TEXT", true, 1));
        _columnsCarton.put("nb_jaune", new TableInfo.Column("nb_jaune", "INTEGER", true, 0));
        _columnsCarton.put("nb_rouge", new TableInfo.Column("nb_rouge", "INTEGER", true, 0));
        _columnsCarton.put("is_suspendu", new TableInfo.Column("is_suspendu", "INTEGER", true, 0));
        _columnsCarton.put("time_suspension_finish", new TableInfo.Column("time_suspension_finish", "INTEGER", true, 0));
        final HashSet _foreignKeysCarton = new HashSet(0);
        final TableInfo _infoCarton = new TableInfo("Carton", _columnsCarton, _foreignKeysCarton, new HashSet(0));
        final TableInfo _existingCarton = TableInfo.read(_db, "Carton");
        if (! _infoCarton.equals(_existingCarton)) {
          throw new IllegalStateException("Migration didn't properly handle Carton(com.velmeren.belviza.objects.Carton).\n"
                  + " Expected:\n" + _infoCarton + "\n"
                  + " Found:\n" + _existingCarton);
        }
        final HashMap<String, TableInfo.Column> _columnsPerfAnnee = new HashMap<String, TableInfo.Column>(3);
        _columnsPerfAnnee.put("id_joueur", new TableInfo.Column("id_joueur", "INTEGER", true, 1));
        _columnsPerfAnnee.put("id_type_perf", new TableInfo.Column("id_type_perf", "INTEGER", true, 2));
        // annee is the third key part, so each player, performance type and year combination holds
        // at most one row.
        _columnsPerfAnnee.put("annee", new TableInfo.Column("annee", "INTEGER", true, 3));
        final HashSet _foreignKeysPerfAnnee = new HashSet(0);
        final TableInfo _infoPerfAnnee = new TableInfo("PerfAnnee", _columnsPerfAnnee, _foreignKeysPerfAnnee, new HashSet(0));
        final TableInfo _existingPerfAnnee = TableInfo.read(_db, "PerfAnnee");
        if (! _infoPerfAnnee.equals(_existingPerfAnnee)) {
          throw new IllegalStateException("Migration didn't properly handle PerfAnnee(com.velmeren.belviza.objects.PerfAnnee).\n"
                  + " Expected:\n" + _infoPerfAnnee + "\n"
                  + " Found:\n" + _existingPerfAnnee);
        }
      }
    }, "7611ab35a171238dc2b26640e18fadd6", "2ce12027246879b04ce07c3c44702b0a");
    // Checked before the SQLite configuration is built, because its builder needs a context.
    final Context _context = configuration.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The configuration carries the database name from Room's configuration, with the
    // RoomOpenHelper as callback, so the helper's create, upgrade and open events go to the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
        SupportSQLiteOpenHelper.Configuration.builder(_context).name(configuration.name).callback(_openCallback).build();
    // Which helper is made is decided by the factory supplied in Room's configuration; this class
    // only passes the configuration through.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    final Map<String, Set<String>> _viewTables = Collections.emptyMap();
    // Observers are only notified for names in this list, so a table added to createAllTables but
    // not here would change without any notice.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Joueur","Club","Championnat","Selection","TypePerf","JoueurClub","JoueurChampionnat","JoueurSelection","Perf","Pays","Niveau","Transfert","Carton","PerfAnnee");
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below can take a long
    // time.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // Opens the transaction. It is marked successful only if every DELETE ran. Otherwise the end in
      // finally rolls it back.
      beginTransaction();
      // No foreign keys are declared, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `Joueur`");
      _db.execSQL("DELETE FROM `Club`");
      _db.execSQL("DELETE FROM `Championnat`");
      _db.execSQL("DELETE FROM `Selection`");
      _db.execSQL("DELETE FROM `TypePerf`");
      _db.execSQL("DELETE FROM `JoueurClub`");
      _db.execSQL("DELETE FROM `JoueurChampionnat`");
      _db.execSQL("DELETE FROM `JoueurSelection`");
      _db.execSQL("DELETE FROM `Perf`");
      _db.execSQL("DELETE FROM `Pays`");
      _db.execSQL("DELETE FROM `Niveau`");
      _db.execSQL("DELETE FROM `Transfert`");
      _db.execSQL("DELETE FROM `Carton`");
      _db.execSQL("DELETE FROM `PerfAnnee`");
      setTransactionSuccessful();
    } finally {
      // Always runs, even when a DELETE throws. Without setTransactionSuccessful having run,
      // ending the transaction discards every delete made so far.
      endTransaction();
      // A full checkpoint moves write-ahead log content into the main file before VACUUM rebuilds
      // it. The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, the file is not compacted, although the rows are still deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final QuizDao getQuizDao() {
    if (_quizDao != null) {
      return _quizDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null on the fast path still
        // create only one BelviZaDaoImpl.
        if(_quizDao == null) {
          _quizDao = new BelviZaDaoImpl(this);
        }
        return _quizDao;
      }
    }
  }
}
