/*
 * Lists numbered hadith rows for one book. The row count comes from that book's entry in
 * hadithCounts, and each row shows fixed English and Urdu labels with its one-based number. Row
 * views are recycled through a holder kept in each view's tag.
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

public class ChapterHadithAdapter extends BaseAdapter {
	
	HadithRowHolder holder;
	View rowView;
	Context context;
	GlobalClass app;
	int hadithCount;
	
	/**
	 * bookIndex indexes hadithCounts, and the row count is that entry, read once here. A bookIndex
	 * outside the array throws.
	 */
	public ChapterHadithAdapter(Context ctx, int bookIndex) 
	{
		
		context = ctx;
		app = (GlobalClass)context.getApplicationContext();
		hadithCount = app.hadithCounts[bookIndex];
		holder = new HadithRowHolder();
	}
	
	public class HadithRowHolder
	{
		TextView englishView;
		TextView numberView;
		TextView urduView;
	}

	@Override
	public int getCount() {
		
		return hadithCount;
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
		
		rowView = convert;
		
		// A new row gets its own new holder, so recycled rows keep their own views. A reused row
		// recovers its holder from the tag.
		if(rowView == null)
		{
			
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			holder = new HadithRowHolder();
			rowView = inflater.inflate(R.layout.chapters_details_item_row, null);
			
			holder.englishView = (TextView)rowView.findViewById(R.id.txtHadithEnglish);
			holder.numberView = (TextView)rowView.findViewById(R.id.txtHadithNumber);
			holder.urduView = (TextView)rowView.findViewById(R.id.txtHadithUrdu);
			
			rowView.setTag(holder);
			
		}
		else {
			
			holder = (HadithRowHolder)rowView.getTag();
		}
		
		holder.englishView.setText("Hadith No :");
		// Position 0 shows "1", so the last row shows the hadithCount value itself.
		holder.numberView.setText(""+(position+1));
		// This is the Urdu counterpart of the English label above.
		holder.urduView.setText("حدیث نمبر");
		
		
		return rowView;
	}

}
