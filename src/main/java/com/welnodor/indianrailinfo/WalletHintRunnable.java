/*
 * Runnable that sets a wallet screen's textView2 to a hint on saving PNRs; it touches a view, so
 * it must run on the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.widget.TextView;

final class WalletHintRunnable
  implements Runnable
{
  final wallet walletActivity;
  
  WalletHintRunnable( wallet walletActivity )
  {
    this.walletActivity = walletActivity;
  }
  
  public void run()
  {
    ((TextView)walletActivity.findViewById(R.id.textView2)).setText("After fetching a PNR status, Click save icon to store a PNR in wallet");
  }
}
