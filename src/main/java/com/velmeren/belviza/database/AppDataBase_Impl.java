package com.velmeren.belviza.database;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import m1.DatabaseConfiguration;
import m1.InvalidationTracker;
import m1.RoomOpenHelper;

import app.database.dao.DaoModels;
import app.database.dao.BelviZaDaoImpl;

/**
 * Generated-style Room implementation: schema creation, validation, table clearing and lazy DAO
 * creation. Table names here must stay in step across the create, drop, validate, tracker and
 * clear lists.
 */
@SuppressWarnings("unchecked")
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Volatile so the unsynchronized first check in getQuizDao sees a fully built DAO published by
   * another thread.
   */
  public volatile BelviZaDaoImpl _quizDao;

  /**
   * Builds the open helper. The delegate carries schema version 3 and the two hashes passed after
   * it let the opener detect a stored schema that differs from this one.
   */
  @Override
  public final auth.rpc.SupportSQLiteOpenHelper f(final DatabaseConfiguration configuration) {
    // The version number given to the delegate must be raised whenever any table definition below
    // changes, or existing installs keep the old layout and fail validation.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Creates every table on a fresh database. IF NOT EXISTS keeps this harmless if a table is
      // already present.
      @Override
      public final void a(final r1.FrameworkSQLiteDatabase _db) {
        _db.d("CREATE TABLE IF NOT EXISTS `Joueur` (`id` INTEGER NOT NULL, `prenom` TEXT, `nom` TEXT, `date_naissance` TEXT, `poste` TEXT, `pays` TEXT, `url_photo` TEXT, `taille` INTEGER NOT NULL, `prix_max` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.d("CREATE TABLE IF NOT EXISTS `Club` (`id` INTEGER NOT NULL, `nom` TEXT, `stade` TEXT, `capacite_stade` INTEGER NOT NULL, `championnat` TEXT, `prix` INTEGER NOT NULL, `points` REAL NOT NULL, `icon` TEXT, PRIMARY KEY(`id`))");
        _db.d("CREATE TABLE IF NOT EXISTS `Championnat` (`id` TEXT NOT NULL, `nom` TEXT, `pays` TEXT, `prix` REAL NOT NULL, `division` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.d("CREATE TABLE IF NOT EXISTS `Selection` (`id` INTEGER NOT NULL, `nom` TEXT, `conf` TEXT, `prix` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.d("CREATE TABLE IF NOT EXISTS `TypePerf` (`id` INTEGER NOT NULL, `icon_id` TEXT, `importance` INTEGER NOT NULL, `type` TEXT, `conf` TEXT, `type_compet` TEXT, `info` TEXT, PRIMARY KEY(`id`))");
        _db.d("CREATE TABLE IF NOT EXISTS `JoueurClub` (`id_joueur` INTEGER NOT NULL, `id_club` INTEGER NOT NULL, `nb_match` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_club`))");
        _db.d("CREATE TABLE IF NOT EXISTS `JoueurChampionnat` (`id_joueur` INTEGER NOT NULL, `id_championnat` TEXT NOT NULL, `nb_match` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_championnat`))");
        _db.d("CREATE TABLE IF NOT EXISTS `JoueurSelection` (`id_joueur` INTEGER NOT NULL, `id_selection` INTEGER NOT NULL, `nb_match` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_selection`))");
        _db.d("CREATE TABLE IF NOT EXISTS `Perf` (`id_joueur` INTEGER NOT NULL, `id_type_perf` INTEGER NOT NULL, `nombre` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_type_perf`))");
        _db.d("CREATE TABLE IF NOT EXISTS `Pays` (`code` TEXT NOT NULL, `conf` TEXT, PRIMARY KEY(`code`))");
        _db.d("CREATE TABLE IF NOT EXISTS `Niveau` (`niveauType` TEXT NOT NULL, `niveau_info` TEXT NOT NULL, `niveau_parent_type` TEXT NOT NULL, `niveau_parent_info` TEXT NOT NULL, `nb_level` INTEGER NOT NULL, `nb_level_passed` INTEGER NOT NULL, `nom` TEXT, `drawableId` INTEGER NOT NULL, `rightDrawableId` INTEGER NOT NULL, PRIMARY KEY(`niveauType`, `niveau_info`))");
        _db.d("CREATE TABLE IF NOT EXISTS `Transfert` (`id_joueur` INTEGER NOT NULL, `id_club_origine` INTEGER NOT NULL, `id_club_destination` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_club_origine`, `id_club_destination`))");
        // The Carton primary key column is named toto. Entity code reading this table must use
        // that exact name.
        _db.d("CREATE TABLE IF NOT EXISTS `Carton` (`toto` TEXT NOT NULL, `nb_jaune` INTEGER NOT NULL, `nb_rouge` INTEGER NOT NULL, `is_suspendu` INTEGER NOT NULL, `time_suspension_finish` INTEGER NOT NULL, PRIMARY KEY(`toto`))");
        _db.d("CREATE TABLE IF NOT EXISTS `PerfAnnee` (`id_joueur` INTEGER NOT NULL, `id_type_perf` INTEGER NOT NULL, `annee` INTEGER NOT NULL, PRIMARY KEY(`id_joueur`, `id_type_perf`, `annee`))");
        // Records the schema identity hash under fixed row id 42. The same hash is passed to the
        // open helper, so the two must change together.
        _db.d("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.d("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7611ab35a171238dc2b26640e18fadd6\")");
      }

      // Drops every entity table. Each DROP uses IF EXISTS, so a partly built database does not
      // make this step throw.
      @Override
      public final void b(final r1.FrameworkSQLiteDatabase _db) {
        _db.d("DROP TABLE IF EXISTS `Joueur`");
        _db.d("DROP TABLE IF EXISTS `Club`");
        _db.d("DROP TABLE IF EXISTS `Championnat`");
        _db.d("DROP TABLE IF EXISTS `Selection`");
        _db.d("DROP TABLE IF EXISTS `TypePerf`");
        _db.d("DROP TABLE IF EXISTS `JoueurClub`");
        _db.d("DROP TABLE IF EXISTS `JoueurChampionnat`");
        _db.d("DROP TABLE IF EXISTS `JoueurSelection`");
        _db.d("DROP TABLE IF EXISTS `Perf`");
        _db.d("DROP TABLE IF EXISTS `Pays`");
        _db.d("DROP TABLE IF EXISTS `Niveau`");
        _db.d("DROP TABLE IF EXISTS `Transfert`");
        _db.d("DROP TABLE IF EXISTS `Carton`");
        _db.d("DROP TABLE IF EXISTS `PerfAnnee`");
      }

      // Runs each registered callback entry. A null list means no callbacks and skips the loop.
      @Override
      public final void c() {
        if (AppDataBase_Impl.this.g != null) {
          int _size = AppDataBase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            // Each registered callback is only null-checked here.
            AppDataBase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      // On open, the database is stored in field a before h runs and before callbacks get it, so
      // both see the live connection.
      @Override
      public final void d(final r1.FrameworkSQLiteDatabase _db) {
        AppDataBase_Impl.this.a = _db;
        AppDataBase_Impl.this.h(_db);
        if (AppDataBase_Impl.this.g != null) {
          int _size = AppDataBase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDataBase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      // Validates every table against the expected layout. The first mismatch throws, and its
      // message holds both the expected and the found description.
      @Override
      public final void h(final r1.FrameworkSQLiteDatabase _db) {
        final HashMap<String, o1.TableInfo.Column> _columnsJoueur = new HashMap<String, o1.TableInfo.Column>(9);
        // The second Column argument is the primary key position: 0 for a non-key column, 1 and up
        // for key order. For example Transfert keys on (id_joueur 1, id_club_origine 2,
        // id_club_destination 3).
        _columnsJoueur.put("id", new o1.TableInfo.Column("id", 1, "INTEGER", true));
        // The last argument is the NOT NULL flag. It must match the CREATE statement above, or
        // validation fails on every open.
        _columnsJoueur.put("prenom", new o1.TableInfo.Column("prenom", 0, "TEXT", false));
        _columnsJoueur.put("nom", new o1.TableInfo.Column("nom", 0, "TEXT", false));
        _columnsJoueur.put("date_naissance", new o1.TableInfo.Column("date_naissance", 0, "TEXT", false));
        _columnsJoueur.put("poste", new o1.TableInfo.Column("poste", 0, "TEXT", false));
        _columnsJoueur.put("pays", new o1.TableInfo.Column("pays", 0, "TEXT", false));
        _columnsJoueur.put("url_photo", new o1.TableInfo.Column("url_photo", 0, "TEXT", false));
        _columnsJoueur.put("taille", new o1.TableInfo.Column("taille", 0, "INTEGER", true));
        _columnsJoueur.put("prix_max", new o1.TableInfo.Column("prix_max", 0, "INTEGER", true));
        // No foreign keys or indices are declared, so the existing table must have none either for
        // equals to hold.
        final HashSet _foreignKeysJoueur = new HashSet(0);
        final o1.TableInfo _infoJoueur = new o1.TableInfo("Joueur", _columnsJoueur, _foreignKeysJoueur, new HashSet(0));
        final o1.TableInfo _existingJoueur = o1.TableInfo.a(_db, "Joueur");
        // Comparison covers names, types, key positions, nullability, foreign keys and indices, so
        // any drift between the CREATE statement and this map aborts the open.
        if (! _infoJoueur.equals(_existingJoueur)) {
          throw new IllegalStateException("Migration didn't properly handle Joueur(com.velmeren.belviza.objects.Joueur).\n"
                  + " Expected:\n" + _infoJoueur + "\n"
                  + " Found:\n" + _existingJoueur);
        }
        final HashMap<String, o1.TableInfo.Column> _columnsClub = new HashMap<String, o1.TableInfo.Column>(8);
        _columnsClub.put("id", new o1.TableInfo.Column("id", 1, "INTEGER", true));
        _columnsClub.put("nom", new o1.TableInfo.Column("nom", 0, "TEXT", false));
        _columnsClub.put("stade", new o1.TableInfo.Column("stade", 0, "TEXT", false));
        _columnsClub.put("capacite_stade", new o1.TableInfo.Column("capacite_stade", 0, "INTEGER", true));
        _columnsClub.put("championnat", new o1.TableInfo.Column("championnat", 0, "TEXT", false));
        _columnsClub.put("prix", new o1.TableInfo.Column("prix", 0, "INTEGER", true));
        _columnsClub.put("points", new o1.TableInfo.Column("points", 0, "REAL", true));
        _columnsClub.put("icon", new o1.TableInfo.Column("icon", 0, "TEXT", false));
        final HashSet _foreignKeysClub = new HashSet(0);
        final o1.TableInfo _infoClub = new o1.TableInfo("Club", _columnsClub, _foreignKeysClub, new HashSet(0));
        final o1.TableInfo _existingClub = o1.TableInfo.a(_db, "Club");
        if (! _infoClub.equals(_existingClub)) {
          throw new IllegalStateException("Migration didn't properly handle Club(com.velmeren.belviza.objects.Club).\n"
                  + " Expected:\n" + _infoClub + "\n"
                  + " Found:\n" + _existingClub);
        }
        // Championnat is keyed on a TEXT id, unlike the INTEGER ids of the other entity tables.
        // JoueurChampionnat.id_championnat is TEXT to match it.
        final HashMap<String, o1.TableInfo.Column> _columnsChampionnat = new HashMap<String, o1.TableInfo.Column>(5);
        _columnsChampionnat.put("id", new o1.TableInfo.Column("id", 1, "TEXT", true));
        _columnsChampionnat.put("nom", new o1.TableInfo.Column("nom", 0, "TEXT", false));
        _columnsChampionnat.put("pays", new o1.TableInfo.Column("pays", 0, "TEXT", false));
        _columnsChampionnat.put("prix", new o1.TableInfo.Column("prix", 0, "REAL", true));
        _columnsChampionnat.put("division", new o1.TableInfo.Column("division", 0, "INTEGER", true));
        final HashSet _foreignKeysChampionnat = new HashSet(0);
        final o1.TableInfo _infoChampionnat = new o1.TableInfo("Championnat", _columnsChampionnat, _foreignKeysChampionnat, new HashSet(0));
        final o1.TableInfo _existingChampionnat = o1.TableInfo.a(_db, "Championnat");
        if (! _infoChampionnat.equals(_existingChampionnat)) {
          throw new IllegalStateException("Migration didn't properly handle Championnat(com.velmeren.belviza.objects.Championnat).\n"
                  + " Expected:\n" + _infoChampionnat + "\n"
                  + " Found:\n" + _existingChampionnat);
        }
        final HashMap<String, o1.TableInfo.Column> _columnsSelection = new HashMap<String, o1.TableInfo.Column>(4);
        _columnsSelection.put("id", new o1.TableInfo.Column("id", 1, "INTEGER", true));
        _columnsSelection.put("nom", new o1.TableInfo.Column("nom", 0, "TEXT", false));
        _columnsSelection.put("conf", new o1.TableInfo.Column("conf", 0, "TEXT", false));
        _columnsSelection.put("prix", new o1.TableInfo.Column("prix", 0, "INTEGER", true));
        final HashSet _foreignKeysSelection = new HashSet(0);
        final o1.TableInfo _infoSelection = new o1.TableInfo("Selection", _columnsSelection, _foreignKeysSelection, new HashSet(0));
        final o1.TableInfo _existingSelection = o1.TableInfo.a(_db, "Selection");
        if (! _infoSelection.equals(_existingSelection)) {
          throw new IllegalStateException("Migration didn't properly handle Selection(com.velmeren.belviza.objects.Selection).\n"
                  + " Expected:\n" + _infoSelection + "\n"
                  + " Found:\n" + _existingSelection);
        }
        final HashMap<String, o1.TableInfo.Column> _columnsTypePerf = new HashMap<String, o1.TableInfo.Column>(7);
        _columnsTypePerf.put("id", new o1.TableInfo.Column("id", 1, "INTEGER", true));
        _columnsTypePerf.put("icon_id", new o1.TableInfo.Column("icon_id", 0, "TEXT", false));
        _columnsTypePerf.put("importance", new o1.TableInfo.Column("importance", 0, "INTEGER", true));
        _columnsTypePerf.put("type", new o1.TableInfo.Column("type", 0, "TEXT", false));
        _columnsTypePerf.put("conf", new o1.TableInfo.Column("conf", 0, "TEXT", false));
        _columnsTypePerf.put("type_compet", new o1.TableInfo.Column("type_compet", 0, "TEXT", false));
        _columnsTypePerf.put("info", new o1.TableInfo.Column("info", 0, "TEXT", false));
        final HashSet _foreignKeysTypePerf = new HashSet(0);
        final o1.TableInfo _infoTypePerf = new o1.TableInfo("TypePerf", _columnsTypePerf, _foreignKeysTypePerf, new HashSet(0));
        final o1.TableInfo _existingTypePerf = o1.TableInfo.a(_db, "TypePerf");
        if (! _infoTypePerf.equals(_existingTypePerf)) {
          throw new IllegalStateException("Migration didn't properly handle TypePerf(com.velmeren.belviza.objects.TypePerf).\n"
                  + " Expected:\n" + _infoTypePerf + "\n"
                  + " Found:\n" + _existingTypePerf);
        }
        final HashMap<String, o1.TableInfo.Column> _columnsJoueurClub = new HashMap<String, o1.TableInfo.Column>(3);
        _columnsJoueurClub.put("id_joueur", new o1.TableInfo.Column("id_joueur", 1, "INTEGER", true));
        _columnsJoueurClub.put("id_club", new o1.TableInfo.Column("id_club", 2, "INTEGER", true));
        _columnsJoueurClub.put("nb_match", new o1.TableInfo.Column("nb_match", 0, "INTEGER", true));
        final HashSet _foreignKeysJoueurClub = new HashSet(0);
        final o1.TableInfo _infoJoueurClub = new o1.TableInfo("JoueurClub", _columnsJoueurClub, _foreignKeysJoueurClub, new HashSet(0));
        final o1.TableInfo _existingJoueurClub = o1.TableInfo.a(_db, "JoueurClub");
        if (! _infoJoueurClub.equals(_existingJoueurClub)) {
          throw new IllegalStateException("Migration didn't properly handle JoueurClub(com.velmeren.belviza.objects.JoueurClub).\n"
                  + " Expected:\n" + _infoJoueurClub + "\n"
                  + " Found:\n" + _existingJoueurClub);
        }
        final HashMap<String, o1.TableInfo.Column> _columnsJoueurChampionnat = new HashMap<String, o1.TableInfo.Column>(3);
        _columnsJoueurChampionnat.put("id_joueur", new o1.TableInfo.Column("id_joueur", 1, "INTEGER", true));
        _columnsJoueurChampionnat.put("id_championnat", new o1.TableInfo.Column("id_championnat", 2, "TEXT", true));
        _columnsJoueurChampionnat.put("nb_match", new o1.TableInfo.Column("nb_match", 0, "INTEGER", true));
        final HashSet _foreignKeysJoueurChampionnat = new HashSet(0);
        final o1.TableInfo _infoJoueurChampionnat = new o1.TableInfo("JoueurChampionnat", _columnsJoueurChampionnat, _foreignKeysJoueurChampionnat, new HashSet(0));
        final o1.TableInfo _existingJoueurChampionnat = o1.TableInfo.a(_db, "JoueurChampionnat");
        if (! _infoJoueurChampionnat.equals(_existingJoueurChampionnat)) {
          throw new IllegalStateException("Migration didn't properly handle JoueurChampionnat(com.velmeren.belviza.objects.JoueurChampionnat).\n"
                  + " Expected:\n" + _infoJoueurChampionnat + "\n"
                  + " Found:\n" + _existingJoueurChampionnat);
        }
        final HashMap<String, o1.TableInfo.Column> _columnsJoueurSelection = new HashMap<String, o1.TableInfo.Column>(3);
        _columnsJoueurSelection.put("id_joueur", new o1.TableInfo.Column("id_joueur", 1, "INTEGER", true));
        _columnsJoueurSelection.put("id_selection", new o1.TableInfo.Column("id_selection", 2, "INTEGER", true));
        _columnsJoueurSelection.put("nb_match", new o1.TableInfo.Column("nb_match", 0, "INTEGER", true));
        final HashSet _foreignKeysJoueurSelection = new HashSet(0);
        final o1.TableInfo _infoJoueurSelection = new o1.TableInfo("JoueurSelection", _columnsJoueurSelection, _foreignKeysJoueurSelection, new HashSet(0));
        final o1.TableInfo _existingJoueurSelection = o1.TableInfo.a(_db, "JoueurSelection");
        if (! _infoJoueurSelection.equals(_existingJoueurSelection)) {
          throw new IllegalStateException("Migration didn't properly handle JoueurSelection(com.velmeren.belviza.objects.JoueurSelection).\n"
                  + " Expected:\n" + _infoJoueurSelection + "\n"
                  + " Found:\n" + _existingJoueurSelection);
        }
        final HashMap<String, o1.TableInfo.Column> _columnsPerf = new HashMap<String, o1.TableInfo.Column>(3);
        _columnsPerf.put("id_joueur", new o1.TableInfo.Column("id_joueur", 1, "INTEGER", true));
        _columnsPerf.put("id_type_perf", new o1.TableInfo.Column("id_type_perf", 2, "INTEGER", true));
        _columnsPerf.put("nombre", new o1.TableInfo.Column("nombre", 0, "INTEGER", true));
        final HashSet _foreignKeysPerf = new HashSet(0);
        final o1.TableInfo _infoPerf = new o1.TableInfo("Perf", _columnsPerf, _foreignKeysPerf, new HashSet(0));
        final o1.TableInfo _existingPerf = o1.TableInfo.a(_db, "Perf");
        if (! _infoPerf.equals(_existingPerf)) {
          throw new IllegalStateException("Migration didn't properly handle Perf(com.velmeren.belviza.objects.Perf).\n"
                  + " Expected:\n" + _infoPerf + "\n"
                  + " Found:\n" + _existingPerf);
        }
        final HashMap<String, o1.TableInfo.Column> _columnsPays = new HashMap<String, o1.TableInfo.Column>(2);
        _columnsPays.put("code", new o1.TableInfo.Column("code", 1, "TEXT", true));
        _columnsPays.put("conf", new o1.TableInfo.Column("conf", 0, "TEXT", false));
        final HashSet _foreignKeysPays = new HashSet(0);
        final o1.TableInfo _infoPays = new o1.TableInfo("Pays", _columnsPays, _foreignKeysPays, new HashSet(0));
        final o1.TableInfo _existingPays = o1.TableInfo.a(_db, "Pays");
        if (! _infoPays.equals(_existingPays)) {
          throw new IllegalStateException("Migration didn't properly handle Pays(com.velmeren.belviza.objects.Pays).\n"
                  + " Expected:\n" + _infoPays + "\n"
                  + " Found:\n" + _existingPays);
        }
        // Niveau has a two-part TEXT key. Its parent columns are NOT NULL but not part of the key.
        final HashMap<String, o1.TableInfo.Column> _columnsNiveau = new HashMap<String, o1.TableInfo.Column>(9);
        _columnsNiveau.put("niveauType", new o1.TableInfo.Column("niveauType", 1, "TEXT", true));
        _columnsNiveau.put("niveau_info", new o1.TableInfo.Column("niveau_info", 2, "TEXT", true));
        _columnsNiveau.put("niveau_parent_type", new o1.TableInfo.Column("niveau_parent_type", 0, "TEXT", true));
        _columnsNiveau.put("niveau_parent_info", new o1.TableInfo.Column("niveau_parent_info", 0, "TEXT", true));
        _columnsNiveau.put("nb_level", new o1.TableInfo.Column("nb_level", 0, "INTEGER", true));
        _columnsNiveau.put("nb_level_passed", new o1.TableInfo.Column("nb_level_passed", 0, "INTEGER", true));
        _columnsNiveau.put("nom", new o1.TableInfo.Column("nom", 0, "TEXT", false));
        _columnsNiveau.put("drawableId", new o1.TableInfo.Column("drawableId", 0, "INTEGER", true));
        _columnsNiveau.put("rightDrawableId", new o1.TableInfo.Column("rightDrawableId", 0, "INTEGER", true));
        final HashSet _foreignKeysNiveau = new HashSet(0);
        final o1.TableInfo _infoNiveau = new o1.TableInfo("Niveau", _columnsNiveau, _foreignKeysNiveau, new HashSet(0));
        final o1.TableInfo _existingNiveau = o1.TableInfo.a(_db, "Niveau");
        if (! _infoNiveau.equals(_existingNiveau)) {
          throw new IllegalStateException("Migration didn't properly handle Niveau(com.velmeren.belviza.objects.Niveau).\n"
                  + " Expected:\n" + _infoNiveau + "\n"
                  + " Found:\n" + _existingNiveau);
        }
        final HashMap<String, o1.TableInfo.Column> _columnsTransfert = new HashMap<String, o1.TableInfo.Column>(3);
        _columnsTransfert.put("id_joueur", new o1.TableInfo.Column("id_joueur", 1, "INTEGER", true));
        _columnsTransfert.put("id_club_origine", new o1.TableInfo.Column("id_club_origine", 2, "INTEGER", true));
        _columnsTransfert.put("id_club_destination", new o1.TableInfo.Column("id_club_destination", 3, "INTEGER", true));
        final HashSet _foreignKeysTransfert = new HashSet(0);
        final o1.TableInfo _infoTransfert = new o1.TableInfo("Transfert", _columnsTransfert, _foreignKeysTransfert, new HashSet(0));
        final o1.TableInfo _existingTransfert = o1.TableInfo.a(_db, "Transfert");
        if (! _infoTransfert.equals(_existingTransfert)) {
          throw new IllegalStateException("Migration didn't properly handle Transfert(com.velmeren.belviza.objects.Transfert).\n"
                  + " Expected:\n" + _infoTransfert + "\n"
                  + " Found:\n" + _existingTransfert);
        }
        final HashMap<String, o1.TableInfo.Column> _columnsCarton = new HashMap<String, o1.TableInfo.Column>(5);
        _columnsCarton.put("toto", new o1.TableInfo.Column("toto", 1, "TEXT", true));
        _columnsCarton.put("nb_jaune", new o1.TableInfo.Column("nb_jaune", 0, "INTEGER", true));
        _columnsCarton.put("nb_rouge", new o1.TableInfo.Column("nb_rouge", 0, "INTEGER", true));
        _columnsCarton.put("is_suspendu", new o1.TableInfo.Column("is_suspendu", 0, "INTEGER", true));
        _columnsCarton.put("time_suspension_finish", new o1.TableInfo.Column("time_suspension_finish", 0, "INTEGER", true));
        final HashSet _foreignKeysCarton = new HashSet(0);
        final o1.TableInfo _infoCarton = new o1.TableInfo("Carton", _columnsCarton, _foreignKeysCarton, new HashSet(0));
        final o1.TableInfo _existingCarton = o1.TableInfo.a(_db, "Carton");
        if (! _infoCarton.equals(_existingCarton)) {
          throw new IllegalStateException("Migration didn't properly handle Carton(com.velmeren.belviza.objects.Carton).\n"
                  + " Expected:\n" + _infoCarton + "\n"
                  + " Found:\n" + _existingCarton);
        }
        final HashMap<String, o1.TableInfo.Column> _columnsPerfAnnee = new HashMap<String, o1.TableInfo.Column>(3);
        _columnsPerfAnnee.put("id_joueur", new o1.TableInfo.Column("id_joueur", 1, "INTEGER", true));
        _columnsPerfAnnee.put("id_type_perf", new o1.TableInfo.Column("id_type_perf", 2, "INTEGER", true));
        _columnsPerfAnnee.put("annee", new o1.TableInfo.Column("annee", 3, "INTEGER", true));
        final HashSet _foreignKeysPerfAnnee = new HashSet(0);
        final o1.TableInfo _infoPerfAnnee = new o1.TableInfo("PerfAnnee", _columnsPerfAnnee, _foreignKeysPerfAnnee, new HashSet(0));
        final o1.TableInfo _existingPerfAnnee = o1.TableInfo.a(_db, "PerfAnnee");
        if (! _infoPerfAnnee.equals(_existingPerfAnnee)) {
          throw new IllegalStateException("Migration didn't properly handle PerfAnnee(com.velmeren.belviza.objects.PerfAnnee).\n"
                  + " Expected:\n" + _infoPerfAnnee + "\n"
                  + " Found:\n" + _existingPerfAnnee);
        }
      }
    }, "7611ab35a171238dc2b26640e18fadd6", "2ce12027246879b04ce07c3c44702b0a");
    // The open helper cannot be built without a Context, so this fails early with a clear message.
    final Context _context = configuration.b;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final auth.rpc.SupportSQLiteOpenHelper.Configuration _sqliteConfig =
        new auth.rpc.SupportSQLiteOpenHelper.Configuration(_context, configuration.c, _openCallback, false);
    final auth.rpc.SupportSQLiteOpenHelper _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Tracks changes on all fourteen tables. No shadow tables or views exist, so both maps are
   * empty.
   */
  @Override
  public final InvalidationTracker e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    final Map<String, Set<String>> _viewTables = Collections.emptyMap();
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Joueur","Club","Championnat","Selection","TypePerf","JoueurClub","JoueurChampionnat","JoueurSelection","Perf","Pays","Niveau","Transfert","Carton","PerfAnnee");
  }

  /**
   * Deletes all rows from every table while keeping the schema.
   */
  @Override
  public final void d() {
    // Asserts the calling thread may touch the database before any work begins.
    a();
    final r1.FrameworkSQLiteDatabase _db = (r1.FrameworkSQLiteDatabase) c.m();
    try {
      // Opens the transaction. j marks it successful only if every DELETE ran. Otherwise g in
      // finally rolls it back.
      c();
      _db.d("DELETE FROM `Joueur`");
      _db.d("DELETE FROM `Club`");
      _db.d("DELETE FROM `Championnat`");
      _db.d("DELETE FROM `Selection`");
      _db.d("DELETE FROM `TypePerf`");
      _db.d("DELETE FROM `JoueurClub`");
      _db.d("DELETE FROM `JoueurChampionnat`");
      _db.d("DELETE FROM `JoueurSelection`");
      _db.d("DELETE FROM `Perf`");
      _db.d("DELETE FROM `Pays`");
      _db.d("DELETE FROM `Niveau`");
      _db.d("DELETE FROM `Transfert`");
      _db.d("DELETE FROM `Carton`");
      _db.d("DELETE FROM `PerfAnnee`");
      j();
    } finally {
      g();
      // After the transaction ends, a full WAL checkpoint flushes the log. The returned cursor is
      // closed at once since only the side effect matters.
      _db.f("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if an outer transaction is still
      // open.
      if (!_db.a.inTransaction()) {
        _db.d("VACUUM");
      }
    }
  }

  /**
   * Lazily creates a single shared DAO with double-checked locking. The second null check inside
   * the lock stops two racing threads from each building one.
   */
  @Override
  public final DaoModels getQuizDao() {
    if (_quizDao != null) {
      return _quizDao;
    } else {
      synchronized(this) {
        if(_quizDao == null) {
          _quizDao = new BelviZaDaoImpl(this);
        }
        return _quizDao;
      }
    }
  }
}
