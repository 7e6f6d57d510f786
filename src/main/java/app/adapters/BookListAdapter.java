/*
 * Binds one row per entry of the repository's chapterNames. Each row shows a one-based number, the
 * chapter name, a hadith range built from hadithCounts and the matching entry of the names array.
 * The row count is read from chapterNames once, when the adapter is built. Each holder forwards
 * its click, with its current adapter position, to the listener kept in a static field. Because
 * that field is static, the most recently built adapter's listener receives clicks from every
 * instance.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornetro.sahihmuslimurdu.R;

import helpers.GlobalClass;

/**
 * Lists books in a grid or list. The name list, the names array and hadithCounts are all indexed by
 * the same position, so each needs at least count entries.
 */
public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookViewHolder>{
	
	
	BookViewHolder holder;
	public GlobalClass app;
	View rowView;
	
    Context context;
    
    int count;
    String[] names;
    
    public static BookClickListener listener;
    
    public BookListAdapter(Context ctx, String[] bookNames, BookClickListener bookListener)
    {
    	
    	context = ctx;
		app = (GlobalClass)context.getApplicationContext();
		
		// count is not refreshed later, so a change in chapterNames' size needs a new adapter
		// before the row count follows it.
		count = app.repository.chapterNames.size();
		listener = bookListener;
		names = bookNames;
		 
    }
    
    	public class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    	
      		public TextView bookNoView;
      		public TextView bookNameView;
      		public TextView hadithCountView;
      		public TextView urduView;
      

    		public BookViewHolder(View view, int viewType) {
    		super(view);
    		
    		bookNoView = (TextView)view.findViewById(R.id.txtBookNo);
    		bookNameView = (TextView)view.findViewById(R.id.txtBooksNames);
    		hadithCountView = (TextView)view.findViewById(R.id.txtHadithCount);
    		urduView = (TextView)view.findViewById(R.id.txtUrdu);
    		view.setOnClickListener(this);
    		
    	}

		@Override
		public void onClick(View v) {
			
			// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
			// removed or a layout is pending, and the listener receives it unchanged.
			listener.onBookClick(v, getAdapterPosition());
			
			onBookSelected();
		}

  }
    	
    	private void onBookSelected() {
    
    	
    }
	
	
	@Override
	public int getItemCount() {
		
		return count;
	}
	
	

	@Override
	public void onBindViewHolder(BookViewHolder holder, int position) {
		
		
		holder.bookNoView.setText(""+(position+1));
		holder.bookNameView.setText(app.repository.chapterNames.get(position).toString());
		// If hadithCounts[position] is 75, this shows "Hadith: [1 to\t75]". The book number above is
		// one-based.
		holder.hadithCountView.setText("Hadith: [1 to\t"+app.hadithCounts[position]+"]");
		holder.urduView.setText(names[position]);
		
	}
	

	@Override
	public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			
		// attachToRoot is false because RecyclerView attaches the row itself; the parent still
		// supplies the layout params.
		rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.books_items_row, parent, false);
			
			
			holder = new BookViewHolder(rowView, viewType);
			
			
			return holder;
		
	}

}
