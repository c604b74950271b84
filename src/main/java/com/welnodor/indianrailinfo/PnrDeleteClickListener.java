/*
 * Click handler for the delete button on a wallet_pnr screen: it removes the ticket's stored
 * record through TrainDatabase, hides the button, confirms with a toast, then replaces the screen
 * with the wallet list.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class PnrDeleteClickListener
  implements View.OnClickListener
{
  private final String pnrNumber;
  final PnrDetailsRunnable pnrDetails;
  
  PnrDeleteClickListener( PnrDetailsRunnable pnrDetails, String pnrNumber )
  {
    this.pnrDetails = pnrDetails;
    this.pnrNumber = pnrNumber;
  }
  
  public void onClick(View view)
  {
    // Deletes by the PNR captured when the listener was built, not by any text read back from the
    // views.
    new TrainDatabase(pnrDetails.walletPnr.getApplicationContext()).deleteWallet(pnrNumber, 1);
    pnrDetails.walletPnr.findViewById(R.id.delBtn).setVisibility(View.GONE);
    Toast.makeText(pnrDetails.walletPnr, "Ticket has been deleted ", Toast.LENGTH_LONG).show();
    Intent intent = new Intent(pnrDetails.walletPnr.getApplicationContext(), wallet.class);
    pnrDetails.walletPnr.startActivity(intent);
    // Finishing after startActivity takes this screen off the back stack, so Back cannot return to
    // the deleted ticket.
    pnrDetails.walletPnr.finish();
  }
}
