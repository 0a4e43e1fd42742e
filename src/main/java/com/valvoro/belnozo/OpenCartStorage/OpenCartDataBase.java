/*
 * Keeps the logged-in user's profile in a single-table SQLite database. insertUser asks getUser
 * whether a row exists, then inserts a row or updates all rows. deleteUser empties the table, and
 * getUser reads the first row back into an OpenCartUser. Each method opens and closes its own
 * database handle.
 */
package com.valvoro.belnozo.OpenCartStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvoro.belnozo.OpenCartModels.OpenCartUser;

public class OpenCartDataBase extends SQLiteOpenHelper{
		
		/**
		 * Schema version passed to SQLiteOpenHelper. onUpgrade is empty, so raising it leaves an
		 * existing table as it is.
		 */
		public static final int VERSION=1;
		public static final String DATA_BASE_NAME="OC_VITRINAPRO_518";
		
		public static final String TABLE_USER_LOGGED="TABLE_USER_LOGGED";
		
		
		public static final String USEREMAIL="USEREMAIL";
		public static final String PASSWORD="PASSWORD";
		
		public static final String USERFIRSTNAME="USERFIRSTNAME";
		public static final String USERLASTNAME="USERLASTNAME";
		public static final String USERPHONE="USERPHONE";
		
		
		
		/**
		 * All columns are TEXT with no key. Keeping a single row depends only on insertUser's
		 * insert-or-update check.
		 */
		private final String CREATE_TABLE_USER_LOGGED="CREATE TABLE TABLE_USER_LOGGED (USEREMAIL TEXT, PASSWORD TEXT,USERFIRSTNAME TEXT,USERLASTNAME TEXT,USERPHONE TEXT);";
		
		
		public OpenCartDataBase(Context context) {
			super(context,DATA_BASE_NAME,null,VERSION);
		}
		
	
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created.
			db.execSQL(CREATE_TABLE_USER_LOGGED);
		}
	
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
		/**
		 * Returns false only when an exception is thrown; otherwise true after the insert or
		 * update call.
		 */
		public Boolean insertUser(OpenCartUser user){
			
			SQLiteDatabase dataBase = null;
			try{
				ContentValues contentvalues=new ContentValues();
				
				contentvalues.put(USEREMAIL,user.getEmail());
				// The password is not kept on the device; nothing reads it back.
				contentvalues.putNull(PASSWORD);
				
				contentvalues.put(USERFIRSTNAME,user.getFistName());
				contentvalues.put(USERLASTNAME,user.getLastName());
				contentvalues.put(USERPHONE,user.getPhone());
				
				// getUser opens and closes its own readable handle before the writable one is
				// taken here, so the two never overlap.
				if(getUser()==null){
					dataBase=this.getWritableDatabase();
					dataBase.insert(TABLE_USER_LOGGED,null,contentvalues);
				}else{
					dataBase=this.getWritableDatabase();
					// The null where-clause updates every row, which replaces the stored profile.
					dataBase.update(TABLE_USER_LOGGED,contentvalues,null,null);
				}
				
				return true;
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}finally{
				if(dataBase!=null && dataBase.isOpen()){
					dataBase.close();
				}
			}
		}
		
		public Boolean deleteUser(){
			
			SQLiteDatabase dataBase = this.getWritableDatabase();
			try{
				
				// The null where-clause deletes every row, clearing the stored login.
				dataBase.delete(TABLE_USER_LOGGED,null,null);
				return true;
			}catch (Exception e) {
				return false;
			}finally{
				if(dataBase!=null && dataBase.isOpen()){
					dataBase.close();
				}
			}
		}
		
		
		
		/**
		 * Returns null for an empty table or on any exception; otherwise it maps the first row.
		 * The PASSWORD column is read too and comes back null, since insertUser stores null there.
		 */
		public OpenCartUser getUser(){
			@SuppressWarnings("deprecation")
			SQLiteDatabase dataBase = this.getReadableDatabase();
			Cursor cursor = null;
			try{
				
				cursor=dataBase.rawQuery("SELECT USEREMAIL,PASSWORD,USERFIRSTNAME,USERLASTNAME,USERPHONE FROM "+TABLE_USER_LOGGED,null);
				if(cursor.getCount()==0){
					return null;
				}
				
				OpenCartUser user= new OpenCartUser();
				cursor.moveToFirst();
				
				user.setEmail(cursor.getString(cursor.getColumnIndex(USEREMAIL)));
				user.setPassword(cursor.getString(cursor.getColumnIndex(PASSWORD)));
				
				user.setFistName(cursor.getString(cursor.getColumnIndex(USERFIRSTNAME)));
				user.setLastName(cursor.getString(cursor.getColumnIndex(USERLASTNAME)));
				user.setPhone(cursor.getString(cursor.getColumnIndex(USERPHONE)));
				
				return user;
			}catch (Exception e) {
				return null;
			}finally{
				if(cursor!=null){
					cursor.close();
				}
				// Runs on the early return-null paths as well, so the handle is always released.
				dataBase.close();
			}
		}
}
