/*
 * Abstract Room database that exposes a single quiz DAO through getQuizDao.
 */
package com.velmeren.belviza.database;

import app.database.dao.QuizDao;
import androidx.room.RoomDatabase;

public abstract class AppDataBase extends RoomDatabase {

    public abstract QuizDao getQuizDao();
}
