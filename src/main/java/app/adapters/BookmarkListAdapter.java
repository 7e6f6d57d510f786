/*
 * Fills a ListView with one row per bookmark in the application's repository. bookmarkedChapters
 * and bookmarkedNumbers are paired by position into text such as "chapter, Hadith No : number",
 * shown beside a one-based index. Rows are recycled through a holder stored in each view's tag.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornetro.sahihmuslimurdu.R;

import helpers.GlobalClass;

public class BookmarkListAdapter extends BaseAdapter {
	BookmarkViewHolder holder;
	Context context;
	String hadithNumber, chapterName;
	GlobalClass app;
	
	
	String label = "Hadith No :";
	int number = 0;
	
	LayoutInflater inflater;
	public BookmarkListAdapter(Context ctx) 
	{
		context = ctx;
		
		app = (GlobalClass)context.getApplicationContext();
	}

	public class BookmarkViewHolder
	{
		TextView numberView;
		TextView textView;
	}
	
	@Override
	public int getCount() {
		
		// The count comes from bookmarkedChapters alone, so bookmarkedNumbers needs at least as
		// many entries.
		return app.repository.bookmarkedChapters.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		
		return 0;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convert, ViewGroup group) {
		
		View rowView = convert;
		
		// A fresh row is inflated and gets its holder attached with setTag. A recycled row gets
		// its holder back from the tag, so either way holder points at this row's views.
		if(rowView == null)
		{
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.bookmark_items, null);
			
			holder = new BookmarkViewHolder();	
			
			holder.numberView = (TextView)rowView.findViewById(R.id.txtsNoBookmarks);
			holder.textView = (TextView)rowView.findViewById(R.id.txtBookmarks);

			rowView.setTag(holder);
			
		}
		else
			
			holder = (BookmarkViewHolder)rowView.getTag();
			
		chapterName = app.repository.bookmarkedChapters.get(position).toString();
		hadithNumber = app.repository.bookmarkedNumbers.get(position).toString();

		// Position 0 shows as 1, and position 4 shows as 5.
		number = position;
		number++;
		
		holder.numberView.setText(""+number); 
		holder.textView.setText(chapterName + ", "+ label + " " + hadithNumber);
		
		
		return rowView;
		
	}
	
}
