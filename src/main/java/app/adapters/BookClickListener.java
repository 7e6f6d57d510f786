/*
 * Receives a book row's click as the clicked view and its adapter position.
 */
package app.adapters;

import android.view.View;

public interface BookClickListener {

   public void onBookClick(View view, int position);
	
}
