package com.obraria.footballmatchschedule.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.obraria.footballmatchschedule.model.event.Event
import com.obraria.footballmatchschedule.model.team.FavoriteTeams
import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.UNIQUE
import org.jetbrains.anko.db.createTable

/**
 * Columns stand in the order of the Event and FavoriteTeams constructors, since classParser maps a
 * row onto them by position. The ids are UNIQUE, so a second add of the same one is refused.
 */
class MyDatabaseOpenHelper(ctx: Context) : ManagedSQLiteOpenHelper(ctx, "FavoriteMatch.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.createTable(Event.TABLE_FAVORITE, true,
                Event.ID to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                Event.EVENT_ID to INTEGER + UNIQUE,
                Event.HOME_TEAM_ID to INTEGER,
                Event.AWAY_TEAM_ID to INTEGER,
                Event.DATE_EVENT to TEXT,
                Event.STR_HOME_TEAM to TEXT,
                Event.STR_AWAY_TEAM to TEXT,
                Event.INT_HOME_SCORE to TEXT,
                Event.INT_AWAY_SCORE to TEXT,
                Event.STR_LEAGUE to TEXT,
                Event.STR_TIME to TEXT)

        db.createTable(FavoriteTeams.TABLE_FAVORITE_TEAMS, true,
                FavoriteTeams.ID to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                FavoriteTeams.TEAMS_ID to TEXT + UNIQUE,
                FavoriteTeams.TEAM_NAME to TEXT,
                FavoriteTeams.TEAM_BADGE to TEXT,
                FavoriteTeams.TEAM_STADIUM_LOCATION to TEXT)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

// Access property for Context
val Context.database: MyDatabaseOpenHelper
    get() = MyDatabaseOpenHelper(applicationContext)
