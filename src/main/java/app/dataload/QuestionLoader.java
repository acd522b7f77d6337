/*
 * Builds the question list for one quiz level and hands it back through a Handler. run() first
 * works out a championship id from the menu entry's type. It then loads that type's players
 * through raw Room queries, sorts them and keeps a size-limited pool. Next it builds a clue-kind
 * list weighted by the level's difficulty and loops, asking QuizGenerator for questions until the
 * level's target count is met or an attempt cap is hit. The code reads and changes QuizGenerator's
 * static history and historyLimit, so those values carry over between runs and into other callers.
 */
package app.dataload;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Handler;

import com.velmeren.belviza.MainActivity;
import com.velmeren.belviza.game.Indice.IndiceKind;
import com.velmeren.belviza.game.QuestionState;
import com.velmeren.belviza.game.QuizGenerator;

import app.database.dao.QuizDao;
import app.database.dao.DatabaseQueries;
import app.database.dao.BelviZaDaoImpl;
import quiz.Level;
import quiz.Question;
import app.model.Club;
import app.model.MenuEntry;
import app.model.Player;
import game.pieces.PlayerComparator;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuestionLoader implements Runnable {
	/**
	 * Used as the Context for database access and to read the screen layout when each question
	 * item is created.
	 */
	public final MainActivity activity;

	/**
	 * Receives the SwitchRunnable posted at the end of run(), so the level switch runs on this
	 * handler's thread.
	 */
	public final Handler handler;

	/**
	 * Supplies the menu entry, index, difficulty and target count, and receives the finished
	 * question list in its questions field.
	 */
	public final Level level;

	public QuestionLoader(MainActivity activity, Level level, Handler handler) {
		this.activity = activity;
		this.level = level;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Resets the shared history limit on every run; the generation loop below lowers it step
		// by step when attempts pile up, so without this reset a previous run's lowered value
		// would carry over.
		QuizGenerator.historyLimit = 15;
		String championshipId;
		// The championship id is used only later, as the default championship passed to
		// buildQuestion. For CLUB it is the club's championship, or null when no club matches the
		// argument.
		if(level.entry.type.equals("CLUB")) {
			Club club = DatabaseQueries.getClubByIdText(activity, level.entry.argument);
			championshipId = club != null ? club.championship : null;
		}
		else if(level.entry.type.equals("TOP")) {
			championshipId = level.entry.argument;
		}
		else if(level.entry.type.equals("PAYS")) {
			championshipId = DatabaseQueries.getTopChampionshipId(activity, level.entry.argument);
		}
		else {
			championshipId = null;
		}

		// The pool grows with the level index. For example, a step of 10 at index 2 gives 10 * 3 +
		// 25 = 55 players at most.
		int maxPlayers = MenuBuilder.stepFor(level.entry.type) * (level.index + 1) + 25;
		MenuEntry entry = level.entry;
		String type = entry.type;
		List<Player> players;
		if(type == null) {
			players = DatabaseQueries.getAllPlayers(activity);
		}
		else {
			// Maps the type string to a small index so that the second switch can share one query
			// branch between pairs of types (TOP_CONF/CONF and TOP/CHAMP).
			int typeIndex;
			switch(type) {
				case "TOP_CONF":
					typeIndex = 0;
					break;
				case "TOP":
					typeIndex = 1;
					break;
				case "CLUB":
					typeIndex = 2;
					break;
				case "CONF":
					typeIndex = 3;
					break;
				case "PAYS":
					typeIndex = 4;
					break;
				case "CHAMP":
					typeIndex = 5;
					break;
				case "MONDE":
					typeIndex = 6;
					break;
				default:
					typeIndex = -1;
					break;
			}
			String argument = entry.argument;
			switch(typeIndex) {
				case 0:
				case 3: {
					// Called before the static DatabaseQueries.db field is read on the next line;
					// each query branch repeats this call because each one dereferences that
					// field.
					DatabaseQueries.getDatabase(activity);
					BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
					// Joins players with their country row and filters on the country's conf
					// column. A null argument is bound as SQL NULL, and "conf = NULL" matches no
					// rows, so the list is then empty.
					RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM joueur INNER JOIN pays ON pays.code = joueur.pays WHERE conf = ?", 1);
					if(argument == null) {
						query.bindNull(1);
					}
					else {
						query.bindString(1, argument);
					}

					Cursor cursor = dao.__db.query(query);
					ArrayList<Player> result;
					try {
						// getColumnIndexOrThrow throws IllegalArgumentException if the joined
						// result lacks a column, so a schema rename fails here rather than
						// yielding a default value.
						int idColumn = cursor.getColumnIndexOrThrow("id");
						int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
						int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
						int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
						int positionColumn = cursor.getColumnIndexOrThrow("poste");
						int countryColumn = cursor.getColumnIndexOrThrow("pays");
						int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
						int heightColumn = cursor.getColumnIndexOrThrow("taille");
						int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
						// Presizes the list to the row count, since each row becomes exactly one
						// Player.
						result = new ArrayList<>(cursor.getCount());
						while(cursor.moveToNext()) {
							Player player = new Player();
							player.playerId = cursor.getInt(idColumn);
							player.firstName = cursor.getString(firstNameColumn);
							player.lastName = cursor.getString(lastNameColumn);
							player.birthDate = cursor.getString(birthDateColumn);
							player.position = cursor.getString(positionColumn);
							player.country = cursor.getString(countryColumn);
							player.photoUrl = cursor.getString(photoUrlColumn);
							player.height = cursor.getInt(heightColumn);
							player.maxPrice = cursor.getInt(maxPriceColumn);
							result.add(player);
						}
					}
					finally {
						// Runs even when reading a row throws, so the cursor is always closed and
						// the query object is returned to Room's pool.
						cursor.close();
						query.release();
					}

					players = result;
					break;
				}
				case 1:
				case 5: {
					DatabaseQueries.getDatabase(activity);
					BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
					// Selects players linked to the championship through the joueurchampionnat
					// table; each row is wrapped in an EntityHolder and then unwrapped by
					// extractPlayers.
					RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *, nb_match FROM joueur INNER JOIN joueurchampionnat ON joueur.id = joueurchampionnat.id_joueur WHERE id_championnat = ?", 1);
					if(argument == null) {
						query.bindNull(1);
					}
					else {
						query.bindString(1, argument);
					}

					Cursor cursor = dao.__db.query(query);
					ArrayList<QuizDao.EntityHolder> result;
					try {
						int idColumn = cursor.getColumnIndexOrThrow("id");
						int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
						int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
						int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
						int positionColumn = cursor.getColumnIndexOrThrow("poste");
						int countryColumn = cursor.getColumnIndexOrThrow("pays");
						int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
						int heightColumn = cursor.getColumnIndexOrThrow("taille");
						int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
						int matchCountColumn = cursor.getColumnIndexOrThrow("nb_match");
						int matchCountColumn2 = cursor.getColumnIndexOrThrow("nb_match");
						result = new ArrayList<>(cursor.getCount());
						while(cursor.moveToNext()) {
							cursor.getInt(matchCountColumn);
							cursor.getInt(matchCountColumn2);
							Player player;
							// A row whose player columns are all null gives a null player inside
							// its holder instead of a Player with default values.
							if(cursor.isNull(idColumn) && cursor.isNull(firstNameColumn)
									&& cursor.isNull(lastNameColumn) && cursor.isNull(birthDateColumn)
									&& cursor.isNull(positionColumn) && cursor.isNull(countryColumn)
									&& cursor.isNull(photoUrlColumn) && cursor.isNull(heightColumn)
									&& cursor.isNull(maxPriceColumn)) {
								player = null;
							}
							else {
								player = new Player();
								player.playerId = cursor.getInt(idColumn);
								player.firstName = cursor.getString(firstNameColumn);
								player.lastName = cursor.getString(lastNameColumn);
								player.birthDate = cursor.getString(birthDateColumn);
								player.position = cursor.getString(positionColumn);
								player.country = cursor.getString(countryColumn);
								player.photoUrl = cursor.getString(photoUrlColumn);
								player.height = cursor.getInt(heightColumn);
								player.maxPrice = cursor.getInt(maxPriceColumn);
							}
							result.add(new QuizDao.EntityHolder(player));
						}
					}
					finally {
						cursor.close();
						query.release();
					}

					players = QuizGenerator.extractPlayers(result);
					break;
				}
				case 2: {
					// The CLUB argument must be a numeric club id; a non-numeric or null value
					// makes parseInt throw NumberFormatException, which ends run() before anything
					// is posted.
					int clubId = Integer.parseInt(argument);
					DatabaseQueries.getDatabase(activity);
					BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
					// Same mapping as the championship branch, but it joins through joueurclub on
					// the integer club id.
					RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *, nb_match FROM joueur INNER JOIN joueurclub ON joueur.id = joueurclub.id_joueur WHERE id_club = ?", 1);
					query.bindLong(1, clubId);

					Cursor cursor = dao.__db.query(query);
					ArrayList<QuizDao.EntityHolder> result;
					try {
						int idColumn = cursor.getColumnIndexOrThrow("id");
						int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
						int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
						int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
						int positionColumn = cursor.getColumnIndexOrThrow("poste");
						int countryColumn = cursor.getColumnIndexOrThrow("pays");
						int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
						int heightColumn = cursor.getColumnIndexOrThrow("taille");
						int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
						int matchCountColumn = cursor.getColumnIndexOrThrow("nb_match");
						int matchCountColumn2 = cursor.getColumnIndexOrThrow("nb_match");
						result = new ArrayList<>(cursor.getCount());
						while(cursor.moveToNext()) {
							cursor.getInt(matchCountColumn);
							cursor.getInt(matchCountColumn2);
							Player player;
							if(cursor.isNull(idColumn) && cursor.isNull(firstNameColumn)
									&& cursor.isNull(lastNameColumn) && cursor.isNull(birthDateColumn)
									&& cursor.isNull(positionColumn) && cursor.isNull(countryColumn)
									&& cursor.isNull(photoUrlColumn) && cursor.isNull(heightColumn)
									&& cursor.isNull(maxPriceColumn)) {
								player = null;
							}
							else {
								player = new Player();
								player.playerId = cursor.getInt(idColumn);
								player.firstName = cursor.getString(firstNameColumn);
								player.lastName = cursor.getString(lastNameColumn);
								player.birthDate = cursor.getString(birthDateColumn);
								player.position = cursor.getString(positionColumn);
								player.country = cursor.getString(countryColumn);
								player.photoUrl = cursor.getString(photoUrlColumn);
								player.height = cursor.getInt(heightColumn);
								player.maxPrice = cursor.getInt(maxPriceColumn);
							}
							result.add(new QuizDao.EntityHolder(player));
						}
					}
					finally {
						cursor.close();
						query.release();
					}

					players = QuizGenerator.extractPlayers(result);
					break;
				}
				case 4: {
					DatabaseQueries.getDatabase(activity);
					BelviZaDaoImpl dao = (BelviZaDaoImpl) DatabaseQueries.db.getQuizDao();
					// Loads players whose pays column equals the argument; unlike the conf branch,
					// no join is needed.
					RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM joueur WHERE pays = ?", 1);
					if(argument == null) {
						query.bindNull(1);
					}
					else {
						query.bindString(1, argument);
					}

					Cursor cursor = dao.__db.query(query);
					ArrayList<Player> result;
					try {
						int idColumn = cursor.getColumnIndexOrThrow("id");
						int firstNameColumn = cursor.getColumnIndexOrThrow("prenom");
						int lastNameColumn = cursor.getColumnIndexOrThrow("nom");
						int birthDateColumn = cursor.getColumnIndexOrThrow("date_naissance");
						int positionColumn = cursor.getColumnIndexOrThrow("poste");
						int countryColumn = cursor.getColumnIndexOrThrow("pays");
						int photoUrlColumn = cursor.getColumnIndexOrThrow("url_photo");
						int heightColumn = cursor.getColumnIndexOrThrow("taille");
						int maxPriceColumn = cursor.getColumnIndexOrThrow("prix_max");
						result = new ArrayList<>(cursor.getCount());
						while(cursor.moveToNext()) {
							Player player = new Player();
							player.playerId = cursor.getInt(idColumn);
							player.firstName = cursor.getString(firstNameColumn);
							player.lastName = cursor.getString(lastNameColumn);
							player.birthDate = cursor.getString(birthDateColumn);
							player.position = cursor.getString(positionColumn);
							player.country = cursor.getString(countryColumn);
							player.photoUrl = cursor.getString(photoUrlColumn);
							player.height = cursor.getInt(heightColumn);
							player.maxPrice = cursor.getInt(maxPriceColumn);
							result.add(player);
						}
					}
					finally {
						cursor.close();
						query.release();
					}

					players = result;
					break;
				}
				// MONDE and any unrecognised type both fall back to every player.
				case 6:
					players = DatabaseQueries.getAllPlayers(activity);
					break;
				default:
					players = DatabaseQueries.getAllPlayers(activity);
					break;
			}
		}

		// Sorting before taking the sub-list means the pool holds the first maxPlayers players in
		// PlayerComparator order. A list shorter than the limit is kept whole.
		Collections.sort(players, new PlayerComparator());
		int count = Math.min(maxPlayers, players.size());
		// Copies the view so that the pool does not depend on the full list.
		ArrayList<Player> pool = new ArrayList<>(players.subList(0, count));
		ArrayList<QuestionState> usedStates = new ArrayList<>();
		ArrayList<Question> questions = new ArrayList<>();
		float difficulty = level.difficulty();
		// For a country level, PAYS_CLUB is left out of every difficulty bucket below.
		boolean isCountry = level.entry.type.equals("PAYS");

		// weighted pool of clue kinds, harder kinds get more weight as difficulty rises
		ArrayList<IndiceKind> kinds = new ArrayList<>();
		// Truncates the difficulty, so 0.35 becomes 35 and falls in the under-50 bucket. Each
		// bucket repeats a kind to raise its chance; below 10, PHOTO fills 5 of 11 slots, or 5 of
		// 9 on a country level.
		int difficultyPercent = (int) (difficulty * 100.0F);
		if(difficultyPercent < 10) {
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.CLUB);
			kinds.add(IndiceKind.CLUB_ICON);
			kinds.add(IndiceKind.CHAMP);
			kinds.add(IndiceKind.CHAMP_ICON);
			if(!isCountry) {
				kinds.add(IndiceKind.PAYS_CLUB);
				kinds.add(IndiceKind.PAYS_CLUB);
			}
		}
		else if(difficultyPercent < 20) {
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.CLUB);
			kinds.add(IndiceKind.CLUB_ICON);
			kinds.add(IndiceKind.CHAMP);
			kinds.add(IndiceKind.CHAMP_ICON);
			kinds.add(IndiceKind.DOUBLE_CHAMP);
			kinds.add(IndiceKind.DOUBLE_CHAMP_ICON);
			kinds.add(IndiceKind.DOUBLE_CLUB);
			kinds.add(IndiceKind.DOUBLE_CLUB_ICON);
			kinds.add(IndiceKind.PALMARES);
			if(!isCountry) {
				kinds.add(IndiceKind.PAYS_CLUB);
				kinds.add(IndiceKind.PAYS_CLUB);
			}
		}
		else if(difficultyPercent < 30) {
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.CLUB_ICON);
			kinds.add(IndiceKind.CLUB_ICON);
			kinds.add(IndiceKind.CHAMP);
			kinds.add(IndiceKind.CHAMP_ICON);
			kinds.add(IndiceKind.DOUBLE_CHAMP);
			kinds.add(IndiceKind.DOUBLE_CHAMP_ICON);
			kinds.add(IndiceKind.DOUBLE_CHAMP_ICON);
			kinds.add(IndiceKind.DOUBLE_CLUB);
			kinds.add(IndiceKind.DOUBLE_CLUB_ICON);
			kinds.add(IndiceKind.DOUBLE_CLUB_ICON);
			kinds.add(IndiceKind.TRANSFERT);
			kinds.add(IndiceKind.PALMARES);
			kinds.add(IndiceKind.PALMARES);
			kinds.add(IndiceKind.PALMARES_ANNEE);
			if(!isCountry) {
				kinds.add(IndiceKind.PAYS_CLUB);
			}
		}
		else if(difficultyPercent < 50) {
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.CLUB_ICON);
			kinds.add(IndiceKind.CHAMP_ICON);
			kinds.add(IndiceKind.DOUBLE_CHAMP);
			kinds.add(IndiceKind.DOUBLE_CHAMP_ICON);
			kinds.add(IndiceKind.DOUBLE_CHAMP_ICON);
			kinds.add(IndiceKind.DOUBLE_CLUB);
			kinds.add(IndiceKind.DOUBLE_CLUB_ICON);
			kinds.add(IndiceKind.DOUBLE_CLUB_ICON);
			kinds.add(IndiceKind.DOUBLE_CLUB_ICON);
			kinds.add(IndiceKind.PALMARES);
			kinds.add(IndiceKind.PALMARES);
			kinds.add(IndiceKind.PALMARES_ANNEE);
			kinds.add(IndiceKind.PALMARES_ANNEE);
			kinds.add(IndiceKind.TRANSFERT);
			kinds.add(IndiceKind.TRANSFERT_ICON);
			kinds.add(IndiceKind.TRANSFERT_ICON);
			kinds.add(IndiceKind.DOUBLE_PALMARES);
			kinds.add(IndiceKind.DOUBLE_PALMARES);
			if(!isCountry) {
				kinds.add(IndiceKind.PAYS_CLUB);
			}
		}
		else {
			// From 50 upward the base bucket has 15 slots, with only one PHOTO among them.
			kinds.add(IndiceKind.PHOTO);
			kinds.add(IndiceKind.DOUBLE_CHAMP_ICON);
			kinds.add(IndiceKind.DOUBLE_CLUB_ICON);
			kinds.add(IndiceKind.DOUBLE_CLUB_ICON);
			kinds.add(IndiceKind.PALMARES);
			kinds.add(IndiceKind.PALMARES);
			kinds.add(IndiceKind.PALMARES);
			kinds.add(IndiceKind.PALMARES_ANNEE);
			kinds.add(IndiceKind.PALMARES_ANNEE);
			kinds.add(IndiceKind.TRANSFERT);
			kinds.add(IndiceKind.TRANSFERT_ICON);
			kinds.add(IndiceKind.TRANSFERT_ICON);
			kinds.add(IndiceKind.TRANSFERT_ICON);
			kinds.add(IndiceKind.DOUBLE_PALMARES);
			kinds.add(IndiceKind.DOUBLE_PALMARES);
		}

		// These extra slots stack on the last bucket. At 80 percent the list grows to 21 entries,
		// with PALMARES_ANNEE and TRANSFERT_ICON at 5 each.
		if(difficultyPercent > 65) {
			kinds.add(IndiceKind.DOUBLE_PALMARES);
			kinds.add(IndiceKind.PALMARES_ANNEE);
			kinds.add(IndiceKind.PALMARES_ANNEE);
			kinds.add(IndiceKind.TRANSFERT_ICON);
		}

		if(difficultyPercent > 75) {
			kinds.add(IndiceKind.PALMARES_ANNEE);
			kinds.add(IndiceKind.TRANSFERT_ICON);
		}

		// The loop reads kinds in order and reshuffles only after reaching the end, so each kind
		// appears as often as its weight in every full pass.
		Collections.shuffle(kinds);
		ArrayList<Player> poolCopy = new ArrayList<>(pool);
		ArrayList<Integer> history = QuizGenerator.history;
		// The candidates list works as the queue of answer players: its head is tried, then
		// removed on success or moved to the back after repeated failures.
		ArrayList<Player> candidates = QuizGenerator.buildCandidates(poolCopy, level, history);
		ArrayList<Integer> candidateIds = new ArrayList<>();
		for(int i = 0; i < candidates.size(); i++) {
			candidateIds.add(candidates.get(i).playerId);
		}

		// fallback candidates used to refill the main list when it runs low
		ArrayList<Player> reserve = QuizGenerator.buildCandidates(new ArrayList<>(pool), level, candidateIds);
		int targetCount = level.targetCount;
		QuizGenerator.ListHolder holder;
		search: {
			// Also ensures targetCount is above zero before the loop, which keeps the modulo on
			// attempts from dividing by zero.
			if(questions.size() < targetCount && pool.size() > 0 && candidates.size() > 0) {
				int attempts = 0;
				int kindIndex = 0;
				int failures = 0;
				do {
					if(kindIndex > kinds.size() - 1) {
						Collections.shuffle(kinds);
						kindIndex = 0;
					}

					IndiceKind kind = kinds.get(kindIndex);
					kindIndex++;
					attempts++;
					// relax the history restriction as attempts accumulate
					if(attempts % (targetCount * 2) == 0) {
						int historyLimit = QuizGenerator.historyLimit;
						if(historyLimit > 1) {
							historyLimit--;
							QuizGenerator.historyLimit = historyLimit;
						}
					}

					// The attempt cap grows with the pool. A pool of 55 gives (55 + 10) * 25 + 100
					// = 1725 attempts, after which the questions built so far are kept, even if
					// there are fewer than the target.
					if(attempts > (pool.size() + 10) * 25 + 100) {
						holder = new QuizGenerator.ListHolder(questions);
						break search;
					}

					// When fewer than 3 answers remain, the whole reserve is appended. The reserve
					// itself is not emptied, so a later refill appends it again.
					if(candidates.size() < 3) {
						candidates.addAll(reserve);
					}

					Player answer = candidates.get(0);
					// Only CLUB levels pass a real club id; every other type passes -1.
					int clubId = "CLUB".equals(level.entry.type) ? Integer.parseInt(level.entry.argument) : -1;
					// A CHAMP level uses its own argument as the championship; other types use the
					// id resolved at the start of run().
					String questionChampionshipId = "CHAMP".equals(level.entry.type) ? level.entry.argument : championshipId;
					// The other players are drawn from the pool minus the recent history, with the
					// current answer removed so that it cannot appear twice.
					ArrayList<Player> others = QuizGenerator.excludeIds(pool, history);
					others.remove(answer);
					// Levels below 0.4 difficulty get 2 as the option count, and harder levels get
					// 4.
					QuestionState state = QuizGenerator.buildQuestion(activity, kind, answer, others,
							level.difficulty() < 0.4F ? 2 : 4, level.difficulty(), questionChampionshipId, clubId);

					// reject questions whose proposed players have duplicate names
					ArrayList<String> names = new ArrayList<>();
					if(state != null) {
						ArrayList<Player> statePlayers = state.players;
						for(Player player : statePlayers) {
							// Names are compared lowercased and without spaces, so "Jean Dupont"
							// and "jeandupont" count as the same. If any two collide, the list of
							// distinct names is shorter than the player list, and the state is
							// discarded.
							String name = player.fullName().toLowerCase().replace(" ", "");
							if(!names.contains(name)) {
								names.add(name);
							}
						}

						if(statePlayers.size() != names.size()) {
							state = null;
						}
					}

					// Uses QuestionState equality to skip a state identical to one already
					// accepted in this run.
					if(state != null && !usedStates.contains(state)) {
						// small screen layout
						boolean smallScreen = (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
						Question question = state.createItem(activity, smallScreen);
						// On success, every shown player and the answer go into the shared history
						// so that they are less likely to come back soon. The answer leaves the
						// queue and the failure streak is reset.
						if(question != null && question.isValid()) {
							questions.add(question);
							usedStates.add(state);
							for(Player player : state.players) {
								QuizGenerator.addToHistory(player.playerId);
							}

							QuizGenerator.addToHistory(state.answer.playerId);
							candidates.remove(0);
							failures = 0;
							continue;
						}

						// After the fourth failure in a row, the answer is moved to the back of
						// the queue. failures is not reset here, so each further failure rotates
						// again until a question succeeds.
						if(++failures > 3) {
							candidates.remove(0);
							candidates.add(answer);
						}
					}
					else if(++failures > 3) {
						candidates.remove(0);
						candidates.add(answer);
					}
				}
				while(questions.size() < targetCount && pool.size() > 0 && candidates.size() + reserve.size() > 0);
			}

			// Reached when the loop ends normally or is never entered; the labelled break above
			// skips it and sets holder itself.
			holder = new QuizGenerator.ListHolder(questions);
		}

		// The level takes the generated list, which may be shorter than targetCount or empty,
		// before the switch is posted.
		level.questions = holder.items;
		this.handler.post(new SwitchRunnable(this.activity, level, 0));
	}
}
