/*
 * Provides a SQLite database whose contents come from a prebuilt file in the app's assets rather
 * than from schema creation. Each constructor sets the target directory in the static DB_PATH.
 * createDataBase then checks for an existing database with checkDataBase. If none opens, it makes
 * an empty file and overwrites it with the asset's bytes through copyDataBase. onCreate and
 * onUpgrade do nothing, so the tables exist only once createDataBase has copied the asset.
 */
package com.cyrenex.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Static, so it is shared by all instances, and every constructor overwrites it with the
	 * context's databases directory.
	 */
	private static String DB_PATH = "/data/data/com.yjk.catking/databases/";
	private static String DB_NAME = "meituan_cities.db";
	private static String ASSETS_NAME = "meituan_cities.db";
	private static final int DB_VERSION = 3;
	private static final int ASSETS_SUFFIX_BEGIN = 101;
	private static final int ASSETS_SUFFIX_END = 103;
	private final Context myContext;
	private SQLiteDatabase myDataBase = null;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
		myContext = context;
		// Appends a separator to the parent directory, so DB_PATH + DB_NAME forms a full file
		// path.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
	}

	public DBHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DBHelper(Context context, String name) {
		this(context, name, DB_VERSION);
	}

	public DBHelper(Context context) {
		// Passes the database's full file path as the helper's name, and DB_VERSION (3) as its
		// version.
		this(context, context.getDatabasePath(DB_NAME).getPath());
	}

	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		// Copies only when the probe failed. An existing database is left as it is, even if the
		// asset has since changed.
		if (!dbExist) {
			try {
				File file = new File(DB_PATH);
				if (!file.exists()) {
					file.mkdirs();
				}
				file = new File(DB_PATH + DB_NAME);
				if (file.exists()) {
					file.delete();
				}
				// Creates and closes an empty database file, which copyDataBase then overwrites
				// byte for byte.
				SQLiteDatabase.openOrCreateDatabase(file, null).close();
				copyDataBase();
			} catch (IOException e) {
				// Error is unchecked, so a caller that only catches IOException will not catch
				// this failure.
				throw new Error("数据库创建失败");
			}
		}
	}

	/**
	 * Returns true only if the file opens read-only. Any SQLiteException, including one for a
	 * missing file, counts as no database.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	private void copyDataBase() throws IOException {
		InputStream myInput = myContext.getAssets().open(ASSETS_NAME);
		String myPath = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(myPath);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in chunks of up to 1024 bytes and stops when read returns 0 or -1.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	private void copyBigDataBase() throws IOException {
		String myPath = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(myPath);
		for (int i = ASSETS_SUFFIX_BEGIN; i <= ASSETS_SUFFIX_END; i++) {
			InputStream myInput = myContext.getAssets().open(
					ASSETS_NAME + "." + new Integer(i).toString());
			// transfer bytes from the inputfile
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myInput.close();
		}
		myOutput.close();
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	/**
	 * Empty on purpose: the schema and data come from the copied asset, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
}
