/*
 * Receives a clicked row's view and its adapter position.
 */
package app.adapters;

import android.view.View;

public interface ItemClickListener {
	
	public void onItemClick(View view, int position);

}
