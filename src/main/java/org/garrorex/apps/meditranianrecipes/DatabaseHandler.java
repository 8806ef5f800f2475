/*
 * Keeps two SQLite tables with the same three-column layout in the contactsManager database, one
 * of shopping items and one of favourite recipe names. Each method opens the database through
 * SQLiteOpenHelper. Several methods close it afterwards, and the helper reopens it on the next
 * request. Favourites are added by name but deleted by row id, so a deletion needs objects read
 * back by getAllFavourite, which carry that id. Raising DATABASE_VERSION drops and recreates both
 * tables and loses their rows.
 */
package org.garrorex.apps.meditranianrecipes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "contactsManager";
    // Contacts table name
    private static final String TABLE_CONTACTS = "contacts";
    /**
     * Same columns as TABLE_CONTACTS. Favourite rows fill only recipename and leave
     * shopingingredient null.
     */
    private static final String TABLE_FAVOURITE = "favourite00";

    // Contacts Table Columns names
    private static final String KEY_ID = "id";
    /**
     * In TABLE_CONTACTS this column stores ShoppingItem.getShoppingItem() and KEY_INGREDIENT
     * stores getRecipeRefrence(). In TABLE_FAVOURITE this column stores the recipe name.
     */
    private static final String KEY_NAME = "recipename";
    private static final String KEY_INGREDIENT = "shopingingredient";
    Context cx ;
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        cx = context;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Because id is INTEGER PRIMARY KEY,
        // SQLite assigns it when an insert leaves it out.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                 + KEY_INGREDIENT + " TEXT" + ")";
        String CREATE_FAVOURITE_TABLE = "CREATE TABLE " + TABLE_FAVOURITE + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_INGREDIENT + " TEXT" + ")";
        db.execSQL(CREATE_FAVOURITE_TABLE);
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE);

        // Create tables again
        onCreate(db);
    }

    // Adding new contact
    void addContact(ShoppingItem contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getShoppingItem());
        values.put(KEY_INGREDIENT, contact.getRecipeRefrence());

        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);

        db.close(); // Closing database connection
    }

    /**
     * The argument is matched exactly against KEY_NAME, which holds the shopping item text, not
     * against KEY_ID. Returns an empty list when no row matches.
     */
    public ArrayList<ShoppingItem> getRecipeName(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID,
                        KEY_INGREDIENT, KEY_NAME }, KEY_NAME + "= ?",
                new String[] { id}, null, null, null, null);

        ArrayList<ShoppingItem> contactList = new ArrayList<ShoppingItem>();
        Log.d("counte1", Integer.toString(contactList.size()));

        if (cursor.moveToFirst()) {
            do {
                ShoppingItem contact = new ShoppingItem();
                // Columns are looked up by name here, so the projection order above (id,
                // ingredient, name) does not matter.
                contact.set_id(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                contact.setShoppingItem(cursor.getString(cursor.getColumnIndex((KEY_NAME))));
                contact.setRecipeRefrence(cursor.getString(cursor.getColumnIndex(KEY_INGREDIENT)));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        cursor.close();
        return contactList;
    }



    // Getting All Contacts
    public List<ShoppingItem> getAllContacts() {
        List<ShoppingItem> contactList = new ArrayList<ShoppingItem>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ShoppingItem contact = new ShoppingItem();
                // Indices follow the SELECT * column order from onCreate: 0 is id, 1 is recipename
                // (the shopping item), and 2 is shopingingredient (the recipe reference).
                contact.set_id(cursor.getString(0));
                contact.setShoppingItem(cursor.getString(1));
                contact.setRecipeRefrence(cursor.getString(2));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        cursor.close();
        return contactList;
    }

    /**
     * Inserts only the name, so repeated calls with one name add duplicate rows, which
     * CookieAdapter's delete loop removes together.
     */
    void addFavourite(favouriteobject contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getRecipeName());
        // Inserting Row
        db.insert(TABLE_FAVOURITE, null, values);

        db.close(); // Closing database connection
    }

    // Deleting single favourite
    public void deleteFavourite(favouriteobject contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on id only, so the object should come from getAllFavourite. One built with just
        // a recipe name carries whatever id favouriteobject starts with.
        db.delete(TABLE_FAVOURITE, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getId_fav()) });
        db.close();
    }

    // Updating single contact
    public int updateContact(ShoppingItem contact) {
        // Returns the number of rows changed, which is 0 when no row has that id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getShoppingItem());
        values.put(KEY_INGREDIENT, contact.getRecipeRefrence());

        // updating row
        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.get_id()) });
    }

    // Deleting single contact
    public void deleteContact(ShoppingItem contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.get_id()) });
        db.close();
    }

    // Getting contacts Count
    public int getContactsCount() {
        // Counts by fetching every row and reading the cursor's row count.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    public ArrayList<favouriteobject> getAllFavourite() {
        ArrayList<favouriteobject> contactList = new ArrayList<favouriteobject>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAVOURITE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                favouriteobject contact = new favouriteobject();
                // Column 0 is id and column 1 is recipename. The id is read as a string for
                // setId_fav and later turned back into the delete argument by String.valueOf.
                contact.setId_fav(cursor.getString(0));
                contact.setRecipeName(cursor.getString(1));

                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        cursor.close();
        return contactList;
    }
}
