/*
 * Builds the navigation drawer as a RecyclerView, with a banner at position 0 and one row below it
 * per title from the navigation_drawer_items_names array. Position i maps to titles[i-1] and
 * icons[i-1], so the title array and the nine icons must cover itemCount-1 rows. Clicks on
 * non-banner rows go through NavItemClickListener to the listener kept in a static field. The
 * app's purchased flag decides whether the remove-ads row is shown.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornetro.sahihmuslimurdu.R;

import app.prefs.AppPrefs;

import helpers.GlobalClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationDrawerAdapter  extends RecyclerView.Adapter<NavigationDrawerAdapter.NavViewHolder> {

    private List<String> titles;
    private int icons[];
    /**
     * These fields are static, so each new adapter replaces them for every instance, and for
     * NavItemClickListener, which reads itemClickListener through the class.
     */
    private static Context appContext;
    public static GlobalClass app;
    public static AppPrefs prefs;
    
    public static ItemClickListener itemClickListener;
    
    int itemCount;
    
    public NavigationDrawerAdapter(Context context, ItemClickListener listener, int iconsRes[], String[] titlesArray){
    	
		appContext = context;
		
    	try{
		
		app = (GlobalClass)appContext.getApplicationContext();
		prefs = new AppPrefs(appContext);
		
		itemClickListener = listener;
        
        // Titles come from resources, so the row count follows the resource array's length.
        titles = new ArrayList<>(Arrays.asList(appContext.getResources().getStringArray(R.array.navigation_drawer_items_names)));
        
        // The order must match the titles array, because icons[k] is drawn beside titles[k].
        icons = new int[]{R.drawable.home, R.drawable.introduction, R.drawable.bookmark_page, R.drawable.settings,
        		R.drawable.remove_ads, R.drawable.disclaimer, R.drawable.rate_us, R.drawable.about_us, R.drawable.share_app};
        
        // One extra row for the banner header
    	itemCount = titles.size();
    	itemCount++;
    	
    	}catch(Exception e){}
    }
    
    private boolean isHeader(int position){
    	
    	return position == 0;
    }
    
    public class NavViewHolder extends RecyclerView.ViewHolder{
        
        TextView titleView;
        ImageView iconView;
        /**
         * viewType is kept on the holder because onBindViewHolder checks it rather than the
         * position.
         */
        int viewType;
        LinearLayout adsLayout;
        private View divider;
        RelativeLayout drawerLayout;
        
        public NavViewHolder(View itemView, int viewType) {
			
			super(itemView);
			
			// Banner holders look up no views and get no click handler, so their fields stay null.
			// onBindViewHolder skips them by viewType.
			if(viewType == 1){
			
				titleView = (TextView) itemView.findViewById(R.id.rowText);
	            iconView = (ImageView) itemView.findViewById(R.id.rowIcon);
	            adsLayout = (LinearLayout)itemView.findViewById(R.id.rAdslayout);
	            divider = itemView.findViewById(R.id.viewDivider);
	            drawerLayout = (RelativeLayout)itemView.findViewById(R.id.navdrawer_layout);
	            
	            itemView.setOnClickListener(new NavItemClickListener(this, NavigationDrawerAdapter.this, itemView));
	            
	            this.viewType = 1;
			}
			else
				this.viewType = 0;
            
		}
        
    }

    @Override
    public int getItemCount() {
        
        return itemCount;
    }

    @Override
    public void onBindViewHolder(NavViewHolder nViewHolder, int i) {
    	
    	
    	// Banner rows bind nothing.
    	if(nViewHolder.viewType == 1){
    		
    		// A recycled holder may be the hidden remove-ads row, so every row shows by default.
    		nViewHolder.drawerLayout.setVisibility(View.VISIBLE);
        	// Row 2 is the only row that shows its divider.
        	if(i == 2){
        		
        		// i-1 skips the banner, so row 2 shows titles[1] and icons[1].
        		nViewHolder.titleView.setText(titles.get(i-1));
        		nViewHolder.iconView.setImageResource(icons[i-1]);
        		nViewHolder.divider.setVisibility(View.VISIBLE);
        	}
        	else{
        		nViewHolder.divider.setVisibility(View.GONE);
        		nViewHolder.titleView.setText(titles.get(i-1));
        		nViewHolder.iconView.setImageResource(icons[i-1]);
        		
        		// The remove-ads row is hidden once purchased
        		if(i == 5){
        			
        			// Row 5 uses titles[4] and icons[4], and it is the only row whose whole layout
        			// is hidden.
        			if(app.purchased)
        				nViewHolder.drawerLayout.setVisibility(View.GONE);
        			else
        				nViewHolder.drawerLayout.setVisibility(View.VISIBLE);
        		}     		
        	}
    	}      
    }
    
    @Override
	public int getItemViewType(int position) {
		
		  // Type 0 is the banner and type 1 is a menu row. onCreateViewHolder and the holder
		  // constructor branch on these same two values.
		  if(isHeader(position))
			  return 0;
		  else
			  return 1;
		
	}

    @Override
    public NavViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    	
    	if(viewType == 1){
		  
    	  // attachToRoot is false because RecyclerView attaches the view itself.
    	  View cell = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.navigation_drawer_list_items, viewGroup, false);
          
          return new NavViewHolder(cell, viewType);
    	}
    	else if(viewType == 0){
    		
    		View banner = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.navigation_drawer_banner, viewGroup, false);
            return new NavViewHolder(banner, viewType);
    	}
    	
    	// getItemViewType only produces types 0 and 1, so this line is not reached.
    	return null;
    }
}
