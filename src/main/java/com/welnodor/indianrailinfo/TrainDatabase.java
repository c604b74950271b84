/*
 * Keeps the app's local SQLite store: a wallet table of saved PNR results split by an integer
 * type, a berth table seeded from a bundled CSV asset, a train table stamped with its creation
 * time, and a station table. Each public method opens a handle from the helper, runs one query or
 * change, closes the handle and returns, so no handle is kept between calls. Reads take cursor
 * columns by position, so they depend on the column order set in onCreate. An upgrade from any
 * version below 3 drops every table and rebuilds it, losing stored rows.
 */
package com.welnodor.indianrailinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TrainDatabase extends SQLiteOpenHelper{
		/**
		 * Raising this above the installed version makes the helper call onUpgrade, which acts
		 * only when the old version is below 3.
		 */
		private static final int VERSION=3;
		private final Context context;
		public TrainDatabase(Context context)
		{
			super(context,"indianrail",null,VERSION);
			this.context = context;
		}

		public List<TrainEntry> getTrains(){
			List <TrainEntry> trainList= new ArrayList<TrainEntry>();
			String selectQuery = "SELECT * FROM train ";
			SQLiteDatabase db = this.getReadableDatabase();
			 Cursor c = db.rawQuery(selectQuery, null);
			 // moveToFirst is false on an empty table, so no row is read and an empty list is
			 // returned.
			 if(c.moveToFirst()){
				 do{
					 // Positions 0 to 5 follow onCreate's order: train_id, train_num, train_name,
					 // from_stn, to_stn, type; created_on at index 6 is not read.
					 trainList.add(new TrainEntry(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5)));
				 }while(c.moveToNext());
			 }
			 c.close();
			 db.close();
			 return  trainList;
		}
		
		public void deleteTrain(String number) {
			SQLiteDatabase db = this.getReadableDatabase();
		    // Removes every row with that number, so duplicates inserted earlier all go at once.
		    db.delete("train", "train_num = ?",new String[]{number});
		    Log.e("deleting train num", number);
		    db.close(); // Closing database connection
		}
		
		public void deleteWallet(String pnr,int type) {
			SQLiteDatabase db = this.getWritableDatabase(); 
			// A null pnr matches no row
			if(pnr!=null){
		    	// type is bound as text, and SQLite's numeric affinity on the INTEGER column turns
		    	// "1" back into 1, so the match still works.
		    	db.delete("wallet","pnr=? AND type=?",new String[]{pnr,String.valueOf(type)});
			}
		    db.close(); // Closing database connection
		}
		
	    
		public void insertTrain(String train_num,String train_name,String from_stn,String to_stn,String type)
		{
			ContentValues values = new ContentValues();
			SQLiteDatabase db = this.getWritableDatabase();
			values.put("train_num",train_num);
			values.put("train_name",train_name);
			values.put("from_stn",from_stn);
			values.put("to_stn",to_stn);
			values.put("type",type);
			// created_on is not set here; its CURRENT_TIMESTAMP default fills it, and
			// deleteOldTrains later compares against it.
			db.insert("train", null, values);
			db.close();
		}
		
		public void insertWallet(String pnr,String doj,String pnrJson,String from_stn,String to_stn,int type)
		{
			ContentValues values = new ContentValues();
			SQLiteDatabase db = this.getWritableDatabase();
			values.put("pnr", pnr);
			values.put("doj",doj);
			values.put("pnr_json_txt",pnrJson);
			values.put("from_stn", from_stn);
			values.put("to_stn", to_stn);
			// Rows with type 0 are read by listWalletsTypeZero and rows with type 1 by
			// listWalletsTypeOne.
			values.put("type", type);
			db.insert("wallet",null,values);
			db.close();
		}
		
		public int countTrainsByNumber(String number){
			String selectQuery = "SELECT * FROM train where train_num=?";
			SQLiteDatabase db = this.getReadableDatabase();
			 Cursor c = db.rawQuery(selectQuery, new String[]{number});
			 // The count is the number of rows with that train number, and 0 if there are none.
			 int count=c.getCount();
			 c.close();
			 db.close();
			return count;
		}
		
		/*Fetches seat position for a seat no and class no */
		public String getSeatPosition(String seat_no,int class_no){
			String pos=null;
			// A null seat no matches no row
			if(seat_no==null){
				return pos;
			}
			// class_no is an int, so concatenating it keeps the SQL well formed, while seat_no is
			// bound; for example, seat "12" and class 3 match seat_no=12 and class_no=3.
			String query="SELECT * FROM berth where  seat_no=? and class_no="+class_no;
			Cursor cu=null;
			SQLiteDatabase db;
			db=this.getReadableDatabase();
			cu=db.rawQuery(query,new String[]{seat_no});
			cu.moveToFirst();
			if(cu.getCount()>0){
				// Index 4 is seat_pos. Only the first matching row is used, and pos stays null
				// when no row matches.
				pos=cu.getString(4);
			}
			cu.close();
			db.close();
			return pos;
		}
		
		
		/* Deletes train entries which are more than 5 days old */
		public void deleteOldTrains() {
		    SQLiteDatabase db = this.getWritableDatabase();
		    // CURRENT_TIMESTAMP and 'now' are both UTC, so rows stamped more than five days ago
		    // go; a NULL created_on compares as NULL and the row stays.
		    db.execSQL("DELETE FROM train WHERE datetime(created_on) < datetime('now','-5 day')");
		    db.close(); // Closing database connection
		}
		
		public int countWalletsTypeOneByPnr(String pnr){
			String selectQuery = "SELECT pnr FROM wallet WHERE pnr=? and type=1";
			SQLiteDatabase db = this.getReadableDatabase();
			 Cursor c = db.rawQuery(selectQuery, new String[]{pnr});
			 int count=c.getCount();
			 c.close();
			 db.close();
			 return count;
		}
		
		public List<PnrEntry> listWalletsTypeOne(){
			List <PnrEntry> wallets= new ArrayList<PnrEntry>();
			// wallet_id is AUTOINCREMENT, so descending order puts the most recently inserted rows
			// first.
			String selectQuery = "SELECT * FROM wallet where type=1  ORDER BY wallet_id desc";
			SQLiteDatabase db = this.getReadableDatabase();
			 Cursor c = db.rawQuery(selectQuery, null);
			 if(c.moveToFirst()){
				 do{
					 // The seven positions are wallet_id, pnr, doj, pnr_json_txt, from_stn, to_stn
					 // and type, in onCreate's order.
					 wallets.add(new PnrEntry(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getInt(6)));
					
				 }while(c.moveToNext());
			 }
			 c.close();
			 db.close();
			 return wallets;
		}
		
public int countWalletsTypeZeroByPnr(String pnr){
			
			String selectQuery = "SELECT pnr FROM wallet WHERE pnr=? and type=0";
			SQLiteDatabase db = this.getReadableDatabase();
			 Cursor c = db.rawQuery(selectQuery, new String[]{pnr});
			 int count=c.getCount();
			 c.close();
			 db.close();
			 return count;
		}
		
		public List<PnrEntry> listWalletsTypeZero(){
			List <PnrEntry> wallets= new ArrayList<PnrEntry>();
			String selectQuery = "SELECT * FROM wallet where type=0  ORDER BY wallet_id desc";
			SQLiteDatabase db = this.getReadableDatabase();
			 Cursor c = db.rawQuery(selectQuery, null);
			 if(c.moveToFirst()){
				 do{
					 wallets.add(new PnrEntry(c.getInt(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getInt(6)));
				 }while(c.moveToNext());
			 }
			 c.close();
			 db.close();
			 return  wallets;
		}
		
		
		
		  @Override
		  public void onCreate(SQLiteDatabase db)
		  {
	
			  db.execSQL("CREATE TABLE wallet(wallet_id INTEGER PRIMARY KEY AUTOINCREMENT,pnr TEXT,doj TEXT,pnr_json_txt TEXT,from_stn TEXT,to_stn TEXT,type INTEGER)");
		  	  // berth is filled from the asset berths.csv: class_no,class_name,seat_no,seat_pos.
		  	  db.execSQL("CREATE TABLE berth(berth_id INTEGER PRIMARY KEY AUTOINCREMENT,class_no INTEGER,class_name TEXT,seat_no INTEGER,seat_pos TEXT)");
		  	  try {
		  		  BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("berths.csv")));
		  		  for (String line = reader.readLine(); line != null; line = reader.readLine()) {
		  			  // Each line's comma-split fields are bound in order to the four
		  			  // placeholders, so a line must hold exactly four fields; an IOException is
		  			  // logged below and leaves berth partly or wholly filled.
		  			  db.execSQL("INSERT INTO berth(class_no,class_name,seat_no,seat_pos) VALUES(?,?,?,?)", line.split(","));
		  		  }
		  		  reader.close();
		  	  } catch (IOException e) {
		  		  Log.e("TrainDatabase", "berths.csv not read", e);
		  	  }
		  	  db.execSQL("CREATE TABLE train(train_id INTEGER PRIMARY KEY AUTOINCREMENT,train_num TEXT,train_name TEXT,from_stn TEXT,to_stn TEXT,type TEXT,created_on  DATETIME DEFAULT CURRENT_TIMESTAMP )");
		  	  db.execSQL("CREATE TABLE station(stn_id INTEGER PRIMARY KEY AUTOINCREMENT,stn_name TEXT)");
	  	     }
	
	      @Override
	      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    	  // Any old version below 3 is rebuilt from scratch; from other versions nothing
	    	  // changes.
	    	  if(oldVersion < 3)  {
	    		  String dropSql = "DROP TABLE IF EXISTS wallet";
	        	  db.execSQL(dropSql);
	              dropSql = "DROP TABLE IF EXISTS berth";
	        	  db.execSQL(dropSql);
	              dropSql = "DROP TABLE IF EXISTS train";
	        	  db.execSQL(dropSql);
	              dropSql = "DROP TABLE IF EXISTS station";
	        	  db.execSQL(dropSql);
	          onCreate(db);
	      }
	}
}
