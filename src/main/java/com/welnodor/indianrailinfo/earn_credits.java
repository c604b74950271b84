/*
 * Screen offering ways to earn credits: button1 opens FBActivity, button2 opens invite_sms, and
 * the rate text opens the app's store page. The activity is its own click listener and switches on
 * the id of the tapped view. On each create and each resume it starts a CreditsFetchTask if a
 * connection is present, and otherwise warns with a toast. It also reports start and stop to
 * analytics through EasyTracker.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;

public class earn_credits extends android.app.Activity implements
        View.OnClickListener{
    private Button fbButton,inviteButton;
    private PlusOneButton plusOneButton;
    private TextView rateView;
    NetworkChecker network;
    String creditsReply;

    @Override
    public void onClick(View view)
    {
        // Both network buttons check the connection again at tap time and open their screen only
        // when online. The rate link opens without any check.
        switch (view.getId()) {
            case R.id.button1: {
                network=new NetworkChecker(getApplicationContext());
                if(!network.isConnected()){
                    Toast.makeText(getApplicationContext(),"Turn on Internet",Toast.LENGTH_LONG).show();
                }
                else {
                    Intent help = new Intent(getApplicationContext(), FBActivity.class);
                    startActivity(help);
                }
                break;
            }
            case R.id.button2: {
                network=new NetworkChecker(getApplicationContext());
                if(!network.isConnected()){
                    Toast.makeText(getApplicationContext(),"Turn on Internet",Toast.LENGTH_LONG).show();
                }
                else{
                Intent sms = new Intent(getApplicationContext(), invite_sms.class);
                startActivity(sms);}
                break;
            }
            case R.id.rate: {
                // The market: URI goes to whichever app handles ACTION_VIEW for it. The toast
                // appears as soon as startActivity returns, before the user has rated anything.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welnodor.indianrailinfo")));
                Toast.makeText(getApplicationContext(), "Thanks for rating us", Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.earn_credits);
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        fbButton= (Button) findViewById(R.id.button1);
        inviteButton=(Button) findViewById(R.id.button2);
        fbButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        rateView=(TextView) findViewById(R.id.rate);
        rateView.setOnClickListener(this);
        // Android calls onResume right after onCreate on first launch, so this check and the one
        // in onResume both run then. An online first launch therefore starts two CreditsFetchTask
        // instances.
        network=new NetworkChecker(getApplicationContext());
        if(!network.isConnected()){
            Toast.makeText(getApplicationContext(), "Please Turn on Internet", Toast.LENGTH_LONG).show();
        }
        else
            new CreditsFetchTask(earn_credits.this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        network=new NetworkChecker(getApplicationContext());
        if(!network.isConnected()){
            Toast.makeText(getApplicationContext(), "Please Turn on Internet", Toast.LENGTH_LONG).show();
        }
        else
            new CreditsFetchTask(earn_credits.this).execute();
        // The +1 button is initialised with the store URL and request code 0 on every resume,
        // after the fetch check.
        plusOneButton.initialize("https://market.android.com/details?id=com.welnodor.indianrailinfo", 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EasyTracker starts tracking this activity here and stops it in onStop, so the two calls
        // must stay paired in these lifecycle methods.
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
    }



}
