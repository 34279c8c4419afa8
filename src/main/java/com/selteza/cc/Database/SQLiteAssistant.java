/*
 * Stores survey site records and their picking-stage rows in a local SQLite database through
 * Android's SQLiteOpenHelper. The platform calls onCreate on a fresh install and onUpgrade when
 * the stored version is below DB_VERSION_NUMBER. The upgrade path re-runs earlier migration steps
 * and relies on caught errors to skip columns that already exist. Most methods go through the
 * shared sqliteDBInstance field, so openDB must run before them, and after closeDB another openDB
 * call is needed. The read methods turn each row into a JSON object that maps every column name to
 * its text value, with nulls written as empty strings.
 */
package com.selteza.cc.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages two tables: sitedetails holds one row per survey form, and sitestage holds zero or more
 * picking rows per form, linked by the FORM_ID text rather than by a declared foreign key.
 */
public class SQLiteAssistant extends SQLiteOpenHelper {

    /**
     * Column names that serve both as ContentValues keys here and as keys for callers. The
     * COLUMN_NAME_ constants belong to the stage table and the others to the site table.
     */
    public static final String COLUMN_DRIAGE_RATIO = "driageRatio";
    public static final String COLUMN_DRIED_AND_HARVESTED_AT = "driedAndHarversedAt";
    public static final String COLUMN_IS_FUTURE_PICKING = "isFuturePicking";
    public static final String COLUMN_NAME_DATE_OF_DRY_WEIGHT = "DATE_OF_DRY_WEIGHT";
    public static final String COLUMN_NAME_FORM_ID = "FORM_ID";
    public static final String COLUMN_NAME_DATE_PICKING = "DATE_PICKING";
    public static final String COLUMN_NAME_DRY_WEIGHT = "DRY_WEIGHT";
    public static final String COLUMN_NAME_GREEN_WEIGHT = "GREEN_WEIGHT";
    public static final String COLUMN_NAME_MOISTURE_PERCENTAGE = "MOISTURE_PERCENTAGE";
    public static final String COLUMN_NAME_STAGE = "stage";
    public static final String COLUMN_PICKING_COUNT = "pickingCount";
    public static final String COLUMN_TRAPEZIUM_UPPER_BREADTH = "UpperBreadth";
    public static final String COLUMN_TREES = "Trees";
    public static final String COLUMN_USE_DRIAGE_RATIO = "useDriageRatio";

    private static final String TAG = "SQLiteAssistant";

    /**
     * Both table names are concatenated straight into SQL text, so they must stay plain
     * identifiers with no spaces or quotes.
     */
    private static final String DB_TABLE_NAME = "sitedetails";
    private static final String DB_STAGE_TABLE_NAME = "sitestage";
    //This is the name of the database
    private static final String DB_NAME = "usingsqlite10.db";
    //The obligatory SQL statement to create the database
    private static final String DB_CREATE_SCRIPT = "create table "
            + DB_TABLE_NAME
            + " (_id integer primary key autoincrement, "
            + "Latitude text not null,"
            + "Longitude text not null,"
            + "Photo1 text,"
            + "Photo2 text,"
            + "Photo3 text,"
            + "Photo4 text,"
            + "PhotoLat text,"
            + "PhotoLong text,"
            + "GPSAccuracy text,"
            + "TimeStampPhoto1 text,"
            + "TimeStampPhoto2 text,"
            + "TimeStampPhoto3 text,"
            + "TimeStampPhoto4 text,"
            + "UserID text,"
            + "SurveyNo text,"

            + "State text not null,"
            + "StateCode text not null,"
            + "District text not null,"
            + "DistrictCode text not null,"
            + "SubDistrict text ,"
            + "SubDistrictCode text ,"
            + "Block text not null,"
            + "BlockCode text not null,"
            + "Village text not null,"
            + "VillageCode text not null,"
            + "GramPanchayet text,"
            + "GramPanchayatCode text,"
            + "FarmerName text,"
            + "PercentCrop1 text,"
            + "PercentCrop2 text,"
            + "Intercropping text,"
            + "SupervisorName text,"
            + "SupervisorMobile text,"
            + "SupervisorDesignation text,"

            + "SupervisorName1 text,"
            + "SupervisorMobile1 text,"
            + "SupervisorDesignation1 text,"

            + "CropPickingType text,"
            + "Stage text,"
            + "MutipickingID text,"
            + "CropCode text,"
            + "NameOfTheCrop text,"
            + "OperationalSize text,"
            + "CultivationSystem text,"
            + "CropVarietyType text,"
            + "VarietyName text,"
            + "SeedSources text,"
            + "SeedInHectare text,"
            + "IsManureUsed text,"
            + "ManureQty text,"
            + "IsChecmicalFertilizerUsed text,"
            + "ChecFertilizerQty text,"
            + "TimeOfSowing text,"
            + "DateOfSowingTransplanting text,"
            + "HarvestingDate text,"
            + "TotalAreaOfCCE text,"
            + "FieldLength text,"
            + "FieldBreadth text,"
            + "PairOfRandomNo text,"
            + "GreenWeightCCE text,"
            + "MoistureInCCE text,"
            + "DryWeightDate text,"
            + "DryWeightCCE text,"
            + "DryWeightOfTheProduce text,"
            + "NormalAverageCCE text,"
            + "CCEProduction text,"
            + "ProductionRemarks text,"
            + "IsFieldIrrigated text,"
            + "IrrigationSources text,"
            + "LandType text,"
            + "WeatherCondition text,"
            + "DamageExtent text,"
            + "SeasonName text,"
            + "ShapeOfCCE text,"
            + "OtherInfo text,"
            + "AnyStress text,"
            + "DateOfCutting text,"
            + "SizeOfCCE text,"
            + "driedAndHarversedAt text not null,"
            + "pickingCount integer ,"
            + "isFuturePicking integer default 1,"
            + "driageRatio REAL,"
            + "useDriageRatio integer default 0,"
            + "Trees integer default 0,"
            + "UpperBreadth real,"
            + "UserID2 text"

            + ");)";

    /**
     * Uses "if not exists" so that dbv4Migration can run this script again on a database that
     * already has the stage table without raising an error.
     */
    private static final String DB_STAGE_CREATE_SCRIPT = "create table if not exists "
            + DB_STAGE_TABLE_NAME
            + " (_id integer primary key autoincrement, "
            + "stage INTEGER not null,"
            + "DATE_PICKING text not null,"
            + "GREEN_WEIGHT text not null,"
            + "DRY_WEIGHT text not null,"
            + "MOISTURE_PERCENTAGE text not null,"
            + "DATE_OF_DRY_WEIGHT text not null,"
            + "FORM_ID text not null"
            + ");)";

    //Use this version number when changing table schema
    private static final int DB_VERSION_NUMBER = 7;
    public static final String HARVESTED_AT_OTHER = "other";
    public static final String HARVESTED_AT_FIELD = "field";
    Context mContext;
    /**
     * Handle shared by the insert, update, delete and most query methods. It stays null until
     * openDB runs and is reused while it remains open.
     */
    private SQLiteDatabase sqliteDBInstance = null;

    /**
     * Only stores the name and version. The file is opened lazily, and onCreate or onUpgrade runs
     * on the first getWritableDatabase or getReadableDatabase call.
     */
    public SQLiteAssistant(Context context) {

        super(context, DB_NAME, null, DB_VERSION_NUMBER);
        mContext = context;
    }

    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    /**
     * Closes the given database when done.
     *
     * @param db            {@link SQLiteDatabase}
     * @param table         The name of the table to query.
     * @param columnToCheck The name of the column to look for.
     * @return true if the {@param columnToCheck} exists, false otherwise
     */
    public static boolean columnExistsInTable(SQLiteDatabase db, String table, String columnToCheck) {
        Cursor cursor = null;
        boolean exists = false;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's full column list,
            // which is all getColumnIndex needs.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);

            // getColumnIndex returns -1 for a name the cursor does not have.
            exists = (cursor.getColumnIndex(columnToCheck) != -1);
        } catch (SQLiteException sle) {
        } finally {
            // The handle passed in is closed even when the check succeeds. If it is this helper's
            // sqliteDBInstance, openDB will see it closed and fetch a new one.
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // A missing table or any other SQLiteException is swallowed in the catch, so the result
        // stays false.
        return exists;
    }

    /**
     * Builds one "col = expression" fragment of an UPDATE SET list. dbv6Migration joins two of
     * these per table.
     */
    private static String createSetter(String columnName) {
        // Rewrites a decimal text value as a whole number of thousandths and drops anything past
        // the third decimal place. For example "1.25" becomes 1.25 * 1000 = 1250 and is stored as
        // the text "1250"; "0.0456" becomes 45.6, which is truncated to "45". The product is first
        // rounded to six places, so "1.001" (1000.9999999999999 in floating point) gives "1001".
        return columnName + " = " + "cast(Cast(round(cast(" + columnName + " as decimal(10,4)) * 1000, 6) as int) as char(50))";
    }

    /**
     * On Android this runs from getWritableDatabase, inside a transaction, only when the stored
     * version is lower than the one passed to the constructor.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for every upgrade from version 1, whatever the target version.
        if (oldVersion == 1) {
            // Each ALTER has its own try, so a failure such as "duplicate column" on a column that
            // is already present does not stop the statements after it.
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN PercentCrop1 TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN PercentCrop2 TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN Intercropping TEXT");
                // Reached only if the ALTER above succeeded. Existing rows therefore get "No"
                // once, and a rerun on a table that already has the column leaves its values
                // alone.
                ContentValues cv = new ContentValues();
                cv.put("Intercropping", "No");
                db.update(DB_TABLE_NAME, cv, null, null);
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN PhotoLat TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN PhotoLong TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN GPSAccuracy TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN TimeStampPhoto1 TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN TimeStampPhoto2 TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN TimeStampPhoto3 TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN TimeStampPhoto4 TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN SupervisorName1 TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN SupervisorMobile1 TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN SupervisorDesignation1 TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN SupervisorName TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN SupervisorMobile TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN SupervisorDesignation TEXT");

            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN SupervisorName1 TEXT");
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN SupervisorMobile1 TEXT ");

            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN SupervisorDesignation1 TEXT ");

            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN Stage TEXT ");

            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN CropPickingType TEXT");
                // Same pattern as Intercropping. Every pre-existing row is marked "Single" only in
                // the run that actually adds the column.
                ContentValues cv = new ContentValues();
                cv.put("CropPickingType", "Single");
                db.update(DB_TABLE_NAME, cv, null, null);
            } catch (Exception sqle) {

            }
            try {
                db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN MutipickingID TEXT ");
            } catch (Exception sqle) {

            }
        }

        // Steps are chosen by newVersion, not oldVersion, so each branch replays every step from
        // v4 onward. For example, going from 5 to 7 runs dbv4 and dbv5 again; their ALTERs hit
        // existing columns, throw, and are caught.
        if (newVersion == 4) {
            dbv4Migration(db);
        }
        if (newVersion == 5) {
            dbv4Migration(db);
            dbv5Migration(db);
        }
        if (newVersion == 6) {
            dbv4Migration(db);
            dbv5Migration(db);
            dbv6Migration(db);
        }
        if (newVersion == 7) {
            dbv4Migration(db);
            dbv5Migration(db);
            dbv6Migration(db);
            dbv7Migration(db);
        }
    }

    /**
     * Both steps rewrite the "§"-separated SizeOfCCE text. convertTrapeziumUpperBreadth also needs
     * the UpperBreadth column that dbv5Migration adds.
     */
    private void dbv7Migration(SQLiteDatabase db) {
        convertTrapeziumUpperBreadth(db);
        fixTripleDelimiter(db);
    }

    private void fixTripleDelimiter(SQLiteDatabase db) {
        // The LIKE pattern selects rows whose SizeOfCCE contains at least three "§" characters
        // anywhere; rows with fewer are never visited.
        Cursor cursor = db.query(DB_TABLE_NAME, new String[]{"_id", "SizeOfCCE"}, "SizeOfCCE" + " like '%§%§%§%'", null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String sizeNumber = cursor.getString(cursor.getColumnIndex("SizeOfCCE"));
                // Only the first doubled "§§" in a value is repaired. A matching row with no
                // adjacent pair is left unchanged.
                int cleanSizeDelimiterIndex = sizeNumber.indexOf("§§");
                if (cleanSizeDelimiterIndex != -1) {
                    // drop one delimiter of the doubled pair
                    cleanSizeDelimiterIndex++;
                    // Example: "10§§5§3" gives index 2, incremented to 3. Then "10§" plus "5§3"
                    // yields "10§5§3", which drops the second "§" of the pair.
                    sizeNumber = sizeNumber.substring(0, cleanSizeDelimiterIndex) + sizeNumber.substring(cleanSizeDelimiterIndex + 1);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("SizeOfCCE", sizeNumber);
                    // Each row is written back by its integer _id, which is read from the same
                    // cursor row.
                    db.update(DB_TABLE_NAME, contentValues, "_id" + "=" + cursor.getInt(cursor.getColumnIndex("_id")), null);
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed only after the loop. An exception thrown inside the loop would
        // propagate out of onUpgrade before this line.
        cursor.close();
    }

    private void convertTrapeziumUpperBreadth(SQLiteDatabase db) {
        // Only trapezium rows are visited, because their size string carries an extra third value
        // that moves into the UpperBreadth column.
        Cursor cursor = db.query(DB_TABLE_NAME, new String[]{"_id", "SizeOfCCE"}
                , "ShapeOfCCE" + "='Trapezium'", null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String sizeNumber = cursor.getString(cursor.getColumnIndex("SizeOfCCE"));
                if (!TextUtils.isEmpty(sizeNumber)) {
                    try {
                        Log.d(TAG, "old size: " + sizeNumber);
                        // String.split drops trailing empty strings, so "20§15§" splits into two
                        // parts and makes splits[2] throw.
                        String[] splits = sizeNumber.split("§");
                        // the third value is the upper breadth, moved into its own column
                        float breadth = Float.parseFloat(splits[2]);
                        StringBuilder newSize = new StringBuilder();
                        String split = "";
                        // The loop copies every part except index 2 and puts "§" after each copied
                        // part that is not the last index. For "20§15§8§12" it builds "20§15§12".
                        for (int i = 0; i < splits.length; i++) {
                            split = splits[i];
                            if (i != 2) {
                                newSize.append(split);
                                if (i != splits.length - 1) {
                                    newSize.append('§');
                                }
                            }
                        }
                        Log.d(TAG, "new size : " + newSize);
                        Log.d(TAG, "Upper Breadth : " + breadth);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("SizeOfCCE", newSize.toString());
                        contentValues.put(COLUMN_TRAPEZIUM_UPPER_BREADTH, breadth);
                        // Stores the shortened size text and the extracted breadth in the same row
                        // update.
                        db.update(DB_TABLE_NAME, contentValues, "_id" + "=" + cursor.getInt(cursor.getColumnIndex("_id")), null);
                    } catch (Exception e) {
                        // A value with fewer than three parts, or with a third part that is not a
                        // number, throws before the update. That row keeps its old text, and the
                        // loop moves on to the next row.
                        e.printStackTrace();
                        Log.d(TAG, "No change needed for : " + sizeNumber);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    private void dbv4Migration(SQLiteDatabase db) {
        try {
            // A failure here is only printed, so the site-table columns below are still attempted.
            db.execSQL(DB_STAGE_CREATE_SCRIPT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // SQLite rejects ADD COLUMN ... NOT NULL unless a non-null default is given, so
            // existing rows receive the empty string. All five ALTERs share one try, so the first
            // one that fails, for example because the column already exists, skips the rest.
            db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN driedAndHarversedAt TEXT not null default ''");
            db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN pickingCount integer");
            db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN isFuturePicking integer default 1");

            db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN driageRatio real");
            db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN useDriageRatio integer default 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dbv5Migration(SQLiteDatabase db) {
        try {
            // As in dbv4Migration, both ALTERs share one try; if Trees already exists,
            // UpperBreadth is not attempted.
            db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN Trees integer default 0");
            db.execSQL("ALTER TABLE " + DB_TABLE_NAME + " ADD COLUMN UpperBreadth real");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dbv6Migration(SQLiteDatabase db) {
        try {
            // A row is matched when either weight contains a dot, and then both columns are
            // rewritten. For example, DryWeightCCE "1.5" and GreenWeightCCE "3" become "1500" and
            // "3000".
            String queryTable1 = "update sitedetails set " + createSetter("DryWeightCCE")
                    + " , " + createSetter("GreenWeightCCE") + " where DryWeightCCE like '%.%' or GreenWeightCCE like '%.%'";
            String queryTable2 = "update sitestage set " + createSetter("DRY_WEIGHT")
                    + " ," + createSetter("GREEN_WEIGHT") + " where DRY_WEIGHT like '%.%' or GREEN_WEIGHT like '%.%'";
            db.execSQL(queryTable1);
            // The stage table's weights get the same thousandths conversion. If the first
            // statement throws, this one is skipped, because both run inside one try.
            db.execSQL(queryTable2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the database is created for the first time. Calling open will
     * transparently call this to help you create a database for your
     * application.
     */
    @Override
    public void onCreate(
            SQLiteDatabase sqliteDBInstance) {
        // A fresh database receives the full current schema for both tables here, so none of the
        // ALTER steps in onUpgrade apply to it.
        Log.i("onCreate",
                "Creating the database...");
        sqliteDBInstance
                .execSQL(DB_CREATE_SCRIPT);
        sqliteDBInstance.execSQL(DB_STAGE_CREATE_SCRIPT);
    }

    /**
     * <p/>
     * This step is necessary for any database interaction
     */
    public void openDB()
            throws SQLException { // This is a wrapper
        // function to the getWritableDatabase method
        Log.i("openDB",
                "Checking sqliteDBInstance...");
        // A handle is fetched while the field is null or holds a handle that closeDB closed. The
        // first getWritableDatabase call is where onCreate or onUpgrade runs.
        if (sqliteDBInstance == null
                || !sqliteDBInstance.isOpen()) {
            Log.i("openDB",
                    "Creating sqliteDBInstance...");
            sqliteDBInstance = getWritableDatabase();
        }
    }

    /**
     * This should ideally be called when the database is no longer needed to release the database handle
     */
    public void closeDB() {
        // Guards against closing a handle that was never fetched or is already closed. After this,
        // methods that use sqliteDBInstance need openDB to run again.
        if (sqliteDBInstance != null
                && sqliteDBInstance.isOpen()) {
            sqliteDBInstance.close();
        }
    }

    /**
     * Note that there is no ``id`` being passed in order to insert a row.
     */
    public long insertSiteDetails(String Latitude, String Longitude, String GPSAccuracy, String PhotoLat, String PhotoLong,
                                  String Photo1, String Photo2, String Photo3, String Photo4, String TimeStampPhoto1, String TimeStampPhoto2,
                                  String TimeStampPhoto3, String TimeStampPhoto4,
                                  String UserID, String SurveyNo,
                                  String State, String StateCode, String District, String DistrictCode,
                                  String Block, String BlockCode, String Village, String VillageCode,
                                  String GramPanchayet, String GramPanchayatCode, String FarmerName,
                                  String PercentCrop1, String PercentCrop2, String Intercropping,
                                  String SupervisorName, String SupervisorMobile, String SupervisorDesignation,
                                  String SupervisorName1, String SupervisorMobile1, String SupervisorDesignation1,
                                  String CropPickingType, String Stage, String MutipickingID, String CropCode, String NameOfTheCrop,
                                  String OperationalSize, String CultivationSystem, String CropVarietyType, String VarietyName,
                                  String SeedSources, String SeedInHectare, String IsManureUsed,
                                  String ManureQty, String IsChecmicalFertilizerUsed, String ChecFertilizerQty,
                                  String TimeOfSowing, String DateOfSowingTransplanting,
                                  String HarvestingDate, String TotalAreaOfCCE, String FieldLength,
                                  String FieldBreadth, String PairOfRandomNo, String GreenWeightCCE,
                                  String MoistureInCCE, String DryWeightDate, String DryWeightCCE,
                                  String NormalAverageCCE, String CCEProduction,
                                  String ProductionRemarks, String IsFieldIrrigated,
                                  String IrrigationSources, String LandType,
                                  String WeatherCondition, String DamageExtent, String SeasonName, String ShapeOfCCE,
                                  String OtherInfo, String AnyStress, String DateOfCutting, String SizeOfCCE,
                                  String driedAndHarversedAt, boolean useDriageRatio, float driageRatio, boolean furtherPicking, int pickingCount, int trees, float upperBreadth) {
        // Requires a prior openDB, because the insert below goes through sqliteDBInstance, which
        // is null until then.
        ContentValues contentValues = new ContentValues();
        contentValues.put("Latitude", Latitude);
        contentValues.put("Longitude", Longitude);
        contentValues.put("PhotoLat", PhotoLat);
        contentValues.put("PhotoLong", PhotoLong);
        contentValues.put("GPSAccuracy", GPSAccuracy);
        contentValues.put("Photo1", Photo1);
        contentValues.put("Photo2", Photo2);
        contentValues.put("Photo3", Photo3);
        contentValues.put("Photo4", Photo4);
        contentValues.put("TimeStampPhoto1", TimeStampPhoto1);
        contentValues.put("TimeStampPhoto2", TimeStampPhoto2);
        contentValues.put("TimeStampPhoto3", TimeStampPhoto3);
        contentValues.put("TimeStampPhoto4", TimeStampPhoto4);

        contentValues.put("UserID", UserID);
        contentValues.put("SurveyNo", SurveyNo);

        contentValues.put("State", State);
        contentValues.put("StateCode", StateCode);
        contentValues.put("District", District);
        contentValues.put("DistrictCode", DistrictCode);
        // SubDistrict and its code are always written as empty strings; no parameter feeds them.
        contentValues.put("SubDistrict", "");
        contentValues.put("SubDistrictCode", "");
        contentValues.put("Block", Block);
        contentValues.put("BlockCode", BlockCode);
        contentValues.put("Village", Village);
        contentValues.put("VillageCode", VillageCode);
        contentValues.put("GramPanchayet", GramPanchayet);
        contentValues.put("GramPanchayatCode", GramPanchayatCode);
        contentValues.put("FarmerName", FarmerName);
        contentValues.put("PercentCrop1", PercentCrop1);
        contentValues.put("PercentCrop2", PercentCrop2);
        // OperationalSize is also put later under the same key. ContentValues keeps a single value
        // per key, so the column is written once.
        contentValues.put("OperationalSize", OperationalSize);
        contentValues.put("Intercropping", Intercropping);
        contentValues.put("SupervisorName", SupervisorName);
        contentValues.put("SupervisorMobile", SupervisorMobile);
        contentValues.put("SupervisorDesignation", SupervisorDesignation);
        contentValues.put("SupervisorName1", SupervisorName1);
        contentValues.put("SupervisorMobile1", SupervisorMobile1);
        contentValues.put("SupervisorDesignation1", SupervisorDesignation1);

        contentValues.put("CropPickingType", CropPickingType);
        contentValues.put("Stage", Stage);
        contentValues.put("MutipickingID", MutipickingID);

        contentValues.put("CropCode", CropCode);
        contentValues.put("NameOfTheCrop", NameOfTheCrop);
        contentValues.put("OperationalSize", OperationalSize);
        contentValues.put("CultivationSystem", CultivationSystem);
        contentValues.put("CropVarietyType", CropVarietyType);
        contentValues.put("VarietyName", VarietyName);
        contentValues.put("SeedSources", SeedSources);
        contentValues.put("SeedInHectare", SeedInHectare);
        contentValues.put("IsManureUsed", IsManureUsed);
        contentValues.put("ManureQty", ManureQty);
        contentValues.put("IsChecmicalFertilizerUsed", IsChecmicalFertilizerUsed);
        contentValues.put("ChecFertilizerQty", ChecFertilizerQty);
        contentValues.put("TimeOfSowing", TimeOfSowing);
        contentValues.put("DateOfSowingTransplanting", DateOfSowingTransplanting);
        contentValues.put("HarvestingDate", HarvestingDate);
        contentValues.put("TotalAreaOfCCE", TotalAreaOfCCE);
        contentValues.put("FieldLength", FieldLength);
        contentValues.put("FieldBreadth", FieldBreadth);
        contentValues.put("PairOfRandomNo", PairOfRandomNo);

        contentValues.put("GreenWeightCCE", GreenWeightCCE);
        contentValues.put("MoistureInCCE", MoistureInCCE);
        contentValues.put("DryWeightDate", DryWeightDate);
        contentValues.put("DryWeightCCE", DryWeightCCE);
        contentValues.put("NormalAverageCCE", NormalAverageCCE);
        contentValues.put("CCEProduction", CCEProduction);
        contentValues.put("ProductionRemarks", ProductionRemarks);
        contentValues.put("IsFieldIrrigated", IsFieldIrrigated);
        contentValues.put("IrrigationSources", IrrigationSources);
        contentValues.put("LandType", LandType);
        contentValues.put("WeatherCondition", WeatherCondition);
        contentValues.put("DamageExtent", DamageExtent);
        contentValues.put("SeasonName", SeasonName);
        contentValues.put("ShapeOfCCE", ShapeOfCCE);
        contentValues.put("OtherInfo", OtherInfo);
        contentValues.put("AnyStress", AnyStress);
        contentValues.put("DateOfCutting", DateOfCutting);
        contentValues.put("SizeOfCCE", SizeOfCCE);
        contentValues.put(COLUMN_DRIED_AND_HARVESTED_AT, driedAndHarversedAt);
        contentValues.put(COLUMN_DRIAGE_RATIO, driageRatio);
        // Boolean values are bound as 1 or 0, the same integer form that the schema defaults for
        // useDriageRatio (0) and isFuturePicking (1) use.
        contentValues.put(COLUMN_USE_DRIAGE_RATIO, useDriageRatio);
        contentValues.put(COLUMN_IS_FUTURE_PICKING, furtherPicking);
        contentValues.put(COLUMN_PICKING_COUNT, pickingCount);
        contentValues.put(COLUMN_TREES, trees);
        contentValues.put(COLUMN_TRAPEZIUM_UPPER_BREADTH, upperBreadth);

        Log.i("" + this + " - insertSiteDetails",
                "Latitude: " + Latitude);
        // Returns the new row's _id, or -1 if the insert fails, for example when a NOT NULL column
        // such as State receives null.
        return sqliteDBInstance.insert(DB_TABLE_NAME, null,
                contentValues);
    }

    /*  All stuff for a row we need */
    public boolean updateSiteDetails(String _id, String Latitude, String Longitude, String GPSAccuracy, String PhotoLat, String PhotoLong,
                                     String Photo1, String Photo2, String Photo3, String Photo4, String TimeStampPhoto1, String TimeStampPhoto2,
                                     String TimeStampPhoto3, String TimeStampPhoto4,
                                     String UserID, String SurveyNo,
                                     String State, String StateCode, String District, String DistrictCode,
                                     String Block, String BlockCode, String Village, String VillageCode,
                                     String GramPanchayet, String GramPanchayatCode, String FarmerName,
                                     String PercentCrop1, String PercentCrop2, String Intercropping,
                                     String SupervisorName, String SupervisorMobile, String SupervisorDesignation,
                                     String SupervisorName1, String SupervisorMobile1, String SupervisorDesignation1,
                                     String CropPickingType, String Stage, String MutipickingID, String CropCode, String NameOfTheCrop,
                                     String OperationalSize, String CultivationSystem, String CropVarietyType, String VarietyName,
                                     String SeedSources, String SeedInHectare, String IsManureUsed,
                                     String ManureQty, String IsChecmicalFertilizerUsed, String ChecFertilizerQty,
                                     String TimeOfSowing, String DateOfSowingTransplanting,
                                     String HarvestingDate, String TotalAreaOfCCE, String FieldLength,
                                     String FieldBreadth, String PairOfRandomNo, String GreenWeightCCE,
                                     String MoistureInCCE, String DryWeightDate, String DryWeightCCE,
                                     String NormalAverageCCE, String CCEProduction,
                                     String ProductionRemarks, String IsFieldIrrigated,
                                     String IrrigationSources, String LandType,
                                     String WeatherCondition, String DamageExtent, String SeasonName, String ShapeOfCCE,
                                     String OtherInfo, String AnyStress, String DateOfCutting, String SizeOfCCE,
                                     String driedAndHarversedAt, boolean useDriageRatio, float driageRatio, boolean furtherPicking, int pickingCount, int trees, float upperBreadth) {
        // Builds the same column set as insertSiteDetails, so every listed column of the row is
        // overwritten, including SubDistrict, which is reset to an empty string.
        ContentValues contentValues = new ContentValues();
        contentValues.put("Latitude", Latitude);
        contentValues.put("Longitude", Longitude);
        contentValues.put("PhotoLat", PhotoLat);
        contentValues.put("PhotoLong", PhotoLong);
        contentValues.put("GPSAccuracy", GPSAccuracy);
        contentValues.put("Photo1", Photo1);
        contentValues.put("Photo2", Photo2);
        contentValues.put("Photo3", Photo3);
        contentValues.put("Photo4", Photo4);
        contentValues.put("TimeStampPhoto1", TimeStampPhoto1);
        contentValues.put("TimeStampPhoto2", TimeStampPhoto2);
        contentValues.put("TimeStampPhoto3", TimeStampPhoto3);
        contentValues.put("TimeStampPhoto4", TimeStampPhoto4);

        contentValues.put("UserID", UserID);
        contentValues.put("SurveyNo", SurveyNo);

        contentValues.put("State", State);
        contentValues.put("StateCode", StateCode);
        contentValues.put("District", District);
        contentValues.put("DistrictCode", DistrictCode);
        contentValues.put("SubDistrict", "");
        contentValues.put("SubDistrictCode", "");
        contentValues.put("Block", Block);
        contentValues.put("BlockCode", BlockCode);
        contentValues.put("Village", Village);
        contentValues.put("VillageCode", VillageCode);
        contentValues.put("GramPanchayet", GramPanchayet);
        contentValues.put("GramPanchayatCode", GramPanchayatCode);
        contentValues.put("FarmerName", FarmerName);
        contentValues.put("PercentCrop1", PercentCrop1);
        contentValues.put("PercentCrop2", PercentCrop2);
        contentValues.put("OperationalSize", OperationalSize);
        contentValues.put("Intercropping", Intercropping);
        contentValues.put("SupervisorName", SupervisorName);
        contentValues.put("SupervisorMobile", SupervisorMobile);
        contentValues.put("SupervisorDesignation", SupervisorDesignation);
        contentValues.put("SupervisorName1", SupervisorName1);
        contentValues.put("SupervisorMobile1", SupervisorMobile1);
        contentValues.put("SupervisorDesignation1", SupervisorDesignation1);
        contentValues.put("CropPickingType", CropPickingType);
        contentValues.put("Stage", Stage);
        contentValues.put("MutipickingID", MutipickingID);

        contentValues.put("CropCode", CropCode);
        contentValues.put("NameOfTheCrop", NameOfTheCrop);
        contentValues.put("OperationalSize", OperationalSize);
        contentValues.put("CultivationSystem", CultivationSystem);
        contentValues.put("CropVarietyType", CropVarietyType);
        contentValues.put("VarietyName", VarietyName);
        contentValues.put("SeedSources", SeedSources);
        contentValues.put("SeedInHectare", SeedInHectare);
        contentValues.put("IsManureUsed", IsManureUsed);
        contentValues.put("ManureQty", ManureQty);
        contentValues.put("IsChecmicalFertilizerUsed", IsChecmicalFertilizerUsed);
        contentValues.put("ChecFertilizerQty", ChecFertilizerQty);
        contentValues.put("TimeOfSowing", TimeOfSowing);
        contentValues.put("DateOfSowingTransplanting", DateOfSowingTransplanting);
        contentValues.put("HarvestingDate", HarvestingDate);
        contentValues.put("TotalAreaOfCCE", TotalAreaOfCCE);
        contentValues.put("FieldLength", FieldLength);
        contentValues.put("FieldBreadth", FieldBreadth);
        contentValues.put("PairOfRandomNo", PairOfRandomNo);

        contentValues.put("GreenWeightCCE", GreenWeightCCE);
        contentValues.put("MoistureInCCE", MoistureInCCE);
        contentValues.put("DryWeightDate", DryWeightDate);
        contentValues.put("DryWeightCCE", DryWeightCCE);
        contentValues.put("NormalAverageCCE", NormalAverageCCE);
        contentValues.put("CCEProduction", CCEProduction);
        contentValues.put("ProductionRemarks", ProductionRemarks);
        contentValues.put("IsFieldIrrigated", IsFieldIrrigated);
        contentValues.put("IrrigationSources", IrrigationSources);
        contentValues.put("LandType", LandType);
        contentValues.put("WeatherCondition", WeatherCondition);
        contentValues.put("DamageExtent", DamageExtent);
        contentValues.put("SeasonName", SeasonName);
        contentValues.put("ShapeOfCCE", ShapeOfCCE);
        contentValues.put("OtherInfo", OtherInfo);
        contentValues.put("AnyStress", AnyStress);
        contentValues.put("DateOfCutting", DateOfCutting);
        contentValues.put("SizeOfCCE", SizeOfCCE);
        contentValues.put(COLUMN_DRIED_AND_HARVESTED_AT, driedAndHarversedAt);
        contentValues.put(COLUMN_DRIAGE_RATIO, driageRatio);
        contentValues.put(COLUMN_USE_DRIAGE_RATIO, useDriageRatio);
        contentValues.put(COLUMN_IS_FUTURE_PICKING, furtherPicking);
        contentValues.put(COLUMN_PICKING_COUNT, pickingCount);
        contentValues.put(COLUMN_TREES, trees);
        contentValues.put(COLUMN_TRAPEZIUM_UPPER_BREADTH, upperBreadth);

        // The text id is bound as an argument; SQLite compares "5" with the integer _id 5 as
        // equal. The method returns true only if a row with that id existed.
        return sqliteDBInstance.update(DB_TABLE_NAME, contentValues,
                "_id=?", new String[]{String.valueOf(_id)}) > 0;
    }

    /**
     * Note that there is no ``id`` being passed in order to insert a row.
     */
    public long insertSiteStage(int stage, String pickingDate, String greenWeight,
                                String dryWeight, String moisturePercentage, String dateOfDryWeight, String formId) {
        // The capacity of 7 equals the number of values put below.
        ContentValues contentValues = new ContentValues(7);
        contentValues.put(COLUMN_NAME_STAGE, stage);
        contentValues.put(COLUMN_NAME_DATE_PICKING, pickingDate);
        contentValues.put(COLUMN_NAME_GREEN_WEIGHT, greenWeight);
        contentValues.put(COLUMN_NAME_DRY_WEIGHT, dryWeight);
        contentValues.put(COLUMN_NAME_MOISTURE_PERCENTAGE, moisturePercentage);
        contentValues.put(COLUMN_NAME_DATE_OF_DRY_WEIGHT, dateOfDryWeight);
        contentValues.put(COLUMN_NAME_FORM_ID, formId);
        // The stage table's only unique column is _id, which is not supplied here, so with that
        // schema each call adds a new row. The result is the new _id, or -1 on failure.
        return sqliteDBInstance.insertWithOnConflict(DB_STAGE_TABLE_NAME, null,
                contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Delete by _id considering it is unique
     */
    public boolean removeSiteDetails(String _id) {
        // Returns true when at least one row was deleted. A missing id deletes nothing and returns
        // false.
        int result = sqliteDBInstance.delete(DB_TABLE_NAME, "_id"
                + "=?", new String[]{String.valueOf(_id)});
        if (result > 0) {
            return true;
        } else {
            return false;
        }

    }

    public boolean removeSiteStages(String _id) {
        // Deletes every stage row stored for the given form id, whatever its stage number.
        int result = sqliteDBInstance.delete(DB_STAGE_TABLE_NAME, COLUMN_NAME_FORM_ID + "=?",
                new String[]{_id});
        return result > 0;
    }

    /**
     * Deletes the one picking stage of the form that has been sent.
     */
    public boolean removeSiteStage(String formId, String stage) {
        // The stage argument is text, but the stage column has INTEGER affinity, so SQLite
        // converts "2" to 2 before comparing.
        return sqliteDBInstance.delete(DB_STAGE_TABLE_NAME, COLUMN_NAME_FORM_ID + "=? and " + COLUMN_NAME_STAGE + "=?",
                new String[]{formId, stage}) > 0;
    }

    public boolean updateDryWeight(long rowId, String DryWeightCCE) {
        ContentValues args = new ContentValues();
        args.put("DryWeightCCE", DryWeightCCE);
        // The row id is a long concatenated into the WHERE clause; no bound argument is needed for
        // a numeric value.
        return sqliteDBInstance.update(DB_TABLE_NAME, args, "_id" + " =" + rowId, null) > 0;
    }

    public int getAllSiteDetailsCount(String UserID) {
        // Takes its handle from the helper itself rather than from sqliteDBInstance, so this count
        // works even if openDB was never called.
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT * FROM " + DB_TABLE_NAME + " WHERE " + "UserID = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(UserID)});
        // Counts rows by running a full SELECT and reading the cursor's row count, not by using
        // COUNT(*).
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public JSONArray getSavedSurveyRecords(String UserID, String pageNum) {
        // Pages hold 10 rows. A pageNum of "0" skips 0 rows, "2" skips 20 and returns rows 21 to
        // 30, and a non-numeric value throws NumberFormatException.
        int count = (Integer.parseInt(pageNum)) * 10;
        String skip = String.valueOf(count);
        // The limit string "20 , 10" uses SQLite's "offset, count" form. Rows are ordered newest
        // _id first, so page 0 holds the latest ten saves.
        Cursor c = sqliteDBInstance.query(DB_TABLE_NAME, null, "UserID=?", new String[]{String.valueOf(UserID)}, null, null,
                "_id" + " DESC", skip + " , 10");
        JSONArray resultSet = new JSONArray();
        // On an empty cursor, moveToFirst returns false and isAfterLast is already true, so the
        // loop is skipped and an empty array is returned.
        c.moveToFirst();
        while (c.isAfterLast() == false) {
            int totalColumn = c.getColumnCount();
            JSONObject rowObject = new JSONObject();
            for (int i = 0; i < totalColumn; i++) {
                if (c.getColumnName(i) != null) {
                    try {
                        // A null column is written as an empty string so that every key is present
                        // in the JSON object.
                        if (c.getString(i) != null) {
                            Log.d("TAG_NAME", c.getString(i));
                            rowObject.put(c.getColumnName(i), c.getString(i));
                        } else {
                            rowObject.put(c.getColumnName(i), "");
                        }
                    } catch (Exception e) {
                        Log.d("TAG_NAME", e.getMessage());
                    }
                }
            }
            resultSet.put(rowObject);
            c.moveToNext();
        }
        c.close();
        Log.d("TAG_NAME", resultSet.toString());
        return resultSet;
    }


    public JSONObject getSiteDetails(String _id) {
        Cursor c = sqliteDBInstance.query(DB_TABLE_NAME, null, "_id"
                + "=?", new String[]{String.valueOf(_id)}, null, null, null, null);
        // If no row has that id, each getString below throws, the catch logs the error, and the
        // method returns an empty JSON object.
        c.moveToFirst();

        int totalColumn = c.getColumnCount();
        JSONObject rowObject = new JSONObject();
        for (int i = 0; i < totalColumn; i++) {
            if (c.getColumnName(i) != null) {
                try {
                    if (c.getString(i) != null) {
                        Log.d("TAG_NAME", c.getString(i));
                        rowObject.put(c.getColumnName(i), c.getString(i));
                    } else {
                        rowObject.put(c.getColumnName(i), "");
                    }
                } catch (Exception e) {
                    Log.d("TAG_NAME", e.getMessage());
                }
            }
        }
        c.close();
        Log.d("TAG_NAME", rowObject.toString());
        return rowObject;
    }

    public JSONArray getSiteStages(String _id) {
        // Stage rows for one form come back sorted by stage number, lowest first.
        Cursor c = sqliteDBInstance.query(DB_STAGE_TABLE_NAME, null, COLUMN_NAME_FORM_ID + "=?", new String[]{_id}, null, null, COLUMN_NAME_STAGE + " ASC", null);
        JSONArray resultSet = new JSONArray();
        c.moveToFirst();
        // Walks the rows the same way as getSavedSurveyRecords: one JSON object per row, with
        // nulls turned into empty strings.
        while (c.isAfterLast() == false) {
            int totalColumn = c.getColumnCount();
            JSONObject rowObject = new JSONObject();
            for (int i = 0; i < totalColumn; i++) {
                if (c.getColumnName(i) != null) {
                    try {
                        if (c.getString(i) != null) {
                            Log.d("TAG_NAME", c.getString(i));
                            rowObject.put(c.getColumnName(i), c.getString(i));
                        } else {
                            rowObject.put(c.getColumnName(i), "");
                        }
                    } catch (Exception e) {
                        Log.d("TAG_NAME", e.getMessage());
                    }
                }
            }
            resultSet.put(rowObject);
            c.moveToNext();
        }
        c.close();
        Log.d("TAG_NAME", resultSet.toString());
        return resultSet;
    }

    public String[] getAllLongitudes() {
        Cursor cursor = null;
        String longitudes[] = null;

        // SQLite column names are case-insensitive, so "longitude" selects the Longitude column.
        // The cursor also reports the name as written here, so the lookup below matches it.
        cursor = sqliteDBInstance.query(DB_TABLE_NAME, new String[]{"longitude"},
                null, null, null, null, null);

        // The array is sized from the row count up front, so index i stays within bounds as the
        // loop fills it.
        if (cursor.getCount() > 0) {
            longitudes = new String[cursor.getCount()];
            int i = 0;

            // A new cursor starts before the first row, so moveToNext visits every row, starting
            // at the first.
            while (cursor.moveToNext()) {
                longitudes[i] = cursor.getString(cursor.getColumnIndex("longitude"));

                i++;
            }
        } else {
            // An empty table yields an empty array rather than null.
            longitudes = new String[]{};
        }
        cursor.close();
        return longitudes;
    }

    private void renameDatabase(Context context, String newDatabaseFileName, String oldDatabaseFileName) {
        File databaseFile = context.getDatabasePath("yourdb.whatever");
        File oldDatabaseFile = new File(databaseFile.getParentFile(), "yourdb_old.whatever");
        databaseFile.renameTo(oldDatabaseFile);
    }

    private void renameDB(Context context, File dbFile) {
        File newDatabaseFile = new File(dbFile.getParentFile(), DB_NAME);
        dbFile.renameTo(newDatabaseFile);
    }
}
