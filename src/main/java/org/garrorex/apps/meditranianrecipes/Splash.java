/*
 * Shows the splash layout, then a background thread waits one second, starts HomeScreen and
 * finishes the splash so that going back does not return to it.
 */
package org.garrorex.apps.meditranianrecipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        Thread timerThread = new Thread(){
            public void run(){
                try{
                    sleep(1000);

                    Intent maintent = new Intent( getBaseContext(), HomeScreen.class);
                    startActivity(maintent);
                    finish();
                }catch(Exception e){

                }

            }
        };
        timerThread.start();



    }
}
