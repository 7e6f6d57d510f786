/*
 * Handles clicks on drawer rows. It forwards the stored row view and the holder's current adapter
 * position to the drawer adapter's static itemClickListener.
 */
package app.adapters;

import android.view.View;

class NavItemClickListener implements View.OnClickListener {
	final NavigationDrawerAdapter.NavViewHolder holder;
    final NavigationDrawerAdapter drawerAdapter;
    final View view;

	NavItemClickListener(NavigationDrawerAdapter.NavViewHolder holder,
			NavigationDrawerAdapter drawerAdapter, View view) {
		this.holder = holder;
		this.drawerAdapter = drawerAdapter;
		this.view = view;
	}

      @Override
      public void onClick(View v) {
    	  
    	  // The position is read at click time, so it follows the row if items move.
    	  NavigationDrawerAdapter.itemClickListener.onItemClick(view, holder.getAdapterPosition());    	 
      }
}
