/*
 * Item click handler for the wallet list: it reads the text of the clicked row's pnr_txt view,
 * opens wallet_pnr with it as the "pnr_txt_json" extra, and closes the wallet screen.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class WalletItemClickListener
  implements AdapterView.OnItemClickListener
{
  final wallet walletActivity;
  
  WalletItemClickListener( wallet walletActivity )
  {
    this.walletActivity = walletActivity;
  }
  
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The value comes from the row's view, not the adapter, so it is exactly the text that pnr_txt
    // shows.
    String pnrJson = ((TextView)view.findViewById(R.id.pnr_txt)).getText().toString();

    Intent intent = new Intent(walletActivity.getApplicationContext(), wallet_pnr.class);
    intent.putExtra("pnr_txt_json", pnrJson);
    walletActivity.startActivity(intent);
    walletActivity.finish();
  }
}
