/*
 * Shows the shopping items stored by DatabaseHandler in a ListView, with a placeholder view when
 * there are none. Items are added through a two-field dialog. They are removed through delete and
 * refreshAdapter, which ShoppingListActivityAdapter calls from its rows. Each change re-queries
 * the database and attaches a fresh adapter. When the screen is opened with a "main2" extra, the
 * back key returns to Main2Activity carrying the same recipe and "prim" values it was started
 * with.
 */
package org.garrorex.apps.meditranianrecipes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

public class ShoppingListActivity extends AppCompatActivity {


    ShoppingItem sItem;

ListView lv;
    Context mContext;
    LinearLayout cart_txt;

    List<ShoppingItem> contacts ;
    ShoppingListActivityAdapter lvfa;
    boolean main2=false;
    ImageView add_item;
    DatabaseHandler db;
    FoodItem fItem;
    /**
     * Passed back unchanged to Main2Activity on back.
     */
    String prim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only the presence of the "main2" extra matters; its value is not read.
        if(getIntent().hasExtra("main2")){

            main2=true;
        }
        fItem = (FoodItem) getIntent().getSerializableExtra("recipie");
        prim=getIntent().getStringExtra("prim");
        add_item =(ImageView)findViewById(R.id.add_recipes_data);
        mContext=this;

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        cart_txt=(LinearLayout) findViewById(R.id.cart_txt);
        db = new DatabaseHandler(this);
        contacts=db.getAllContacts();

        // cart_txt is the empty-state view: visible with zero stored items, hidden otherwise.
        if(contacts.size()<1){
            cart_txt.setVisibility(View.VISIBLE);
        }else {
            cart_txt.setVisibility(View.GONE);
        }
        db = new DatabaseHandler(this);
        add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddItemDialog();
            }
        });


        contacts = db.getAllContacts();
         Log.d("Reading: ", Integer.toString(contacts.size()));
        lv=(ListView)findViewById(R.id.listView);
        lvfa= new ShoppingListActivityAdapter(ShoppingListActivity.this,contacts);
        lv.setAdapter(lvfa);

        for (ShoppingItem cn : contacts) {
            String log = "Id: " + cn.get_id() + " ,Name: " + cn.getRecipeRefrence() + " ,Phone: " +
                    cn.getShoppingItem();
            // Writing Contacts to log
            Log.d("Name: ", log);
        }



    }


    @Override
    public void onResume(){
        super.onResume();
        // onResume also runs right after onCreate, where lvfa is created, so the adapter exists
        // here. Swapping in a new query picks up changes made while the screen was away.
        lvfa.swapItems(db.getAllContacts());


    }
    public void showAddItemDialog(){

        View convertView = getLayoutInflater().inflate(R.layout.addrecipesdata, null);

        final EditText name=(EditText) convertView.findViewById(R.id.editText3);
        final EditText list=(EditText)convertView.findViewById(R.id.editText4);
        ImageView close=(ImageView)convertView.findViewById(R.id.closes);
        Button add=(Button)convertView.findViewById(R.id.add);
        final Dialog addDialog = new Dialog(this);
        addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addDialog.setContentView(convertView);
        addDialog.setCancelable(true);
        addDialog.show();


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });


        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check runs on the trimmed text, as it is stored.
                if(!TextUtils.isEmpty( name.getText().toString().trim()) && !TextUtils.isEmpty( list.getText().toString().trim())) {
                    addDialog.dismiss();
                    DatabaseHandler db = new DatabaseHandler(mContext);
                    ShoppingItem sitem = new ShoppingItem();
                    String str = list.getText().toString().trim();
                    String recipetitle = name.getText().toString().trim();

                    // The first dialog field becomes the recipe reference and the second the item
                    // text.
                    sitem.setShoppingItem(str);
                    sitem.setRecipeRefrence(recipetitle);
                    db.addContact(sitem);
                    // Adding one item always makes the list non-empty, so the placeholder is
                    // hidden without checking the query.
                    cart_txt.setVisibility(View.GONE);

                    contacts = db.getAllContacts();
                    // A new adapter over the fresh query replaces the old one rather than updating
                    // it in place.
                    lvfa= new ShoppingListActivityAdapter(ShoppingListActivity.this,contacts);
                    lv.setAdapter(lvfa);
                    lvfa.notifyDataSetChanged();
                }else{
                    Toast.makeText(ShoppingListActivity.this,"Enter Some Information",Toast.LENGTH_SHORT).show();

                }

            }
        });




    }


        @Override
    public void onBackPressed(){
        super.onBackPressed();

        // The same recipe and "prim" values received in onCreate are handed back so Main2Activity
        // can show the recipe it came from.
        if(main2){
            Intent in=new Intent(this,Main2Activity.class);
            in.putExtra("recipie",fItem);
            in.putExtra("prim",prim);
            startActivity(in);
            finish();
        }else {


            finish();
        }

    }


    /**
     * position indexes contacts, the list from this activity's last query. onResume gives the
     * adapter a separate query, so the two must hold the same rows. The caller is a row's click
     * handler, already on the UI thread, so runOnUiThread runs the deletion at once rather than
     * posting it.
     */
    public void delete(final int position) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                db.deleteContact(contacts.get(position));
                // Empties the old list object, which the current adapter may still hold, before
                // the field points to the new query.
                contacts.clear();
                contacts=db.getAllContacts();
                lvfa= new ShoppingListActivityAdapter(ShoppingListActivity.this,contacts);
                lv.setAdapter(lvfa);
                lvfa.notifyDataSetChanged();
            }
        });
    }


    /**
     * Only shows the placeholder when the list becomes empty; hiding it is left to the add path.
     */
    public void refreshAdapter(){
        contacts.clear();
        contacts=db.getAllContacts();
        if(contacts.size()<1){
            cart_txt.setVisibility(View.VISIBLE);
        }

        lvfa= new ShoppingListActivityAdapter(ShoppingListActivity.this,contacts);
        lv.setAdapter(lvfa);
        lvfa.notifyDataSetChanged();

    }
}
