/*
 * Shows one line's picture, name and description, all read from SharedPref under Global_Data keys
 * rather than from the launching Intent. The english and arabic buttons swap the description
 * between two stored keys. The share icon sends a plain-text message through the system chooser,
 * and the back icon finishes the activity. Name and picture are set in onResume, so they refresh
 * each time the screen returns to the front. The description is set once in onCreate and changes
 * after that only through the buttons.
 */
package in.co.pelritia.riyadhmetro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.co.pelritia.riyadhmetro.global_supporting_items.Global_Data;
import in.co.pelritia.riyadhmetro.sharedpreference.SharedPref;

public class LineDetail extends AppCompatActivity {

    String name;
    String imageURL;
    ImageView iv;
    TextView text1,topBar1;
    String desc;
    Button english,arabic;
    SharedPref _sharedPref;
    ImageView go_back;

    private ImageView mShareLine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_detail);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);




        english = (Button)findViewById(R.id.english);

        arabic = (Button)findViewById(R.id.arabic);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });



        text1 = (TextView)findViewById(R.id.text1);
        topBar1 = (TextView)findViewById(R.id.top_bar1);
        // Built on this activity's context, it is the source of every text and image this screen
        // shows.
        _sharedPref = new SharedPref(LineDetail.this);


        iv= (ImageView) findViewById(R.id.expandedImage);
        go_back = (ImageView) findViewById(R.id.finish1);

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        Intent i= getIntent();
        // The views below take their text and image from SharedPref, not from these two extras.
        imageURL = i.getStringExtra("imageURL");
        name = i.getStringExtra("name");



        // Starts with the text stored under desc, the same text the english button puts back.
        text1.setText(_sharedPref.getStringData(Global_Data.desc));



        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                text1.setText("");

                text1.setText(_sharedPref.getStringData(Global_Data.desc));
            }
        });


        arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    text1.setText("");

                // Prints the Arabic text to standard output before showing it.
                System.out.println("aaaa--->   "+_sharedPref.getStringData(Global_Data.arabic_desc));

                text1.setText(_sharedPref.getStringData(Global_Data.arabic_desc));
            }
        });

        mShareLine = (ImageView)  findViewById(R.id.share_line);

        mShareLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Riyadh Metro");
                    String sAux = "\nLet's share the Latest App for Riyadh. Riyadh Metro. The very first application giving every details of Riyadh Metro.\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/developer?id=Sample+Developer \n\n";
                    i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                    // createChooser makes the system list the apps that accept text/plain, even
                    // when the user has set a default one.
                    startActivity(Intent.createChooser(i, "Share us to..."));
                } catch(Exception e) {
                    // This is fail then nothing happen
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();


        // The title text comes from the stored name and is read again on every resume.
        topBar1.setText(_sharedPref.getStringData(Global_Data.name));

        // thumbnail(0.5f) first shows a half-size version while the full image loads, and the
        // placeholder fills the view until either one arrives.
        Glide.with(this).load(_sharedPref.getStringData(Global_Data.imageURL))
                .thumbnail(0.5f)
                .placeholder(R.drawable.loading_image)
                .into(iv);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
